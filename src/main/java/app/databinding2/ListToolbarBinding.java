/*
 * Binds a RecyclerView of tracks to the downloads LiveData of a DownloadsViewModel. Setting the
 * presenter sets bit 0x2, a change in that LiveData sets bit 0x1, and invalidateAll sets bit 0x4;
 * each of these requests a rebind. executeBindings copies and clears the bits, registers on
 * whatever LiveData the current presenter returns, and reads its value. It then hands the
 * previously bound list and the new list to BindingAdapters.setItems. The tracks field keeps the
 * list from the last pass so the next pass can pass it in as the old value.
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

import app.downloads.DownloadsViewModel;
import app.ui.item.Track;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class ListToolbarBinding extends AppBarListBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; the
     * static block fills it before any instance is built.
     */
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1;
    public List<Track> tracks;

    public ListToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the list, 2 the app bar and 3 the toolbar, matching
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsIdMap));
    }

    private ListToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for a single observed object, the downloads
        // LiveData, at local field id 0.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[1], (Toolbar) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tags on these views were what mapBindings matched on; clearing them leaves the tag
        // free once the views are found.
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        // Stores this binding on the root view under the library's own key, so the binding can be
        // looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewsIdMap.put(R.id.appbar_layout, 2);
        viewsIdMap.put(R.id.toolbar, 3);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                LiveData downloads = (LiveData) object;
                // Local field 0 is the LiveData registered in executeBindings; a change there
                // becomes dirty bit 0x1.
                return onChangeTracks(fieldId);
        }
        return false;
    }

    public final boolean onChangeTracks(int fieldId) {
        // fieldId 0 means the whole observed object changed; any other id returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean setVariableSet = true;
        // Only variable id 21 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (21 == variableId) {
            setPresenter((DownloadsViewModel) variable);
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    @Override
    public void setPresenter(DownloadsViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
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
        DownloadsViewModel viewModel = mPresenter;
        // list bound last, handed to the adapter as the previous value
        List<Track> tracksCurrentValue = this.tracks;
        // live data value
        List<Track> tracksPresenterDownloadsGetValue = null;

        // Mask 0x7 covers all three bits, so a new presenter, a LiveData change or a full
        // invalidation each re-read downloads.
        if ((dirtyFlags & 0x7L) != 0) {
            // read presenter.getDownloads()
            LiveData<List<Track>> viewModelDownloads = null;
            if (viewModel != null) {
                viewModelDownloads = viewModel.getDownloads();
            }

            // Registering on every pass moves the observer to the current presenter's LiveData, so
            // a replaced presenter stops feeding this binding.
            updateLiveDataRegistration(0, viewModelDownloads);

            if (viewModelDownloads != null) {
                // With no presenter, or no LiveData, the new value stays null and setItems
                // receives null as the new list.
                tracksPresenterDownloadsGetValue = viewModelDownloads.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setItems(this.list, tracksCurrentValue, tracksPresenterDownloadsGetValue);
            // Saved only after the adapter call, so the next pass passes this list in as the
            // previous value.
            tracks = tracksPresenterDownloadsGetValue;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough here, because 0x4 alone already matches the 0x7
            // mask.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
