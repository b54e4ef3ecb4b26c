package app.playlist.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;

import d.o.p;
import d.o.r;
import d.o.s;
import d.o.y;
import d.o.z;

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
public class PlaylistEditViewModel extends y {


    public final MusicDataSource repository;
    public final r<List<Track>> playlistItems = new r<>();
    /**
     * Song objects that savePlaylist inserts. The list only grows: loadPlaylist and
     * updateSelectedSongs append and nothing removes, so a song selected twice is inserted twice.
     */
    public final List<Song> songs = new ArrayList<>();
    public final r<Event<SaveResult>> saveResult = new r<>();
    /**
     * These are fed from titleInput and descriptionInput through combinedInput, and stay null
     * until an input emits.
     */
    public String title, description;
    public String albumId = null;
    public String playlistId;
    public final r<String> titleInput = new r<>();
    public final r<String> descriptionInput = new r<>();
    public final r<List<Track>> songItems = new r<>();
    public final r<Integer> songCount = new r<>();
    public final g.c.f0.b disposables = new g.c.f0.b();
    /**
     * combinedInput routes the two inputs into setTitle and setDescription. noOpObserver is
     * attached in the constructor and removed in b().
     */
    public final p<String> combinedInput;
    public s<String> noOpObserver;
    public String songId;

    public PlaylistEditViewModel(MusicDataSource repository) {
        noOpObserver = EmptyStringObserver.INSTANCE;
        this.repository = repository;
        combinedInput = new p<>();
        combinedInput.a(titleInput, t -> {
            setTitle(t);
            m.a.a.d.a("Title: %s", t);
        });
        combinedInput.a(descriptionInput, this::setDescription);
        combinedInput.a(noOpObserver);
        songId = null;
        // Starts at 0 so a count exists before any songs are loaded.
        songCount.a(0);
    }

    /**
     * Starts two independent loads: one fills the title and description inputs, the other the song
     * rows and count. Calling it again appends the same songs to songs a second time.
     */
    public void loadPlaylist(String playlistId) {
        this.playlistId = playlistId;
        g.c.f0.c_2 loadInitialPlaylist = repository.observePlaylist(playlistId)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(playlist -> {
                    titleInput.b(playlist.title);
                    descriptionInput.b(playlist.description);

                }, throwable -> {
                    m.a.a.d.a(throwable, "Error getting playlist details for playlist id: %s", playlistId);
                });

        disposables.c(loadInitialPlaylist);

        // Each song becomes a row using the item_music_library_song layout.
        g.c.f0.c_2 subscription = repository.getSongsByArtistId(playlistId)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .b(songs -> {
                    List<Track> items = new ArrayList<>(songs.size());

                    for (Song song : songs) {
                        SongItem songItem = new SongItem(song);
                        songItem.viewItemType = R.layout.item_music_library_song;
                        items.add(songItem);
                    }
                    this.songItems.b(items);
                    this.songCount.b(songs.size());

                    this.songs.addAll(songs);
                });

        disposables.c(subscription);
    }

    /**
     * Appends the selected songs to the rows already shown instead of replacing them. Example: 3
     * loaded plus 2 selected gives 5 rows and a songCount of 5.
     */
    public void updateSelectedSongs(List<String> selectedIds) {
        m.a.a.d.c("updateSelectedSongs: %s", selectedIds);
        g.c.f0.c_2 selectedSongs = repository.getSongsByIds(selectedIds)
                .a(g.c.e0.a.a.a())
                .b(selectedSongList -> {

                    songs.addAll(selectedSongList);

                    List<Track> items = this.songItems.a();

                    if (items == null) {
                        // Collections.emptyList is immutable, which is why the rows are copied
                        // into a new ArrayList before adding.
                        items = Collections.emptyList();
                    }

                    List<Track> tracks = new ArrayList<>(items);

                    for (Song song : selectedSongList) {
                        SongItem songItem = new SongItem(song);
                        songItem.viewItemType = R.layout.item_music_library_song;
                        tracks.add(songItem);
                    }

                    songItems.a(tracks);
                    songCount.a(tracks.size());
                });

        disposables.c(selectedSongs);
    }

    public LiveData<Event<SaveResult>> getSaveResult() {
        return saveResult;
    }

    /**
     * Does nothing when title is null or empty; no SaveResult is posted, so the screen stays open.
     * Otherwise the first matching source wins: albumId, songId, the local songs list, an existing
     * playlistId, then title only.
     */
    public void savePlaylist() {
        g.c.f0.c_2 subscription = null;
        if (!TextUtils.isEmpty(title)) {
            Playlist playlist = new Playlist();
            playlist.description = description;
            playlist.title = title;
            playlist.isUserCreated = true;
            // The count comes from the visible rows, or 0 when none were ever set.
            playlist.numberOfSongs = songItems.a() != null
                    ? songItems.a().size()
                    : 0;

            if (playlistId != null) {
                // Set only when editing, so an existing playlist keeps its mediaId.
                playlist.mediaId = playlistId;
            }

            if (albumId != null) {
                subscription = repository.addPlaylist(playlist)
                        .a(repository.getSongIds(playlist.mediaId, albumId))
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(ids -> saveResult.b(new Event<>(new SaveResult.SaveSuccess((long) ids.size()))),
                                throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (songId != null) {
                // add a single song to playlist
                subscription = repository.addPlaylist(playlist)
                        .a(repository.addSongByMediaId(this.songId, playlist.mediaId))
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(count -> saveResult.b(new Event<>(new SaveResult.SaveSuccess(count))),
                                throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (!songs.isEmpty()) {

                // insertSongs yields a list; its size becomes the success count.
                subscription = repository.addPlaylist(playlist)
                        .a(repository.insertSongs(songs, playlist.mediaId))
                        .c(List::size)
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(count -> saveResult.b(new Event<>(new SaveResult.SaveSuccess((long) count))),
                                throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));
            } else if (playlistId != null) {

                subscription = repository.addPlaylist(playlist)
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(() -> saveResult.b(new Event<>(new SaveResult.SaveDone())),
                                throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));

            } else if (!TextUtils.isEmpty(playlist.title)) {

                subscription = repository.addPlaylist(playlist)
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(() -> saveResult.b(new Event<>(new SaveResult.SaveSuccess(0L))),
                                throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));

            } else {
                m.a.a.d.d("Nothing to save");
                saveResult.b(new Event<>(new SaveResult.SaveError(new Throwable("Nothing to save"))));
            }
        }

        // subscription stays null for an empty title and for the "Nothing to save" branch, so
        // nothing is added to disposables.
        if (subscription != null) {
            disposables.c(subscription);
        }
    }

    public void loadPlaylists() {

        g.c.f0.c_2 subscription = repository.getPlaylists()
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(playlists -> {
                    List<Track> items = new ArrayList<>(playlists.size());

                    for (Playlist playlist : playlists) {
                        // Example: numberOfSongs 4 gives the subtitle "4 Songs".
                        String subtitle = String.format("%s Songs", playlist.numberOfSongs);
                        PlaylistItem playlistItem = new PlaylistItem(playlist.mediaId,
                                playlist.title, subtitle);
                        playlistItem.viewItemType = R.layout.item_dialog_playlist;
                        items.add(playlistItem);
                    }
                    playlistItems.b(items);

                }, throwable -> {
                    m.a.a.d.a(throwable, "Error encountered while retrieving playlists");
                });
        disposables.c(subscription);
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

    public void addSongToPlaylist(String songId, String playlistId) {
        g.c.f0.c_2 add = repository.addSongByMediaId(songId, playlistId)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(count -> {
                            saveResult.b(new Event<>(new SaveResult.SaveSuccess(count)));
                        },
                        throwable -> saveResult.b(new Event<>(new SaveResult.SaveError(throwable))));

        disposables.c(add);

    }

    /**
     * Releases what this view model registered: the composite of subscriptions and noOpObserver on
     * combinedInput.
     */
    @Override
    public void b() {
        if (!disposables.d) {
            disposables.b();
        }
        combinedInput.b(noOpObserver);
    }

    /**
     * The success count is the size of the list from getSongIds.
     */
    public void addSongsToPlaylist(String albumId, String playlistId) {
        g.c.f0.c_2 s1 = repository.getSongIds(albumId, playlistId)
                .c(List::size)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(result -> {
                    saveResult.b(new Event<>(new SaveResult.SaveSuccess((long) result)));
                },
                throwable -> {
                    m.a.a.d.a(throwable, "Error adding songs to playlist");
                    saveResult.b(new Event<>(new SaveResult.SaveError(throwable)));
                });

        disposables.c(s1);
    }

    /**
     * Outcome of a save. SaveSuccess carries a song count, and SaveError carries the cause.
     * SaveDone is posted only when an existing playlist is saved with no songs to add. Each result
     * is wrapped in an Event.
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
            public final Long count;

            public SaveSuccess(Long count) {
                this.count = count;
            }
        }
    }

    /**
     * Factory for creating a {@link PlaylistEditViewModel} object.
     */
    public static class PlaylistEditViewModelFactory implements z.b {

        public final MusicDataSource repository;

        public PlaylistEditViewModelFactory(MusicDataSource repository) {
            this.repository = repository;
        }

        @Override
        public <T extends y> T a(Class<T> modelClass) {
            // Unchecked cast: a PlaylistEditViewModel is returned whatever class is requested.
            return (T) new PlaylistEditViewModel(repository);
        }
    }
}
