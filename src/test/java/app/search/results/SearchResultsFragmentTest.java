package app.search.results;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.media.MediaBrowserServiceCompat;

import androidx.lifecycle.ViewModelProviders;

import app.audio.player.MediaHostShadows;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.feature.content.Resource;
import app.subscription.data.SubscriptionRepository;
import app.ui.FragmentHost;
import app.ui.browse.Event;
import app.ui.item.AlbumItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two tabs of the search screen, fed by one SearchViewModel as SearchActivity builds it: the
 * device library and the online catalogue of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class SearchResultsFragmentTest {

    @Before
    public void deviceSongAndBackend() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 31);
        values.put(MediaStore.Audio.Media.TITLE, "Evening Tide");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Evening Tide.mp3");
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        // The screens' client reaches MusicService through the media browser.
        PlaybackController.instance = null;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(BHoodApp.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(BHoodApp.getInstance(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        PlaybackController.instance = null;
    }

    @Test
    public void queryFindsTheDeviceSongOnTheLibraryTabAndTheOnlineAlbumOnTheOther() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        SearchViewModel viewModel = ViewModelProviders.of(host, new SearchViewModel.SearchViewModelFactory(
                ServiceLocator.getServiceComponent(), ServiceLocator.getLibraryManager(),
                ServiceLocator.getPlaylistRepository())).get(SearchViewModel.class);
        SearchResultsFragment library = host.show(SearchResultsFragment.newInstance(null, 727));
        SearchResultsFragment online = host.show(SearchResultsFragment.newInstance(null, 344));

        viewModel.setQuery("Evening ");

        List<Track> onDevice = Waits.until(() -> found(library, SongItem.class, "Evening Tide"));
        assertTrue(onDevice.stream().noneMatch(Track::isOnline));
        Waits.until(() -> found(online, AlbumItem.class, "Evening Hymns"));
    }

    @Test
    public void onlineSongGoesThroughTheSubscriptionCheckAndAnUnsubscribedUserIsTold() throws Exception {
        // A signed-in listener whose device is registered, with no subscription bought.
        FirebaseAuth.signInForTests("listener-2", "listener2@example.com", "+15550102");
        SubscriptionRepository source = (SubscriptionRepository) ServiceLocator.getSongRepository();
        source.tokenProvider.getToken()
                .map(source::updateDevice)
                .flatMap(source.service::refreshDevice)
                .compose(source::storeSubscriber)
                .subscribeOn(Schedulers.io()).blockingFirst();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        SearchViewModel viewModel = ViewModelProviders.of(host, new SearchViewModel.SearchViewModelFactory(
                ServiceLocator.getServiceComponent(), ServiceLocator.getLibraryManager(),
                ServiceLocator.getPlaylistRepository())).get(SearchViewModel.class);
        SearchResultsFragment online = host.show(SearchResultsFragment.newInstance(null, 344));
        viewModel.setQuery("Lantern");
        List<Track> items = Waits.until(() -> found(online, SongItem.class, "Lantern Hymn"));
        Track song = items.stream().filter(item -> "Lantern Hymn".equals(item.getTitle())).findFirst().get();

        online.resultListener.onItemClick(null, song);

        // No active subscription: the state the search screen turns into its "activate" dialog.
        Boolean active = Waits.until(() -> {
            Resource<Event<Boolean>> state = viewModel.getState().getValue();
            return state != null && !state.isLoading() && !state.hasError() ? state.getData().content : null;
        });
        assertFalse(active);
    }

    private static List<Track> found(SearchResultsFragment tab, Class<?> type, String title) {
        List<Track> items = tab.binding.items;
        if (items == null) return null;
        for (Track item : items) {
            if (type.isInstance(item) && title.equals(item.getTitle())) return items;
        }
        return null;
    }
}
