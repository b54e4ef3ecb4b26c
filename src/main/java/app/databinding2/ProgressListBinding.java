/*
 * Binds a list screen with a progress bar, a RecyclerView and an empty-state text from three
 * separate variables: loading, empty and the track list. Each setter sets its own dirty bit, so
 * executeBindings touches only the view tied to the changed value. The invalidate bit 0x8 is in
 * every mask and refreshes all three. The list is handed to the adapter together with the list
 * from the previous pass, which is kept in items2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.Track;

import com.dalvolor.music.R;

import java.util.List;

@SuppressWarnings("unchecked")
public class ProgressListBinding extends AbstractListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id here, and the four slots come from mapBindings called with null
     * maps.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    // list bound on the previous pass, handed to the adapter together with the new one
    public List<Track> items2;

    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the progress bar, slot 1 the RecyclerView, slot 2 the empty text and slot 0
        // the root frame.
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[3],
                (RecyclerView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 16, 20 and 7 go to setEmpty, setLoading and setItems. The List<Track> cast checks
        // only that the value is a List, not what its elements are.
        if (16 == variableId) {
            setEmpty((Boolean) variable);
        } else if (20 == variableId) {
            setLoading((Boolean) variable);
        } else if (7 == variableId) {
            setItems((List<Track>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmpty(boolean value) {
        this.empty = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            {
                return false;
            }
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setLoading(boolean value) {
        this.loading = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;
        boolean empty = this.empty;
        List<Track> items = this.items;
        // After setLoading(true) alone the flags are 0x1. Since 0x1 & 0x9 is nonzero, the progress
        // bar is updated, while 0x1 & 0xc and 0x1 & 0xa are zero, so the list and the empty text
        // are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // items2 is the list applied on the last pass, which is null on the first pass, and
            // items is the new one.
            BindingAdapters.setItems(this.recyclerView, items2, items);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.emptyText, empty);
        }
        // Updated after the adapter call so that call still sees the old list. A null new list is
        // stored as well.
        if ((dirtyFlags & 0xcL) != 0) {
            items2 = items;
        }
    }

    @Override
    public void setItems(List<Track> items) {
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): empty
        flag 2 (0x4L): items
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
