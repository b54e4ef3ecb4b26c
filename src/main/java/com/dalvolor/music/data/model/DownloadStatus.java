/*
 * Serializable snapshot of one download: a status code, a success flag, size and progress, the
 * completion date and two location strings. The status codes are spaced int constants grouped by
 * the Status IntDef. equals and hashCode cover every instance field, so two snapshots that differ
 * only in progress are unequal.
 */
package com.dalvolor.music.data.model;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class DownloadStatus implements Serializable {

    /**
     * An int field defaults to 0, so a freshly created DownloadStatus reads as NONE until
     * downloadStatus is set.
     */
    public static final int NONE = 0;
    public static final int QUEUED = 10;
    public static final int IN_PROGRESS = 20;
    public static final int COMPLETED = 30;
    public static final int CANCELED = 40;
    public static final int ERROR = 404;

    /**
     * With SOURCE retention the annotation exists only for lint and the compiler; nothing at
     * runtime stops an int outside this set from being stored.
     */
    @IntDef({NONE, QUEUED, IN_PROGRESS, COMPLETED, CANCELED, ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}
    public static final String EXTRA_DOWNLOADED = "isDownloadSong";

    public String downloadMissionId;
    public int downloadStatus;
    public boolean isDownloadSuccess;

    public int fileSize;
    public int progress;

    public Date dateDownloaded;

    public String storageRef;
    public String fileUri;


    /**
     * True only for IN_PROGRESS; QUEUED, COMPLETED and every other code return false.
     */
    public boolean inProgress() {
        return downloadStatus == IN_PROGRESS;
    }

    /**
     * Compares all eight fields, primitives first, then the nullable references, where null
     * matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DownloadStatus.class != o.getClass()) return false;

        DownloadStatus that = (DownloadStatus) o;

        if (downloadStatus != that.downloadStatus) return false;
        if (isDownloadSuccess != that.isDownloadSuccess) return false;
        if (fileSize != that.fileSize) return false;
        if (progress != that.progress) return false;
        if (downloadMissionId != null ? !downloadMissionId.equals(that.downloadMissionId) : that.downloadMissionId != null)
            return false;
        if (dateDownloaded != null ? !dateDownloaded.equals(that.dateDownloaded) : that.dateDownloaded != null)
            return false;
        if (storageRef != null ? !storageRef.equals(that.storageRef) : that.storageRef != null)
            return false;
        return fileUri != null ? fileUri.equals(that.fileUri) : that.fileUri == null;

    }

    /**
     * Folds the eight fields in the same order as equals using multiplier 31, with the boolean
     * contributing 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = downloadMissionId != null ? downloadMissionId.hashCode() : 0;
        result = 31 * result + downloadStatus;
        result = 31 * result + (isDownloadSuccess ? 1 : 0);
        result = 31 * result + fileSize;
        result = 31 * result + progress;
        result = 31 * result + (dateDownloaded != null ? dateDownloaded.hashCode() : 0);
        result = 31 * result + (storageRef != null ? storageRef.hashCode() : 0);
        result = 31 * result + (fileUri != null ? fileUri.hashCode() : 0);
        return result;
    }
}
