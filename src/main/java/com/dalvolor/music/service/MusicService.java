/*
 * Runs the music playback service: it builds the library provider, player and playback controller,
 * and owns the media session that browsing clients and controllers connect to. Controller events
 * arrive through the PlaybackListener methods, which mirror state, queue and modes into the
 * session and drive the foreground notification. Every start, pause or task removal re-arms one
 * delayed message on DelayedStopHandler, and starting playback cancels it; when the message fires
 * and the player is not playing, the service stops. Subscriptions made by browsing and mode
 * restoring share one CompositeDisposable, which onDestroy disposes together with the controller's
 * own.
 */
package com.dalvolor.music.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.f2prateek.rx.preferences2.Preference;

import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.music.core.media.MediaNotificationManager;
import app.media.browser.MusicProvider;
import app.audio.player.MediaSessionHelper;
import app.music.core.media.playback.Playback;
import app.audio.player.PlaybackController;
import app.audio.player.PlaybackTracker;
import app.audio.player.SongPlayer;
import app.media.queue.LogHelper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Media browser service that owns the media session, exposes the music library to browsing
 * clients, forwards playback events to the session and stops itself after a delay when nothing
 * is playing.
 */
public class MusicService extends MediaBrowserServiceCompat
        implements PlaybackController.PlaybackListener {
    public PlaybackController playbackController;
    public MediaSessionCompat mediaSession;
    public MediaNotificationManager notificationManager;
    public MusicProvider musicDataSource;
    public Context appContext;
    public static final String TAG = LogHelper.getTag(MusicService.class);
    // Action, extra key and value of commands sent to this service
    public static final String ACTION_CMD = "ng.com.sprinthub.com.dalvolor.music.ACTION_CMD";
    public static final String CMD_NAME = "CMD_NAME";
    public static final String CMD_PAUSE = "CMD_PAUSE";
    /**
     * Broadcast actions registered in showNotification so the notification manager receives them
     * as a receiver.
     */
    static final String CAST_NEXT = "com.dalvolor.music.next";
    static final String CAST_PAUSE = "com.dalvolor.music.pause";
    static final String CAST_PLAY = "com.dalvolor.music.play";
    static final String CAST_PREV = "com.dalvolor.music.prev";
    static final String CAST_STOP_CAST = "com.dalvolor.music.stop_cast";

    // Delay stopSelf by using a handler.
    private static final int STOP_DELAY = 30000;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * service, so the delayed stop runs there.
     */
    public final DelayedStopHandler delayedStopHandler = new DelayedStopHandler(this);
    public UserStore preferenceStore;
    /**
     * Set on the first restoreSavedModes call, so later calls copy the session's modes instead of
     * reading preferences again.
     */
    public boolean modesRestored;

    /**
     * Holds the onLoadChildren and restoreSavedModes subscriptions, so onDestroy cancels any load
     * still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onPlaybackPaused() {
        mediaSession.setActive(false);
        // Clearing first keeps a single pending stop message, so the countdown always starts fresh
        // from this pause.
        delayedStopHandler.removeCallbacksAndMessages(null);

        // Reset the delay handler to enqueue a message to stop the service if
        // nothing is played.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        stopForeground(true);
    }

    @Override
    public void onPlaybackStarted() {
        mediaSession.setActive(true);
        // Cancels any pending delayed stop, so a pause followed by play within 30 s does not stop
        // the service.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // The service needs to continue running even after the bound client (usually a
        // MediaController) disconnects, otherwise the music playback will stop.
        // Calling startService(Intent) will keep the service running until it is explicitly killed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(getApplicationContext(), MusicService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.d("onCreate: ");

        // keep app context to build the music repository
        appContext = getApplicationContext();

        //load user's saved shared preferences that has shuffle/repeat mode
        preferenceStore = ServiceLocator.getTokenStore();

        musicDataSource = MusicProvider.getInstance(ServiceLocator.createMusicRepository(appContext));

        // start retrieving the music catalog
        musicDataSource.retrieveMediaAsync(null /* Callback */);
        // The callback reads the mediaSession field when it runs; that field is assigned further
        // down in onCreate.
        MediaSessionHelper sessionCallback = new MediaSessionHelper(musicDataSource, getResources(), new MediaSessionHelper.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                // The album art URI is treated as a local file path; with no URI, or when decoding
                // fails, the ART bitmap put into the copied metadata is null.
                String str = metadata.getString("android.media.metadata.ALBUM_ART_URI");
                Bitmap bitmap = str != null ? BitmapFactory.decodeFile(str) : null;

                MediaMetadataCompat.Builder extras = new MediaMetadataCompat.Builder(metadata);
                extras.putBitmap("android.media.metadata.ART", bitmap);

                mediaSession.setMetadata(extras.build());
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
        SongPlayer player = new SongPlayer(
                this,
                musicDataSource,
                new PlaybackTracker(ServiceLocator2.getAnalyticsRepo2()));

        playbackController = new PlaybackController(
                this,
                musicDataSource,
                sessionCallback,
                player,
                ServiceLocator.getTokenStore());

        // Start a new MediaSession
        mediaSession = new MediaSessionCompat(this, "MusicService");
        setSessionToken(mediaSession.getSessionToken());
        // Transport controls and media buttons reaching the session are handled by the
        // controller's callback, which calls back into this service through the PlaybackListener
        // methods.
        mediaSession.setCallback(playbackController.sessionCallback);
        // handles media buttons and transport controls
        mediaSession.setFlags(3);

        playbackController.updatePlaybackState(null);

        try {
            // The constructor can throw RemoteException; it is rethrown unchecked so onCreate
            // fails instead of leaving notificationManager null for later calls.
            notificationManager = new MediaNotificationManager(this);
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not create a MediaNotificationManager", e);
        }
    }

    @Override
    public void onDestroy() {
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
        // Clearing the listener first keeps the controller from calling into this service while
        // its session and notification are being torn down.
        playbackController.setListener(null);
        PlaybackController controller = playbackController;
        if (!controller.disposables.isDisposed()) {
            controller.disposables.dispose();
        }
        // Service is being killed, so make sure we release our resources
        notificationManager.stopNotification();
        // Removes the pending stop message so it cannot fire after the service is destroyed.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // In particular, always release the MediaSession to clean up resources
        // and notify associated MediaController(s).
        mediaSession.release();

    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service; it only re-arms the
        // stop timer.
        if (startIntent != null) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra(CMD_NAME);
            if (ACTION_CMD.equals(action)) {
                // Only CMD_PAUSE is acted on; any other command name under ACTION_CMD is ignored.
                if (CMD_PAUSE.equals(command)) {
                    playbackController.pause();
                }
            } else {
                // Try to handle the intent as a media button event
                MediaButtonReceiver.handleIntent(mediaSession, startIntent);
            }
        }
        // Reset the delay handler to enqueue a message to stop the service if
        // nothing is playing.
        delayedStopHandler.removeCallbacksAndMessages(null);
        // Every start command, handled or not, restarts the 30000 ms countdown.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        delayedStopHandler.removeCallbacksAndMessages(null);
        //Reset the delay handler to enqueue a message to stop the service if
        // nothing is playing after the app is closed.
        delayedStopHandler.sendEmptyMessageDelayed(0, STOP_DELAY / 6);
    }

    @Override
    public void showNotification() {
        MediaNotificationManager manager = notificationManager;
        // Runs only once until the manager's started flag is cleared; if createNotification
        // returns null nothing is registered and started stays false, so the next call tries
        // again.
        if (!manager.started) {
            manager.playbackState = manager.controller.getPlaybackState();
            manager.metadata = manager.controller.getMetadata();
            Notification notification = manager.createNotification();
            if (notification != null) {
                manager.controller.registerCallback(manager.controllerCallback);
                IntentFilter filter = new IntentFilter();
                filter.addAction(CAST_NEXT);
                filter.addAction(CAST_PAUSE);
                filter.addAction(CAST_PLAY);
                filter.addAction(CAST_PREV);
                filter.addAction(CAST_STOP_CAST);
                // The manager itself is registered as the receiver for the five CAST_ actions, so
                // notification buttons reach it as broadcasts.
                manager.service.registerReceiver(manager, filter);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Service service = manager.service;
                    service.startForegroundService(new Intent(service.getApplicationContext(), MusicService.class));
                }
                // startForeground ties the service to this notification; onPlaybackPaused undoes
                // it with stopForeground(true).
                manager.service.startForeground(412, notification);
                manager.started = true;
            }
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root id with no extras, whatever its package or uid.
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(final String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {

        // The "__EMPTY_ROOT__" id answers at once with an empty list; any other id is loaded
        // asynchronously.
        if ("__EMPTY_ROOT__".equals(parentId)) {
            result.sendResult(new ArrayList<>());
        } else {
            // detach lets sendResult be called after this method returns, which the asynchronous
            // load below requires.
            result.detach();
            Observable<List<MediaBrowserCompat.MediaItem>> children = musicDataSource.getChildren(parentId)
                    .subscribeOn(Schedulers.io());
            // observe on the scheduler resolved through the Rx plugin hook, if one is set
            Scheduler scheduler = Schedulers.newThread();
            Disposable sub = children
                    .observeOn(scheduler)
                    .take(1L).defaultIfEmpty(new ArrayList<>()).subscribe(result::sendResult, throwable -> {
                                    Timber.d(throwable, "Unable to load children for parent id: %s", parentId);
                                    result.sendResult(null);
                    });
            disposables.add(sub);
        }
    }

    @Override
    public void setBufferPercent(int bufferPercentage) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUFFER_PERCENT", bufferPercentage);
        // Clients receive the percentage as a custom session event, for example 42 arrives as
        // event "BUFFER_PERCENT" with extras BUFFER_PERCENT=42.
        mediaSession.sendSessionEvent("BUFFER_PERCENT", bundle);
    }

    @Override
    public void setPlaybackState(PlaybackStateCompat playbackState) {
        // This setter and those below copy controller state straight into the session, so
        // connected controllers see the same state, modes and queue.
        mediaSession.setPlaybackState(playbackState);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        mediaSession.setRepeatMode(repeatMode);
    }

    @Override
    public void setShuffleMode(int shuffleMode) {
        mediaSession.setShuffleMode(shuffleMode);
    }

    @Override
    public void setQueue(List<MediaSessionCompat.QueueItem> queue) {
        mediaSession.setQueue(queue);
    }

    /**
     * A simple handler that stops the service if playback is not active (playing)
     */
    public static class DelayedStopHandler extends Handler {
        public final WeakReference<MusicService> serviceRef;

        public DelayedStopHandler(MusicService service) {
            // A weak reference lets the service be collected while a delayed message is still
            // queued; a collected service makes the message a no-op.
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = serviceRef.get();
            if (service != null) {
                Playback player = service.playbackController.player;
                // With no player nothing happens, so the service keeps running until another stop
                // message arrives.
                if (player != null) {
                    if (((SongPlayer) player).isPlaying()) {
                        Timber.d("Ignoring delayed stop since the media player is in use.");
                        return;
                    }
                    Timber.d("Stopping service with delay handler.");
                    // The notification is removed before stopSelf so no foreground notification
                    // outlives the service.
                    service.notificationManager.stopNotification();
                    service.stopSelf();
                }
            }
        }
    }

    @Override
    public void restoreSavedModes() {
        /** if service has not started before, get the saved shuffle/repeat mode from shared preferences
         * else use the current session's shuffle/repeat mode
         **/
        if (!modesRestored) {
            // firstElement takes only the stored value (default 0) and ignores later changes; it
            // is read on the io scheduler and applied through the session callback on the main
            // thread.
            Disposable repeatModeSub = ((UserPreferences) preferenceStore)
                    .rxPreferences.getInteger("repeatMode", Integer.valueOf(0))
                    .asObservable().firstElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        playbackController.sessionCallback.setRepeatMode(integer);
                    }, throwable -> {
                        Timber.w("Failed to get saved repeat mode");
                    });

            Preference<Integer> shufflePreference =
                    ((UserPreferences) preferenceStore).rxPreferences.getInteger("shuffleMode", Integer.valueOf(0));
            Timber.i("Getting shuffle saved mode");
            Disposable shuffleModeSub = shufflePreference.asObservable().firstElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> playbackController.sessionCallback.setShuffleMode(integer)
                            , throwable -> Timber.e(throwable, "failed to get saved shuffle mode")
                    );

            disposables.addAll(repeatModeSub, shuffleModeSub);
            // Set before either asynchronous read finishes, so a second call in the meantime
            // copies the session's current modes.
            modesRestored = true;

        } else {
            // Re-applies the session's own modes through the callback so the controller and the
            // session stay consistent.
            playbackController.sessionCallback.setShuffleMode(mediaSession.getController().getShuffleMode());
            playbackController.sessionCallback.setRepeatMode(mediaSession.getController().getRepeatMode());
        }
    }

}
