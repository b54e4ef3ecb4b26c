/*
 * Room data access for four analytics tables: song shares, album shares, song plays and song
 * downloads. The constructor builds one insert adapter and one delete-all statement per table, and
 * every call on the instance reuses them. The insert and delete methods return Completables that
 * do nothing until subscribed and then run inside a database transaction. The two read methods
 * return Flowables that query the played or downloaded table again whenever Room reports that
 * table changed, mapping each cursor row into AnalyticsData or DownloadAnalytics.
 */
package app.analytics;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolor.music.data.model.Converter;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AnalyticsDaoImpl implements AnalyticsDao {
  public final RoomDatabase database;
  /**
   * Each insert adapter holds an INSERT OR REPLACE query and binds one entity's fields to its
   * positional parameters.
   */
  public final EntityInsertionAdapter sharedSongInserter;
  public final EntityInsertionAdapter albumShareInserter;
  public final EntityInsertionAdapter playedSongInserter;
  public final EntityInsertionAdapter downloadedSongInserter;
  /**
   * Each delete statement is a parameterless DELETE of a whole table, acquired before and released
   * after every use.
   */
  public final SharedSQLiteStatement sharedSongDeleter;
  public final SharedSQLiteStatement albumShareDeleter;
  public final SharedSQLiteStatement playedSongDeleter;
  public final SharedSQLiteStatement downloadedSongDeleter;

  /**
   * Defers the insert until subscription; if insert throws, setTransactionSuccessful is skipped,
   * so endTransaction rolls the transaction back and the Completable fails with that error.
   */
  public Completable insertSharedSong(final SongShare sharedSong) {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.beginTransaction();

        try {
          sharedSongInserter.insert(sharedSong);
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } finally {
          AnalyticsDaoImpl.this.database.endTransaction();
        }

        return null;
      }
    });
  }

  /**
   * Same transaction pattern as insertSharedSong, writing one AlbumShare into
   * albums_share_analytics; this is the only method declared on the AnalyticsDao interface.
   */
  public Completable insertAlbumShare(final AlbumShare albumShare) {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.beginTransaction();

        try {
          albumShareInserter.insert(albumShare);
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } finally {
          AnalyticsDaoImpl.this.database.endTransaction();
        }

        return null;
      }
    });
  }

  /**
   * Same transaction pattern, writing one SongPlay into songs_played_analytics, which
   * getPlayedAnalytics reads back.
   */
  public Completable insertPlayedSong(final SongPlay playedSong) {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.beginTransaction();

        try {
          playedSongInserter.insert(playedSong);
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } finally {
          AnalyticsDaoImpl.this.database.endTransaction();
        }

        return null;
      }
    });
  }

  /**
   * Same transaction pattern, writing one SongDownload into songs_downloaded_analytics, which
   * getDownloadedAnalytics reads back.
   */
  public Completable insertDownloadedSong(final SongDownload downloadedSong) {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        AnalyticsDaoImpl.this.database.beginTransaction();

        try {
          downloadedSongInserter.insert(downloadedSong);
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } finally {
          AnalyticsDaoImpl.this.database.endTransaction();
        }

        return null;
      }
    });
  }

  /**
   * Removes every row of songs_share_analytics. The statement is acquired before the transaction
   * begins and is released after endTransaction on both the success path and the failure path, so
   * it is handed back either way; on failure the error is rethrown and fails the Completable.
   */
  public Completable deleteSharedSongs() {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        SupportSQLiteStatement statement = AnalyticsDaoImpl.this.sharedSongDeleter.acquire();
        AnalyticsDaoImpl.this.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;

        try {
          // The count of deleted rows that executeUpdateDelete returns is discarded.
          frameworkStatement.executeUpdateDelete();
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.endTransaction();
          AnalyticsDaoImpl.this.sharedSongDeleter.release(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.endTransaction();
        // hand the shared statement back
        SharedSQLiteStatement deleter = AnalyticsDaoImpl.this.sharedSongDeleter;
        deleter.release(frameworkStatement);

        return null;
      }
    });
  }

  /**
   * Same acquire, transaction and release order as deleteSharedSongs, emptying
   * albums_share_analytics.
   */
  public Completable deleteAlbumShares() {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        SupportSQLiteStatement statement = AnalyticsDaoImpl.this.albumShareDeleter.acquire();
        AnalyticsDaoImpl.this.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;

        try {
          frameworkStatement.executeUpdateDelete();
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.endTransaction();
          AnalyticsDaoImpl.this.albumShareDeleter.release(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.endTransaction();
        // hand the shared statement back
        SharedSQLiteStatement deleter = AnalyticsDaoImpl.this.albumShareDeleter;
        deleter.release(frameworkStatement);

        return null;
      }
    });
  }

  /**
   * Same acquire, transaction and release order as deleteSharedSongs, emptying
   * songs_played_analytics.
   */
  public Completable deletePlayedSongs() {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        SupportSQLiteStatement statement = AnalyticsDaoImpl.this.playedSongDeleter.acquire();
        AnalyticsDaoImpl.this.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;

        try {
          frameworkStatement.executeUpdateDelete();
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.endTransaction();
          AnalyticsDaoImpl.this.playedSongDeleter.release(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.endTransaction();
        // hand the shared statement back
        SharedSQLiteStatement deleter = AnalyticsDaoImpl.this.playedSongDeleter;
        deleter.release(frameworkStatement);

        return null;
      }
    });
  }

  /**
   * Same acquire, transaction and release order as deleteSharedSongs, emptying
   * songs_downloaded_analytics.
   */
  public Completable deleteDownloadedSongs() {
    return Completable.fromCallable(new Callable() {
      public Object call() {
        SupportSQLiteStatement statement = AnalyticsDaoImpl.this.downloadedSongDeleter.acquire();
        AnalyticsDaoImpl.this.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;

        try {
          frameworkStatement.executeUpdateDelete();
          AnalyticsDaoImpl.this.database.setTransactionSuccessful();
        } catch (Throwable error) {
          AnalyticsDaoImpl.this.database.endTransaction();
          AnalyticsDaoImpl.this.downloadedSongDeleter.release(statement);
          throw error;
        }

        AnalyticsDaoImpl.this.database.endTransaction();
        // hand the shared statement back
        SharedSQLiteStatement deleter = AnalyticsDaoImpl.this.downloadedSongDeleter;
        deleter.release(frameworkStatement);

        return null;
      }
    });
  }

  /**
   * Emits the distinct (songId, albumId) pairs of songs_played_analytics, so a song played many
   * times appears once per album. While subscribed, call() runs again each time Room marks that
   * table invalidated.
   */
  public Flowable<List<AnalyticsData>> getPlayedAnalytics() {
    // The bind count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT songId, albumId FROM songs_played_analytics", 0);
    return RxRoom.createFlowable(this.database, false, new String[]{"songs_played_analytics"}, new Callable() {
      public List<AnalyticsData> call() {
        Cursor cursor = DBUtil.query(AnalyticsDaoImpl.this.database, query, false);

        try {
          int songIdIndex = c.a.a.b.h.g_2.a(cursor, "songId");
          int albumIdIndex = c.a.a.b.h.g_2.a(cursor, "albumId");
          // The list is presized to the row count, so it does not grow while filling.
          ArrayList result = new ArrayList(cursor.getCount());

          while(cursor.moveToNext()) {
            // getString on a NULL column yields null, so either field of an AnalyticsData can be
            // null.
            String songId = cursor.getString(songIdIndex);
            String albumId = cursor.getString(albumIdIndex);
            result.add(new AnalyticsData(songId, albumId));
          }

          List list = result;
          return list;
        } finally {
          // The close is in finally, so a failed read still frees the cursor before the error
          // propagates.
          cursor.close();
        }
      }

      // The one acquired query serves every run of call() and is released back to Room only when
      // this callable is finalized.
      public void finalize() {
        query.release();
      }
    });
  }

  /**
   * Like getPlayedAnalytics, but adds yearMonth to the distinct key, so the same song and album
   * downloaded in two different months give two entries.
   */
  public Flowable<List<DownloadAnalytics>> getDownloadedAnalytics() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT songId, albumId, yearMonth FROM songs_downloaded_analytics", 0);
    return RxRoom.createFlowable(this.database, false, new String[]{"songs_downloaded_analytics"}, new Callable() {
      public List<DownloadAnalytics> call() {
        Cursor cursor = DBUtil.query(AnalyticsDaoImpl.this.database, query, false);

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
        query.release();
      }
    });
  }

  /**
   * Builds the four insert adapters and four delete statements against the given database; no SQL
   * runs here.
   */
  public AnalyticsDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.sharedSongInserter = new EntityInsertionAdapter(database) {
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id; a row that conflicts with a nonzero id is replaced because of OR REPLACE.
        return "INSERT OR REPLACE INTO `songs_share_analytics`(`id`,`songId`,`albumId`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, Object item) {
        SongShare sharedSong = (SongShare)item;
        // Parameters are 1-based and follow the column list order: id, songId, albumId, time.
        statement.bindLong(1, sharedSong.rowId);
        if(sharedSong.getSongId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, sharedSong.getSongId());
        }

        if(sharedSong.getAlbumId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, sharedSong.getAlbumId());
        }

        // The Date is stored as the long that Converter.dateToTimestamp returns; when that is null
        // the column is bound NULL.
        Long timestamp = Converter.dateToTimestamp(sharedSong.timeShared);
        if(timestamp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, timestamp.longValue());
        }

      }
    };
    this.albumShareInserter = new EntityInsertionAdapter(database) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `albums_share_analytics`(`id`,`albumId`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      public void bind(SupportSQLiteStatement statement, Object item) {
        AlbumShare albumShare = (AlbumShare)item;
        // Binds the id unchanged; an id of 0, for example one set through the defaults bit in
        // AlbumShare's constructor, becomes NULL through nullif.
        statement.bindLong(1, albumShare.id);
        if(albumShare.getAlbumId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, albumShare.getAlbumId());
        }

        Long timestamp = Converter.dateToTimestamp(albumShare.time);
        if(timestamp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, timestamp.longValue());
        }

      }
    };
    this.playedSongInserter = new EntityInsertionAdapter(database) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `songs_played_analytics`(`id`,`songId`,`albumId`,`timePlayed`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, Object item) {
        SongPlay playedSong = (SongPlay)item;
        statement.bindLong(1, playedSong.rowId);
        if(playedSong.getSongId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, playedSong.getSongId());
        }

        if(playedSong.getAlbumId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, playedSong.getAlbumId());
        }

        Long timestamp = Converter.dateToTimestamp(playedSong.timePlayed);
        if(timestamp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, timestamp.longValue());
        }

      }
    };
    this.downloadedSongInserter = new EntityInsertionAdapter(database) {
      public String createQuery() {
        // Five parameters here: besides the timestamp, yearMonth is stored as its own string
        // column, which getDownloadedAnalytics later selects.
        return "INSERT OR REPLACE INTO `songs_downloaded_analytics`(`id`,`songId`,`albumId`,`timeDownloaded`,`yearMonth`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, Object item) {
        SongDownload downloadedSong = (SongDownload)item;
        statement.bindLong(1, downloadedSong.rowId);
        if(downloadedSong.getSongId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, downloadedSong.getSongId());
        }

        if(downloadedSong.getAlbumId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, downloadedSong.getAlbumId());
        }

        Long timestamp = Converter.dateToTimestamp(downloadedSong.timeDownloaded);
        if(timestamp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, timestamp.longValue());
        }

        if(downloadedSong.getYearMonth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, downloadedSong.getYearMonth());
        }

      }
    };
    // No deleter has a WHERE clause, so running one empties its whole table.
    this.sharedSongDeleter = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM songs_share_analytics";
      }
    };
    this.albumShareDeleter = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM albums_share_analytics";
      }
    };
    this.playedSongDeleter = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM songs_played_analytics";
      }
    };
    this.downloadedSongDeleter = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM songs_downloaded_analytics";
      }
    };
  }
}
