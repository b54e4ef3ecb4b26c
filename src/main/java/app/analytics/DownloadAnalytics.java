/*
 * Holds the song id, album id and year-month string of one download as an immutable value.
 * toString, hashCode and equals are all built from these three fields. Any field may be null: it
 * hashes as 0 and equals only another null.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * The action of downloading song data.
 */
public final class DownloadAnalytics {

    public final String songId;
    public final String albumId;
    public final String yearMonth;

    public DownloadAnalytics(String songId, String albumId, String yearMonth) {
        this.songId = songId;
        this.albumId = albumId;
        this.yearMonth = yearMonth;
    }

    @Override
    public String toString() {
        return "DownloadAnalytics(songId=" + songId + ", albumId=" + albumId +
                ", yearMonth=" + yearMonth + ")";
    }

    @Override
    public int hashCode() {
        // Nulls add 0 to the hash. The result is h(songId)*961 + h(albumId)*31 + h(yearMonth), so
        // three null fields give 0. Overflow wraps, as int arithmetic does.
        String str = songId;
        int result = ((str != null ? str.hashCode() : 0) * 31);

        str = albumId;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;

        str = yearMonth;
        result += (str != null ? str.hashCode() : 0);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise, only another DownloadAnalytics whose
        // three fields match under Intrinsics.areEqual returns true; that call is null-safe, so
        // null equals null.
        if (this != other) {
            if (other instanceof DownloadAnalytics) {
                DownloadAnalytics _DownloadAnalytics = (DownloadAnalytics) other;
                if (Intrinsics.areEqual(songId, _DownloadAnalytics.songId)
                        && Intrinsics.areEqual(albumId, _DownloadAnalytics.albumId)
                        && Intrinsics.areEqual(yearMonth, _DownloadAnalytics.yearMonth)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
