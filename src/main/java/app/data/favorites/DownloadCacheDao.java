package app.data.favorites;

/**
 * Declares no members.
 */
public interface DownloadCacheDao {

}
