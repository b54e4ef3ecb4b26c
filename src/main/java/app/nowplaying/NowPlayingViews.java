/*
 * Immutable holder for the now-playing screen's views, handed to BaseNowPlayingActivity.bindViews,
 * which wires each one to the view model. The constructor checks every parameter for null before
 * assigning any field, so a holder with a missing view is never built. Each failed check throws a
 * NullPointerException naming the parameter.
 */
package app.nowplaying;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingViews {

  /**
   * Full-size play/pause; bottomPlayPause calls the same model action.
   */
  public final ImageView playPauseButton;
  public final ImageView skipNextButton;
  public final ImageView skipPreviousButton;
  public final ImageView shuffleToggle;
  public final ImageView repeatToggle;
  /**
   * Mini-player buttons that call the same actions as the full-size ones.
   */
  public final ImageView bottomPlayPause;
  public final ImageView bottomSkipNextButton;
  public final ImageView bottomSkipPreviousButton;
  /**
   * Shown in place of the mini-player while the main panel is open; tapping it calls
   * onBackPressed.
   */
  public final ImageView backNav;
  /**
   * Opens the overflow menu with the playlist and share actions.
   */
  public final ImageView moreIcon;
  /**
   * Mini-player container, hidden while the main panel is open.
   */
  public final ConstraintLayout bottomPanelPlayControlsView;
  /**
   * Its progress is sent to seekTo on release, and its secondary progress shows the buffered
   * length.
   */
  public final SeekBar seekBar;
  public final SlidingUpPanelLayout slidingPaneLayoutMain;
  /**
   * Queue panel; its state decides which drag view the main panel uses.
   */
  public final SlidingUpPanelLayout slidingPaneLayoutCurrentQueue;
  /**
   * Lists the play queue through NowPlayingQueueAdapter.
   */
  public final RecyclerView currentlyPlayingList;

  public NowPlayingViews(ImageView playPauseButton, ImageView skipNextButton,
      ImageView skipPreviousButton, ImageView shuffleToggle, ImageView repeatToggle,
      ImageView bottomPlayPause, ImageView bottomSkipNextButton,
      ImageView bottomSkipPreviousButton, ImageView moreIcon, ImageView downloadButton,
      SeekBar seekBar, SlidingUpPanelLayout slidingPaneLayoutMain,
      SlidingUpPanelLayout slidingPaneLayoutCurrentQueue, ImageView backNav,
      ConstraintLayout bottomPanelPlayControlsView, RecyclerView currentlyPlayingList) {
    if (playPauseButton == null) {Intrinsics.checkNotNullParameter(null, "playPauseButton");throw null;}
    if (skipNextButton == null) {Intrinsics.checkNotNullParameter(null, "skipNextButton");throw null;}
    if (skipPreviousButton == null) {Intrinsics.checkNotNullParameter(null, "skipPreviousButton");throw null;}
    if (shuffleToggle == null) {Intrinsics.checkNotNullParameter(null, "shuffleToggle");throw null;}
    if (repeatToggle == null) {Intrinsics.checkNotNullParameter(null, "repeatToggle");throw null;}
    if (bottomPlayPause == null) {Intrinsics.checkNotNullParameter(null, "bottomPlayPause");throw null;}
    if (bottomSkipNextButton == null) {Intrinsics.checkNotNullParameter(null, "bottomSkipNextButton");throw null;}
    if (bottomSkipPreviousButton == null) {Intrinsics.checkNotNullParameter(null, "bottomSkipPreviousButton");throw null;}
    if (moreIcon == null) {Intrinsics.checkNotNullParameter(null, "moreIcon");throw null;}
    if (downloadButton == null) {Intrinsics.checkNotNullParameter(null, "downloadButton");throw null;}
    if (seekBar == null) {Intrinsics.checkNotNullParameter(null, "seekBar");throw null;}
    if (slidingPaneLayoutMain == null) {Intrinsics.checkNotNullParameter(null, "slidingPaneLayoutMain");throw null;}
    if (slidingPaneLayoutCurrentQueue == null) {Intrinsics.checkNotNullParameter(null, "slidingPaneLayoutCurrentQueue");throw null;}
    if (backNav == null) {Intrinsics.checkNotNullParameter(null, "backNav");throw null;}
    if (bottomPanelPlayControlsView == null) {Intrinsics.checkNotNullParameter(null, "bottomPanelPlayControlsView");throw null;}
    if (currentlyPlayingList == null) {Intrinsics.checkNotNullParameter(null, "currentlyPlayingList");throw null;}
      this.playPauseButton = playPauseButton;
    this.skipNextButton = skipNextButton;
    this.skipPreviousButton = skipPreviousButton;
    this.shuffleToggle = shuffleToggle;
    this.repeatToggle = repeatToggle;
    this.bottomPlayPause = bottomPlayPause;
    this.bottomSkipNextButton = bottomSkipNextButton;
    this.bottomSkipPreviousButton = bottomSkipPreviousButton;
    this.moreIcon = moreIcon;
    this.seekBar = seekBar;
    this.slidingPaneLayoutMain = slidingPaneLayoutMain;
    this.slidingPaneLayoutCurrentQueue = slidingPaneLayoutCurrentQueue;
    this.backNav = backNav;
    this.bottomPanelPlayControlsView = bottomPanelPlayControlsView;
    this.currentlyPlayingList = currentlyPlayingList;
  }
}
