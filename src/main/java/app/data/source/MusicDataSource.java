/*
 * Sets the contract that the local and remote sources and MusicRepository all implement.
 * MusicRepository forwards each call to one of two instances of this type. Reads return RxJava
 * types: Flowable or Observable for lists, Maybe for values that may be absent, and Single for
 * one-shot results. A few writes are plain void calls.
 */
package app.data.source;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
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

public interface MusicDataSource {

    Flowable<List<Song>> getAllSongs();

    Flowable<List<Song>> getSongsPage(int offset, int limit);

    Flowable<List<Song>> getSongsByArtistId(String artist);

    Flowable<List<Song>> getSongsByPlaylistId(String playlistId);

    /**
     * In MusicRepository the value passed here is a media id, which addSongByMediaId uses when the
     * id has no underscore.
     */
    Maybe<Song> observeSong(String songId);

    Single<Song> getSong(String songId);

    Single<Song> getSongByMediaId(String mediaId);

    Maybe<Playlist> observePlaylist(String playlistId);

    Single<Song> fetchSong(String algoliaSongId);

    Flowable<List<Song>> getSongsForAlbum(String albumId);

    Flowable<List<Song>> getSongsByAlbumId(String album);

    /**
     * The order here is offset, limit, query, while search takes query first. Callers must keep
     * each method's own order.
     */
    Flowable<List<Song>> getSongsByQuery(int offset, int limit, String query);

    Flowable<List<Song>> getSongsByIds(List<String> mediaId);

    void deletePlaylist(String playlistId);

    void deleteSong(String songId);

    Maybe<Integer> observeTotalCount();

    Observable<List<BhoodFeatured>> getFeatured(int offset, int limit);

    Observable<FeaturedAlbumDetail> getFeaturedAlbum(String id);

    /**
     * MusicRepository sends this to the remote source only.
     */
    Observable<SearchResult> search(String query, int offset, int limit);

    Flowable<List<Album>> getAlbumsPage(int offset, int limit);

    /**
     * MusicRepository.getSongIds returns this stream, the inserted songs' Long values, directly as
     * its result.
     */
    Flowable<List<Long>> insertSongs(List<Song> songs, String playlistId);

    Single<Long> addSong(Song song, String playlistId);

    void saveSongs(List<Song> songs);

    /**
     * MusicRepository splits ids that contain "_" and uses the part before it as a song id.
     */
    Single<Long> addSongByMediaId(String mediaId, String playlistId);

    Completable addPlaylist(Playlist playlist);

    Flowable<List<Playlist>> getPlaylists();

    Maybe<Integer> observeAlbumCount();

    Flowable<List<Search>> getSearchHistory(String query);

    Flowable<List<Album>> getAlbums(String artistName, int offset, int limit);

    Flowable<List<Artist>> getArtists(int offset, int limit);

    Observable<Album> getAlbum(String id);

    Observable<List<Song>> getTopSongs(int offset);

    void saveDownloadedSong(DownloadedSong song);

    /**
     * In MusicRepository an underscore in mediaId chooses an album lookup; otherwise it reads the
     * cache, falling back to remote.
     */
    Flowable<List<Long>> getSongIds(String playlistId, String mediaId);

    void setPlayCount(String songId, int count);

    void updateSongField(String songId, int fieldNumber, String value);

    /**
     * In MusicRepository.getSongIds, an error or an empty list from the local source's version of
     * this method triggers the remote fallback.
     */
    Single<List<Song>> getCachedSongs(String mediaId);

}
