/*
 * Process-wide client of a media browser service. The constructor connects a MediaBrowserCompat to
 * the given component, and once connected a MediaControllerCompat relays session callbacks into
 * LiveData fields that the UI can observe. ConnectionCallback creates the controller and sets
 * connectedState; PlaybackCallback posts playback state, metadata, repeat and shuffle modes, the
 * queue and the buffer percentage. Metadata and playback state start at fixed placeholders and
 * fall back to them whenever the session reports null. getTransportControls and getRootId depend
 * on the connection having completed.
 */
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

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaybackController {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built controller from
     * any thread.
     */
    public volatile static PlaybackController instance = null;
    public final MediaBrowserCompat mediaBrowser;
    /**
     * Null until onConnected runs, and replaced on each successful connection.
     */
    public MediaControllerCompat mediaController;
    public final PlaybackController.ConnectionCallback connectionCallback;
    public final MutableLiveData<Boolean> connectedState = new MutableLiveData<>();
    public final ComponentName componentName;
    /**
     * State NONE at position 0 and speed 0, stamped with the elapsed realtime at which the class
     * was loaded.
     */
    public static final PlaybackStateCompat EMPTY_ACTUAL_PLAYBACK_STATE =
            new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0,
                    SystemClock.elapsedRealtime()).build();
    public final MutableLiveData<PlaybackStateCompat> playbackStateLiveData = new MutableLiveData<>();

    public static final MediaMetadataCompat EMPTY_METADATA;

    static {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "");
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0);
        EMPTY_METADATA = builder.build();
    }

    public final MutableLiveData<MediaMetadataCompat> metadataLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> repeatModeLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> shuffleModeLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<MediaSessionCompat.QueueItem>> queueLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> bufferPercentLiveData = new MutableLiveData<>();


    /**
     * postValue lets the constructor run off the main thread. LiveData delivers posted values on
     * the main thread and keeps only the latest value when several are posted before delivery.
     */
    public PlaybackController(ComponentName component) {
        componentName = component;
        //initialize empty values
        metadataLiveData.postValue(EMPTY_METADATA);
        playbackStateLiveData.postValue(EMPTY_ACTUAL_PLAYBACK_STATE);
        connectedState.postValue(false);

        // The callback is created before the browser because MediaBrowserCompat takes it in its
        // constructor; connect() returns at once and reports the result through that callback.
        connectionCallback = new PlaybackController.ConnectionCallback(BHoodApp.getInstance());
        mediaBrowser = new MediaBrowserCompat(BHoodApp.getInstance(), componentName, connectionCallback, null);
        mediaBrowser.connect();
    }

    /**
     * Only the first call's component is used; later calls return the existing instance whatever
     * component they pass.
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

        @Override
        public void onConnected() {
            try {
                // The session token exists only after connecting, so the controller is built here
                // and not in the constructor.
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                mediaController.registerCallback(new PlaybackController.PlaybackCallback());
                connectedState.postValue(true);
            } catch (RemoteException e) {
                Timber.d(e, "Something bad happened while trying to connect to the media service", new Object[0]);
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionFailed() {
            connectedState.postValue(false);
        }

        @Override
        public void onConnectionSuspended() {
            connectedState.postValue(false);
        }
    }


    public class PlaybackCallback extends MediaControllerCompat.Callback {

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            Timber.i("onSessionEvent: event received", new Object[0]);
            // Only events named BUFFER_PERCENT are handled. The percent is read from extras under
            // the same key, and Bundle.getInt gives 0 when the key is absent.
            if (event.equals("BUFFER_PERCENT")) {
                Timber.i("onSessionEvent: buffer coming", new Object[0]);
                final int percent = extras.getInt("BUFFER_PERCENT");
                bufferPercentLiveData.postValue(percent);
            }
        }

        @Override
        public void onRepeatModeChanged(int mode) {
            repeatModeLiveData.postValue(mode);
        }

        @Override
        public void onSessionDestroyed() {
            // A destroyed session is treated like a suspended connection, so observers see
            // connectedState false.
            connectionCallback.onConnectionSuspended();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (state != null) {
                playbackStateLiveData.postValue(state);
            } else {
                playbackStateLiveData.postValue(EMPTY_ACTUAL_PLAYBACK_STATE);
            }
        }


        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                metadataLiveData.postValue(metadata);
            } else {
                metadataLiveData.postValue(EMPTY_METADATA);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            queueLiveData.postValue(queue);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            shuffleModeLiveData.postValue(shuffleMode);

        }
    }

    /**
     * Throws NullPointerException if called before onConnected has set mediaController.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController.getTransportControls();
    }

    /**
     * Call only after connectedState has turned true, because the root comes from the connected
     * browser.
     */
    public String getRootId() {
        return mediaBrowser.getRoot();
    }
}
