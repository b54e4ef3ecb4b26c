/*
 * Binds the main drawer layout, which holds four included bindings (app bar, two control layouts
 * and the current-playing list) and two sliding panels. The playback view model and hidden flag
 * are forwarded to the includes, while the view model's idle and panelState LiveData drive the
 * states of the two panels. Setters and LiveData callbacks set bits in dirtyFlags, and
 * executeBindings takes them under the lock and updates only the matching parts. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach every include, so all four stay in step with
 * this binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Song;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.nowplaying.BasePlaybackViewModel;
import app.nowplaying.NowPlayingViewModel;

public class MainDrawerBinding extends app.music.core.databinding.ActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1, 2 and 3 are the layouts that host includes. Slot 1 places app_bar_main in slot
        // 4, slot 2 places the current-playing list in slot 7, and slot 3 places the now-playing
        // and play-controls layouts in slots 5 and 6. There are 9 slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                1, new String[]{"app_bar_main"}, new int[]{4}, new int[]{R.layout.app_bar_main});
        sIncludes.setIncludes(
                2, new String[]{"partial_layout_current_playing_list"}, new int[]{7}, new int[]{R.layout.partial_layout_current_playing_list});
        sIncludes.setIncludes(
                3, new String[]{"partial_layout_now_playing", "partial_bottom_panel_play_controls"}, new int[]{5, 6}, new int[]{R.layout.partial_layout_now_playing, R.layout.partial_bottom_panel_play_controls});
        sViewsWithIds = new SparseIntArray();
        // nav_view takes slot 8, the only view here found by id alone.
        sViewsWithIds.put(R.id.nav_view, 8);
    }

    // values last pushed to the sliding panels, used to skip unchanged updates
    public String lastVisibilityState;
    /**
     * This is null until a bind reads a panel state, so the first non-null state read is always
     * applied.
     */
    public String lastPanelState;
    /**
     * Bits: 0x1 is the idle LiveData and 0x2 the panelState LiveData. 0x4, 0x8, 0x10 and 0x20 are
     * the four includes, 0x80 is hidden, 0x100 the view model and 0x200 a full rebind. The value
     * -1 leaves all bits set until the first pass.
     */
    public long dirtyFlags = -1;

    public MainDrawerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 observer slots, matching the six cases of onFieldChange. The casts follow the
        // superclass constructor's argument order, with bindings[0] as the DrawerLayout root.
        super(bindingComponent, root, 6, (MainBindingBase) bindings[4], (PlayControlsBinding) bindings[6], (AbstractCurrentPlayingBinding) bindings[7], (ConstraintLayout) bindings[3], (DrawerLayout) bindings[0], (NavigationView) bindings[8], (PlayerControlsBinding) bindings[5], (SlidingUpPanelLayout) bindings[2], (SlidingUpPanelLayout) bindings[1]);
        // Clears the tags on the bound views and tags the root, so the library can find this
        // binding from it.
        this.drawerMainLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.slidingupMainBottom.setTag(null);
        this.slidingPanel.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 goes to setHidden and 21 to setViewModel; any other id returns false.
        if (11 == variableId) {
            // the song variable is not bound to any view here, it is only type checked
            Song song = (Song) variable;
        } else if (18 == variableId) {
            setHidden((Boolean) variable);
        } else if (21 == variableId) {
            // The cast requires a NowPlayingViewModel, so passing any other BasePlaybackViewModel
            // for id 21 throws ClassCastException, even though mViewModel is declared as the base
            // type.
            setViewModel((NowPlayingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x80 appears only in mask 0x280, so toggling hidden reaches the currentPlaying include and
     * no panel.
     */
    public void setHidden(@Nullable Boolean hidden) {
        this.mHidden = hidden;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Reached from slot 4. Field id 0 sets 0x10; like the other include bits 0x4, 0x8 and 0x20, it
     * is not in any mask in executeBindings, so the pass it causes updates none of this binding's
     * own views.
     */
    public final boolean onChangePlayControls(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from slot 3; field id 0 sets 0x8.
     */
    public final boolean onChangeCurrentPlayingList(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks its own bits first, then each include in turn. An include with pending work makes
     * this binding report pending even when dirtyFlags is 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.appBarMain.hasPendingBindings()) {
            return true;
        }
        if (this.nowPlaying.hasPendingBindings()) {
            return true;
        }
        if (this.playControls.hasPendingBindings()) {
            return true;
        }
        if (this.currentPlaying.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask in executeBindings (0x303, 0x301, 0x302, 0x300, 0x280). Each
            // include is then invalidated as well, so all of them rebind fully.
            dirtyFlags = 0x200L;
        }
        this.appBarMain.invalidateAll();
        this.nowPlaying.invalidateAll();
        this.playControls.invalidateAll();
        this.currentPlaying.invalidateAll();
        requestRebind();
    }

    /**
     * Reached from slot 1, the panelState LiveData. Field id 0 sets 0x2, which is in mask 0x302;
     * that mask re-reads panelState and pushes it to slidingPanel.
     */
    public final boolean onChangeBottomPanel(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 0x100 is in masks 0x303, 0x301, 0x302 and 0x300. A new view model therefore re-reads and
     * re-registers both LiveData and is handed to three includes.
     */
    public void setViewModel(@Nullable NowPlayingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Reached from slot 5; field id 0 sets 0x20.
     */
    public final boolean onChangeAppBarMain(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from slot 2; field id 0 sets 0x4.
     */
    public final boolean onChangeNowPlaying(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from slot 0, the idle LiveData. Field id 0 sets 0x1, which mask 0x301 turns into a
     * fresh read of idle and a new visibility for slidingupMainBottom.
     */
    public final boolean onChangeViewModelIdle(int variableId) {
        switch (variableId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Every include gets the same owner; without one, the library does not observe the LiveData
     * bound in their layouts.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarMain.setLifecycleOwner(lifecycleOwner);
        this.nowPlaying.setLifecycleOwner(lifecycleOwner);
        this.playControls.setLifecycleOwner(lifecycleOwner);
        this.currentPlaying.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Same take-and-clear under the lock as the other bindings: bits set while this method
        // runs wait for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean hidden = mHidden;
        BasePlaybackViewModel viewModel = mViewModel;
        String visibility = null;
        String panelState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIdle = false;
        LiveData viewModelIdle = null;
        LiveData viewModelPanelState = null;

        // 0x303 covers idle, panelState, the view model and a full rebind; if none of these bits
        // is set, neither LiveData is read.
        if ((dirtyFlags & 0x303L) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewmodel.idle
                    viewModelIdle = viewModel.idle;
                }
                // Re-registering slot 0, even with null, leaves the observer only on the current
                // view model's idle LiveData.
                updateLiveDataRegistration(0, viewModelIdle);

                // read viewmodel.idle != null ? viewmodel.idle.getValue()
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIdle = ViewDataBinding.safeUnbox(viewModelIdle != null ? (Boolean) viewModelIdle.getValue() : null);
                if ((dirtyFlags & 0x301L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdle) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // safeUnbox turns a null LiveData or a null value into false. A missing idle
                // therefore gives "collapsed", and true gives "hidden".
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdle) {
                    visibility = "hidden";
                }
                else {
                    visibility = "collapsed";
                }
            }

            if ((dirtyFlags & 0x302L) != 0) {
                // read viewmodel.panelState
                if (viewModel != null) {
                    viewModelPanelState = viewModel.panelState;
                }
                // Registers slot 1. panelState stays null when the view model, the LiveData or its
                // value is null.
                updateLiveDataRegistration(1, viewModelPanelState);

                if (viewModelPanelState != null) {
                    // read viewmodel.panelState != null ? viewmodel.panelState.getValue()
                    panelState = (String) viewModelPanelState.getValue();
                }
            }

        }
        // 0x300 means a view model change or a full rebind. The same object goes to all three
        // includes, with currentPlaying taking it through setPlayingViewModel.
        if ((dirtyFlags & 0x300L) != 0) {
            this.playControls.setViewModel(viewModel);
            this.currentPlaying.setPlayingViewModel(viewModel);
            this.nowPlaying.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.currentPlaying.setHidden(hidden);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // setPanelState receives both the previous and the new visibility string.
            BindingAdapters.setPanelState(this.slidingupMainBottom, lastVisibilityState, visibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            SlidingUpPanelLayout panelLayout = this.slidingPanel;
            String previousPanelState = lastPanelState;
            // only push the panel state when it differs from the last one applied
            if ((previousPanelState == null || !previousPanelState.equals(panelState)) && panelState != null) {
                // Example: with lastPanelState "collapsed" and panelState "expanded", the strings
                // differ, so EXPANDED is applied. A repeated "expanded" on the next pass is
                // skipped. Any string outside the four cases, such as "hidden", maps to HIDDEN,
                // and a null state leaves the panel unchanged.
                switch (panelState) {
                    case "expanded":
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        break;
                    case "anchored":
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                        break;
                    case "dragging":
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.DRAGGING);
                        break;
                    case "collapsed":
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        break;
                    default:
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        break;
                }
            }
        }
        // The last values are saved after both panels are updated, and under the same masks. A
        // pass that skipped a panel therefore keeps that panel's previous value for the next
        // comparison.
        if ((dirtyFlags & 0x301L) != 0) {
            lastVisibilityState = visibility;
        }
        if ((dirtyFlags & 0x302L) != 0) {
            lastPanelState = panelState;
        }
        this.appBarMain.c();
        this.nowPlaying.c();
        this.playControls.c();
        this.currentPlaying.c();
    }

    /**
     * Slots 0 and 1 are the LiveData registered in executeBindings, and slots 2 to 5 lead to the
     * include handlers. Each case sets one bit and returns whether the change was handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData viewModelIdle = (MutableLiveData) object;
                return onChangeViewModelIdle(fieldId);
            }
            case 1: {
                MutableLiveData viewModelPanelState = (MutableLiveData) object;
                return onChangeBottomPanel(fieldId);
            }
            case 2: {
                PlayerControlsBinding nowPlayingBinding = (PlayerControlsBinding) object;
                return onChangeNowPlaying(fieldId);
            }
            case 3: {
                AbstractCurrentPlayingBinding currentPlayingBinding = (AbstractCurrentPlayingBinding) object;
                return onChangeCurrentPlayingList(fieldId);
            }
            case 4: {
                PlayControlsBinding playControlsBinding = (PlayControlsBinding) object;
                return onChangePlayControls(fieldId);
            }
            case 5: {
                MainBindingBase appBarMainBinding = (MainBindingBase) object;
                return onChangeAppBarMain(fieldId);
            }
        }
        return false;
    }
}
