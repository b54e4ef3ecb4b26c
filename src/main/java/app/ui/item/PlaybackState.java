package app.ui.item;

/** Whether a row's track is the one playing, paused, or neither. */
public enum PlaybackState {
    NONE, PLAYING, PAUSED
}
