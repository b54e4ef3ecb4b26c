package app.data.favorites;

/**
 * Declares no members; DownloadDaoImpl adds its queries as its own public methods.
 */
public interface DownloadDao {


}
