/*
 * Holds the views of the local library screen and the RecentSongsViewModel that feeds them, and
 * leaves the binding work to a subclass. The constructor only stores the six views it is given.
 * setRecentSongsModel is abstract, so the concrete binding decides how a new model marks itself
 * dirty and triggers a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.permission.RecentSongsViewModel;

/**
 * Base for fragment_local_library: the shortcuts to playlists, downloads, albums, artists and all
 * songs, and the list of recently added songs.
 */
public abstract class FragmentLocalLibraryBinding extends ViewDataBinding {

    public final CardView playlistButton;
    public final CardView downloadsButton;
    public final CardView albumsButton;
    public final CardView artistsButton;
    public final CardView allSongsButton;
    public final RecyclerView recyclerView;
    /**
     * Written by the subclass's setRecentSongsModel and read at the start of each binding pass to
     * reach the songs LiveData. It may be null, and the subclass then binds a null list.
     */
    public RecentSongsViewModel mRecentSongsModel;

    public FragmentLocalLibraryBinding(Object bindingComponent, View root, int localFieldCount, CardView playlistButton,
            CardView downloadsButton, CardView albumsButton, CardView artistsButton, CardView allSongsButton, RecyclerView recyclerView) {
        // localFieldCount is the number of observable slots the subclass may register with
        // updateLiveDataRegistration.
        super(bindingComponent, root, localFieldCount);
        this.playlistButton = playlistButton;
        this.downloadsButton = downloadsButton;
        this.albumsButton = albumsButton;
        this.artistsButton = artistsButton;
        this.allSongsButton = allSongsButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setRecentSongsModel(RecentSongsViewModel recentSongsModel);
}
