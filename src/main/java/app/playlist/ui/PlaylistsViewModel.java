/*
 * Loads the user's playlists from the repository and publishes them as list rows for
 * PlaylistsFragment, along with a count of those rows. loadPlaylists can be called repeatedly:
 * each call drops its previous subscription before subscribing again. onCleared disposes whatever
 * subscription is left.
 */
package app.playlist.ui;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;

import d.k.j_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.source.MusicDataSource;
import app.ui.item.PlaylistItem;
import app.ui.item.Track;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaylistsViewModel extends ViewModel {
    public final MusicDataSource repository;
    public final MutableLiveData<List<Track>> playlistsLiveData = new MutableLiveData<>();
    public final j_2 itemCount = new j_2(0);
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static class PlaylistsViewModelFactory implements ViewModelProvider.Factory {
        public final MusicDataSource repository;

        public PlaylistsViewModelFactory(MusicDataSource repository) {
            this.repository = repository;
        }

        /**
         * Lets ViewModelProvider build the view model with the repository, since the constructor
         * is private.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new PlaylistsViewModel(this.repository);
        }
    }

    private PlaylistsViewModel(MusicDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void onCleared() {
        // After dispose, anything added later is disposed at once, so a later loadPlaylists call
        // has no effect on a cleared view model.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    public LiveData<List<Track>> getPlaylists() {
        return this.playlistsLiveData;
    }

    /**
     * Each call replaces the subscription held in disposables, which b() disposes.
     */
    public void loadPlaylists() {
        // clear rather than dispose, so the container stays usable for the new subscription added
        // below.
        this.disposables.clear();
        // The query runs on the io scheduler, while the rows are built and set on the main thread.
        Disposable disposable = this.repository.getPlaylists().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(playlists -> {
            List<Track> items = new ArrayList<>(playlists.size());
            for (Playlist playlist : playlists) {
                // Each row's subtitle is the song count followed by "Songs", so 12 gives "12
                // Songs"; rows keep the repository's order.
                String categoryName = String.format("%s Songs", Integer.valueOf(playlist.numberOfSongs));
                PlaylistItem playlistItem = new PlaylistItem(playlist.mediaId, playlist.title, categoryName);
                playlistItem.viewItemType = R.layout.item_music_library_playlist;
                items.add(playlistItem);
            }
            this.playlistsLiveData.setValue(items);
            j_2 count = this.itemCount;
            int size = items.size();
            // only notify observers when the count changes
            if (size != count.d) {
                count.d = size;
                count.a();
            }
        }, error -> {
            Object[] args = new Object[0];
            // Errors are only logged, which ends the subscription; the published list keeps its
            // last value.
            Timber.d(error, "Error encountered while retrieving playlists", args);
        });
        this.disposables.add(disposable);
    }
}
