/*
 * Binds the main screen, which includes three sub-layouts: a now-playing panel, bottom play
 * controls and the current playing list. It forwards the playback view model to all three, and
 * forwards the expanded flag to the list as its hidden flag. For both sliding panels it passes
 * "hidden" to BindingAdapters.setPanelState while the view model's idle LiveData holds true, and
 * "collapsed" otherwise. Setters and the idle LiveData mark bits in mDirtyFlags for
 * executeBindings to consume. Lifecycle owner, pending-binding checks and invalidation are passed
 * down to the included bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import com.dalvolor.music.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainBinding extends AbstractMainDrawerBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots: slot 1 hosts the current playing list include at slot 5, slot 2
        // hosts the now-playing and bottom controls includes at slots 3 and 4, and the content
        // frame is found by id at slot 6.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"partial_layout_current_playing_list"},
                new int[]{5}, new int[]{R.layout.partial_layout_current_playing_list});
        sIncludes.setIncludes(2, new String[]{"partial_layout_now_playing", "partial_bottom_panel_play_controls"},
                new int[]{3, 4}, new int[]{R.layout.partial_layout_now_playing, R.layout.partial_bottom_panel_play_controls});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentFrame_music_browser, 6);
    }

    /**
     * Panel state from the previous update, null before the first; it is passed to setPanelState
     * along with the new state and then replaced.
     */
    @Nullable
    public String currentState;
    /**
     * Bits: 0x1 idle LiveData changed, 0x10 expanded, 0x20 view model, 0x40 full rebind; 0x2, 0x4
     * and 0x8 come from local field ids 1 to 3.
     */
    public long mDirtyFlags = -1L;

    public MainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 4 gives onFieldChange four local field ids; executeBindings registers
        // the idle LiveData as id 0.
        super(bindingComponent, root, 4, (PartialBottomPanelPlayControlsBinding) bindings[4], (FrameLayout) bindings[6], (AbstractCurrentPlayingBinding) bindings[5], (ConstraintLayout) bindings[2], (NowPlayingBinding) bindings[3], (SlidingUpPanelLayout) bindings[1], (SlidingUpPanelLayout) bindings[0]);
        this.drawerMainLayout.setTag(null);
        this.slidingupMainMiddle.setTag(null);
        this.slidingupMainBottom1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (18 == variableId) {
            setExpanded((Boolean) variable);
        } else if (21 == variableId) {
            setViewModel((BasePlaybackViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setExpanded(@Nullable Boolean expanded) {
        // Stored in mHidden and later passed to the queue sheet as its hidden flag.
        this.mHidden = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setViewModel(@Nullable BasePlaybackViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included bindings' LiveData observation follow the same
        // lifecycle as this binding.
        this.nowPlaying.setLifecycleOwner(lifecycleOwner);
        this.playControls.setLifecycleOwner(lifecycleOwner);
        this.currentPlaying.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for this one.
        if (nowPlaying.hasPendingBindings()) {
            return true;
        }
        if (playControls.hasPendingBindings()) {
            return true;
        }
        if (currentPlaying.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // Included bindings are invalidated too, so a full rebind refreshes every part of the
        // screen.
        nowPlaying.invalidateAll();
        playControls.invalidateAll();
        currentPlaying.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the idle LiveData registered in executeBindings, so a change in it sets bit
        // 0x1 and, through mask 0x61, recomputes the panel state.
        switch (localFieldId) {
            case 0:
                return onChangeCurrentPlayingList(fieldId);
            case 1:
                return onChangeBottomPanel(fieldId);
            case 2:
                return onChangeBottomPanelPlayControls(fieldId);
            case 3:
                return onChangeNowPlayingBar(fieldId);
        }
        return false;
    }

    public final boolean onChangeCurrentPlayingList(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBottomPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBottomPanelPlayControls(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNowPlayingBar(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean expanded = this.mHidden;
        BasePlaybackViewModel viewModel = this.mViewModel;
        LiveData<java.lang.Boolean> viewModelIsIdle = null;
        java.lang.String panelState = null;

        // Mask 0x61 covers a changed idle value, a new view model and a full rebind, since each of
        // these can change which idle value applies.
        if ((dirtyFlags & 0x61L) != 0) {
            viewModelIsIdle = viewModel != null ? viewModel.idle : null;
            // Registering id 0 replaces any earlier LiveData at that id, so a new view model moves
            // observation to its own idle LiveData; a null view model leaves nothing registered.
            updateLiveDataRegistration(0, viewModelIsIdle);

            // safeUnbox turns a null view model, a null LiveData or a null value into false, which
            // yields "collapsed".
            boolean viewModelIsIdleBoolean = ViewDataBinding.safeUnbox(viewModelIsIdle != null ? viewModelIsIdle.getValue() : null);
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelIsIdleBoolean) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // an idle player hides the panels, otherwise they are collapsed
            panelState = viewModelIsIdleBoolean ? "hidden" : "collapsed";
        }
        // Mask 0x60 pushes the view model into all three included bindings on a new view model or
        // a full rebind; the list receives it through setPlayingViewModel.
        if ((dirtyFlags & 0x60L) != 0) {
            this.playControls.setViewModel(viewModel);
            this.currentPlaying.setPlayingViewModel(viewModel);
            this.nowPlaying.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Mask 0x50: the expanded value reaches the list's setHidden unchanged, null included.
            this.currentPlaying.setHidden(expanded);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Both panels receive the same old and new state; for example an idle value of true
            // after a previous "collapsed" passes "collapsed" and "hidden".
            BindingAdapters.setPanelState(this.slidingupMainMiddle, currentState, panelState);
            BindingAdapters.setPanelState(this.slidingupMainBottom1, currentState, panelState);
        }

        if (((dirtyFlags & 0x61L) != 0)) {
            // Saved only after both panels are updated, so each call above gets the state from
            // before this pass.
            this.currentState = panelState;
        }
        this.nowPlaying.c();
        this.playControls.c();
        this.currentPlaying.c();
    }
}
