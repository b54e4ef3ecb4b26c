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
    this.nowPlaying = abtractNowPlaying;
    // included bindings are linked back to this containing binding
    ViewDataBinding nowPlayingBinding = this.nowPlaying;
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
  }
}
