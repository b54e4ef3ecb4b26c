/*
 * Immutable value record of one album share: an id, the album's id string and a Date, with value
 * equality, hashing and a readable toString. AnalyticsDaoImpl's album-share inserter reads id,
 * getAlbumId() and time to bind one row of albums_share_analytics.
 */
package app.analytics;

import app.util.TextHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class AlbumShare {
  public final int id;

  public final String albumId;
  public final Date time;

  public final String getAlbumId() {
    return this.albumId;
  }

  public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof AlbumShare) {
        AlbumShare other = (AlbumShare)o;
        if(this.id == other.id && Intrinsics.areEqual((Object)this.albumId, (Object)other.albumId) && Intrinsics.areEqual(this.time, other.time)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Combines the fields as (id * 31 + albumId hash) * 31 + time hash, with null fields counting 0;
   * for id 1 and both fields null the result is 961.
   */
  public int hashCode() {
    int id = this.id;
    String albumId = this.albumId;
    int timeHash = 0;
    int result;
    if(albumId != null) {
      result = albumId.hashCode();
    } else {
      result = 0;
    }

    result = (id * 31 + result) * 31;
    Object time = this.time;
    if(time != null) {
      timeHash = time.hashCode();
    }

    return result + timeHash;
  }

  public String toString() {
    StringBuilder builder = TextHelper.newStringBuilder("AlbumShare(id=");
    builder.append(this.id);
    builder.append(", albumId=");
    builder.append(this.albumId);
    builder.append(", time=");
    builder.append(this.time);
    builder.append(")");
    return builder.toString();
  }

  /**
   * With defaults 1, new AlbumShare(7, a, t, 1) gets id 0, which the inserter's nullif(?, 0) then
   * sends as NULL; with defaults 0 the id stays 7.
   */
  public AlbumShare(int id, String albumId, Date time, int defaults) {
    // bit 0 of defaults means the id is left to its default
    if((defaults & 1) != 0) {
      id = 0;
    }
    this.id = id;
    this.albumId = albumId;
    this.time = time;
  }
}
