/*
 * Forwards each buffering percentage to PlaybackController and, while the MediaPlayer is playing,
 * compares it with playback progress to publish either STATE_BUFFERING or the player's
 * desiredState. The percentage is kept in lastPercent between calls, and the track duration is
 * cached on SongPlayer the first time it is read.
 */
package app.audio.player;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

import timber.log.Timber;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final SongPlayer player;
    public int lastPercent;

    public BufferingListener(SongPlayer player) {
        this.player = player;
        this.lastPercent = 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        ((PlaybackController) player.listener).updateBufferedPercent(percent);

        Timber.i("MediaPlayerPlaying: %s", player.mediaPlayer.isPlaying());
        if (mediaPlayer.isPlaying()) {
            if (player.duration == -1) {
                player.duration = mediaPlayer.getDuration();
            }
            // Progress as a percentage of the track: at 60000 ms of 200000 ms this is 30, so a
            // buffer stuck at 33 (33 <= 35, below 100, same as last time) publishes buffering.
            int progress = (int) (mediaPlayer.getCurrentPosition() / (float) player.duration * 100f);

            // The buffer has not grown since the last update and playback is close to its end
            if (percent <= progress + 5 && percent < 100 && percent == lastPercent) {
                player.publishState(PlaybackStateCompat.STATE_BUFFERING);
            } else {
                player.publishState(player.desiredState);
            }
        }
        lastPercent = percent;
    }
}
