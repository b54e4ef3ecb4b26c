package app.analytics;

import io.reactivex.Completable;

/**
 * The analytics tables, implemented by AnalyticsDaoImpl. Most callers cast to AnalyticsDaoImpl
 * to reach its other methods.
 */
public interface AnalyticsDao {

    Completable insertAlbumShare(AlbumShare albumShare);
}
