/*
 * Room database implementation holding four analytics tables: songs played, songs downloaded, song
 * shares and album shares. createOpenHelper wraps a RoomOpenHelper whose delegate creates or drops
 * the tables, checks the live schema against the expected columns after a migration, and passes
 * create and open events to registered callbacks. createInvalidationTracker names the four tables
 * whose writes notify observers, and clearAllTables empties all of them in one transaction off the
 * main thread. analyticsDao builds a single AnalyticsDaoImpl on first use with double-checked
 * locking on the volatile _analyticsDao field.
 */
package com.dalvolor.music.data.analytics;

import android.content.Context;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * Volatile so that the unsynchronised first read in analyticsDao sees a fully built DAO that
   * another thread published.
   */
  public volatile AnalyticsDao _analyticsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) gives the schema version. RoomOpenHelper compares it with the version stored in
    // the file to choose between createAllTables for a new file and the migration path, which ends
    // in validateMigration. The two trailing strings are the identity hash and the legacy hash
    // that are checked against room_master_table on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // AUTOINCREMENT stops ids from being reused, even after rows are deleted, because SQLite
        // records the highest id handed out in sqlite_sequence.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `songs_played_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timePlayed` INTEGER NOT NULL)");
        // Unlike the other tables, this one stores a yearMonth text column next to the timestamp;
        // validateMigration expects it as TEXT NOT NULL.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `songs_downloaded_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timeDownloaded` INTEGER NOT NULL, `yearMonth` TEXT NOT NULL)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `songs_share_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `albums_share_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // room_master_table keeps the schema identity in a single row with id 42. INSERT OR
        // REPLACE overwrites that row instead of adding a second one, and the stored value must
        // match the first hash given to RoomOpenHelper or opening fails.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd214d79757381c91896e1b91379cb9bc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // Drops only the four entity tables; room_master_table stays and is rewritten by the next
        // createAllTables.
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `songs_played_analytics`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `songs_downloaded_analytics`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `songs_share_analytics`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `albums_share_analytics`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered; when present, they run in
        // registration order.
        if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AnalyticsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker started before the callbacks run, so
        // a callback that queries or observes the database finds it ready.
        AnalyticsDatabase_Impl.this.mDatabase = _db;
        AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AnalyticsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes the triggers Room keeps for FTS content
        // syncing; none of the four tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is TableInfo.Column(name, type, notNull, primaryKeyPosition): id is
        // the only key column (1) and the others are not keys (0). The built TableInfo is compared
        // with TableInfo.read, which inspects the real table. A migration that left timePlayed
        // nullable or typed it as TEXT would fail equals, and the exception lists the expected and
        // found schemas.
        final HashMap<String, TableInfo.Column> _columnsSongsPlayedAnalytics = new HashMap<String, TableInfo.Column>(4);
        _columnsSongsPlayedAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSongsPlayedAnalytics.put("songId", new TableInfo.Column("songId", "TEXT", true, 0));
        _columnsSongsPlayedAnalytics.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0));
        _columnsSongsPlayedAnalytics.put("timePlayed", new TableInfo.Column("timePlayed", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so a migration that added an index to this
        // table would also fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongsPlayedAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongsPlayedAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongsPlayedAnalytics = new TableInfo("songs_played_analytics", _columnsSongsPlayedAnalytics, _foreignKeysSongsPlayedAnalytics, _indicesSongsPlayedAnalytics);
        final TableInfo _existingSongsPlayedAnalytics = TableInfo.read(_db, "songs_played_analytics");
        if (! _infoSongsPlayedAnalytics.equals(_existingSongsPlayedAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_played_analytics(com.dalvolor.music.data.analytics.SongPlay).\n"
                  + " Expected:\n" + _infoSongsPlayedAnalytics + "\n"
                  + " Found:\n" + _existingSongsPlayedAnalytics);
        }
        // Same check for the downloads table; capacity 5 matches its five columns, yearMonth
        // included.
        final HashMap<String, TableInfo.Column> _columnsSongsDownloadedAnalytics = new HashMap<String, TableInfo.Column>(5);
        _columnsSongsDownloadedAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSongsDownloadedAnalytics.put("songId", new TableInfo.Column("songId", "TEXT", true, 0));
        _columnsSongsDownloadedAnalytics.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0));
        _columnsSongsDownloadedAnalytics.put("timeDownloaded", new TableInfo.Column("timeDownloaded", "INTEGER", true, 0));
        _columnsSongsDownloadedAnalytics.put("yearMonth", new TableInfo.Column("yearMonth", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongsDownloadedAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongsDownloadedAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongsDownloadedAnalytics = new TableInfo("songs_downloaded_analytics", _columnsSongsDownloadedAnalytics, _foreignKeysSongsDownloadedAnalytics, _indicesSongsDownloadedAnalytics);
        final TableInfo _existingSongsDownloadedAnalytics = TableInfo.read(_db, "songs_downloaded_analytics");
        if (! _infoSongsDownloadedAnalytics.equals(_existingSongsDownloadedAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_downloaded_analytics(com.dalvolor.music.data.analytics.SongDownload).\n"
                  + " Expected:\n" + _infoSongsDownloadedAnalytics + "\n"
                  + " Found:\n" + _existingSongsDownloadedAnalytics);
        }
        final HashMap<String, TableInfo.Column> _columnsSongsShareAnalytics = new HashMap<String, TableInfo.Column>(4);
        _columnsSongsShareAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSongsShareAnalytics.put("songId", new TableInfo.Column("songId", "TEXT", true, 0));
        _columnsSongsShareAnalytics.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0));
        _columnsSongsShareAnalytics.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongsShareAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongsShareAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongsShareAnalytics = new TableInfo("songs_share_analytics", _columnsSongsShareAnalytics, _foreignKeysSongsShareAnalytics, _indicesSongsShareAnalytics);
        final TableInfo _existingSongsShareAnalytics = TableInfo.read(_db, "songs_share_analytics");
        if (! _infoSongsShareAnalytics.equals(_existingSongsShareAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_share_analytics(com.dalvolor.music.data.analytics.SongShare).\n"
                  + " Expected:\n" + _infoSongsShareAnalytics + "\n"
                  + " Found:\n" + _existingSongsShareAnalytics);
        }
        // The album share table has no songId, so only three columns are expected; a leftover
        // songId column from a migration would fail equality.
        final HashMap<String, TableInfo.Column> _columnsAlbumsShareAnalytics = new HashMap<String, TableInfo.Column>(3);
        _columnsAlbumsShareAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAlbumsShareAnalytics.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0));
        _columnsAlbumsShareAnalytics.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumsShareAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumsShareAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumsShareAnalytics = new TableInfo("albums_share_analytics", _columnsAlbumsShareAnalytics, _foreignKeysAlbumsShareAnalytics, _indicesAlbumsShareAnalytics);
        final TableInfo _existingAlbumsShareAnalytics = TableInfo.read(_db, "albums_share_analytics");
        if (! _infoAlbumsShareAnalytics.equals(_existingAlbumsShareAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle albums_share_analytics(com.dalvolor.music.data.analytics.AlbumShare).\n"
                  + " Expected:\n" + _infoAlbumsShareAnalytics + "\n"
                  + " Found:\n" + _existingAlbumsShareAnalytics);
        }
      }
    }, "d214d79757381c91896e1b91379cb9bc", "6253174c04acca3787bb9fb05a761969");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked only after the delegate is built; a configuration without a context fails here
    // before any file is touched.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory returns a helper without opening the database. The file is created or migrated
    // on the first getReadableDatabase or getWritableDatabase call, which triggers the delegate
    // above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The empty shadow-table and view maps mean there are no FTS tables or views. The four names
    // listed are the tables whose writes notify observers, so a table added to createAllTables
    // must also be listed here to be observable.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "songs_played_analytics","songs_downloaded_analytics","songs_share_analytics","albums_share_analytics");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, so either every table is emptied or none
      // changes.
      super.beginTransaction();
      // DELETE removes the rows but not the AUTOINCREMENT counters: if this table had reached id
      // 120, the next insert still gets 121.
      _db.execSQL("DELETE FROM `songs_played_analytics`");
      _db.execSQL("DELETE FROM `songs_downloaded_analytics`");
      _db.execSQL("DELETE FROM `songs_share_analytics`");
      _db.execSQL("DELETE FROM `albums_share_analytics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AnalyticsDao analyticsDao() {
    // Fast path: once the DAO exists it is returned without locking; the second null check inside
    // the lock stops two threads that both saw null from each building a DAO.
    if (_analyticsDao != null) {
      return _analyticsDao;
    } else {
      synchronized(this) {
        if(_analyticsDao == null) {
          // Built lazily on the first request, so a database whose DAO is never asked for never
          // constructs one.
          _analyticsDao = new AnalyticsDaoImpl(this);
        }
        return _analyticsDao;
      }
    }
  }
}
