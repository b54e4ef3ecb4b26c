/*
 * Holds one download as an immutable record: row id, song and album ids, download time and
 * year-month string. A defaults bitmask in the constructor can force the row id to 0. equals and
 * hashCode cover all five fields, including the row id, so two records with the same content but
 * different row ids are unequal.
 */
package app.analytics;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * The action of downloading song data.
 */
public final class SongDownload {
    public final int rowId;

    public final String songId;

    public final String albumId;

    /**
     * The caller's Date reference is stored as given. If that Date is changed later, this record's
     * hash and equality change with it.
     */
    public final Date timeDownloaded;

    public final String yearMonth;

    public SongDownload(int rowId, String songId, String albumId, Date timeDownloaded, String yearMonth,
                        int defaultsMask) {
        // bit 0 of the mask selects the default row id
        if ((defaultsMask & 1) != 0) {
            // Only bit 0 is read. A mask of 1 or 3 discards the passed rowId and stores 0; a mask
            // of 0 or 2 keeps it.
            rowId = 0;
        }
        this.rowId = rowId;
        this.songId = songId;
        this.albumId = albumId;
        this.timeDownloaded = timeDownloaded;
        this.yearMonth = yearMonth;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final String getSongId() {
        return this.songId;
    }

    public final String getYearMonth() {
        return yearMonth;
    }

    @Override
    public String toString() {
        return "SongDownload(id=" + rowId + ", songId=" + songId + ", albumId=" + albumId +
                ", timeDownloaded=" + timeDownloaded + ", yearMonth=" + yearMonth + ")";
    }

    @Override
    public int hashCode() {
        // The row id seeds the chain. Each later field is added and then multiplied by 31, except
        // yearMonth, which is added last without the multiply. Null fields add 0.
        int result = rowId * 31;
        String str = songId;
        int result2 = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = albumId;
        result2 = (result2 + (str != null ? str.hashCode() : 0)) * 31;
        Date dt = timeDownloaded;
        result2 = (result2 + (dt != null ? dt.hashCode() : 0)) * 31;
        str = yearMonth;
        return result2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SongDownload) {
                SongDownload _SongDownload = (SongDownload) other;
                // Row ids are compared first with ==. A mismatch falls through to the final return
                // false. The Date is compared with its own equals through the null-safe
                // Intrinsics.areEqual.
                if (this.rowId == _SongDownload.rowId) {
                    if (!Intrinsics.areEqual(this.songId, _SongDownload.songId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.albumId, _SongDownload.albumId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.timeDownloaded, _SongDownload.timeDownloaded)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.yearMonth, _SongDownload.yearMonth)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
