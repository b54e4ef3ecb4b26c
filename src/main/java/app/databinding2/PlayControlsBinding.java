/*
 * Declares the views of the collapsed player bar and the view model that drives them. A generated
 * subclass passes the views in the order of its bindings array: root, art, title, album, then the
 * previous, play/pause and next buttons, then the loading bar. Its setViewModel stores viewModel
 * and marks the bindings dirty.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.nowplaying.BasePlaybackViewModel;

/**
 * Base for partial_bottom_panel_play_controls, the collapsed player bar: the song's art, title and
 * album, the three transport buttons and the loading bar.
 */
public abstract class PlayControlsBinding extends ViewDataBinding {

    public final ConstraintLayout bottomPanelPlayControlsView;
    public final ImageView albumArt;
    public final TextView titleText;
    public final TextView albumText;
    public final ImageView bottomSkipPreviousButton;
    public final ImageView bottomPlayPause;
    public final ImageView bottomSkipNextButton;
    public final ProgressBar loadingBar;
    /**
     * Not final, because setViewModel replaces it at any time. The subclass reads it once per
     * binding pass.
     */
    public BasePlaybackViewModel viewModel;

    public PlayControlsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomPanelPlayControlsView,
            ImageView albumArt, TextView titleText, TextView albumText, ImageView bottomSkipPreviousButton,
            ImageView bottomPlayPause, ImageView bottomSkipNextButton, ProgressBar loadingBar) {
        // localFieldCount is the number of observable slots the subclass uses, five for the player
        // bar.
        super(bindingComponent, root, localFieldCount);
        this.bottomPanelPlayControlsView = bottomPanelPlayControlsView;
        this.albumArt = albumArt;
        this.titleText = titleText;
        this.albumText = albumText;
        this.bottomSkipPreviousButton = bottomSkipPreviousButton;
        this.bottomPlayPause = bottomPlayPause;
        this.bottomSkipNextButton = bottomSkipNextButton;
        this.loadingBar = loadingBar;
    }

    /**
     * Implementations must assign viewModel and request a rebind; views update only on the next
     * binding pass.
     */
    public abstract void setViewModel(BasePlaybackViewModel viewModel);
}
