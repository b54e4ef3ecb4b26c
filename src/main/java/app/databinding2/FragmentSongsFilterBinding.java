/*
 * Fills the song picker's list from a SongListViewModel's song LiveData. setItems, also reached
 * through setVariable with id 7, stores the model in mItems, sets bit 0x4 and schedules a rebind.
 * The LiveData is observed through slot 0, so its changes come back through onFieldChange as bit
 * 0x1. executeBindings moves that slot onto the current model, passes the previous and current
 * lists to BindingAdapters.setItems, and remembers the current list for the next pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.playlist.ui.songs.SongListViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.item.Track;

import com.dalvolor.music.R;

import java.util.List;

import support.binding.BindingAdapters;

/**
 * Binds fragment_songs_filter to a SongListViewModel: every song, to pick from.
 */
public class FragmentSongsFilterBinding extends FeaturedListBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root plus three mapped views make the 4 slots requested from mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recyclerview_songs_filter_songs, 3);
    }
    // the list from the previous pass, handed to the adapter together with the new one
    public List<Track> mOldItems;
    /**
     * Holds the view model given to setItems; executeBindings reads it to reach getSongItems.
     */
    public SongListViewModel mItems;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSongsFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSongsFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, for the song LiveData.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[1], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setItems((SongListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItems(SongListViewModel viewModel) {
        this.mItems = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Uses id 7, the same id setVariable routes here, so listeners on this binding hear of the
        // new model.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation sets 0x8, which the list mask includes, so the list is re-read
            // and re-registered.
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
        // Changes from any slot other than 0, or with a non-zero fieldId, mark nothing and return
        // false.
        if (fieldId != 0 || localFieldId < 0 || localFieldId >= 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongListViewModel viewModel = this.mItems;
        // Runs when the song list changed (0x1), the model was replaced (0x4) or everything was
        // invalidated (0x8). With a null model, null is handed on as the new items.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<List<Track>> items = viewModel != null ? viewModel.getSongItems() : null;
            // Detaches slot 0 from the previous model's LiveData and attaches it to this one, or
            // leaves it empty when there is no LiveData.
            updateLiveDataRegistration(0, items);
            List<Track> itemsValue = items != null ? items.getValue() : null;
            BindingAdapters.setItems(this.recyclerView, this.mOldItems, itemsValue);
            // Updated after the adapter call, so the next pass pairs this list as old with
            // whatever arrives next.
            this.mOldItems = itemsValue;
        }
    }
}
