/*
 * Declares reactive operations for storing, updating, listing and finding Playlist records. The
 * two delete operations return a plain int instead of a reactive type.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.Playlist;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * The playlists table, implemented by PlaylistDao.
 */
public interface OfflineCacheContract {

    Completable insert(Playlist playlist);

    Maybe<Integer> updateNumSongs(String playlistId, long songCount);

    Flowable<List<Playlist>> getPlaylists();

    Maybe<Playlist> getPlaylist(String mediaId);

    int deletePlaylist(String playlistId);

    int deleteAll();
}
