/*
 * Holds one playback as an immutable record: row id, song and album ids and the time played. Bit 0
 * of the constructor's mask forces the row id to 0. equals and hashCode cover all four fields, so
 * equal content with different row ids is unequal.
 */
package app.analytics;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * A record of a song being played.
 */
public final class SongPlay {
    public final int rowId;

    public final String songId;

    public final String albumId;

    public final Date timePlayed;

    public SongPlay(int rowId, String songId, String albumId, Date timePlayed, int defaultsMask) {
        // bit 0 of the mask selects the default row id
        if ((defaultsMask & 1) != 0) {
            // Only bit 0 counts. For example, a mask of 1 stores row id 0 whatever was passed,
            // while a mask of 2 keeps the passed value.
            rowId = 0;
        }
        this.rowId = rowId;
        this.songId = songId;
        this.albumId = albumId;
        this.timePlayed = timePlayed;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final String getSongId() {
        return this.songId;
    }

    @Override
    public String toString() {
        return "SongPlay(id=" + rowId + ", songId=" + songId + ", albumId=" + albumId +
                ", timePlayed=" + timePlayed + ")";
    }

    @Override
    public int hashCode() {
        // The hash is ((rowId*31 + h(songId))*31 + h(albumId))*31 + h(timePlayed), where a null
        // field adds 0.
        int result = rowId * 31;
        String str = songId;
        int result2 = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = albumId;
        result2 = (result2 + (str != null ? str.hashCode() : 0)) * 31;
        Date dt = timePlayed;
        return result2 + (dt != null ? dt.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SongPlay) {
                SongPlay _SongPlay = (SongPlay) other;
                // After the row-id check, the three reference fields are compared in order with
                // null-safe Intrinsics.areEqual. The first mismatch returns false.
                if (this.rowId == _SongPlay.rowId) {
                    if (!Intrinsics.areEqual(this.songId, _SongPlay.songId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.albumId, _SongPlay.albumId)) {
                        return false;
                    }
                    if (!Intrinsics.areEqual(this.timePlayed, _SongPlay.timePlayed)) {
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
