/*
 * Immutable pair of a song id and an album id. It is built from each distinct row of the
 * played-songs query, and AnalyticsLogger.logPlayedSongs turns each pair into one play event.
 */
package app.analytics;

import app.util.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsData {
  public final String songId;
  public final String albumId;

  public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof AnalyticsData) {
        AnalyticsData other = (AnalyticsData)o;
        if(Intrinsics.areEqual((Object)this.songId, (Object)other.songId) && Intrinsics.areEqual((Object)this.albumId, (Object)other.albumId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Computes songId hash * 31 + albumId hash, with nulls counting 0, so instances that are equal
   * under equals share a hash; both fields null give 0.
   */
  public int hashCode() {
    String songId = this.songId;
    int albumIdHash = 0;
    int result;
    if(songId != null) {
      result = songId.hashCode();
    } else {
      result = 0;
    }

    result *= 31;
    String albumId = this.albumId;
    if(albumId != null) {
      albumIdHash = albumId.hashCode();
    }

    return result + albumIdHash;
  }

  public String toString() {
    StringBuilder builder = TextHelper.newStringBuilder("AnalyticsData(songId=");
    builder.append(this.songId);
    builder.append(", albumId=");
    return TextHelper.appendTwo(builder, this.albumId, ")");
  }

  public AnalyticsData(String songId, String albumId) {
    this.songId = songId;
    this.albumId = albumId;
  }
}
