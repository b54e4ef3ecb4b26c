/*
 * Feeds the item list of a MediaBrowserViewModel into the RecyclerView. executeBindings reads the
 * model's getItems LiveData and observes it in slot 0. It passes both the previous and the new
 * list to BindingAdapters.setItems, then keeps the new list for the next call. Dirty bit 1 marks
 * new item data, bit 2 a replaced view model and bit 4 a full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import app.ui.browse.MediaBrowserViewModel;
import app.ui.item.Track;
import support.binding.BindingAdapters;

public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds the list passed in the previous setItems call; it is null before the first bind.
     */
    public List<Track> mOldItems;
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public ToolbarRecyclerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves one LiveData observer slot, which holds the items.
        super(bindingComponent, view, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[1], (Toolbar) bindings[3]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (21 == i) {
            setViewModel((MediaBrowserViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    private boolean onChangeViewModelItems(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so the first pass, started from the constructor, binds the
            // current items.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeViewModelItems(i2);
    }

    @Override
    public void setViewModel(MediaBrowserViewModel mediaBrowserViewModel) {
        this.mViewModel = mediaBrowserViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaBrowserViewModel mediaBrowserViewModel = this.mViewModel;
        // Mask 7 joins all three bits, so any change re-reads the items. With no model or no
        // LiveData, the list stays null and null is handed to setItems.
        long dirty = j & 7;
        List<Track> list = null;
        if (dirty != 0) {
            LiveData<List<Track>> items = mediaBrowserViewModel != null ? mediaBrowserViewModel.getItems() : null;
            // Registering again after a model swap moves the observer to the new LiveData, whose
            // updates then arrive as slot 0 in onFieldChange.
            updateLiveDataRegistration(0, items);
            if (items != null) {
                list = items.getValue();
            }
        }
        if (dirty != 0) {
            BindingAdapters.setItems(this.recyclerView, this.mOldItems, list);
        }
        // The list is stored after the setItems call, so on the next pass mOldItems is this list
        // and list is the fresh value.
        if (dirty != 0) {
            this.mOldItems = list;
        }
    }
}
