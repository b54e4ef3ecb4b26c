/*
 * Gives a do-nothing answer for most MusicDataSource methods, so a concrete source overrides only
 * the calls it supports. List and count reads complete without emitting. Single-song lookups fail
 * with an error. Write calls either do nothing or hand off to MusicDataSourceDefaults, whose
 * helpers also fail or do nothing. getArtists has no body here, so every concrete subclass must
 * provide it.
 */
package app.data.source;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Search;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.remote.api.model.BhoodFeatured;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

public abstract class BaseMusicDataSource implements MusicDataSource {

    /**
     * An empty Flowable completes without emitting anything, not even an empty list. A caller that
     * waits for a first item, for example with firstOrError, gets an error instead.
     */
    @Override
    public Flowable<List<Song>> getSongsByQuery(int offset, int limit, String query) {
        return Flowable.empty();
    }

    /**
     * Maybe.empty completes with no value, which is different from emitting a count of 0.
     */
    @Override
    public Maybe<Integer> observeTotalCount() {
        return Maybe.empty();
    }

    @Override
    public Flowable<List<Song>> getAllSongs() {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Song>> getSongsPage(int offset, int limit) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Song>> getSongsByArtistId(String artist) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Song>> getSongsByPlaylistId(String playlistId) {
        return Flowable.empty();
    }

    /**
     * Unlike observePlaylist below, which completes empty, this fails with NotImplementedException
     * on subscribe.
     */
    @Override
    public Maybe<Song> observeSong(String mediaId) {
        return Maybe.error(new NotImplementedException("This method is not implemented or not applicable here!"));
    }

    /**
     * This fails with a plain Throwable rather than NotImplementedException, so error handling
     * that matches on type sees a different class here.
     */
    @Override
    public Single<Song> getSong(String songId) {
        return Single.error(new Throwable("Not Implemented"));
    }

    @Override
    public Maybe<Playlist> observePlaylist(String playlistId) {
        return Maybe.empty();
    }

    /**
     * This fails on subscribe with the same exception type as observeSong.
     */
    @Override
    public Single<Song> fetchSong(String algoliaSongId) {
        return Single.error(new NotImplementedException("This method is not implemented or not " +
                "applicable here!"));
    }

    @Override
    public Flowable<List<Song>> getSongsForAlbum(String albumId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Song>> getSongsByAlbumId(String album) {
        return Flowable.empty();
    }

    @Override
    public Observable<SearchResult> search(String query, int offset, int limit) {
        return Observable.empty();
    }

    @Override
    public Flowable<List<Search>> getSearchHistory(String query) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Album>> getAlbumsPage(int offset, int limit) {
        return Flowable.empty();
    }

    /**
     * No ids are emitted. MusicRepository.getSongIds returns this stream as its own result, so
     * there it completes with nothing inserted.
     */
    @Override
    public Flowable<List<Long>> insertSongs(List<Song> songs, String playlistId) {
        return Flowable.empty();
    }

    @Override
    public Observable<FeaturedAlbumDetail> getFeaturedAlbum(String albumId) {
        return Observable.empty();
    }

    @Override
    public Maybe<Integer> observeAlbumCount() {
        return Maybe.empty();
    }

    @Override
    public Flowable<List<Playlist>> getPlaylists() {
        return Flowable.empty();
    }

    @Override
    public Observable<Album> getAlbum(String id) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Song>> getTopSongs(int offset) {
        return Observable.empty();
    }

    @Override
    public Observable<List<BhoodFeatured>> getFeatured(int offset, int limit) {
        return Observable.empty();
    }

    @Override
    public Flowable<List<Album>> getAlbums(String artistName, int offset, int limit) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Long>> getSongIds(String playlistId, String mediaId) {
        return Flowable.empty();
    }

    /**
     * This hands off to a helper that returns a Completable failing on subscribe.
     */
    @Override
    public Completable addPlaylist(Playlist playlist) {
        return MusicDataSourceDefaults.addPlaylist(this, playlist);
    }

    /**
     * The helper returns a Single that fails, so no row id is ever produced here.
     */
    @Override
    public Single<Long> addSong(Song song, String playlistId) {
        return MusicDataSourceDefaults.addSong(this, song, playlistId);
    }

    /**
     * The song is dropped without any effect or error.
     */
    @Override
    public void saveDownloadedSong(DownloadedSong song) {
    }

    /**
     * This hands off to a helper whose body is empty, so the count is not stored.
     */
    @Override
    public void setPlayCount(String songId, int count) {
        MusicDataSourceDefaults.setPlayCount(this, songId, count);
    }

    @Override
    public void updateSongField(String songId, int fieldNumber, String value) {
        MusicDataSourceDefaults.updateSongField(this, songId, fieldNumber, value);

    }

    @Override
    public void saveSongs(List<Song> songs) {
        MusicDataSourceDefaults.saveSongs(this, songs);
    }

    @Override
    public Flowable<List<Song>> getSongsByIds(List<String> songsIds) {
        return MusicDataSourceDefaults.getSongsByIds(this, songsIds);

    }

    /**
     * The helper ignores both ids and returns a failing Single.
     */
    @Override
    public Single<Long> addSongByMediaId(String mediaId, String playlistId) {
        return MusicDataSourceDefaults.addSongByIds(this, mediaId, playlistId);

    }

    /**
     * This fails on subscribe with "Not implemented".
     */
    @Override
    public Single<Song> getSongByMediaId(String mediaId) {
        return MusicDataSourceDefaults.fetchSongUnsupported(this, mediaId);
    }

    /**
     * This fails on subscribe. When the local source in MusicRepository keeps this default, its
     * getSongIds always falls back to the remote album fetch.
     */
    @Override
    public Single<List<Song>> getCachedSongs(String mediaId) {
        return MusicDataSourceDefaults.fetchCachedSongs(this, mediaId);
    }

    /**
     * Both deletePlaylist and deleteSong do nothing unless a subclass overrides them.
     */
    @Override
    public void deletePlaylist(String playlistId) {
    }

    @Override
    public void deleteSong(String songId) {
    }

}
