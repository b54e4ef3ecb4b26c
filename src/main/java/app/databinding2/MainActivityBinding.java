/*
 * Base binding for the main screen. It holds the content area, two sliding panels and three
 * included bindings: the player bar, the current-playing controls and the queue. The constructor
 * links each included binding back to this one as its containing binding. mViewModel and
 * showPlayer are left null here.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.nowplaying.BasePlaybackViewModel;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final PlayControlsBinding playerBar;
    public final AbstractCurrentPlayingBinding playerControls;
    public BasePlaybackViewModel mViewModel;
    public Boolean showPlayer;
    public final ConstraintLayout content;
    public final PlayerControlsBinding queue;
    public final SlidingUpPanelLayout mainPanel;
    public final SlidingUpPanelLayout secondaryPanel;

    public MainActivityBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            PlayControlsBinding playerBar,
            FrameLayout frameLayout3,
            AbstractCurrentPlayingBinding playerControls,
            ConstraintLayout content,
            PlayerControlsBinding queue,
            SlidingUpPanelLayout mainPanel,
            SlidingUpPanelLayout secondaryPanel) {
        super(bindingComponent, root, localFieldCount);

        this.playerBar = playerBar;
        // Setting mContainingBinding lets the library route rebind requests from the included
        // binding through this outer binding. A null include is skipped, so only the includes that
        // exist are linked.
        if (this.playerBar != null) {
            this.playerBar.mContainingBinding = this;
        }
        this.playerControls = playerControls;
        if (this.playerControls != null) {
            this.playerControls.mContainingBinding = this;
        }
        this.content = content;
        this.queue = queue;
        if (this.queue != null) {
            this.queue.mContainingBinding = this;
        }
        this.mainPanel = mainPanel;
        this.secondaryPanel = secondaryPanel;
    }
}
