/*
 * Routes every MusicDataSource call to the local or the remote source given at construction. Most
 * reads and all writes go to local. search, featured content, albums by artist and single albums
 * go to remote. getSongsForAlbum and getFeaturedAlbum use both, saving remote songs locally.
 * getSongIds and addSongByMediaId choose their path by whether the media id contains an
 * underscore.
 */
package app.data.source;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Search;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.remote.api.model.BhoodAlbum;
import com.dalvolor.music.data.source.remote.api.model.BhoodFeatured;
import com.dalvolor.music.data.source.remote.api.model.BhoodSong;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implementation of the data operations. Uses both local data source
 * and a remote data source and hides the data source implementation from the app.
 */
@SuppressWarnings("ALL")
public class MusicRepository implements MusicDataSource {

    /**
     * This shared singleton is set up by double-checked locking. volatile makes a fully built
     * instance visible to threads that read it outside the lock.
     */
    public static volatile MusicRepository instance;

    public final MusicDataSource localSource;
    public final MusicDataSource remoteSource;

    /**
     * Only the first successful call's sources are used; later calls get that instance and their
     * arguments are ignored. The public constructor can still make separate instances.
     */
    public static MusicRepository getInstance(MusicDataSource localSource, MusicDataSource remoteSource) {

        // This fast path skips the lock once the instance exists.
        if (instance != null) {
            return instance;
        }

        synchronized (MusicRepository.class) {
            // This re-check inside the lock stops two threads that both saw null from each
            // creating an instance.
            if (instance == null) {
                instance = new MusicRepository(localSource, remoteSource);
            }
        }
        return instance;
    }

    public MusicRepository(MusicDataSource localSource, MusicDataSource remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    @Override
    public Observable<SearchResult> search(String query, int page, int limit) {
        return remoteSource.search(query, page, limit);
    }

    @Override
    public Flowable<List<Song>> getSongsPage(int offset, int limit) {
        return localSource.getSongsPage(offset, limit);
    }

    @Override
    public Flowable<List<Song>> getSongsByArtistId(String artistId) {
        return localSource.getSongsByArtistId(artistId);
    }

    @Override
    public Flowable<List<Song>> getSongsByPlaylistId(String playlistId) {
        return this.localSource.getSongsByPlaylistId(playlistId);
    }

    @Override
    public Maybe<Song> observeSong(String mediaId) {
        return localSource.observeSong(mediaId);
    }

    @Override
    public Single<Song> getSong(String songId) {
        return localSource.getSong(songId);
    }

    @Override
    public Single<Song> getSongByMediaId(String mediaId) {
        return localSource.getSongByMediaId(mediaId);
    }

    @Override
    public Maybe<Playlist> observePlaylist(String playlistId) {
        return this.localSource.observePlaylist(playlistId);
    }

    @Override
    public Single<Song> fetchSong(String albumId) {
        return localSource.fetchSong(albumId);
    }

    /**
     * Fetches the album's songs from remote and saves them locally, then replaces
     * every remote song with the local song that has the same media id.
     */
    @Override
    public Flowable<List<Song>> getSongsForAlbum(String albumId) {
        // doOnNext saves each remote list before flatMap subscribes to the local read. Each remote
        // list starts a new getAllSongs subscription, and every local emission yields a fresh
        // merged list, so one remote list can produce several results.
        return remoteSource.getSongsForAlbum(albumId)
                .doOnNext(localSource::saveSongs)
                .flatMap(remoteSongs -> localSource.getAllSongs().map(localSongs -> {
                    // merged begins as a copy of the remote list, so its order and size always
                    // follow remote. Local songs only replace entries and never add new ones.
                    List<Song> merged = new ArrayList<>(remoteSongs);
                    int localCount = localSongs.size();
                    for (int i = 0; i < localCount; i++) {
                        Song localSong = localSongs.get(i);
                        // Indexes in remoteSongs match merged because a replacement keeps size and
                        // position. break stops at the first match, so a media id repeated in
                        // remote has only its first slot replaced. If two local songs share a
                        // media id, the later one wins. For example, remote [a,b,c] with local
                        // [c',x] gives [a,b,c']. equals is called on each remote media id, so
                        // those ids must not be null.
                        int remoteCount = remoteSongs.size();
                        for (int j = 0; j < remoteCount; j++) {
                            if (remoteSongs.get(j).mediaId.equals(localSong.mediaId)) {
                                // Removing and then re-adding at j keeps the list size and every
                                // other song's position.
                                merged.remove(j);
                                merged.add(j, localSong);
                                break;
                            }
                        }
                    }
                    return merged;
                }));
    }

    @Override
    public Flowable<List<Song>> getSongsByAlbumId(String albumId) {
        return localSource.getSongsByAlbumId(albumId);
    }

    @Override
    public Flowable<List<Song>> getSongsByQuery(int offset, int limit, String query) {
        return localSource.getSongsByQuery(offset, limit, query);
    }

    @Override
    public Flowable<List<Song>> getSongsByIds(List<String> mediaId) {
        return localSource.getSongsByIds(mediaId);
    }

    @Override
    public void deletePlaylist(String playlistId) {
        localSource.deletePlaylist(playlistId);
    }

    @Override
    public void deleteSong(String songId) {
        localSource.deleteSong(songId);
    }

    @Override
    public Maybe<Integer> observeTotalCount() {
        return localSource.observeTotalCount();
    }

    @Override
    public Flowable<List<Song>> getAllSongs() {
        return localSource.getAllSongs();
    }

    @Override
    public Maybe<Integer> observeAlbumCount() {
        return localSource.observeAlbumCount();
    }

    @Override
    public Flowable<List<Album>> getAlbumsPage(int offset, int limit) {
        return localSource.getAlbumsPage(offset, limit);
    }

    @Override
    public Flowable<List<Playlist>> getPlaylists() {
        return localSource.getPlaylists();
    }

    @Override
    public Flowable<List<Search>> getSearchHistory(String query) {
        return localSource.getSearchHistory(query);
    }

    @Override
    public Flowable<List<Artist>> getArtists(int offset, int limit) {
        return this.localSource.getArtists(offset, limit);
    }

    @Override
    public Flowable<List<Album>> getAlbums(String artistName, int offset, int limit) {
        // Albums come from remote and are not saved locally.
        return this.remoteSource.getAlbums(artistName, offset, limit);
    }

    @Override
    public Observable<List<BhoodFeatured>> getFeatured(int offset, int limit) {
        return remoteSource.getFeatured(offset, limit);
    }

    @Override
    public void saveDownloadedSong(DownloadedSong song) {
        localSource.saveDownloadedSong(song);
    }

    @Override
    public Observable<FeaturedAlbumDetail> getFeaturedAlbum(String albumId) {
        // The detail passes downstream unchanged; saving its songs is a side effect that runs
        // before each emission reaches the subscriber. An exception thrown in this lambda becomes
        // onError. getType() must not be null, because switching on a null String throws.
        return this.remoteSource.getFeaturedAlbum(albumId)
                .doOnNext(featuredAlbumDetail -> {
                    FeaturedContentResponse contentResponse = featuredAlbumDetail.getContent();
                    List<BhoodSong> bhoodSongs = new ArrayList<>();
                    BhoodSong.AlbumInfo albumInfo = new BhoodSong.AlbumInfo();

                    // Only the "album" branch with a non-null album sets this flag. Then every
                    // song takes that album's id, title and cover. The artist's name, carried
                    // through albumInfo's artist-id slot, becomes each song's artist name.
                    boolean wantsFeaturedContent = false;
                    switch (contentResponse.getType()) {
                        case "album":
                            BhoodAlbum album = contentResponse.getAlbum();
                            if (album != null) {
                                bhoodSongs.addAll(album.getSongs());
                                albumInfo.setCoverArtUrl(album.getCoverArtUrl());
                                albumInfo.setId(album.getId());
                                albumInfo.setTitle(album.getTitle());
                                albumInfo.setArtistId(album.getArtist().getName());
                                wantsFeaturedContent = true;
                            }
                            break;
                        // Playlist and single-song results take the else branch below, so each
                        // song keeps its own album info and gets no artist name.
                        case "playlist":
                            if (contentResponse.getSongs() != null) {
                                bhoodSongs.addAll(contentResponse.getSongs());
                            }

                            break;
                        case "song":
                            if (contentResponse.getSong() != null) {
                                bhoodSongs.add(contentResponse.getSong());
                            }

                            break;
                    }

                    // Any other type, or absent songs, leaves bhoodSongs empty, and saveSongs then
                    // receives an empty list.
                    List<Song> media = new ArrayList<>(bhoodSongs.size());
                    for (BhoodSong s : bhoodSongs) {
                        Song mediaSong = s.toMediaSong();

                        if (wantsFeaturedContent) {
                            mediaSong.onlineAlbumId = albumInfo.getId();
                            mediaSong.setAlbumName(albumInfo.getTitle());
                            mediaSong.setArtistName(albumInfo.getArtistId());
                            mediaSong.setAlbumArtUri(albumInfo.getCoverArtUrl());
                        } else {
                            // Each song's getAlbumInfo() must be non-null here.
                            mediaSong.onlineAlbumId = s.getAlbumInfo().getId();
                            mediaSong.setAlbumName(s.getAlbumInfo().getTitle());
                            mediaSong.setAlbumArtUri(s.getAlbumInfo().getCoverArtUrl());
                        }

                        media.add(mediaSong);
                    }

                    // All of one detail's songs are saved in a single call, once per emitted
                    // detail.
                    localSource.saveSongs(media);

                });
    }

    @Override
    public Completable addPlaylist(Playlist playlist) {
        return localSource.addPlaylist(playlist);
    }

    @Override
    public Single<Long> addSong(Song song, String playlistId) {
        return localSource.addSong(song, playlistId);
    }

    @Override
    public Flowable<List<Long>> insertSongs(List<Song> songs, String playlistId) {
        return localSource.insertSongs(songs, playlistId);
    }

    @Override
    public Observable<List<Song>> getTopSongs(int offset) {
        return localSource.getTopSongs(offset);
    }

    @Override
    public Observable<Album> getAlbum(String id) {
        return this.remoteSource.getAlbum(id);
    }

    @Override
    public void saveSongs(List<Song> songs) {
        localSource.saveSongs(songs);
    }

    @Override
    public Flowable<List<Long>> getSongIds(String playlistId, String mediaId) {
        // media ids of the form <prefix>_<suffix> are resolved by their prefix
        if (mediaId.contains("_")) {
            // The prefix is cut at the first underscore, e.g. "12_x" loads album 12. Each list
            // emitted for that album is inserted into the playlist.
            return getSongsByAlbumId(mediaId.substring(0, mediaId.indexOf("_")))
                    .flatMap(songs -> localSource.insertSongs(songs, playlistId));
        }

        // use the cached songs, fall back to remote on an empty cache, and save them to the playlist
        return localSource.getCachedSongs(mediaId)
                .flatMap((Function<List<Song>, SingleSource<List<Song>>>) cachedSongs -> {
                    // An empty cache is turned into an error so that onErrorResumeNext switches to
                    // the remote album fetch. Without it, an empty list would be inserted.
                    if (cachedSongs.isEmpty()) {
                        return Single.error(new Throwable("Song list from cache is empty"));
                    }
                    // This pair does what Single.just(cachedSongs) does. The null check cannot
                    // fail, since isEmpty has already dereferenced the list.
                    ObjectHelper.requireNonNull(cachedSongs, "item is null");
                    return RxJavaPlugins.onAssembly(new SingleJust<>(cachedSongs));
                })
                .onErrorResumeNext(remoteSource.getSongsForAlbum(mediaId).singleOrError())
                .flatMapPublisher(songs -> {
                    // songs come either from the cache or from the fallback. The fallback is built
                    // eagerly but subscribed only on error. singleOrError fails if the remote
                    // album stream completes with no list or emits more than one, and that error
                    // ends this stream.
                    Object[] args = {songs.size()};
                    Timber.i("Number of songs from remote: %s", args);
                    // The Single emits once, so insertSongs is subscribed once and its Long stream
                    // is the result.
                    return localSource.insertSongs(songs, playlistId);
                });
    }

    @Override
    public void setPlayCount(String songId, int count) {
        localSource.setPlayCount(songId, count);
    }

    @Override
    public void updateSongField(String songId, int fieldNumber, String value) {
        localSource.updateSongField(songId, fieldNumber, value);
    }

    @Override
    public Single<List<Song>> getCachedSongs(String mediaId) {
        // This reaches neither source and always fails. getSongIds calls the local source's
        // getCachedSongs directly, not this method.
        return MusicDataSourceDefaults.fetchCachedSongs(this, mediaId);
    }

    @Override
    public Single<Long> addSongByMediaId(String mediaId, String playlistId) {
        // mediaId must not be null. For example, "42_abc" cuts at the first underscore and looks
        // up song "42".
        if (mediaId.contains("_")) {
            // the part before "_" is the song id
            String songId = mediaId.substring(0, mediaId.indexOf("_"));

            // getSong goes through this repository to the local source, and a failure there skips
            // addSong.
            return getSong(songId).flatMap(song -> localSource.addSong(song, playlistId));
        } else {
            // If observeSong completes without a song, flatMapSingle makes the result fail with
            // NoSuchElementException, so nothing is added.
            return localSource.observeSong(mediaId).flatMapSingle(song ->
                    localSource.addSong(song, playlistId));
        }

    }

}
