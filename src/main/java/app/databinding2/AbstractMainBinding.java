/*
 * Base of the main screen binding. It takes three included sub-bindings and the sliding panels,
 * and links each non-null sub-binding back to this binding. It also wraps the sub-bindings' views
 * in small holder classes so callers read them under one set of names. viewModel and panelExpanded
 * are plain mutable fields with no setters here. A holder is null whenever its source binding is
 * null, so callers must check before use.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.nowplaying.BasePlaybackViewModel;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class AbstractMainBinding extends ViewDataBinding {
    @NonNull
    public final AbstractCurrentPlayingBinding controlsBinding;
    @NonNull
    public final PlayerControlsBinding bottomPanelBinding;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final SlidingUpPanelLayout slidingPanel;
    public final PlayControlsBinding playlistBinding;
    @Nullable
    public BasePlaybackViewModel viewModel;
    public final SlidingUpPanelLayout mainPanel;
    @Nullable
    public Boolean panelExpanded;
    /** The included bindings' views under the names OfflineMediaActivity reads (null with no include). */
    public final NowPlayingViews nowPlaying;
    public final MiniPlayerViews miniPlayer;
    public final QueueViews queue;
    public final SlidingUpPanelLayout secondaryPanel;

    /**
     * The same PlayControlsBinding feeds both playlistBinding and miniPlayer, the same
     * AbstractCurrentPlayingBinding feeds controlsBinding and queue, and the same
     * PlayerControlsBinding feeds bottomPanelBinding and nowPlaying.
     */
    public AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               PlayControlsBinding bottomPlaylist,
                               AbstractCurrentPlayingBinding bottomPanel,
                               ConstraintLayout mainLayout,
                               PlayerControlsBinding controlsLayout,
                               FrameLayout contentFrame,
                               SlidingUpPanelLayout slidingPanel,
                               SlidingUpPanelLayout mainPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        // each included binding is told that this binding contains it
        this.playlistBinding = bottomPlaylist;
        if (this.playlistBinding != null) {
            this.playlistBinding.n = this;
        }
        this.controlsBinding = bottomPanel;
        if (this.controlsBinding != null) {
            this.controlsBinding.n = this;
        }
        this.rootLayout = mainLayout;
        this.bottomPanelBinding = controlsLayout;
        if (this.bottomPanelBinding != null) {
            this.bottomPanelBinding.n = this;
        }
        this.slidingPanel = slidingPanel;
        this.mainPanel = mainPanel;
        this.nowPlaying = controlsLayout != null ? new NowPlayingViews(controlsLayout) : null;
        this.miniPlayer = bottomPlaylist != null ? new MiniPlayerViews(bottomPlaylist) : null;
        this.queue = bottomPanel != null ? new QueueViews(bottomPanel) : null;
        // secondaryPanel and mainPanel refer to the same SlidingUpPanelLayout.
        this.secondaryPanel = mainPanel;
    }

    /** The now-playing panel's views. */
    public static final class NowPlayingViews {
        public final android.widget.ImageView playPauseButton, skipNextButton, skipPreviousButton,
                shuffleToggle, repeatToggle, moreIcon, backNav, upNavigation;
        public final android.widget.SeekBar seekbar;

        /**
         * References are copied once at construction; backNav takes the source's lyricsButton and
         * upNavigation takes its backNav.
         */
        NowPlayingViews(PlayerControlsBinding b) {
            playPauseButton = b.playPauseButton;
            skipNextButton = b.skipNextButton;
            skipPreviousButton = b.skipPreviousButton;
            shuffleToggle = b.shuffleButton;
            repeatToggle = b.repeatButton;
            moreIcon = b.moreIcon;
            backNav = b.lyricsButton;
            upNavigation = b.backNav;
            seekbar = b.seekBar;
        }
    }

    /** The mini player's views. */
    public static final class MiniPlayerViews {
        public final android.widget.ImageView playPauseButton, skipNextButton, skipPreviousButton;
        public final ConstraintLayout container;

        /**
         * container is the source's bottomPanelPlayControlsView, holding the mini player controls.
         */
        MiniPlayerViews(PlayControlsBinding b) {
            playPauseButton = b.bottomPlayPause;
            skipNextButton = b.bottomSkipNextButton;
            skipPreviousButton = b.bottomSkipPreviousButton;
            container = b.bottomPanelPlayControlsView;
        }
    }

    /** The queue list. */
    public static final class QueueViews {
        public final androidx.recyclerview.widget.RecyclerView currentSongList;

        /**
         * Exposes the included list binding's RecyclerView as currentSongList.
         */
        QueueViews(AbstractCurrentPlayingBinding b) {
            currentSongList = b.recyclerviewCurrentPlaying;
        }
    }
}
