/*
 * Feeds the recently added list from a RecentSongsViewModel's songs LiveData. setRecentSongsModel,
 * also reached through setVariable with id 21, stores the model, sets bit 0x4 and schedules a
 * rebind. The LiveData is observed through slot 0, so its changes arrive in onFieldChange and set
 * bit 0x1. executeBindings takes the accumulated bits, moves slot 0 onto the current model's
 * songs, and passes the previous and current lists to BindingAdapters.setItems. It then keeps the
 * current list as mOldItems for the next pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.permission.RecentSongsViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.item.Track;

import com.dalvolor.music.R;

import java.util.List;

import support.binding.BindingAdapters;

/**
 * Binds fragment_local_library to a RecentSongsViewModel: the recently added songs under the five library shortcuts.
 */
public class FragmentLocalLibraryBinding2 extends FragmentLocalLibraryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root takes slot 0 and the six views take slots 1 to 6, hence the 7 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardview_local_library_playlists_launcher, 1);
        sViewsWithIds.put(R.id.cardview_local_library_downloads_launcher, 2);
        sViewsWithIds.put(R.id.cardview_local_library_albums_launcher, 3);
        sViewsWithIds.put(R.id.cardview_local_library_artists_launcher, 4);
        sViewsWithIds.put(R.id.cardview_local_library_songs_launcher, 5);
        sViewsWithIds.put(R.id.recyclerview_local_library_recently_added, 6);
    }
    // the list from the previous pass, handed to the adapter together with the new one
    public List<Track> mOldItems;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLocalLibraryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentLocalLibraryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, matching the single LiveData registered in
        // executeBindings and the upper bound checked in onFieldChange.
        super(bindingComponent, root, 1, (CardView) bindings[1], (CardView) bindings[2], (CardView) bindings[3], (CardView) bindings[4], (CardView) bindings[5], (RecyclerView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x8, so the first pass runs the list block even before any model arrives; with
        // no model the adapter receives null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (21 == variableId) {
            setRecentSongsModel((RecentSongsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRecentSongsModel(RecentSongsViewModel viewModel) {
        this.mRecentSongsModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        // Bits are OR-ed in and requestRebind folds repeated calls into one pending pass, so
        // several setter calls before the next frame cost a single executeBindings.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** Bit 0x1 is the list LiveData, 0x2 the loading LiveData, 0x4 the view model, 0x8 invalidate all. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData reports its changes with fieldId 0 in slot 0. Anything from another slot, or
        // with a property-specific fieldId, marks nothing and returns false.
        if (fieldId != 0 || localFieldId < 0 || localFieldId >= 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 yields 1L << 0 = 0x1, the bit the list mask in executeBindings tests.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under one lock means a change that lands during the pass
        // is kept for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentSongsViewModel viewModel = this.mRecentSongsModel;
        // 0xd is 0x1 | 0x4 | 0x8: the list changed, the model was replaced, or everything was
        // invalidated. A new model (0x4) therefore both re-registers the observer and re-reads the
        // list.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<List<Track>> items = viewModel != null ? viewModel.songs : null;
            // Moves slot 0 onto the current LiveData, or empties it when items is null, so the
            // list of a replaced model stops triggering rebinds. The LiveData is only observed
            // once a lifecycle owner has been set on the binding.
            updateLiveDataRegistration(0, items);
            List<Track> itemsValue = items != null ? items.getValue() : null;
            BindingAdapters.setItems(this.recyclerView, this.mOldItems, itemsValue);
            // Saved only after setItems returns, so on the next change the adapter again gets the
            // last bound list as the old one.
            this.mOldItems = itemsValue;
        }
    }
}
