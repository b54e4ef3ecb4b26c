/*
 * Abstract callback; SongPlayer.publishState passes each PlaybackStateCompat it builds here.
 */
package app.audio.player;

import android.support.v4.media.session.PlaybackStateCompat;

public abstract class StateListener {

    public abstract void onPlaybackStateChanged(PlaybackStateCompat state);
}
