package app.databinding;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dalvolor.music.BHoodApp;

import d.o.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide single instance that connects a MediaBrowserCompat to componentName and republishes
 * session updates through the r fields.
 */
public class PlaybackController {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * partly built instance.
     */
    public volatile static PlaybackController instance = null;
    public final MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;
    public final PlaybackController.ConnectionCallback connectionCallback;
    public final r<Boolean> connectedState = new r<>();
    public final ComponentName componentName;
    /**
     * Placeholder for a missing state. Its update time is read once, when the class is first
     * initialised.
     */
    public static final PlaybackStateCompat emptyPlaybackState =
            new PlaybackStateCompat(PlaybackStateCompat.STATE_NONE, 0, 0, 0, 0, 0, null,
                    SystemClock.elapsedRealtime(), new ArrayList<>(), -1, null);
    public final r<PlaybackStateCompat> playbackStateLiveData = new r<>();

    /**
     * Placeholder with an empty media id and zero duration. It replaces null metadata, so
     * metadataLiveData never receives null from this class.
     */
    public static final MediaMetadataCompat emptyMetadata;

    static {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "");
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0);
        emptyMetadata = builder.build();
    }

    public final r<MediaMetadataCompat> metadataLiveData = new r<>();

    public final r<Integer> repeatModeLiveData = new r<>();

    public final r<Integer> shuffleModeLiveData = new r<>();

    public final r<List<MediaSessionCompat.QueueItem>> queueLiveData = new r<>();

    public final r<Integer> bufferPercentLiveData = new r<>();


    public PlaybackController(ComponentName component) {
        componentName = component;
        //initialize empty values
        metadataLiveData.a(emptyMetadata);
        playbackStateLiveData.a(emptyPlaybackState);
        // Stays false until ConnectionCallback.a succeeds.
        connectedState.a(false);

        connectionCallback = new PlaybackController.ConnectionCallback(BHoodApp.getInstance());
        // connectionCallback must exist before this line because the browser is built with it.
        mediaBrowser = new MediaBrowserCompat(BHoodApp.getInstance(), componentName, connectionCallback, null);
        mediaBrowser.a_4.d();
    }

    /**
     * component is used only by the first call. Later calls return the existing instance whatever
     * they pass.
     */
    public static PlaybackController getInstance(ComponentName component) {
        if (instance == null) {
            synchronized (PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController(component);
                }
            }
        }
        return instance;
    }


    public class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

        public final Context context;

        public ConnectionCallback(Context context) {
            this.context = context;
        }

        /**
         * mediaController is created and PlaybackCallback registered before connected becomes
         * true. On RemoteException connectedState is left unchanged and mediaController keeps its
         * previous value, null on a first attempt.
         */
        @Override
        public void a() {
            try {
                mediaController = new MediaControllerCompat(context, mediaBrowser.a_4.a());
                mediaController.a(new PlaybackController.PlaybackCallback());
                connectedState.a(true);
            } catch (RemoteException e) {
                m.a.a.d.a(e, "Something bad happened while trying to connect to the media service", new Object[0]);
                e.printStackTrace();
            }
        }

        @Override
        public void b() {
            connectedState.a(false);
        }

        @Override
        public void c() {
            connectedState.a(false);
        }
    }


    public class PlaybackCallback extends MediaControllerCompat.Callback {

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            m.a.a.d.c("onSessionEvent: event received", new Object[0]);
            // A missing BUFFER_PERCENT key in extras yields 0.
            if (event.equals("BUFFER_PERCENT")) {
                m.a.a.d.c("onSessionEvent: buffer coming", new Object[0]);
                final int percent = extras.getInt("BUFFER_PERCENT");
                bufferPercentLiveData.a(percent);
            }
        }

        @Override
        public void b(int mode) {
            repeatModeLiveData.a(mode);
        }

        @Override
        public void e() {
            // Reports the same as a lost connection: connectedState becomes false.
            connectionCallback.c();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (state != null) {
                playbackStateLiveData.a(state);
            } else {
                playbackStateLiveData.a(emptyPlaybackState);
            }
        }


        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                metadataLiveData.a(metadata);
            } else {
                metadataLiveData.a(emptyMetadata);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            // Forwarded as received, which may be null.
            queueLiveData.a(queue);
        }

        @Override
        public void a(int shuffleMode) {
            shuffleModeLiveData.a(shuffleMode);

        }
    }

    /**
     * mediaController is null until a connection has succeeded, so calling this earlier throws
     * NullPointerException.
     */
    public MediaControllerCompat.h_2 getTransportControls() {
        return mediaController.c();
    }

    public String getRootId() {
        return mediaBrowser.a_4.b();
    }
}
