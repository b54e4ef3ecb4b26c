/*
 * Empty nested Listener type that SongPlayer stores and casts to PlaybackController.
 */
package app.audio.player;

public interface PlayerEvents {

    interface Listener {

    }
}
