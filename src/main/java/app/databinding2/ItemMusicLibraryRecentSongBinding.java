package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_music_library_recent_song, a recently added song with its cover, title and subtitle,
 * laid out and bound as the store album row is.
 */
public class ItemMusicLibraryRecentSongBinding extends AlbumItemBindingImpl {

    public ItemMusicLibraryRecentSongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
