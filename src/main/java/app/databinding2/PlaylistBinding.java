/*
 * Binds the playlists screen. The view model's playlists LiveData fills the RecyclerView, and its
 * item count is formatted through playlists_num_format into the text view. Setters and observer
 * callbacks set bits in dirtyFlags; executeBindings takes and clears them under the lock, then
 * updates the list, the text or both. The list applied last is kept in playlists and handed to
 * setItems as the previous value on the next pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import app.ui.item.Track;
import app.playlist.ui.PlaylistsViewModel;

public class PlaylistBinding extends AbstractPlaylistBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // appbar_layout and toolbar take slots 3 and 4. The root, the text view and the list take
        // slots 0 to 2, five slots in all.
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    /**
     * The list from the previous bind; it is null until a bind reads a playlists value.
     */
    public List<Track> playlists;
    /**
     * Bits: 0x1 is the playlists LiveData, 0x2 the count object, 0x4 the view model and 0x8 a full
     * rebind. The value -1 leaves every bit set until the first pass.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public PlaylistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, PlaylistBinding.sViewsWithIds));
    }

    private PlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for the playlists LiveData and 1 for the count object.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
                , (Toolbar) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerviewPlaylistFragmentPlaylist.setTag(null);
        this.textviewPlaylistFragmentEmpty.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 21 is a variable of this layout; every other id returns false.
        if (21 == variableId) {
            setPlaylistViewModel((PlaylistsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Reached from slot 1. Field id 0 sets 0x2, which is in mask 0xe only, so a count change
     * rewrites the text and leaves the list alone.
     */
    public final boolean onChangePlaylistCount(int fieldId) {
        switch (fieldId) {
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
     * Reached from slot 0. Field id 0 sets 0x1, which is in mask 0xd only, so only the list is
     * rebound.
     */
    public final boolean onChangePlaylists(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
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
        synchronized (this) {
            // 0x8 is in both 0xd and 0xe, so this one bit refreshes both the list and the text.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setPlaylistViewModel(@Nullable PlaylistsViewModel playlistViewModel) {
        this.mPlaylistViewModel = playlistViewModel;
        synchronized (this) {
            // 0x4 is in both masks, so a new view model re-reads both sources and re-registers
            // both observers.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under the lock keeps bits set during this pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistsViewModel playlistViewModel = mPlaylistViewModel;
        d.k.j_2 playlistCount = null;
        String playlistCountText = null;
        List<Track> playlistsValue = null;

        // 0xf is the union of the two inner masks, so this test skips all reads when no bit is
        // set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read playlistViewModel.getItems()
                LiveData<List<Track>> playlistsLiveData = null;
                if (playlistViewModel != null) {
                    playlistsLiveData = playlistViewModel.getPlaylists();
                }
                // Registering null when there is no view model or LiveData replaces any earlier
                // observer in slot 0.
                updateLiveDataRegistration(0, playlistsLiveData);

                if (playlistsLiveData != null) {
                    // read playlistViewModel.getItems().getValue()
                    playlistsValue = playlistsLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read playlistViewModel.playlistCount
                if (playlistViewModel != null) {
                    playlistCount = playlistViewModel.itemCount;
                }
                b(1, playlistCount, ViewDataBinding.u);
                // Example: with no view model, the count is 0 and the text becomes
                // playlists_num_format formatted with 0. The text is still set, not left as it
                // was.
                int count = playlistCount != null ? playlistCount.d : 0;
                playlistCountText = this.textviewPlaylistFragmentEmpty.getResources().getString(R.string.playlists_num_format, Integer.valueOf(count));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // playlists still holds the previous list here; it is replaced only after both views
            // are updated.
            BindingAdapters.setItems(this.recyclerviewPlaylistFragmentPlaylist, playlists, playlistsValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            c.a.a.b.h.g_2.a(this.textviewPlaylistFragmentEmpty, playlistCountText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            playlists = playlistsValue;
        }
    }

    /**
     * Slot numbers match the two registrations in executeBindings; only the slot decides which bit
     * is set.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                LiveData playlistsLiveData = (LiveData) object;
                return onChangePlaylists(fieldId);
            }
            case 1: {
                d.k.j_2 playlistCount = (d.k.j_2) object;
                return onChangePlaylistCount(fieldId);
            }
        }
        return false;
    }
}
