/*
 * Declares lookups of cached songs by online album id or by cache id as Rx Single and Maybe
 * results, plus a batch insert of cache entries.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.OfflineCache;
import com.dalvolor.music.data.model.Song;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * The offline_cache table, implemented by OfflineCacheDaoImpl.
 */
public interface LocalDataSourceContract {

    Single<List<Song>> getSongsByOnlineAlbumId(String albumId);

    Maybe<OfflineCache> getOfflineCacheById(String cacheId);

    void insertOrIgnore(List<OfflineCache> offlineCaches);
}
