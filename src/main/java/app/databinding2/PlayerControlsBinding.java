package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.nowplaying.BasePlaybackViewModel;

/**
 * Base for the full player controls: transport, shuffle and repeat buttons, favorite, queue,
 * lyrics and more buttons, a seek bar and five texts, bound from a BasePlaybackViewModel.
 */
public abstract class PlayerControlsBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final ImageView shuffleButton;
    public final ImageView repeatButton;
    public final ImageView previousButton;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView favoriteButton;
    public final ImageView queueButton;
    public final ImageView lyricsButton;
    public final ImageView moreButton;
    public final SeekBar seekBar;
    public final TextView elapsedTimeText;
    public final TextView remainingTimeText;
    public final TextView titleText;
    public final TextView artistText;
    public final TextView statusText;

    public BasePlaybackViewModel viewModel;

    /**
     * The background, overlay and gradient views are accepted but not stored. With ten ImageView
     * and five TextView parameters, a reordered call in a subclass still compiles and binds the
     * wrong views.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout root,
                                    View backgroundView,
                                    View overlayView,
                                    ImageView gradientView, ImageView shuffleButton,
                                    ImageView repeatButton, ImageView previousButton,
                                    ImageView playButton, ImageView nextButton,
                                    ImageView favoriteButton, ImageView queueButton,
                                    ImageView lyricsButton, ImageView moreButton,
                                    SeekBar seekBar, TextView elapsedTimeText,
                                    TextView remainingTimeText, TextView titleText,
                                    TextView artistText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.favoriteButton = favoriteButton;
        this.queueButton = queueButton;
        this.lyricsButton = lyricsButton;
        this.moreButton = moreButton;
        this.seekBar = seekBar;
        this.elapsedTimeText = elapsedTimeText;
        this.remainingTimeText = remainingTimeText;
        this.titleText = titleText;
        this.artistText = artistText;
        this.statusText = statusText;
    }

    public abstract void setViewModel(BasePlaybackViewModel value);

}
