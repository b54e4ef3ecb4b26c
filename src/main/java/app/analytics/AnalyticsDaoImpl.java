package app.analytics;

import android.database.Cursor;

import d.a0.r0;
import d.w.c_2;
import d.w.h_2;
import d.w.j_2;
import d.w.l_2;
import d.w.m_2;
import d.y.a.f_2;
import d.y.a.g.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write follows the same order: database.c(), the work, database.m() only if the work
 * returned, then database.e() on both success and failure.
 */
public final class AnalyticsDaoImpl implements AnalyticsDao {
  public final h_2 database;
  public final c_2 sharedSongInserter;
  public final c_2 albumShareInserter;
  public final c_2 playedSongInserter;
  public final c_2 downloadedSongInserter;
  public final m_2 sharedSongDeleter;
  public final m_2 albumShareDeleter;
  public final m_2 playedSongDeleter;
  public final m_2 downloadedSongDeleter;

  /**
   * Nothing is written when this method runs. The insert happens only when the Callable is called.
   */
  public g.c.b insertSharedSong(final SongShare sharedSong) {
    return g.c.b.a(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.c();

        try {
          sharedSongInserter.a(sharedSong);
          // Skipped when the inserter throws. The finally block still runs e() and the error
          // propagates.
          AnalyticsDaoImpl.this.database.m();
        } finally {
          AnalyticsDaoImpl.this.database.e();
        }

        return null;
      }
    });
  }

  public g.c.b insertAlbumShare(final AlbumShare albumShare) {
    return g.c.b.a(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.c();

        try {
          albumShareInserter.a(albumShare);
          AnalyticsDaoImpl.this.database.m();
        } finally {
          AnalyticsDaoImpl.this.database.e();
        }

        return null;
      }
    });
  }

  public g.c.b insertPlayedSong(final SongPlay playedSong) {
    return g.c.b.a(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.c();

        try {
          playedSongInserter.a(playedSong);
          AnalyticsDaoImpl.this.database.m();
        } finally {
          AnalyticsDaoImpl.this.database.e();
        }

        return null;
      }
    });
  }

  public g.c.b insertDownloadedSong(final SongDownload downloadedSong) {
    return g.c.b.a(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.c();

        try {
          downloadedSongInserter.a(downloadedSong);
          AnalyticsDaoImpl.this.database.m();
        } finally {
          AnalyticsDaoImpl.this.database.e();
        }

        return null;
      }
    });
  }

  public g.c.b deleteSharedSongs() {
    return g.c.b.a(new Callable() {
      public Object call() {
        // The statement is taken before c(). Both paths call e() before the statement is released.
        // On failure the original Throwable is rethrown after release.
        f_2 statement = AnalyticsDaoImpl.this.sharedSongDeleter.a();
        AnalyticsDaoImpl.this.database.c();
        e_2 frameworkStatement = (e_2)statement;

        try {
          frameworkStatement.b();
          AnalyticsDaoImpl.this.database.m();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.e();
          AnalyticsDaoImpl.this.sharedSongDeleter.a(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.e();
        // hand the shared statement back
        m_2 deleter = AnalyticsDaoImpl.this.sharedSongDeleter;
        // Compared by identity, so a_4 is cleared only when this statement is the deleter's cached
        // one.
        if(frameworkStatement == deleter.c) {
          deleter.a_4.set(false);
        }

        return null;
      }
    });
  }

  public g.c.b deleteAlbumShares() {
    return g.c.b.a(new Callable() {
      public Object call() {
        f_2 statement = AnalyticsDaoImpl.this.albumShareDeleter.a();
        AnalyticsDaoImpl.this.database.c();
        e_2 frameworkStatement = (e_2)statement;

        try {
          frameworkStatement.b();
          AnalyticsDaoImpl.this.database.m();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.e();
          AnalyticsDaoImpl.this.albumShareDeleter.a(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.e();
        // hand the shared statement back
        m_2 deleter = AnalyticsDaoImpl.this.albumShareDeleter;
        if(frameworkStatement == deleter.c) {
          deleter.a_4.set(false);
        }

        return null;
      }
    });
  }

  public g.c.b deletePlayedSongs() {
    return g.c.b.a(new Callable() {
      public Object call() {
        f_2 statement = AnalyticsDaoImpl.this.playedSongDeleter.a();
        AnalyticsDaoImpl.this.database.c();
        e_2 frameworkStatement = (e_2)statement;

        try {
          frameworkStatement.b();
          AnalyticsDaoImpl.this.database.m();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.e();
          AnalyticsDaoImpl.this.playedSongDeleter.a(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.e();
        // hand the shared statement back
        m_2 deleter = AnalyticsDaoImpl.this.playedSongDeleter;
        if(frameworkStatement == deleter.c) {
          deleter.a_4.set(false);
        }

        return null;
      }
    });
  }

  public g.c.b deleteDownloadedSongs() {
    return g.c.b.a(new Callable() {
      public Object call() {
        f_2 statement = AnalyticsDaoImpl.this.downloadedSongDeleter.a();
        AnalyticsDaoImpl.this.database.c();
        e_2 frameworkStatement = (e_2)statement;

        try {
          frameworkStatement.b();
          AnalyticsDaoImpl.this.database.m();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.e();
          AnalyticsDaoImpl.this.downloadedSongDeleter.a(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.e();
        // hand the shared statement back
        m_2 deleter = AnalyticsDaoImpl.this.downloadedSongDeleter;
        if(frameworkStatement == deleter.c) {
          deleter.a_4.set(false);
        }

        return null;
      }
    });
  }

  /**
   * DISTINCT keeps one row per songId/albumId pair however often it was played. An empty table
   * gives an empty list.
   */
  public g.c.h_2<List<AnalyticsData>> getPlayedAnalytics() {
    final j_2 query = j_2.a("SELECT DISTINCT songId, albumId FROM songs_played_analytics", 0);
    return l_2.a(this.database, false, new String[]{"songs_played_analytics"}, new Callable() {
      public List<AnalyticsData> call() {
        Cursor cursor = d.w.p.a.a(AnalyticsDaoImpl.this.database, query, false);

        try {
          int songIdIndex = c.a.a.b.h.g_2.a(cursor, "songId");
          int albumIdIndex = c.a.a.b.h.g_2.a(cursor, "albumId");
          // Presized to the row count. The cursor is closed in finally even when reading fails.
          ArrayList result = new ArrayList(cursor.getCount());

          while(cursor.moveToNext()) {
            // A NULL column comes back as null, and AnalyticsData accepts it.
            String songId = cursor.getString(songIdIndex);
            String albumId = cursor.getString(albumIdIndex);
            result.add(new AnalyticsData(songId, albumId));
          }

          List list = result;
          return list;
        } finally {
          cursor.close();
        }
      }

      public void finalize() {
        query.b();
      }
    });
  }

  public g.c.h_2<List<DownloadAnalytics>> getDownloadedAnalytics() {
    // yearMonth is part of DISTINCT, so one song downloaded in two different months yields two
    // rows.
    final j_2 query = j_2.a("SELECT DISTINCT songId, albumId, yearMonth FROM songs_downloaded_analytics", 0);
    return l_2.a(this.database, false, new String[]{"songs_downloaded_analytics"}, new Callable() {
      public List<DownloadAnalytics> call() {
        Cursor cursor = d.w.p.a.a(AnalyticsDaoImpl.this.database, query, false);

        try {
          int songIdIndex = c.a.a.b.h.g_2.a(cursor, "songId");
          int albumIdIndex = c.a.a.b.h.g_2.a(cursor, "albumId");
          int yearMonthIndex = c.a.a.b.h.g_2.a(cursor, "yearMonth");
          ArrayList result = new ArrayList(cursor.getCount());

          while(cursor.moveToNext()) {
            String songId = cursor.getString(songIdIndex);
            String albumId = cursor.getString(albumIdIndex);
            String yearMonth = cursor.getString(yearMonthIndex);
            result.add(new DownloadAnalytics(songId, albumId, yearMonth));
          }

          List list = result;
          return list;
        } finally {
          cursor.close();
        }
      }

      public void finalize() {
        query.b();
      }
    });
  }

  public AnalyticsDaoImpl(final h_2 database) {
    this.database = database;
    this.sharedSongInserter = new c_2(database) {
      public String c() {
        // nullif turns a bound id of 0 into NULL rather than storing 0. OR REPLACE replaces a
        // conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `songs_share_analytics`(`id`,`songId`,`albumId`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void a(f_2 statement, Object item) {
        SongShare sharedSong = (SongShare)item;
        // Indexes are 1-based and follow the column order in the INSERT text.
        statement.a(1, sharedSong.rowId);
        if(sharedSong.getSongId() == null) {
          // A null field goes through the one-argument a(index) instead of a(index, value).
          statement.a(2);
        } else {
          statement.a(2, sharedSong.getSongId());
        }

        if(sharedSong.getAlbumId() == null) {
          statement.a(3);
        } else {
          statement.a(3, sharedSong.getAlbumId());
        }

        // time is first converted by r0.a. A null result takes the one-argument form.
        Long timestamp = r0.a(sharedSong.timeShared);
        if(timestamp == null) {
          statement.a(4);
        } else {
          statement.a(4, timestamp.longValue());
        }

      }
    };
    this.albumShareInserter = new c_2(database) {
      public String c() {
        return "INSERT OR REPLACE INTO `albums_share_analytics`(`id`,`albumId`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      public void a(f_2 statement, Object item) {
        AlbumShare albumShare = (AlbumShare)item;
        statement.a(1, albumShare.id);
        if(albumShare.getAlbumId() == null) {
          statement.a(2);
        } else {
          statement.a(2, albumShare.getAlbumId());
        }

        Long timestamp = r0.a(albumShare.time);
        if(timestamp == null) {
          statement.a(3);
        } else {
          statement.a(3, timestamp.longValue());
        }

      }
    };
    this.playedSongInserter = new c_2(database) {
      public String c() {
        return "INSERT OR REPLACE INTO `songs_played_analytics`(`id`,`songId`,`albumId`,`timePlayed`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void a(f_2 statement, Object item) {
        SongPlay playedSong = (SongPlay)item;
        statement.a(1, playedSong.rowId);
        if(playedSong.getSongId() == null) {
          statement.a(2);
        } else {
          statement.a(2, playedSong.getSongId());
        }

        if(playedSong.getAlbumId() == null) {
          statement.a(3);
        } else {
          statement.a(3, playedSong.getAlbumId());
        }

        Long timestamp = r0.a(playedSong.timePlayed);
        if(timestamp == null) {
          statement.a(4);
        } else {
          statement.a(4, timestamp.longValue());
        }

      }
    };
    this.downloadedSongInserter = new c_2(database) {
      public String c() {
        // Five placeholders here. yearMonth is bound fifth, after timeDownloaded.
        return "INSERT OR REPLACE INTO `songs_downloaded_analytics`(`id`,`songId`,`albumId`,`timeDownloaded`,`yearMonth`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      public void a(f_2 statement, Object item) {
        SongDownload downloadedSong = (SongDownload)item;
        statement.a(1, downloadedSong.rowId);
        if(downloadedSong.getSongId() == null) {
          statement.a(2);
        } else {
          statement.a(2, downloadedSong.getSongId());
        }

        if(downloadedSong.getAlbumId() == null) {
          statement.a(3);
        } else {
          statement.a(3, downloadedSong.getAlbumId());
        }

        Long timestamp = r0.a(downloadedSong.timeDownloaded);
        if(timestamp == null) {
          statement.a(4);
        } else {
          statement.a(4, timestamp.longValue());
        }

        if(downloadedSong.getYearMonth() == null) {
          statement.a(5);
        } else {
          statement.a(5, downloadedSong.getYearMonth());
        }

      }
    };
    // No WHERE clause, so each deleter empties its whole table.
    this.sharedSongDeleter = new m_2(database) {
      public String c() {
        return "DELETE FROM songs_share_analytics";
      }
    };
    this.albumShareDeleter = new m_2(database) {
      public String c() {
        return "DELETE FROM albums_share_analytics";
      }
    };
    this.playedSongDeleter = new m_2(database) {
      public String c() {
        return "DELETE FROM songs_played_analytics";
      }
    };
    this.downloadedSongDeleter = new m_2(database) {
      public String c() {
        return "DELETE FROM songs_downloaded_analytics";
      }
    };
  }
}
