/*
 * Links stored analytics to Firebase Analytics. recordSongDownload writes a download row through
 * the database's DAO. The two log methods turn lists read back from that database into Firebase
 * events, one event per list entry. Event and parameter names come from string resources, so the
 * Resources instance decides the names that are sent.
 */
package app.analytics;

import android.content.res.Resources;
import android.os.Bundle;

import com.dalvolor.music.R;
import com.dalvolor.music.data.analytics.AnalyticsDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class AnalyticsLogger {
  public final AnalyticsDatabase database;
  public final FirebaseAnalytics firebaseAnalytics;
  public final Resources resources;

  /**
   * Returns a Completable, so nothing is stored until the caller subscribes. The cast requires
   * analyticsDao() to return an AnalyticsDaoImpl, because insertDownloadedSong is not on the
   * AnalyticsDao interface.
   */
  public final io.reactivex.Completable recordSongDownload(String songId, String albumId) {
    // yearMonth is the current date formatted as a four-digit year, a dash and a two-digit month,
    // in the default time zone.
    String yearMonth = org.apache.commons.lang3.time.DateFormatUtils.format(new Date(), "yyyy-MM");
    AnalyticsDao dao = this.database.analyticsDao();
    Date timeDownloaded = new Date();
    SongDownload download = new SongDownload(0, songId, albumId, timeDownloaded, yearMonth, 1);
    return ((AnalyticsDaoImpl)dao).insertDownloadedSong(download);
  }

  /**
   * An empty list logs nothing; every entry, including one with null ids, yields its own
   * analytics_event_play_song event.
   */
  public final void logPlayedSongs(List<AnalyticsData> analyticsData) {
    Iterator iterator = analyticsData.iterator();

    while(iterator.hasNext()) {
      AnalyticsData data = (AnalyticsData)iterator.next();
      Bundle bundle = new Bundle();
      bundle.putString(this.resources.getString(R.string.analytics_param_song_id), data.songId);
      bundle.putString(this.resources.getString(R.string.analytics_param_song_album), data.albumId);
      this.firebaseAnalytics.logEvent(this.resources.getString(R.string.analytics_event_play_song), bundle);
    }

  }

  /**
   * Same per-entry logging as logPlayedSongs, adding yearMonth as a third parameter of the
   * download event.
   */
  public final void logDownloadedSongs(List<DownloadAnalytics> downloadedAnalytics) {
    Iterator iterator = downloadedAnalytics.iterator();

    while(iterator.hasNext()) {
      DownloadAnalytics data = (DownloadAnalytics)iterator.next();
      Bundle bundle = new Bundle();
      bundle.putString(this.resources.getString(R.string.analytics_param_song_id), data.songId);
      bundle.putString(this.resources.getString(R.string.analytics_param_song_album), data.albumId);
      bundle.putString(this.resources.getString(R.string.analytics_param_year_month), data.yearMonth);
      this.firebaseAnalytics.logEvent(this.resources.getString(R.string.analytics_event_download_song), bundle);
    }

  }

  public AnalyticsLogger(AnalyticsDatabase database, FirebaseAnalytics analytics, Resources resources) {
    this.database = database;
    this.firebaseAnalytics = analytics;
    this.resources = resources;
  }
}
