/*
 * Abstract base binding for the full player controls layout. It keeps typed references to the
 * transport buttons, seek bar, artwork, navigation and more icons, and the album, title, buffering
 * and time texts, plus a public viewModel field. Concrete subclasses implement setViewModel to
 * bind these views; this class holds no dirty-flag state.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.nowplaying.BasePlaybackViewModel;

public abstract class PlayerControlsBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final ImageView playPauseButton;
    public final ImageView repeatButton;
    public final ImageView shuffleButton;
    public final ImageView skipNextButton;
    public final ImageView skipPreviousButton;
    public final ImageView backNav;
    public final ImageView artwork;
    public final ImageView lyricsButton;
    public final ImageView moreIcon;
    public final SeekBar seekBar;
    public final TextView bufferingIndicator;
    public final TextView albumText;
    public final TextView titleText;
    public final TextView elapsedText;
    public final TextView durationText;

    /**
     * Left for subclasses to assign. This class never reads it.
     */
    public BasePlaybackViewModel viewModel;

    /**
     * Stores sixteen of the views in final fields. The background, overlay and gradient views are
     * accepted but not kept.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout root,
                                    View backgroundView,
                                    View overlayView,
                                    ImageView gradientView, ImageView playPauseButton,
                                    ImageView repeatButton, ImageView shuffleButton,
                                    ImageView skipNextButton, ImageView skipPreviousButton,
                                    ImageView backNav, ImageView artwork,
                                    ImageView lyricsButton, ImageView moreIcon,
                                    SeekBar seekBar, TextView bufferingIndicator,
                                    TextView albumText, TextView titleText,
                                    TextView elapsedText, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.playPauseButton = playPauseButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.skipNextButton = skipNextButton;
        this.skipPreviousButton = skipPreviousButton;
        this.backNav = backNav;
        this.artwork = artwork;
        this.lyricsButton = lyricsButton;
        this.moreIcon = moreIcon;
        this.seekBar = seekBar;
        this.bufferingIndicator = bufferingIndicator;
        this.albumText = albumText;
        this.titleText = titleText;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
    }

    /**
     * Each subclass decides how the view model drives the views, and no field is set at this
     * level.
     */
    public abstract void setViewModel(BasePlaybackViewModel value);

}
