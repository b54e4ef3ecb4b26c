/*
 * Binds the album detail screen. The album's play-icon state drives the play button, its art URI
 * loads the header image, and the view model's items LiveData fills the track list. Setters and
 * LiveData callbacks record each changed input as a bit in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then re-reads and pushes only the
 * parts whose bits are set. The list applied last is kept so that the list adapter gets both the
 * old and the new list.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import app.ui.browse.AlbumDetailViewModel;
import app.ui.item.Track;

public class AlbumDetailBinding extends AbstractAlbumDetailBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 4 to 6 are views found by id alone. The root and the three expression-bound views
        // take slots 0 to 3, seven slots in all, which matches the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_fragment_album_detail, 4);
        sViewsWithIds.put(R.id.collapsibletoolbar_fragment_album_detail, 5);
        sViewsWithIds.put(R.id.toolbar_fragment_album_detail, 6);
    }

    /**
     * The item list from the previous bind, passed to setItems as the old value; it is null until
     * a bind reads a value.
     */
    public List<Track> albums;
    /**
     * Bit 0x1 is the items LiveData, 0x2 the album, 0x4 the view model and 0x8 a full rebind.
     * Starting at -1 leaves every bit set until the first executeBindings.
     */
    public long dirtyFlags = -1;
    public final CoordinatorLayout coordinatorLayout;

    public AlbumDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, AlbumDetailBinding.sViewsWithIds));
    }

    private AlbumDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (CollapsingToolbarLayout) bindings[5]
                , (FloatingActionButton) bindings[3]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[2]
                , (Toolbar) bindings[6]);
        // Clearing the tags drops the layout's binding markers once the views are resolved.
        // Tagging the root with this object lets the library find this binding from the view.
        this.fabFragmentAlbumDetailPlay.setTag(null);
        this.imageViewFragmentAlbumDetail.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.recyclerviewFragmentAlbumDetail.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-rebind bit so the first pass binds every part.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 26 goes to setAlbum and 21 to setAlbumsViewModel. Any other id returns false, telling
        // the caller the variable is not part of this layout.
        if (26 == variableId) {
            setAlbum((Track) variable);
        } else if (21 == variableId) {
            setAlbumsViewModel((AlbumDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Reached from onFieldChange slot 0. Only field id 0 is handled: it sets the items bit 0x1,
     * and returning true lets the library schedule a rebind.
     */
    public final boolean onChangeAlbums(int fieldId) {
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
            // Any set bit counts as pending, including the initial -1 and the 0x8 from
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Both masks in executeBindings, 0xa and 0xd, contain 0x8, so
            // this one bit makes every part rebind.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setAlbum(@Nullable Track album) {
        this.mAlbum = album;
        synchronized (this) {
            // 0x2 is in mask 0xa only, so an album change updates the button and the image but not
            // the list.
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own bindable property; the view update itself comes
        // from requestRebind.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Track album = mAlbum;
        AlbumDetailViewModel albumDetailViewModel = mAlbumsViewModel;
        String artUri = null;
        boolean albumPlayIcon = false;
        List<Track> androidxDatabindingViewDataBindingSafeUnboxAlbumsValue = null;
        LiveData<List<Track>> albumsValue = null;

        // 0xa means an album change or a full rebind. With a null album, the icon stays false and
        // the URI stays null, and these values are still pushed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {
            if (album != null) {
                // read album.isPlayIcon
                albumPlayIcon = album.isPlayIcon();
                // read album.artUri
                artUri = album.getArtUri();
            }
        }
        // 0xd means an items change, a view model change or a full rebind. Example:
        // setAlbumsViewModel sets 0x4, and 0x4 & 0xd = 0x4, so the LiveData is fetched again and
        // re-registered in slot 0.
        if ((dirtyFlags & 0xdL) != 0) {
            // read albumsViewModel.getItems()
            if (albumDetailViewModel != null) {
                albumsValue = albumDetailViewModel.getItems();
            }
            // Registering even when albumsValue is null replaces whatever slot 0 observed before,
            // so swapping the view model stops listening to the old items.
            updateLiveDataRegistration(0, albumsValue);

            if (albumsValue != null) {
                // read albumsViewModel.getItems().getValue()
                androidxDatabindingViewDataBindingSafeUnboxAlbumsValue = albumsValue.getValue();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setPlayIcon(this.fabFragmentAlbumDetailPlay, albumPlayIcon);
            BindingAdapters.loadImage(this.imageViewFragmentAlbumDetail, artUri);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // albums still holds the previous list here and is replaced only after this call, so
            // setItems receives the old and the new list.
            BindingAdapters.setItems(this.recyclerviewFragmentAlbumDetail, albums, androidxDatabindingViewDataBindingSafeUnboxAlbumsValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            albums = androidxDatabindingViewDataBindingSafeUnboxAlbumsValue;
        }
    }

    @Override
    public void setAlbumsViewModel(@Nullable AlbumDetailViewModel albumsViewModel) {
        this.mAlbumsViewModel = albumsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Slot 0 is the items LiveData registered in executeBindings; only the slot number decides
     * which bit is set.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                LiveData albumsLiveData = (LiveData) object;
                return onChangeAlbums(fieldId);
            }
        }
        return false;
    }
}
