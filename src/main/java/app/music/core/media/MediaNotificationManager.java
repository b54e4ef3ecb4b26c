/*
 * Keeps the playback notification in step with the media session. A MediaControllerCompat callback
 * records each new playback state and metadata. Each change posts a rebuilt notification, or tears
 * it down when the state is null, stopped or none, or when the session is destroyed. Taps on the
 * notification's buttons arrive as broadcasts in onReceive and become transport-control calls.
 * Posting and teardown both depend on started: updateNotification does nothing while it is false,
 * and stopNotification acts only once per true period.
 */
package app.music.core.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalvolor.music.R;
import com.dalvolor.music.service.MusicService;

import timber.log.Timber;

/**
 * Keeps MusicService's media notification (id 412) in step with its session, and turns the
 * notification's previous, pause, play and next actions into transport controls. MusicService
 * registers it as a receiver and starts the foreground state in showNotification.
 */
public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * Used both to post and to cancel, so the two must match or a stale notification stays up.
     */
    public static final int NOTIFICATION_ID = 412;
    public static final String CHANNEL_ID = "com.dalvolor.music.playback";
    // The actions MusicService registers this receiver for
    public static final String ACTION_NEXT = "com.dalvolor.music.next";
    public static final String ACTION_PAUSE = "com.dalvolor.music.pause";
    public static final String ACTION_PLAY = "com.dalvolor.music.play";
    public static final String ACTION_PREV = "com.dalvolor.music.prev";

    public final MusicService service;
    public final MediaControllerCompat controller;
    public final MediaControllerCompat.TransportControls transportControls;
    public final NotificationManagerCompat notificationManager;
    public final PendingIntent nextIntent;
    public final PendingIntent pauseIntent;
    public final PendingIntent playIntent;
    public final PendingIntent previousIntent;
    /**
     * Both this and metadata are null until the first callbacks arrive, and createNotification
     * returns null until both are set.
     */
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;
    public boolean started;

    /**
     * Runs on the controller's thread and writes the shared playbackState and metadata fields.
     */
    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            // A null state counts as stopped, so losing state removes the notification instead of
            // showing a stale one.
            if (state == null || state.getState() == PlaybackStateCompat.STATE_STOPPED
                    || state.getState() == PlaybackStateCompat.STATE_NONE) {
                stopNotification();
            } else {
                updateNotification();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat changed) {
            metadata = changed;
            updateNotification();
        }

        @Override
        public void onSessionDestroyed() {
            stopNotification();
        }
    };

    /**
     * Declares RemoteException for building the controller from the service's session token.
     */
    public MediaNotificationManager(MusicService service) throws RemoteException {
        this.service = service;
        controller = new MediaControllerCompat(service, service.getSessionToken());
        transportControls = controller.getTransportControls();
        notificationManager = NotificationManagerCompat.from(service);
        // Request codes 100 to 103 give each action its own PendingIntent.
        nextIntent = actionIntent(ACTION_NEXT, 100);
        pauseIntent = actionIntent(ACTION_PAUSE, 101);
        playIntent = actionIntent(ACTION_PLAY, 102);
        previousIntent = actionIntent(ACTION_PREV, 103);
        // A notification left by an earlier run of the service is removed.
        notificationManager.cancelAll();
    }

    public final PendingIntent actionIntent(String action, int requestCode) {
        // setPackage limits the broadcast to this app.
        Intent intent = new Intent(action).setPackage(service.getPackageName());
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same request code, and
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        return PendingIntent.getBroadcast(service, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unknown or null actions match no branch and are ignored after logging.
        String action = intent.getAction();
        Timber.d("Notification action %s", action);
        if (ACTION_PAUSE.equals(action)) {
            transportControls.pause();
        } else if (ACTION_PLAY.equals(action)) {
            transportControls.play();
        } else if (ACTION_NEXT.equals(action)) {
            transportControls.skipToNext();
        } else if (ACTION_PREV.equals(action)) {
            transportControls.skipToPrevious();
        }
    }

    /**
     * Builds the notification for the current metadata and state, or returns null while either is
     * missing.
     */
    public Notification createNotification() {
        if (metadata == null || playbackState == null)
            return null;
        // From API 26 a notification needs its channel to exist. Low importance keeps playback
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Buffering counts as playing, so the pause button shows while the stream loads.
        boolean playing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING;
        MediaDescriptionCompat description = metadata.getDescription();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .addAction(android.R.drawable.ic_media_previous, service.getString(R.string.playback_previous), previousIntent);
        // The middle action toggles with the state. Previous, play or pause, and next are added in
        // that order, which the compact-view indices 0, 1 and 2 below rely on.
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, service.getString(R.string.playback_pause), pauseIntent);
        } else {
            builder.addAction(android.R.drawable.ic_media_play, service.getString(R.string.playback_play), playIntent);
        }
        // setOngoing(playing) lets the user swipe the notification away only when playback is
        // paused. setOnlyAlertOnce keeps the frequent reposts from alerting again.
        builder.addAction(android.R.drawable.ic_media_next, service.getString(R.string.playback_next), nextIntent)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(controller.getSessionToken()))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle());
        return builder.build();
    }

    public void updateNotification() {
        // Ignores callbacks until the notification has been started.
        if (!started)
            return;
        Notification notification = createNotification();
        if (notification != null)
            notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Removes the notification, leaves the foreground state and stops listening.
     */
    public void stopNotification() {
        // The guard makes repeated calls harmless, so unregistering the receiver, which throws
        // when it is not registered, runs once.
        if (started) {
            started = false;
            // The callback is removed first, so no update reposts the notification after it is
            // cancelled.
            controller.unregisterCallback(controllerCallback);
            notificationManager.cancel(NOTIFICATION_ID);
            service.unregisterReceiver(this);
            // true also removes the foreground notification.
            service.stopForeground(true);
        }
    }
}
