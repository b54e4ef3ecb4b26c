package app.music.core.media.playback;

import android.support.v4.media.MediaMetadataCompat;

/**
 * A player of one track at a time, driven by the service-side PlaybackController.
 */
public interface Playback {

    /**
     * Plays the track, resuming it when it is the paused current one.
     */
    void play(MediaMetadataCompat track);

    void pausePlayback();

    void seekTo(int position);

    /**
     * Releases the player and gives up audio focus; the state becomes STOPPED.
     */
    void stop();

    boolean isPlaying();

    int getState();

    long getCurrentStreamPosition();
}
