package app.playlist.ui;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;

import d.k.j_2;
import d.o.r;
import d.o.y;
import d.o.z;

import app.data.source.MusicDataSource;
import app.ui.item.PlaylistItem;
import app.ui.item.Track;

import g.c.f0.b;
import g.c.f0.c_2;

import java.util.ArrayList;
import java.util.List;

import m.a.a;

/**
 * Maps repository playlists to view items and keeps a separate observable count of them.
 */
public class PlaylistsViewModel extends y {
    public final MusicDataSource repository;
    public final r<List<Track>> playlistsLiveData = new r<>();
    public final j_2 itemCount = new j_2(0);
    public final b disposables = new b();

    public static class PlaylistsViewModelFactory implements z.b {
        public final MusicDataSource repository;

        public PlaylistsViewModelFactory(MusicDataSource repository) {
            this.repository = repository;
        }

        @Override
        public <T extends y> T a(Class<T> modelClass) {
            return (T) new PlaylistsViewModel(this.repository);
        }
    }

    private PlaylistsViewModel(MusicDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void b() {
        if (!this.disposables.d) {
            this.disposables.b();
        }
    }

    public LiveData<List<Track>> getPlaylists() {
        return this.playlistsLiveData;
    }

    /**
     * Each call adds a subscription; all are disposed in b().
     */
    public void loadPlaylists() {
        c_2 disposable = this.repository.getPlaylists().b(g.c.k0.b.b()).a(g.c.e0.a.a.a()).a(playlists -> {
            List<Track> items = new ArrayList<>(playlists.size());
            for (Playlist playlist : playlists) {
                // The label is the raw count plus "Songs", e.g. 12 gives "12 Songs".
                String categoryName = String.format("%s Songs", Integer.valueOf(playlist.numberOfSongs));
                PlaylistItem playlistItem = new PlaylistItem(playlist.mediaId, playlist.title, categoryName);
                playlistItem.viewItemType = R.layout.item_music_library_playlist;
                items.add(playlistItem);
            }
            // The list is posted before the count changes.
            this.playlistsLiveData.b(items);
            j_2 count = this.itemCount;
            int size = items.size();
            // only notify observers when the count changes
            if (size != count.d) {
                // The field is updated before notifying, so observers read the new count.
                count.d = size;
                count.a();
            }
        }, error -> {
            Object[] args = new Object[0];
            a.d.a(error, "Error encountered while retrieving playlists", args);
        });
        this.disposables.c(disposable);
    }
}
