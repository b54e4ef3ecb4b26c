/*
 * Declares the operations on the downloads table: a live Flowable of every download, a one-shot
 * Single lookup by media id, insert-or-replace, status and progress updates by media id, and
 * deletes.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.DownloadedSong;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The downloads table, implemented by DownloadDaoImpl.
 */
public interface DownloadDao {

    Flowable<List<DownloadedSong>> getAllDownloads();

    Single<DownloadedSong> getDownloadByMediaId(String mediaId);

    void insertOrReplace(DownloadedSong download);

    int updateStatus(String mediaId, String mediaUri, int downloadStatus, boolean isDownloadSuccess);

    int updateProgress(String mediaId, int downloadStatus, int progress);

    int delete(String downloadId);

    int deleteAll();
}
