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

/**
 * Base for the main drawer binding. It holds the view model and hidden variables, the included
 * bindings and the two sliding panels.
 */
public abstract class AbstractMainDrawerBinding extends ViewDataBinding {
  @Bindable
  public BasePlaybackViewModel mainViewModel;
  @Bindable
  public java.lang.Boolean mainHidden;
  @Nullable
  public final PlayControlsBinding bottomPanel;
  @Nullable
  public final AbstractCurrentPlayingBinding currentPlayingList;
  @NonNull
  public final ConstraintLayout mainLayout;
  @Nullable
  public final PlayerControlsBinding nowPlayingBar;
  @NonNull
  public final SlidingUpPanelLayout secondaryPanel;
  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  /**
   * The included bindings may be null, so each one is linked only when present.
   */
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
    this.bottomPanel = abtractNowPlaying;
    // included bindings are linked back to this containing binding
    ViewDataBinding nowPlayingBinding = this.bottomPanel;
    if (nowPlayingBinding != null) {
      nowPlayingBinding.mContainingBinding = this;
    }
    this.currentPlayingList = currentPlaying;
    ViewDataBinding currentPlayingBinding = this.currentPlayingList;
    if (currentPlayingBinding != null) {
      currentPlayingBinding.mContainingBinding = this;
    }
    this.mainLayout = drawerMainLayout;
    this.nowPlayingBar = playControls;
    ViewDataBinding playControlsBinding = this.nowPlayingBar;
    if (playControlsBinding != null) {
      playControlsBinding.mContainingBinding = this;
    }
    this.secondaryPanel = slidingupMainBottom1;
    this.slidingPanel = slidingupMainMiddle;
  }
}
