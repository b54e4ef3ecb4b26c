/*
 * Holds one share as an immutable record: row id, song and album ids and the time shared. Bit 0 of
 * the constructor's mask forces the row id to 0. equals and hashCode cover all four fields, so
 * equal content with different row ids is unequal.
 */
package app.analytics;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * A record of a song being shared.
 */
public final class SongShare {
    public final int rowId;

    public final String songId;

    public final String albumId;

    public final Date timeShared;

    public SongShare(int rowId, String songId, String albumId, Date timeShared, int defaultsMask) {
        // bit 0 of the mask selects the default row id
        if ((defaultsMask & 1) != 0) {
            // Only bit 0 counts. For example, a mask of 1 stores row id 0 whatever was passed,
            // while a mask of 0 keeps it.
            rowId = 0;
        }
        this.rowId = rowId;
        this.songId = songId;
        this.albumId = albumId;
        this.timeShared = timeShared;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final String getSongId() {
        return this.songId;
    }

    @Override
    public String toString() {
        // The share time prints under the label "time", not "timeShared".
        return "SongShare(id=" + rowId + ", songId=" + songId + ", albumId=" + albumId +
                ", time=" + timeShared + ")";
    }

    @Override
    public int hashCode() {
        // The hash is ((rowId*31 + h(songId))*31 + h(albumId))*31 + h(timeShared), where a null
        // field adds 0.
        int result = rowId * 31;
        String str = songId;
        int result2 = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = albumId;
        result2 = (result2 + (str != null ? str.hashCode() : 0)) * 31;
        Date dt = timeShared;
        return result2 + (dt != null ? dt.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SongShare) {
                SongShare _SongShare = (SongShare) other;
                // Row ids must match first. The ids and the Date are then compared in order with
                // null-safe Intrinsics.areEqual.
                if (this.rowId == _SongShare.rowId) {
                    if (!Intrinsics.areEqual(this.songId, _SongShare.songId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.albumId, _SongShare.albumId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.timeShared, _SongShare.timeShared)) {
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
