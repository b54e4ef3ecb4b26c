package app.music.core.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.databinding2.AbstractCurrentPlayingBinding;
import app.databinding2.MainBindingBase;
import app.databinding2.PlayControlsBinding;
import app.databinding2.PlayerControlsBinding;
import app.nowplaying.NowPlayingViewModel;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Base for activity_main (MainDrawerBinding extends it; MainActivity names it): the drawer with its
 * navigation view, the two sliding panels (slidingPanel, the outer one that slides the player over
 * the app bar, and slidingupMainBottom, the queue over the now-playing screen), and the included
 * app bar, now-playing screen, player bar and queue.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    public final MainBindingBase appBarMain;
    public final PlayControlsBinding playControls;
    public final AbstractCurrentPlayingBinding currentPlaying;
    public final ConstraintLayout drawerMainLayout;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final PlayerControlsBinding nowPlaying;
    public final SlidingUpPanelLayout slidingupMainBottom;
    public final SlidingUpPanelLayout slidingPanel;
    public NowPlayingViewModel mViewModel;
    public Boolean mHidden;

    public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, MainBindingBase appBarMain,
            PlayControlsBinding playControls, AbstractCurrentPlayingBinding currentPlaying, ConstraintLayout drawerMainLayout,
            DrawerLayout drawerLayout, NavigationView navView, PlayerControlsBinding nowPlaying,
            SlidingUpPanelLayout slidingupMainBottom, SlidingUpPanelLayout slidingPanel) {
        super(bindingComponent, root, localFieldCount);
        this.appBarMain = appBarMain;
        setContainedBinding(this.appBarMain);
        this.playControls = playControls;
        setContainedBinding(this.playControls);
        this.currentPlaying = currentPlaying;
        setContainedBinding(this.currentPlaying);
        this.drawerMainLayout = drawerMainLayout;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.nowPlaying = nowPlaying;
        setContainedBinding(this.nowPlaying);
        this.slidingupMainBottom = slidingupMainBottom;
        this.slidingPanel = slidingPanel;
    }

    public abstract void setViewModel(NowPlayingViewModel viewModel);

    public abstract void setHidden(Boolean hidden);
}
