package app.download.mission;

/**
 * Starts and cancels song downloads; MissionDownloader is the one the app builds.
 */
public interface DownloadTag {

    void startDownload(DownloadMission mission);

    void cancelDownload(String downloadId);
}
