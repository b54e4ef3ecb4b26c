/*
 * Holds the state of the create and edit playlist screens and writes playlists through
 * MusicDataSource. Title and description arrive through two LiveData inputs that a
 * MediatorLiveData, kept active by a permanent no-op observer, copies into plain fields. Songs
 * come from loadPlaylist and updateSelectedSongs into both a Song list and a Track list. The song
 * id or album id setters decide which branch savePlaylist takes. Every save path reports through
 * saveResult as a one-shot Event that fragments observe, and all RxJava subscriptions are
 * collected so that onCleared can dispose them together.
 */
package app.playlist.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.source.MusicDataSource;
import app.ui.item.Track;
import app.ui.item.PlaylistItem;
import app.ui.item.SongItem;
import app.ui.browse.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ViewModel for the create and edit playlist screens.
 */
public class PlaylistEditViewModel extends ViewModel {


    public final MusicDataSource repository;
    /**
     * Filled only by loadPlaylists, with one PlaylistItem per stored playlist.
     */
    public final MutableLiveData<List<Track>> playlistItems = new MutableLiveData<>();
    /**
     * Raw songs that the selected-songs branch of savePlaylist inserts; both loadPlaylist and
     * updateSelectedSongs append to it.
     */
    public final List<Song> songs = new ArrayList<>();
    public final MutableLiveData<Event<SaveResult>> saveResult = new MutableLiveData<>();
    /**
     * Plain copies of the bound inputs; savePlaylist reads these fields, not the LiveData.
     */
    public String title, description;
    /**
     * When set, savePlaylist adds the album's songs; it takes priority over songId.
     */
    public String albumId = null;
    /**
     * Non-null only after loadPlaylist, which marks an edit of an existing playlist.
     */
    public String playlistId;
    public final MutableLiveData<String> titleInput = new MutableLiveData<>();
    public final MutableLiveData<String> descriptionInput = new MutableLiveData<>();
    /**
     * Track rows for the list UI; their count is also what savePlaylist stores as numberOfSongs.
     */
    public final MutableLiveData<List<Track>> songItems = new MutableLiveData<>();
    public final MutableLiveData<Integer> songCount = new MutableLiveData<>();
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * A MediatorLiveData only forwards from its sources while it has an active observer, which is
     * why the constructor attaches noOpObserver with observeForever.
     */
    public final MediatorLiveData<String> combinedInput;
    public Observer<String> noOpObserver;
    public String songId;

    public PlaylistEditViewModel(MusicDataSource repository) {
        // The observer must be assigned before observeForever below, and onCleared removes the
        // same instance.
        noOpObserver = EmptyStringObserver.INSTANCE;
        this.repository = repository;
        combinedInput = new MediatorLiveData<>();
        combinedInput.addSource(titleInput, t -> {
            setTitle(t);
            timber.log.Timber.d("Title: %s", t);
        });
        combinedInput.addSource(descriptionInput, this::setDescription);
        combinedInput.observeForever(noOpObserver);
        songId = null;
        // postValue lets the count start at 0 even if the view model is built off the main thread.
        songCount.postValue(0);
    }

    /**
     * Starts two subscriptions: one loads the playlist's title and description into the inputs, so
     * the mediator copies them into the fields, and one loads its songs. Loading errors on the
     * details stream are only logged.
     */
    public void loadPlaylist(String playlistId) {
        this.playlistId = playlistId;
        io.reactivex.disposables.Disposable loadInitialPlaylist = repository.observePlaylist(playlistId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(playlist -> {
                    titleInput.setValue(playlist.title);
                    descriptionInput.setValue(playlist.description);

                }, throwable -> {
                    timber.log.Timber.d(throwable, "Error getting playlist details for playlist id: %s", playlistId);
                });

        disposables.add(loadInitialPlaylist);

        io.reactivex.disposables.Disposable subscription = repository.getSongsByPlaylistId(playlistId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .forEach(songs -> {
                    // Each Song becomes a SongItem with the library-song row layout; songItems and
                    // songCount are replaced while songs is appended to.
                    List<Track> items = new ArrayList<>(songs.size());

                    for (Song song : songs) {
                        SongItem songItem = new SongItem(song);
                        songItem.viewItemType = R.layout.item_music_library_song;
                        items.add(songItem);
                    }
                    this.songItems.setValue(items);
                    this.songCount.setValue(songs.size());

                    this.songs.addAll(songs);
                });

        disposables.add(subscription);
    }

    /**
     * New songs are appended after any already shown. For example, with four loaded songs and two
     * selected ids resolving to two songs, songItems holds six rows and songCount becomes 6.
     * Without subscribeOn, the query runs on whatever thread the repository emits from.
     */
    public void updateSelectedSongs(List<String> selectedIds) {
        timber.log.Timber.i("updateSelectedSongs: %s", selectedIds);
        io.reactivex.disposables.Disposable selectedSongs = repository.getSongsByIds(selectedIds)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .forEach(selectedSongList -> {

                    songs.addAll(selectedSongList);

                    List<Track> items = this.songItems.getValue();

                    // Before any songs load, songItems has no value, so the new rows start from an
                    // empty list.
                    if (items == null) {
                        items = Collections.emptyList();
                    }

                    List<Track> tracks = new ArrayList<>(items);

                    for (Song song : selectedSongList) {
                        SongItem songItem = new SongItem(song);
                        songItem.viewItemType = R.layout.item_music_library_song;
                        tracks.add(songItem);
                    }

                    songItems.postValue(tracks);
                    songCount.postValue(tracks.size());
                });

        disposables.add(selectedSongs);
    }

    public LiveData<Event<SaveResult>> getSaveResult() {
        return saveResult;
    }

    /**
     * Does nothing and posts no result when the title is empty. Otherwise it builds a Playlist and
     * picks the first matching branch in this order: album id, single song id, collected songs,
     * existing playlist id, and finally a new empty playlist. Each branch first saves the playlist
     * with addPlaylist and then adds songs. The outcome is posted to saveResult on the main
     * thread.
     */
    public void savePlaylist() {
        io.reactivex.disposables.Disposable subscription = null;
        if (!TextUtils.isEmpty(title)) {
            Playlist playlist = new Playlist();
            playlist.description = description;
            playlist.title = title;
            playlist.isUserCreated = true;
            // Counts the displayed rows, for example 3 loaded plus 2 selected stores 5; with no
            // rows yet, it stores 0.
            playlist.numberOfSongs = songItems.getValue() != null
                    ? songItems.getValue().size()
                    : 0;

            // Only an edit carries the existing mediaId; a new playlist keeps whatever mediaId the
            // Playlist object already holds.
            if (playlistId != null) {
                playlist.mediaId = playlistId;
            }

            if (albumId != null) {
                // The reported count is the number of ids that getSongIds returns for the saved
                // playlist and album, for example 12 ids gives SaveSuccess(12).
                subscription = repository.addPlaylist(playlist)
                        .andThen(repository.getSongIds(playlist.mediaId, albumId))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ids -> saveResult.setValue(new Event<>(new SaveResult.SaveSuccess((long) ids.size()))),
                                throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (songId != null) {
                // add a single song to playlist
                subscription = repository.addPlaylist(playlist)
                        .andThen(repository.addSongByMediaId(this.songId, playlist.mediaId))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(count -> saveResult.setValue(new Event<>(new SaveResult.SaveSuccess(count))),
                                throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (!songs.isEmpty()) {

                // insertSongs writes every collected Song under the playlist's mediaId, and the
                // size of its result list becomes the success count.
                subscription = repository.addPlaylist(playlist)
                        .andThen(repository.insertSongs(songs, playlist.mediaId))
                        .map(List::size)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(count -> saveResult.setValue(new Event<>(new SaveResult.SaveSuccess((long) count))),
                                throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (playlistId != null) {

                // An edit with no songs collected only rewrites the playlist record and reports
                // SaveDone, which ManagePlaylistFragment treats like success.
                subscription = repository.addPlaylist(playlist)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> saveResult.setValue(new Event<>(new SaveResult.SaveDone())),
                                throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));

            } else if (!TextUtils.isEmpty(playlist.title)) {

                // A new playlist with no songs is saved and reported as SaveSuccess with count 0.
                subscription = repository.addPlaylist(playlist)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> saveResult.setValue(new Event<>(new SaveResult.SaveSuccess(0L))),
                                throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));

            } else {
                timber.log.Timber.w("Nothing to save");
                saveResult.setValue(new Event<>(new SaveResult.SaveError(new Throwable("Nothing to save"))));
            }
        }

        // subscription stays null when nothing was started, so only real subscriptions are
        // tracked.
        if (subscription != null) {
            disposables.add(subscription);
        }
    }

    public void loadPlaylists() {

        // Each playlist becomes a row whose subtitle shows its stored song count, for example
        // numberOfSongs 12 gives "12 Songs". Errors are only logged, and playlistItems keeps its
        // previous value.
        io.reactivex.disposables.Disposable subscription = repository.getPlaylists()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(playlists -> {
                    List<Track> items = new ArrayList<>(playlists.size());

                    for (Playlist playlist : playlists) {
                        String subtitle = String.format("%s Songs", playlist.numberOfSongs);
                        PlaylistItem playlistItem = new PlaylistItem(playlist.mediaId,
                                playlist.title, subtitle);
                        playlistItem.viewItemType = R.layout.item_dialog_playlist;
                        items.add(playlistItem);
                    }
                    playlistItems.setValue(items);

                }, throwable -> {
                    timber.log.Timber.d(throwable, "Error encountered while retrieving playlists");
                });
        disposables.add(subscription);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAlbumId(String albumId) {this.albumId = albumId;}

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public LiveData<List<Track>> getSongItems() {
        return songItems;
    }

    public LiveData<List<Track>> getPlaylistItems() {
        return playlistItems;
    }

    /**
     * Adds one song to an existing playlist without touching title, description or the song lists,
     * and reports the repository's count as SaveSuccess.
     */
    public void addSongToPlaylist(String songId, String playlistId) {
        io.reactivex.disposables.Disposable add = repository.addSongByMediaId(songId, playlistId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(count -> {
                            saveResult.setValue(new Event<>(new SaveResult.SaveSuccess(count)));
                        },
                        throwable -> saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable))));

        disposables.add(add);

    }

    @Override
    public void onCleared() {
        // Disposing ends every pending load and save, so no result is posted after the view model
        // is cleared.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        // Removing the forever observer detaches the mediator from the view model; observeForever
        // is not tied to any lifecycle.
        combinedInput.removeObserver(noOpObserver);
    }

    /**
     * Reports the size of the id list that getSongIds returns for the playlist and album; errors
     * are logged and posted as SaveError.
     */
    public void addSongsToPlaylist(String playlistId, String albumId) {
        io.reactivex.disposables.Disposable s1 = repository.getSongIds(playlistId, albumId)
                .map(List::size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    saveResult.setValue(new Event<>(new SaveResult.SaveSuccess((long) result)));
                },
                throwable -> {
                    timber.log.Timber.d(throwable, "Error adding songs to playlist");
                    saveResult.setValue(new Event<>(new SaveResult.SaveError(throwable)));
                });

        disposables.add(s1);
    }

    /**
     * Observers tell the outcomes apart with instanceof: SaveDone for a metadata-only update,
     * SaveError carrying the failure, and SaveSuccess carrying a song count.
     */
    public interface SaveResult {
        final class SaveDone implements SaveResult {}
        final class SaveError implements SaveResult {
            public final Throwable error;

            public SaveError(Throwable error) {
                this.error = error;
            }
        }

        final class SaveSuccess implements SaveResult {
            /**
             * A boxed Long, so the single-song branch can pass the repository's count through
             * directly and the list-size branches widen their int.
             */
            public final Long count;

            public SaveSuccess(Long count) {
                this.count = count;
            }
        }
    }

    /**
     * Factory for creating a {@link PlaylistEditViewModel} object.
     */
    public static class PlaylistEditViewModelFactory implements ViewModelProvider.Factory {

        public final MusicDataSource repository;

        public PlaylistEditViewModelFactory(MusicDataSource repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a PlaylistEditViewModel whatever modelClass is, so it fits only requests for
            // PlaylistEditViewModel.class, as used by both playlist screens.
            return (T) new PlaylistEditViewModel(repository);
        }
    }
}
