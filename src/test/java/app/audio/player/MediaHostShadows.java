package app.audio.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of media playback under Robolectric, for tests and the start command. On a
 * device the system links a media session to its controllers and MediaPlayer decodes real files;
 * Robolectric's shadows do neither. Add {@link #SHADOWS} to {@code @Config(shadows = ...)} so that
 * a session's state, metadata, queue and events reach every controller and transport controls,
 * media buttons and custom actions reach the session's callback; call {@link #announceDataSources}
 * so that the MediaPlayer shadow accepts every data source as a track of the given length; call
 * {@link #reset} after each test.
 */
public final class MediaHostShadows {

    private static final List<MediaController> controllers = new CopyOnWriteArrayList<>();
    private static MediaSession.Callback sessionCallback;
    private static Handler sessionHandler;

    private MediaHostShadows() {
    }

    /**
     * Every source given to a MediaPlayer plays as a track of durationMs, ready at once.
     */
    public static void announceDataSources(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * Forgets the sessions and controllers of an earlier test; Robolectric does not reset this
     * helper's state by itself.
     */
    public static void reset() {
        controllers.clear();
        sessionCallback = null;
        sessionHandler = null;
    }

    private static void toSession(Consumer<MediaSession.Callback> call) {
        MediaSession.Callback callback = sessionCallback;
        if (callback != null)
            sessionHandler.post(() -> call.accept(callback));
    }

    private static void toControllers(Consumer<ShadowMediaController> call) {
        for (MediaController controller : controllers)
            call.accept(Shadow.extract(controller));
    }

    @Implements(MediaSession.class)
    public static class LinkedMediaSession extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            sessionCallback = callback;
            sessionHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
            // The framework's own media key handling needs the callback bound to the session.
            reflector(SessionReflector.class, session).setCallback(callback, handler);
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            reflector(SessionReflector.class, session).setPlaybackState(state);
            toControllers(controller -> controller.executeOnPlaybackStateChanged(state));
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            toControllers(controller -> controller.executeOnMetadataChanged(metadata));
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            toControllers(controller -> {
                for (MediaController.Callback callback : controller.getCallbacks())
                    callback.onQueueChanged(queue);
            });
        }

        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            toControllers(controller -> {
                for (MediaController.Callback callback : controller.getCallbacks())
                    callback.onSessionEvent(event, extras);
            });
        }

        @Implementation
        protected void release() {
            sessionCallback = null;
            toControllers(ShadowMediaController::executeOnSessionDestroyed);
        }

    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setPlaybackState(PlaybackState state);
    }

    @Implements(MediaController.class)
    public static class LinkedMediaController extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(controller);
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            toSession(callback -> callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)));
            return true;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class LinkedTransportControls {

        @Implementation
        protected void play() {
            toSession(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            toSession(callback -> callback.onPlayFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void playFromUri(Uri uri, Bundle extras) {
            toSession(callback -> callback.onPlayFromUri(uri, extras));
        }

        @Implementation
        protected void pause() {
            toSession(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            toSession(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void seekTo(long position) {
            toSession(callback -> callback.onSeekTo(position));
        }

        @Implementation
        protected void skipToNext() {
            toSession(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            toSession(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void skipToQueueItem(long id) {
            toSession(callback -> callback.onSkipToQueueItem(id));
        }

        @Implementation
        protected void setRating(Rating rating) {
            toSession(callback -> callback.onSetRating(rating));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            toSession(callback -> callback.onCustomAction(action, args));
        }
    }
}
