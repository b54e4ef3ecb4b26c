/*
 * Serves the device music library and the app's local database as RxJava streams. Songs, albums
 * and artists are each read from MediaStore by one long-lived subscription that pushes its lists
 * into a BehaviorSubject. The paging, filtering and top-song methods derive their lists from those
 * subjects, and artists take their images from albums whose artist name matches. Favorites,
 * playlists and offline caches go through database DAOs. Void writes are queued on the disk IO
 * executor and return before the write runs, while playlist inserts recount the playlist's
 * favorites afterwards.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Favorite;
import com.dalvolor.music.data.model.OfflineCache;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Search;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import app.executor.AppExecutors;
import app.data.source.BaseMusicDataSource;

import common.media.MediaIdHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalMusicDataSource extends BaseMusicDataSource {
    public final MusicDatabase database;
    public final AppExecutors executors;

    /**
     * Holds the shared instance that getInstance creates; volatile so other threads see it fully
     * built once it is published.
     */
    public static volatile LocalMusicDataSource instance;
    /**
     * Replays the newest song list to each new subscriber. getTopSongs, getSongsByArtistId and
     * getSongsByAlbumId emit nothing until getSongsPage has pushed a list here.
     */
    public final BehaviorSubject<List<Song>> songsSubject = BehaviorSubject.create();
    /**
     * Filled by getAlbumsPage and also read by getArtists to attach album art to artists.
     */
    public final BehaviorSubject<List<Album>> albumsSubject = BehaviorSubject.create();
    public final BehaviorSubject<List<Artist>> artistsSubject = BehaviorSubject.create();

    /**
     * Handle of the running MediaStore songs query; getSongsPage starts a new query only when this
     * is null or disposed, so repeated calls share one query and one subject.
     */
    public Disposable songsDisposable;
    public Disposable albumsDisposable;
    public Disposable artistsDisposable;

    public LocalMusicDataSource(MusicDatabase database, AppExecutors executors) {
        this.database = database;
        this.executors = executors;
    }

    /**
     * Double-checked locking: only the first call builds the instance, so database and executors
     * passed on later calls are ignored.
     */
    public static LocalMusicDataSource getInstance(MusicDatabase database, AppExecutors executors) {
        if (instance == null) {
            synchronized (LocalMusicDataSource.class) {
                if (instance == null) {
                    instance = new LocalMusicDataSource(database, executors);
                }
            }
        }
        return instance;
    }

    @Override
    public Maybe<Integer> observeTotalCount() {
        // Runs lazily on an io thread at subscription and emits the int returned by the
        // offline-cache DAO's deleteAll.
        return Maybe
                .<Integer>create(downloadedSongsEmitter -> {
                    int count = database.offlineCacheDao().deleteAll();
                    downloadedSongsEmitter.onSuccess(count);
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable addPlaylist(Playlist playlist) {
        return database.playlistDao().insert(playlist);
    }

    @Override
    public Maybe<Integer> observeAlbumCount() {
        return Maybe
                .<Integer>create(downloadedSongsEmitter -> {
                    int count = database.playlistDao().deleteAll();
                    downloadedSongsEmitter.onSuccess(count);
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Song> observeSong(String songId) {
        // A missing cache entry leaves the Maybe empty, and the map step runs only when an entry
        // is found.
        return database.favoriteDao()
                .getOfflineCacheById(songId)
                .map(offlineCache -> offlineCache.song);
    }

    @Override
    public Maybe<Playlist> observePlaylist(String playlistId) {
        return database.playlistDao().getPlaylist(playlistId);
    }

    @Override
    public Single<Song> fetchSong(String mediaId) {
        return database.offlineCacheDao().getDownloadByMediaId(mediaId).map(downloadedSong -> downloadedSong.song);
    }

    @Override
    public void saveDownloadedSong(DownloadedSong song) {
        Timber.i("Downloaded song path: %s, Download status: %s", new Object[]{song.song.mediaUri, song.song.status.isDownloadSuccess});
        // The write is queued on the disk executor and the method returns before it runs, so
        // callers get no result and no error.
        Runnable saveRunnable = () -> database.offlineCacheDao().insertOrReplace(song);
        executors.diskIoExecutor.execute(saveRunnable);
    }

    @Override
    public void updateSongField(String mediaId, int fieldToUpdate, String value) {
        // The boolean flag passed to the DAO is true only when fieldToUpdate equals 30.
        Runnable updateRunnable = () -> database.offlineCacheDao().updateStatus(mediaId, value, fieldToUpdate, fieldToUpdate == 30);
        executors.diskIoExecutor.execute(updateRunnable);
    }

    @Override
    public void deleteSong(String mediaId) {
        Runnable deleteRunnable = () -> database.offlineCacheDao().delete(mediaId);
        executors.diskIoExecutor.execute(deleteRunnable);
    }

    public final Maybe<Integer> getFavoriteCount(String playlistId) {
        // Takes only the first favorites list (firstOrError errors if the stream completes empty)
        // and stores its size as the playlist's song count, so 3 favorites write 3.
        return database.downloadDao().getFavoritesByPlaylist(playlistId)
                .firstOrError()
                .flatMapMaybe(favorites -> database.playlistDao().updateNumSongs(playlistId, (long) favorites.size()));
    }

    @Override
    public void deletePlaylist(String playlistId) {
        Runnable deleteRunnable = () -> database.playlistDao().deletePlaylist(playlistId);
        executors.diskIoExecutor.execute(deleteRunnable);
    }

    @Override
    public void saveSongs(List<Song> songs) {
        // Builds the wrapper list on the caller's thread, so later changes to the songs list don't
        // reach the queued write; each entry is keyed by the song's mediaId with a null second
        // field.
        List<OfflineCache> offlineCaches = new ArrayList<>(songs.size());
        for (Song song : songs) {
            offlineCaches.add(new OfflineCache(song.mediaId, null, song));
        }
        Runnable saveRunnable = () -> database.favoriteDao().insertOrIgnore(offlineCaches);
        executors.diskIoExecutor.execute(saveRunnable);
    }

    @Override
    public Flowable<List<Song>> getAllSongs() {
        // Unwraps each downloaded entry to its Song and keeps the DAO's order.
        return database.offlineCacheDao()
                .getAllDownloads()
                .map(downloadedSongs -> {
                    List<Song> songs = new ArrayList<>();
                    for (DownloadedSong downloadedSong : downloadedSongs) {
                        songs.add(downloadedSong.song);
                    }
                    return songs;
                });
    }

    @Override
    public Flowable<List<Song>> getSongsByPlaylistId(String playlistId) {
        return database.downloadDao().getFavoritesByPlaylist(playlistId)
                .map(favorites -> {
                    List<Song> songs = new ArrayList<>(favorites.size());
                    for (Favorite favorite : favorites) {
                        songs.add(favorite.song);
                    }
                    return songs;
                });
    }

    @Override
    public Single<Song> getSong(String mediaId) {
        // Looks up the song, then its album by albumId, and returns a copy carrying the album's
        // art URI, so the Song object from MediaStore is not changed.
        return MediaStoreHelper
                .queryFirst(Song::new, Song.getQuery(mediaId))
                .flatMap(song -> MediaStoreHelper
                        .queryFirst(Album::new, Album.getQuery(String.valueOf(song.albumId)))
                        .map(album -> {
                            Song updatedSong = song.copy();
                            updatedSong.albumArtUri = album.albumArtUri;
                            return updatedSong;
                        }));
    }

    @Override
    public Single<List<Song>> getCachedSongs(String mediaId) {
        return database.favoriteDao().getSongsByOnlineAlbumId(mediaId);
    }

    @Override
    public Single<Song> getSongByMediaId(String mediaId) {
        // Same lookup as getSong: the first matching song, copied with its album's art URI.
        return MediaStoreHelper
                .queryFirst(Song::new, Song.getQuery(mediaId))
                .flatMap(song -> MediaStoreHelper
                        .queryFirst(Album::new, Album.getQuery(String.valueOf(song.albumId)))
                        .map(album -> {
                            Song updatedSong = song.copy();
                            updatedSong.albumArtUri = album.albumArtUri;
                            return updatedSong;
                        }));
    }

    @Override
    public Flowable<List<Song>> getSongsByIds(List<String> mediaIds) {
        // getSongsPage ignores its page arguments, so this filters the whole device list and keeps
        // MediaStore order rather than the order of mediaIds. A duplicated id does not duplicate a
        // song, and each song costs a scan of mediaIds.
        return getSongsPage(0, 1000)
                .map(songs -> {
                    List<Song> filteredSongs = new ArrayList<>();
                    for (Song song : songs) {
                        if (mediaIds.contains(song.mediaId)) {
                            filteredSongs.add(song);
                        }
                    }
                    return filteredSongs;
                });
    }

    @Override
    public Observable<List<Song>> getTopSongs(int pageSize) {
        return songsSubject.map(songs -> {
            // Sort descending
            List<Song> filteredSongs = new ArrayList<>(songs);
            // Sorts a copy, newest dateAdded first, so the list held by the subject keeps its
            // order.
            Collections.sort(filteredSongs, (lhs, rhs) -> (int) (rhs.dateAdded - lhs.dateAdded));

            // With 5 songs and pageSize 3 the result is a subList view of the 3 newest; with
            // pageSize 10 all 5 are returned.
            if (filteredSongs.isEmpty()) {
                return Collections.emptyList();
            } else if (filteredSongs.size() > pageSize) {
                return filteredSongs.subList(0, pageSize);
            } else {
                return filteredSongs;
            }
        });
    }

    @Override
    public Flowable<List<Song>> getSongsPage(int page, int pageSize) {
        // Both queries are only declared here; nothing runs until the zip below is subscribed.
        Observable<List<Album>> albums = MediaStoreHelper.query(Album::new, Album.getQuery());
        Observable<List<Song>> songs = MediaStoreHelper.query(Song::new, Song.getQuery());

        // Reads the field into a local once so the null and disposed checks look at the same
        // handle.
        Disposable songsDisposable = this.songsDisposable;
        if (songsDisposable == null || songsDisposable.isDisposed()) {
            // Keeps only songs whose albumId matches an album, so a song without a matching album
            // is dropped, and sets albumArtUri on the Song objects from the query itself.
            BiFunction<List<Album>, List<Song>, List<Song>> combiner = (albumList, songList) -> {
                List<Song> combinedSongs = new ArrayList<>(songList.size());
                for (Song song : songList) {
                    for (Album album : albumList) {
                        if (song.albumId == album.id) {
                            song.albumArtUri = album.albumArtUri;
                            combinedSongs.add(song);
                            // Stops at the first matching album, so each song is added at most
                            // once.
                            break;
                        }
                    }
                }
                return combinedSongs;
            };
            // zip pairs the nth album list with the nth song list, so a new list on one side is
            // combined only after the other side also emits.
            this.songsDisposable = Observable
                    .zip(
                            albums,
                            songs,
                            combiner
                    )
                    .subscribe(result -> {
                        Timber.d("Songs retrieved from MediaStore Successfully", new Object[0]);
                        songsSubject.onNext(result);
                    }, throwable -> {
                        // Errors are only logged; the subject keeps its last list and its
                        // subscribers see no error.
                        Timber.d(throwable, "LocalDataSource: getAll songs error", new Object[0]);
                    });
        }
        Timber.d("Request to get songs from MediaStore received", new Object[0]);
        // Every caller gets the subject, so a late subscriber first receives the last list; LATEST
        // keeps only the newest list when a consumer falls behind.
        return songsSubject
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<Playlist>> getPlaylists() {
        return database.playlistDao().getPlaylists();
    }

    @Override
    public Flowable<List<Long>> insertSongs(List<Song> songs, String playlistId) {
        // Inserts the favorites, then recounts the playlist through getFavoriteCount and emits the
        // insert result. If the count Maybe is empty, flatMapMaybe emits nothing and the stream
        // just completes.
        return Flowable
                .fromCallable(() -> {
                    List<Favorite> favorites = new ArrayList<>(songs.size());
                    for (Song song : songs) {
                        favorites.add(new Favorite(playlistId, song));
                    }
                    return database.downloadDao().insertOrIgnore(favorites);
                })
                .flatMapMaybe(longs ->
                        getFavoriteCount(playlistId)
                                .map(ignoredInt -> longs)
                )
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Long> addSong(Song song, String playlistId) {
        // Runs on whatever thread subscribes, since no scheduler is set. An exception from the
        // insert also reaches the emitter as an error, because Single.create routes throws from
        // its body there.
        return Single.create(emitter -> {
            Favorite favorite = new Favorite(playlistId, song);
            database.downloadDao().insertOrReplace(favorite);

            try {
                // Blocks until the recount finishes; if the Maybe is empty, blockingGet returns
                // null and unboxing it throws, which the catch turns into onError.
                int totalNumSongs = getFavoriteCount(playlistId).blockingGet();
                emitter.onSuccess((long) totalNumSongs);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Flowable<List<Long>> getSongIds(String playlistId, String albumId) {
        // albumId must contain "_", or substring throws. The prefix before the first underscore
        // must parse as a long, e.g. "42_x" gives "42".
        return getSongsByAlbumId(albumId.substring(0, albumId.indexOf("_")))
                .flatMap(songs -> insertSongs(songs, playlistId));
    }

    @Override
    public Flowable<List<Song>> getSongsByArtistId(String artistId) {
        return songsSubject
                .map(songs -> {
                    List<Song> filteredSongs = new ArrayList<>();
                    for (Song song : songs) {
                        // artistId is parsed for each song; a non-numeric id throws
                        // NumberFormatException inside map, which ends the stream with an error,
                        // while an empty song list never parses it.
                        if (song.artistId == Long.parseLong(artistId)) {
                            filteredSongs.add(song);
                        }
                    }
                    return filteredSongs;
                })
                .toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<Song>> getSongsByAlbumId(String albumId) {
        return songsSubject.map(songs -> {
            List<Song> filteredSongs = new ArrayList<>();
            for (Song song : songs) {
                // Same parsing rule as getSongsByArtistId: an id like "42" matches songs with
                // albumId 42, and a non-numeric id errors the stream.
                if (song.albumId == Long.parseLong(albumId)) {
                    filteredSongs.add(song);
                }
            }
            return filteredSongs;
        }).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<Album>> getAlbumsPage(int page, int pageSize) {
        // Starts the album query only when none is running and pushes each result into
        // albumsSubject; errors are only logged.
        if (albumsDisposable == null || albumsDisposable.isDisposed()) {
            albumsDisposable = MediaStoreHelper.query(Album::new, Album.getQuery())
                    .subscribe(albumsSubject::onNext, throwable -> {
                        Timber.d(throwable, "LocalDataSource: getAll albums error", new Object[0]);
                    });
        }
        return albumsSubject
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<Artist>> getArtists(int page, int pageSize) {
        if (artistsDisposable == null || artistsDisposable.isDisposed()) {
            // switchMap drops the previous album mapping whenever MediaStore emits a new artist
            // list. Calling getAlbumsPage here also starts the album query if it is not running.
            artistsDisposable = MediaStoreHelper
                    .query(Artist::new, Artist.getQuery())
                    .switchMap(artists -> getAlbumsPage(page, pageSize)
                            .toObservable()
                            .map(albums -> {
                                List<Artist> updatedArtists = new ArrayList<>(artists.size());
                                for (Artist artist : artists) {
                                    boolean added = false;
                                    for (Album album : albums) {
                                        // Names match ignoring case and surrounding spaces, so
                                        // "ABBA " matches "abba"; the first matching album
                                        // supplies the image.
                                        if (artist.title.toLowerCase().trim().equals(album.albumArtistName.toLowerCase().trim())) {
                                            // Builds a new Artist rather than changing the queried
                                            // one, copying every field and adding the album art as
                                            // the image.
                                            Artist a = new Artist();
                                            a.id = artist.id;
                                            a.artistImageUri = album.albumArtUri;
                                            a.title = artist.title;
                                            a.mediaId = artist.mediaId;
                                            a.numAlbums = artist.numAlbums;
                                            a.numSongs = artist.numSongs;
                                            updatedArtists.add(a);
                                            added = true;
                                            break;
                                        }
                                    }
                                    // Artists with no matching album pass through unchanged, so
                                    // the output has one entry per input artist in the same order.
                                    if (!added) {
                                        updatedArtists.add(artist);
                                    }
                                }

                                return updatedArtists;
                            }))
                    .subscribe(artistsSubject::onNext, throwable -> {
                        Timber.d(throwable, "LocalDataSource: getAll artists error", new Object[0]);
                    });
        }
        return artistsSubject
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<List<Search>> getSearchHistory(String searchString) {
        // Runs the MediaStore search for the string and emits each result list as a Flowable that
        // keeps only the latest list under backpressure.
        return MediaStoreHelper.query(Search::new, Search.getSearchQuery(searchString)).toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * The device songs that MediaStore's search finds for the query in their title, artist or
     * album; offset and limit are not used.
     */
    @Override
    public Flowable<List<Song>> getSongsByQuery(int offset, int limit, String query) {
        // switchMap cancels the previous song lookup when new search results arrive.
        return getSearchHistory(query).switchMap(results -> {
            List<String> mediaIds = new ArrayList<>();
            for (Search result : results) {
                // Skips non-audio hits, so a video match adds no id.
                if (result.mimeType.startsWith("audio")) {
                    // Rebuilds the song media id from the result: id 7 with title "Intro" becomes
                    // sanitize("7_Intro"), which must equal the mediaId stored on the Song for
                    // getSongsByIds to find it.
                    mediaIds.add(MediaIdHelper.sanitize(result.id + "_" + result.title));
                }
            }
            return getSongsByIds(mediaIds);
        });
    }

    @Override
    public void setPlayCount(String mediaId, int valueToIncrementBy) {
        // Queued on the disk executor like the other writes, passing the constant 20 and the
        // increment to the DAO.
        Runnable updateRunnable = () -> database.offlineCacheDao().updateProgress(mediaId, 20, valueToIncrementBy);
        executors.diskIoExecutor.execute(updateRunnable);
    }
}
