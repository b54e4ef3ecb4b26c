/*
 * Binds the main activity's two sliding panels and three included child bindings (queue, player
 * bar and player controls) to a playback view model. Four objects are observed: the view model's
 * idle LiveData at local id 0 and the three child bindings at ids 1 to 3, and each change sets its
 * own dirty bit. executeBindings copies and clears the flags and turns idle into the panel state
 * "hidden" or "collapsed". It then pushes the view model and showPlayer into the children, applies
 * the panel state to both panels, and finally flushes the children's pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach all three children, so the
 * tree stays in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingPanelBinding extends MainActivityBinding {
    /**
     * Sized for the seven binding slots; the static block records which parent slots hold included
     * layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    // Panel state last applied, handed to the adapter as the previous value
    public String panelState;
    /**
     * Bit meanings: 0x1 idle changed, 0x2 to 0x8 child bindings changed, 0x10 showPlayer set, 0x20
     * view model set, 0x40 full invalidation; -1 keeps the binding pending until the constructor
     * runs.
     */
    public long dirtyFlags = -1;

    public SlidingPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsIdMap));
    }

    private SlidingPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed locals; slots 0 and 1 are the two panel layouts, 2 the content layout, 3
        // to 5 the included child bindings, and 6 the store frame.
        super(bindingComponent, root, 4, (PlayControlsBinding) bindings[4], (FrameLayout) bindings[6], (AbstractCurrentPlayingBinding) bindings[5], (ConstraintLayout) bindings[2], (PlayerControlsBinding) bindings[3], (SlidingUpPanelLayout) bindings[1], (SlidingUpPanelLayout) bindings[0]);
        this.content.setTag(null);
        this.mainPanel.setTag(null);
        this.secondaryPanel.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        // Parent slot 1 contains one include that fills slot 5; parent slot 2 contains two
        // includes that fill slots 3 and 4.
        includes.setIncludes(1, new String[]{"partial_layout_current_playing_list"}, new int[]{5}, new int[]{R.layout.partial_layout_current_playing_list});
        includes.setIncludes(2, new String[]{"partial_layout_now_playing", "partial_bottom_panel_play_controls"}, new int[]{3, 4}, new int[]{R.layout.partial_layout_now_playing, R.layout.partial_bottom_panel_play_controls});
        viewsIdMap.put(R.id.contentFrame_store_browser, 6);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in a child also counts, so executing this binding's pending bindings is
        // also what runs the children's.
        if (queue.hasPendingBindings()) {
            return true;
        }
        if (playerBar.hasPendingBindings()) {
            return true;
        }
        if (playerControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration order: 0 is the idle LiveData and 1 to 3 are the child
        // bindings; any other id returns false.
        switch (localFieldId) {
            case 0:
                MutableLiveData idle = (MutableLiveData) object;
                return onChangeViewModelIdle(fieldId);
            case 1:
                PlayerControlsBinding playerControlsBinding = (PlayerControlsBinding) object;
                return onChangePlayerControlsBinding(fieldId);
            case 2:
                AbstractCurrentPlayingBinding currentPlayingBinding = (AbstractCurrentPlayingBinding) object;
                return onChangeCurrentPlayingBinding(fieldId);
            case 3:
                PlayControlsBinding playControlsBinding = (PlayControlsBinding) object;
                return onChangePlayControlsBinding(fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelIdle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bits 0x2, 0x4 and 0x8 fall outside every mask in executeBindings, so they only cause a pass
     * in which the children's own bindings are executed.
     */
    public final boolean onChangePlayerControlsBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCurrentPlayingBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePlayControlsBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean setVariableSet = true;
        if (18 == variableId) {
            // A plain cast, so a null value is accepted and stored as null in showPlayer.
            setLoading((Boolean) variable);
        } else if (21 == variableId) {
            setViewModel((BasePlaybackViewModel) variable);
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    public void setLoading(Boolean Loading) {
        // The value lands in showPlayer, which executeBindings hands to playerControls.setHidden.
        this.showPlayer = Loading;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setViewModel(BasePlaybackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean showPlayer = this.showPlayer;
        BasePlaybackViewModel viewModel = mViewModel;
        String viewModelIdleViewModelPanelState = null;

        // Mask 0x61 covers an idle change (0x1), a new view model (0x20) and invalidation (0x40).
        if ((dirtyFlags & 0x61L) != 0) {
            // read viewModel.idle
            LiveData viewModelIdleLiveData;
            if (viewModel != null) {
                viewModelIdleLiveData = viewModel.idle;
            } else {
                viewModelIdleLiveData = null;
            }

            // Observes the current view model's idle LiveData and moves the observer off any
            // earlier one.
            updateLiveDataRegistration(0, viewModelIdleLiveData);

            // safeUnbox turns null into false, so a missing view model or a null LiveData value
            // produces "collapsed".
            boolean viewModelIdle = ViewDataBinding.safeUnbox(viewModelIdleLiveData != null ? (Boolean) viewModelIdleLiveData.getValue() : null);
            // Records in the local copy of the flags which branch of the idle test was taken.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelIdle) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read viewModel.idle ? "hidden" : "collapsed"
            viewModelIdleViewModelPanelState = ((viewModelIdle) ? ("hidden") : ("collapsed"));
        }
        // Mask 0x60 covers a new view model or invalidation; all three children get the same view
        // model instance.
        if ((dirtyFlags & 0x60L) != 0) {
            this.playerBar.setViewModel(viewModel);
            this.playerControls.setPlayingViewModel(viewModel);
            this.queue.setViewModel(viewModel);
        }
        // Mask 0x50 covers setLoading or invalidation.
        if ((dirtyFlags & 0x50L) != 0) {
            this.playerControls.setHidden(showPlayer);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The last applied state goes in as the old value, which is null on the first pass;
            // for example, idle true sends "hidden" to both panels.
            BindingAdapters.setPanelState(this.mainPanel, this.panelState, viewModelIdleViewModelPanelState);
            BindingAdapters.setPanelState(this.secondaryPanel, this.panelState, viewModelIdleViewModelPanelState);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // Stored after both panels are updated, so the next pass passes it in as the previous
            // state.
            this.panelState = viewModelIdleViewModelPanelState;
        }

        // Runs after the parent has pushed its values into the children, so they bind with those
        // values in this same pass.
        this.queue.executePendingBindings();
        this.playerBar.executePendingBindings();
        this.playerControls.executePendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 matches all three masks (0x61, 0x60, 0x50), so one full pass rebinds
            // everything.
            dirtyFlags = 0x40L;
        }
        // The children are invalidated as well, so they too rebind completely.
        queue.invalidateAll();
        playerBar.invalidateAll();
        playerControls.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children share this owner, so their LiveData observers follow the same lifecycle as
        // the parent's.
        super.setLifecycleOwner(lifecycleOwner);
        queue.setLifecycleOwner(lifecycleOwner);
        playerBar.setLifecycleOwner(lifecycleOwner);
        playerControls.setLifecycleOwner(lifecycleOwner);
    }
}
