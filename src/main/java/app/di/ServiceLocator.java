/*
 * Builds the app's repositories and services and caches many of them in volatile static fields.
 * Each caching getter uses double-checked locking on ServiceLocator.class, so an object is built
 * on first request and reused after that. The create methods and getLocalComponent build new
 * objects on every call instead. A first call to getPlaylistRepository builds the subscription
 * chain in order: token store, FCM token provider and preference store, then the subscription
 * source, then the repository that wraps it.
 */
package app.di;

import android.content.ComponentName;
import android.content.Context;

import app.databinding.PlaybackController;
import app.executor.AppExecutors;
import app.data.source.MusicRepository;
import app.data.favorites.LocalMusicDataSource;
import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;
import app.data.remote.ApiServiceProvider;
import app.data.remote.RemoteMusicDataSource;
import app.network.api.MusicApi;
import app.home.model.AlbumDetailRepository;
import app.home.model.ContentRepository;
import app.home.model.FeaturedRepository;
import app.search.results.LibraryManager;
import app.playlist.ui.songs.SongItemMapper;
import app.media.browser.MusicProvider;
import app.subscription.data.DeviceInfo;
import app.subscription.data.SubscriptionSource;
import app.subscription.fcm.FcmTokenProvider;
import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.Executors;

public class ServiceLocator {

    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the object
     * fully built; each getter sets its field at most once.
     */
    public static volatile FcmTokenProvider fcmTokenService;
    public static volatile DeviceInfo preferenceStore;
    public static volatile UserStore tokenStore;

    /**
     * Nothing is cached here: every call makes a new AppExecutors and API interface and hands them
     * to the getInstance factories of the local source, remote source and repository, which decide
     * whether an existing instance is reused.
     */
    public static MusicRepository createMusicRepository(Context context) {
        MusicDatabase database = MusicDatabase.getInstance(context);
        AppExecutors appExecutors = new AppExecutors();
        MusicApi musicApi = ApiServiceProvider.getAllSongs().create(MusicApi.class);
        LocalMusicDataSource localMusicDataSource = LocalMusicDataSource.getInstance(database, appExecutors);
        RemoteMusicDataSource remote = RemoteMusicDataSource.getInstance(musicApi);
        return MusicRepository.getInstance(localMusicDataSource, remote);
    }

    public static volatile SubscriptionSource songRepository;

    public static DeviceInfo getPreferenceStore() {
        // The outer check skips the lock once the store exists; the inner one matters when two
        // threads both see null, since only the first to take the lock builds the store and the
        // second then finds it set.
        if (preferenceStore == null) {
            synchronized (ServiceLocator.class) {
                if (preferenceStore == null) {
                    preferenceStore = new DeviceInfo(BHoodApp.getInstance());
                }
            }
        }
        return preferenceStore;
    }

    public static FcmTokenProvider getFcmTokenService() {
        if (fcmTokenService == null) {
            synchronized (ServiceLocator.class) {
                if (fcmTokenService == null) {
                    // The executor is created only inside this guarded branch, so at most one
                    // single-thread executor is made for the cached provider.
                    fcmTokenService =  new FcmTokenProvider(FirebaseInstanceId.n(),
                            Executors.newSingleThreadExecutor());
                }
            }
        }
        return fcmTokenService;
    }

    public static volatile ContentRepository playbackController;

    /**
     * Unlike getPlaybackController, this is not cached and builds a FeaturedRepository rather than
     * an AlbumDetailRepository; each call runs createMusicRepository twice, once for the
     * repository argument and once for MusicProvider.
     */
    public static ContentRepository createPlaybackController() {
        return new FeaturedRepository(
                ServiceLocator.createMusicRepository(BHoodApp.getInstance()),
                MusicProvider.getInstance(ServiceLocator.createMusicRepository(BHoodApp.getInstance())),
                ServiceLocator2.INSTANCE.getDownloader(),
                BHoodApp.getInstance(),
                ServiceLocator2.INSTANCE.getSchedulers());
    }

    public static PlaybackController getServiceComponent() {
        // The component names MusicService in the application's package; whether a controller is
        // reused is left to PlaybackController.getInstance.
        return PlaybackController.getInstance(
                new ComponentName(BHoodApp.getInstance(), MusicService.class));
    }

    public static volatile LibraryManager libraryManager;


    public static LibraryManager getLibraryManager() {
        if (libraryManager == null) {
            synchronized (ServiceLocator.class) {
                if (libraryManager == null) {
                    // The manager receives two separately created music repositories, one directly
                    // and one through MusicProvider.getInstance.
                    libraryManager = new LibraryManager(
                            ServiceLocator.createMusicRepository(BHoodApp.getInstance()),
                            ServiceLocator2.INSTANCE.getSchedulers(),
                            MusicProvider.getInstance(ServiceLocator.createMusicRepository(BHoodApp.getInstance()))
                            )
                    ;
                }
            }
        }
        return libraryManager;
    }

    public static UserStore getTokenStore() {
        if (tokenStore == null) {
            synchronized (ServiceLocator.class) {
                if (tokenStore == null) {
                    // The preferences come from the application context's default shared
                    // preferences, wrapped for reactive access before UserPreferences takes them.
                    com.f2prateek.rx.preferences2.RxSharedPreferences store = com.f2prateek.rx.preferences2.RxSharedPreferences.create(androidx.preference.PreferenceManager.getDefaultSharedPreferences(BHoodApp.getInstance().getApplicationContext()));
                    tokenStore = new UserPreferences(store);
                }
            }
        }
        return tokenStore;
    }

    /**
     * Caches the repository built by getPlaylistRepository; songRepository above caches the
     * SubscriptionSource that it wraps.
     */
    public static volatile SubscriptionRepository songRepository_sub;

    public static SubscriptionSource getSongRepository() {
        if (songRepository == null) {
            synchronized (ServiceLocator.class) {
                if (songRepository == null) {
                    // The fully qualified name picks the data-layer SubscriptionRepository class,
                    // not the imported repository type of the same simple name. The three getters
                    // called here take the same lock this thread already holds, which works
                    // because Java monitors are reentrant.
                    songRepository =  new app.subscription.data.SubscriptionRepository(
                            ApiServiceProvider.getAllSongs().create(MusicApi.class),
                            getTokenStore(),
                            getFcmTokenService(),
                            getPreferenceStore()
                    );
                }
            }
        }
        return songRepository;
     }
    public static volatile SongItemMapper mediaManager;

    public static SongItemMapper getMediaManager() {
        if (mediaManager == null) {
            synchronized (ServiceLocator.class) {
                if (mediaManager == null) {
                    mediaManager = new SongItemMapper(createMusicRepository(BHoodApp.getInstance()));
                }
            }
        }
        return mediaManager;
    }

    public static ContentRepository getPlaybackController() {
        if (playbackController == null) {
            synchronized (ServiceLocator.class) {
                if (playbackController == null) {
                    // Cached in playbackController, so after the first call every caller shares
                    // one AlbumDetailRepository even though the field is typed as
                    // ContentRepository.
                    playbackController = new AlbumDetailRepository(
                            ServiceLocator.createMusicRepository(BHoodApp.getInstance()),
                            MusicProvider.getInstance(ServiceLocator.createMusicRepository(BHoodApp.getInstance())),
                            ServiceLocator2.INSTANCE.getDownloader(),
                            BHoodApp.getInstance(),
                            ServiceLocator2.INSTANCE.getSchedulers());
                }
            }
        }

        return playbackController;
    }
    public static SubscriptionRepository getPlaylistRepository() {
        if (songRepository_sub == null) {
            synchronized (ServiceLocator.class) {
                if (songRepository_sub == null) {
                    songRepository_sub = new SubscriptionRepositoryImpl(
                        getSongRepository()
            );
                }
            }
        }
        return songRepository_sub;
    }

    /**
     * The cached UserStore under the name MainActivity asks for.
     */
    public static UserStore getUserStore() {
        return getTokenStore();
    }

    /**
     * The cached SubscriptionSource under the name its callers ask for.
     */
    public static SubscriptionSource getSubscriptionSource() {
        return getSongRepository();
    }

    /**
     * The cached SubscriptionRepository, which also does the coin top-ups.
     */
    public static SubscriptionRepository getTopUpRepository() {
        return getPlaylistRepository();
    }

    public static MusicApi getLocalComponent() {
        // A new API interface is created on every call; nothing here is cached.
        return ApiServiceProvider.getAllSongs().create(MusicApi.class);
    }

}
