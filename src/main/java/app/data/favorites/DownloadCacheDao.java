package app.data.favorites;

import com.dalvolor.music.data.model.Favorite;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The favorites table (the songs of each playlist), implemented by FavoriteDaoImpl.
 */
public interface DownloadCacheDao {

    Flowable<List<Favorite>> getFavoritesByPlaylist(String playlistId);

    List<Long> insertOrIgnore(List<Favorite> favorites);

    void insertOrReplace(Favorite favorite);
}
