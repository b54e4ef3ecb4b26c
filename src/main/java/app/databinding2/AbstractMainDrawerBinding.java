/*
 * Base for the main drawer binding, which combines three included bindings (a PlayControlsBinding,
 * a PlayerControlsBinding and a current-playing list binding) with two sliding panels. The
 * constructor stores each include and links it back to this binding. It then wraps the included
 * views in small holder classes, under the names the activity reads. Callers must check the
 * include fields for null before use. secondaryPanel and slidingPanel are second names for the
 * middle and bottom sliding panels.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.nowplaying.BasePlaybackViewModel;

public abstract class AbstractMainDrawerBinding extends ViewDataBinding {
  @Bindable
  public BasePlaybackViewModel mViewModel;
  @Bindable
  public java.lang.Boolean mHidden;
  @Nullable
  public final PlayControlsBinding nowPlaying;
  @Nullable
  public final AbstractCurrentPlayingBinding currentPlaying;
  @NonNull
  public final ConstraintLayout drawerMainLayout;
  @Nullable
  public final PlayerControlsBinding playControls;
  @NonNull
  public final SlidingUpPanelLayout slidingupMainBottom1;
  @NonNull
  public final SlidingUpPanelLayout slidingupMainMiddle;
  /**
   * The included bindings' views under the names MusicBrowserActivity reads (null with no include),
   * each the view that lands in that argument's place of NowPlayingViews.
   */
  public final BottomPanelViews bottomPanel;
  public final NowPlayingBarViews nowPlayingBar;
  public final CurrentPlayingListViews currentPlayingList;
  public final SlidingUpPanelLayout secondaryPanel;
  public final SlidingUpPanelLayout slidingPanel;

  public AbstractMainDrawerBinding(Object bindingComponent, View root, int localFieldCount
    , PlayControlsBinding abtractNowPlaying
    , FrameLayout appbarMain
    , AbstractCurrentPlayingBinding currentPlaying
    , ConstraintLayout drawerMainLayout
    , PlayerControlsBinding playControls
    , SlidingUpPanelLayout slidingupMainBottom1
    , SlidingUpPanelLayout slidingupMainMiddle
  ) {
    super(bindingComponent, root, localFieldCount);
    this.nowPlaying = abtractNowPlaying;
    // included bindings are linked back to this containing binding
    ViewDataBinding nowPlayingBinding = this.nowPlaying;
    // With mContainingBinding set, the data binding library forwards the include's rebind requests
    // to this binding, so all of them run in one pass. Each include is linked only when it is
    // present.
    if (nowPlayingBinding != null) {
      nowPlayingBinding.mContainingBinding = this;
    }
    this.currentPlaying = currentPlaying;
    ViewDataBinding currentPlayingBinding = this.currentPlaying;
    if (currentPlayingBinding != null) {
      currentPlayingBinding.mContainingBinding = this;
    }
    this.drawerMainLayout = drawerMainLayout;
    this.playControls = playControls;
    ViewDataBinding playControlsBinding = this.playControls;
    if (playControlsBinding != null) {
      playControlsBinding.mContainingBinding = this;
    }
    this.slidingupMainBottom1 = slidingupMainBottom1;
    this.slidingupMainMiddle = slidingupMainMiddle;
    // bottomPanel is built from the PlayerControlsBinding in playControls, and nowPlayingBar from
    // the PlayControlsBinding passed as abtractNowPlaying. Keep the two similar type names apart
    // when changing either holder.
    this.bottomPanel = playControls != null ? new BottomPanelViews(playControls) : null;
    this.nowPlayingBar = abtractNowPlaying != null ? new NowPlayingBarViews(abtractNowPlaying) : null;
    this.currentPlayingList = currentPlaying != null ? new CurrentPlayingListViews(currentPlaying) : null;
    // These are the same objects as slidingupMainMiddle and slidingupMainBottom1: secondary is the
    // middle panel and sliding is the bottom one.
    this.secondaryPanel = slidingupMainMiddle;
    this.slidingPanel = slidingupMainBottom1;
  }

  /** The now-playing panel's views. */
  public static final class BottomPanelViews {
    /**
     * Each field is read once from the PlayerControlsBinding in the package-private constructor,
     * so only the enclosing binding creates these holders.
     */
    public final android.widget.ImageView playPause, skipNext, skipPrevious, shuffleToggle,
        repeatToggle, albumArtBackground, albumArt, backButton;
    public final android.widget.SeekBar progress;

    BottomPanelViews(PlayerControlsBinding b) {
      playPause = b.playPauseButton;
      skipNext = b.skipNextButton;
      skipPrevious = b.skipPreviousButton;
      shuffleToggle = b.shuffleButton;
      repeatToggle = b.repeatButton;
      albumArtBackground = b.moreIcon;
      albumArt = b.lyricsButton;
      backButton = b.backNav;
      progress = b.seekBar;
    }
  }

  /** The mini player's views. */
  public static final class NowPlayingBarViews {
    public final android.widget.ImageView playPauseButton, skipNextButton, moreIcon;
    public final ConstraintLayout playControlsView;

    /**
     * Copies three image views and the root ConstraintLayout of the controls from the
     * PlayControlsBinding; look up the source field here before renaming either side.
     */
    NowPlayingBarViews(PlayControlsBinding b) {
      playPauseButton = b.bottomPlayPause;
      skipNextButton = b.bottomSkipNextButton;
      moreIcon = b.bottomSkipPreviousButton;
      playControlsView = b.bottomPanelPlayControlsView;
    }
  }

  /** The queue list. */
  public static final class CurrentPlayingListViews {
    public final androidx.recyclerview.widget.RecyclerView queueList;

    /**
     * Only the queue RecyclerView is exposed; the empty-state image stays reachable through the
     * currentPlaying binding.
     */
    CurrentPlayingListViews(AbstractCurrentPlayingBinding b) {
      queueList = b.recyclerviewCurrentPlaying;
    }
  }
}
