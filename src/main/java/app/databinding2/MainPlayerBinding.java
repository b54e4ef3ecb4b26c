/*
 * Binds the main player screen: two sliding panels whose state follows the view model's idle
 * LiveData, and three included child bindings that receive the same view model and the playing
 * flag. setViewModel and setPlaying set dirty bits, and a new idle value arrives through
 * onFieldChange and sets bit 0x1. executeBindings reads idle, derives "hidden" or "collapsed",
 * applies that to both panels along with the previous state, pushes values into the children and
 * then runs their pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * cascade to the three children.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import com.dalvolor.music.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

@SuppressWarnings("unchecked")
public class MainPlayerBinding extends AbstractMainBinding {

    /**
     * Seven binding slots in all. Slot 1 includes one child layout into slot 5, and slot 2
     * includes two child layouts into slots 3 and 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            7);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[] { "partial_layout_current_playing_list" },
                new int[] { 5 },
                new int[] { R.layout.partial_layout_current_playing_list });
        sIncludes.setIncludes(2, new String[] { "partial_layout_now_playing", "partial_bottom_panel_play_controls" },
                new int[] { 3, 4 }, new int[] { R.layout.partial_layout_now_playing,
                        R.layout.partial_bottom_panel_play_controls });
        sViewsWithIds = new SparseIntArray();
        // The playlist container is looked up by id into slot 6.
        sViewsWithIds.put(R.id.playListContainer, 6);
    }
    // panel state applied on the previous pass
    public String panelState;

    public MainPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four slots, 0 to 3, that onFieldChange handles.
        super(bindingComponent, root, 4,
                (PlayControlsBinding) bindings[4],
                (AbstractCurrentPlayingBinding) bindings[5],
                (ConstraintLayout) bindings[2],
                (PlayerControlsBinding) bindings[3],
                (FrameLayout) bindings[6],
                (SlidingUpPanelLayout) bindings[1],
                (SlidingUpPanelLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.slidingPanel.setTag(null);
        this.mainPanel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Starts with every bit set, then invalidateAll in the constructor replaces it with the
     * invalidate bit 0x40.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 18 goes to setPlaying and id 21 to setViewModel. Any other id returns false.
        if (18 == variableId) {
            setPlaying((Boolean) variable);
        } else if (21 == variableId) {
            setViewModel((BasePlaybackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value in panelExpanded and sets bit 0x10. executeBindings passes it on to the
     * controls child's setHidden, and because the parameter is a Boolean, a null is passed through
     * unchanged.
     */
    public void setPlaying(Boolean value) {
        this.panelExpanded = value;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast object in each case is not used, and only fieldId decides. For every slot,
        // fieldId 0 sets that slot's dirty bit and returns true. Any other fieldId returns false
        // and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
            {
                MutableLiveData idle = (MutableLiveData) object;
                return onChangeMiniPlayer(fieldId);
            }
            case 1 :
            {
                PlayerControlsBinding playControls = (PlayerControlsBinding) object;
                return onChangePlayControls(fieldId);
            }
            case 2 :
            {
                AbstractCurrentPlayingBinding nowPlaying = (AbstractCurrentPlayingBinding) object;
                return onChangeNowPlaying(fieldId);
            }
            case 3 :
            {
                PlayControlsBinding miniPlayerState = (PlayControlsBinding) object;
                return onChangeMiniPlayerState(fieldId);
            }
        }
        return false;
    }

    /**
     * Slot 0 is the idle LiveData that executeBindings registers. Its bit 0x1 is in mask 0x61, so
     * a new idle value recomputes the panel state.
     */
    public final boolean onChangeMiniPlayer(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x2, 0x4 and 0x8, set by this handler and the next two, are in none of the masks in
     * executeBindings. They only keep hasPendingBindings true until the next pass clears them.
     */
    public final boolean onChangePlayControls(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNowPlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMiniPlayerState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bottomPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (playlistBinding.hasPendingBindings()) {
            return true;
        }
        if (controlsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        bottomPanelBinding.invalidateAll();
        playlistBinding.invalidateAll();
        controlsBinding.invalidateAll();
        requestRebind();
    }

    public void setViewModel(BasePlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomPanelBinding.setLifecycleOwner(lifecycleOwner);
        playlistBinding.setLifecycleOwner(lifecycleOwner);
        controlsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean playing = this.panelExpanded;
        BasePlaybackViewModel viewModel = this.viewModel;
        String viewModelIdleHiddenCollapsed = null;
        Boolean viewModelIdleGetValue = null;
        boolean viewModelIdleGetValueBoolean = false;
        LiveData<Boolean> viewModelIdle = null;
        // Mask 0x61 is the idle bit 0x1, the view-model bit 0x20 or the invalidate bit 0x40. Any
        // of these makes the pass read idle again.
        if ((dirtyFlags & 0x61L) != 0) {
            viewModelIdle = null;
            if (viewModel != null) {
                viewModelIdle = viewModel.idle;
            }

            viewModelIdleGetValue = null;
            if (viewModelIdle != null) {
                viewModelIdleGetValue = viewModelIdle.getValue();
            }
            // Registers the current idle LiveData in slot 0 on each such pass, so a new view model
            // moves the observation to its LiveData.
            this.updateLiveDataRegistration(0, viewModelIdle);
            // safeUnbox turns a null value, including one from a missing view model, into false.
            // For example, an idle value of true yields "hidden", while no value yet yields
            // "collapsed".
            viewModelIdleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIdleGetValue);
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelIdleGetValueBoolean) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            viewModelIdleHiddenCollapsed = viewModelIdleGetValueBoolean ? "hidden" : "collapsed";
        }

        // Mask 0x60 means a new view model or a full invalidate pushes the same model into all
        // three children. An idle change alone does not.
        if ((dirtyFlags & 0x60L) != 0) {
            this.playlistBinding.setViewModel(viewModel);
            this.controlsBinding.setPlayingViewModel(viewModel);
            this.bottomPanelBinding.setViewModel(viewModel);
        }
        // Mask 0x50 means the playing flag or a full invalidate updates the controls child.
        if ((dirtyFlags & 0x50L) != 0) {
            this.controlsBinding.setHidden(playing);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The adapter receives the state applied on the previous pass and the new one, and
            // both panels get the same pair.
            BindingAdapters.setPanelState(this.slidingPanel, panelState, viewModelIdleHiddenCollapsed);
            BindingAdapters.setPanelState(this.mainPanel, panelState, viewModelIdleHiddenCollapsed);
        }
        // Saved only after both panels are updated, so during the two calls above panelState still
        // holds the old value.
        if ((dirtyFlags & 0x61L) != 0) {
            panelState = viewModelIdleHiddenCollapsed;
        }
        // Children run their own pending bindings after the values above have been pushed into
        // them, so they bind the new values in this same pass.
        bottomPanelBinding.executePendingBindings();
        playlistBinding.executePendingBindings();
        controlsBinding.executePendingBindings();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.idle
        flag 1 (0x2L): onChangePlayControls
        flag 2 (0x4L): onChangeNowPlaying
        flag 3 (0x8L): onChangeMiniPlayerState
        flag 4 (0x10L): panelExpanded
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): idle is false, "collapsed"
        flag 8 (0x100L): idle is true, "hidden"
    flag mapping end*/
}
