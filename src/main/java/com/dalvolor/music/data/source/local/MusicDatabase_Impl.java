/*
 * Defines a Room database with four tables (playlists, favorites, downloads, offline_cache) and
 * hands out four lazily built DAO objects that all receive this database instance.
 * createOpenHelper builds a RoomOpenHelper delegate that creates the tables on a fresh file,
 * checks the on-disk schema after migrations, and records the opened database before the
 * invalidation tracker starts. createInvalidationTracker names the same four tables, so observers
 * are told when any of them is written. clearAllTables empties all four tables in one transaction.
 * Each DAO accessor uses double-checked locking on a volatile field, so at most one instance of
 * each is built per database object.
 */
package com.dalvolor.music.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.favorites.DownloadCacheDao;
import app.data.favorites.DownloadDao;
import app.data.favorites.DownloadDaoImpl;
import app.data.favorites.FavoriteDaoImpl;
import app.data.favorites.LocalDataSourceContract;
import app.data.favorites.OfflineCacheContract;
import app.data.favorites.OfflineCacheDaoImpl;
import app.data.favorites.PlaylistDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the concrete schema, open helper, invalidation tracker and DAO factories behind the
 * abstract MusicDatabase, which Room instantiates and then drives through these overrides.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDatabase_Impl extends MusicDatabase {
  // Cache for playlistDao(); volatile so a thread that reads a non-null value also sees the fully
  // constructed PlaylistDao, which the unlocked fast path in the getter depends on.
  public volatile OfflineCacheContract playlistDao;

  // Cache for the OfflineCacheDaoImpl built by favoriteDao(); null until that getter is first
  // called.
  public volatile LocalDataSourceContract favoriteDao;

  // Cache for the FavoriteDaoImpl built by downloadDao(); null until that getter is first called.
  public volatile DownloadCacheDao downloadDao;

  // Cache for the DownloadDaoImpl built by offlineCacheDao(); null until that getter is first
  // called.
  public volatile DownloadDao offlineCacheDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 passed to the delegate is the schema version RoomOpenHelper compares with the file's
    // stored version to choose between create, migrate or open. The two hash strings passed after
    // the delegate are what it checks against the row in room_master_table, so they must stay in
    // step with the value written in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // playlist_id is the text primary key. is_user_created and num_songs are NOT NULL without
        // defaults, so every insert must supply them or SQLite rejects the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`playlist_id` TEXT NOT NULL, `title` TEXT, `is_user_created` INTEGER NOT NULL, `num_songs` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`playlist_id`))");
        // Unique on title: a second playlist titled "Chill" fails with a constraint error. SQLite
        // treats NULLs as distinct, so any number of untitled playlists can coexist.
        _db.execSQL("CREATE UNIQUE INDEX `index_playlists_title` ON `playlists` (`title`)");
        // AUTOINCREMENT on _id means ids are never reused. If the highest _id ever issued was 10,
        // the next row gets 11 even after rows are deleted, including after clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` TEXT, `id` INTEGER, `mediaId` TEXT, `title` TEXT, `albumId` INTEGER, `onlineAlbumId` TEXT, `albumName` TEXT, `artistName` TEXT, `artistId` INTEGER, `albumArtUri` TEXT, `description` TEXT, `duration` INTEGER, `year` INTEGER, `dateAdded` INTEGER, `playCount` INTEGER, `lastPlayed` INTEGER, `startTime` INTEGER, `elapsedTime` INTEGER, `isPaused` INTEGER, `track` INTEGER, `mediaUri` TEXT, `isDownload` INTEGER, `isOnlineSong` INTEGER, `genres` TEXT, `shareableLink` TEXT, `downloadMissionId` TEXT, `downloadStatus` INTEGER, `isDownloadSuccess` INTEGER, `fileSize` INTEGER, `progress` INTEGER, `dateDownloaded` INTEGER, `storageRef` TEXT, `fileUri` TEXT)");
        // Uniqueness is on the pair. Song "m1" may appear in playlists "a" and "b", but a second
        // ("a","m1") row is rejected. A row with a NULL playlist_id or mediaId escapes the check.
        _db.execSQL("CREATE UNIQUE INDEX `index_favorites_playlist_id_mediaId` ON `favorites` (`playlist_id`, `mediaId`)");
        // Same song columns as favorites, but keyed by a caller-supplied text download_id and with
        // no secondary index, so nothing stops the same mediaId from appearing twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`download_id` TEXT NOT NULL, `id` INTEGER, `mediaId` TEXT, `title` TEXT, `albumId` INTEGER, `onlineAlbumId` TEXT, `albumName` TEXT, `artistName` TEXT, `artistId` INTEGER, `albumArtUri` TEXT, `description` TEXT, `duration` INTEGER, `year` INTEGER, `dateAdded` INTEGER, `playCount` INTEGER, `lastPlayed` INTEGER, `startTime` INTEGER, `elapsedTime` INTEGER, `isPaused` INTEGER, `track` INTEGER, `mediaUri` TEXT, `isDownload` INTEGER, `isOnlineSong` INTEGER, `genres` TEXT, `shareableLink` TEXT, `downloadMissionId` TEXT, `downloadStatus` INTEGER, `isDownloadSuccess` INTEGER, `fileSize` INTEGER, `progress` INTEGER, `dateDownloaded` INTEGER, `storageRef` TEXT, `fileUri` TEXT, PRIMARY KEY(`download_id`))");
        // Like downloads but keyed by cache_id, with an extra date_cached column ahead of the
        // shared song columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cache` (`cache_id` TEXT NOT NULL, `date_cached` INTEGER, `id` INTEGER, `mediaId` TEXT, `title` TEXT, `albumId` INTEGER, `onlineAlbumId` TEXT, `albumName` TEXT, `artistName` TEXT, `artistId` INTEGER, `albumArtUri` TEXT, `description` TEXT, `duration` INTEGER, `year` INTEGER, `dateAdded` INTEGER, `playCount` INTEGER, `lastPlayed` INTEGER, `startTime` INTEGER, `elapsedTime` INTEGER, `isPaused` INTEGER, `track` INTEGER, `mediaUri` TEXT, `isDownload` INTEGER, `isOnlineSong` INTEGER, `genres` TEXT, `shareableLink` TEXT, `downloadMissionId` TEXT, `downloadStatus` INTEGER, `isDownloadSuccess` INTEGER, `fileSize` INTEGER, `progress` INTEGER, `dateDownloaded` INTEGER, `storageRef` TEXT, `fileUri` TEXT, PRIMARY KEY(`cache_id`))");
        // INSERT OR REPLACE against a fixed row id keeps exactly one identity row, overwritten
        // rather than duplicated if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e87b504358470ef1291e495cfddf4053')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped. room_master_table survives, and the identity
        // row is rewritten when createAllTables runs next.
        _db.execSQL("DROP TABLE IF EXISTS `playlists`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_cache`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered with the builder. Otherwise each
        // one sees the newly created database, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before user callbacks run,
        // because both may issue queries through this database object.
        mDatabase = _db;
        // Sets up the tracking state the InvalidationTracker built in createInvalidationTracker
        // uses to notice writes to the four tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS content-sync triggers before migrations alter tables; with no FTS tables
        // declared here, nothing of that kind is recreated afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations: for each table, builds the expected TableInfo and compares it with
      // what is read from the file. The first mismatch aborts the open with an
      // IllegalStateException that prints both forms.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // In each TableInfo.Column, the boolean is the NOT NULL flag and the last number is the
        // column's position in the primary key, with 0 meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(5);
        _columnsPlaylists.put("playlist_id", new TableInfo.Column("playlist_id", "TEXT", true, 1));
        _columnsPlaylists.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPlaylists.put("is_user_created", new TableInfo.Column("is_user_created", "INTEGER", true, 0));
        _columnsPlaylists.put("num_songs", new TableInfo.Column("num_songs", "INTEGER", true, 0));
        _columnsPlaylists.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(1);
        // The index must exist on disk under this exact name, be unique and cover only title. A
        // migration that creates it non-unique or renames it fails validation.
        _indicesPlaylists.add(new TableInfo.Index("index_playlists_title", true, Arrays.asList("title")));
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        // TableInfo.read inspects the live table's columns, foreign keys and indices, and equals
        // compares them as a whole. A single missing column or a changed type is enough to fail.
        final TableInfo _existingPlaylists = TableInfo.read(_db, "playlists");
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          throw new IllegalStateException("Migration didn't properly handle playlists(com.dalvolor.music.data.model.Playlist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // favorites has 34 columns. _id is NOT NULL and key position 1, while every other column
        // is nullable, matching the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(34);
        _columnsFavorites.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsFavorites.put("playlist_id", new TableInfo.Column("playlist_id", "TEXT", false, 0));
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsFavorites.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0));
        _columnsFavorites.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavorites.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0));
        _columnsFavorites.put("onlineAlbumId", new TableInfo.Column("onlineAlbumId", "TEXT", false, 0));
        _columnsFavorites.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsFavorites.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0));
        _columnsFavorites.put("artistId", new TableInfo.Column("artistId", "INTEGER", false, 0));
        _columnsFavorites.put("albumArtUri", new TableInfo.Column("albumArtUri", "TEXT", false, 0));
        _columnsFavorites.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsFavorites.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsFavorites.put("year", new TableInfo.Column("year", "INTEGER", false, 0));
        _columnsFavorites.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", false, 0));
        _columnsFavorites.put("playCount", new TableInfo.Column("playCount", "INTEGER", false, 0));
        _columnsFavorites.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", false, 0));
        _columnsFavorites.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsFavorites.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", false, 0));
        _columnsFavorites.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", false, 0));
        _columnsFavorites.put("track", new TableInfo.Column("track", "INTEGER", false, 0));
        _columnsFavorites.put("mediaUri", new TableInfo.Column("mediaUri", "TEXT", false, 0));
        _columnsFavorites.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", false, 0));
        _columnsFavorites.put("isOnlineSong", new TableInfo.Column("isOnlineSong", "INTEGER", false, 0));
        _columnsFavorites.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsFavorites.put("shareableLink", new TableInfo.Column("shareableLink", "TEXT", false, 0));
        _columnsFavorites.put("downloadMissionId", new TableInfo.Column("downloadMissionId", "TEXT", false, 0));
        _columnsFavorites.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", false, 0));
        _columnsFavorites.put("isDownloadSuccess", new TableInfo.Column("isDownloadSuccess", "INTEGER", false, 0));
        _columnsFavorites.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0));
        _columnsFavorites.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0));
        _columnsFavorites.put("dateDownloaded", new TableInfo.Column("dateDownloaded", "INTEGER", false, 0));
        _columnsFavorites.put("storageRef", new TableInfo.Column("storageRef", "TEXT", false, 0));
        _columnsFavorites.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(1);
        // Column order matters here: an index on (mediaId, playlist_id) would not compare equal.
        _indicesFavorites.add(new TableInfo.Index("index_favorites_playlist_id_mediaId", true, Arrays.asList("playlist_id","mediaId")));
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (!_infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.dalvolor.music.data.model.Favorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // downloads expects 33 columns and an empty index set, so a migration that leaves any
        // extra index on this table fails validation.
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(33);
        _columnsDownloads.put("download_id", new TableInfo.Column("download_id", "TEXT", true, 1));
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsDownloads.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0));
        _columnsDownloads.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDownloads.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0));
        _columnsDownloads.put("onlineAlbumId", new TableInfo.Column("onlineAlbumId", "TEXT", false, 0));
        _columnsDownloads.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsDownloads.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0));
        _columnsDownloads.put("artistId", new TableInfo.Column("artistId", "INTEGER", false, 0));
        _columnsDownloads.put("albumArtUri", new TableInfo.Column("albumArtUri", "TEXT", false, 0));
        _columnsDownloads.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsDownloads.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsDownloads.put("year", new TableInfo.Column("year", "INTEGER", false, 0));
        _columnsDownloads.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", false, 0));
        _columnsDownloads.put("playCount", new TableInfo.Column("playCount", "INTEGER", false, 0));
        _columnsDownloads.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", false, 0));
        _columnsDownloads.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsDownloads.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", false, 0));
        _columnsDownloads.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", false, 0));
        _columnsDownloads.put("track", new TableInfo.Column("track", "INTEGER", false, 0));
        _columnsDownloads.put("mediaUri", new TableInfo.Column("mediaUri", "TEXT", false, 0));
        _columnsDownloads.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", false, 0));
        _columnsDownloads.put("isOnlineSong", new TableInfo.Column("isOnlineSong", "INTEGER", false, 0));
        _columnsDownloads.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsDownloads.put("shareableLink", new TableInfo.Column("shareableLink", "TEXT", false, 0));
        _columnsDownloads.put("downloadMissionId", new TableInfo.Column("downloadMissionId", "TEXT", false, 0));
        _columnsDownloads.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", false, 0));
        _columnsDownloads.put("isDownloadSuccess", new TableInfo.Column("isDownloadSuccess", "INTEGER", false, 0));
        _columnsDownloads.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0));
        _columnsDownloads.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0));
        _columnsDownloads.put("dateDownloaded", new TableInfo.Column("dateDownloaded", "INTEGER", false, 0));
        _columnsDownloads.put("storageRef", new TableInfo.Column("storageRef", "TEXT", false, 0));
        _columnsDownloads.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        if (!_infoDownloads.equals(_existingDownloads)) {
          throw new IllegalStateException("Migration didn't properly handle downloads(com.dalvolor.music.data.model.DownloadedSong).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // offline_cache expects 34 columns: cache_id as key position 1, date_cached, and the same
        // nullable song columns as the other tables.
        final HashMap<String, TableInfo.Column> _columnsOfflineCache = new HashMap<String, TableInfo.Column>(34);
        _columnsOfflineCache.put("cache_id", new TableInfo.Column("cache_id", "TEXT", true, 1));
        _columnsOfflineCache.put("date_cached", new TableInfo.Column("date_cached", "INTEGER", false, 0));
        _columnsOfflineCache.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsOfflineCache.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0));
        _columnsOfflineCache.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsOfflineCache.put("albumId", new TableInfo.Column("albumId", "INTEGER", false, 0));
        _columnsOfflineCache.put("onlineAlbumId", new TableInfo.Column("onlineAlbumId", "TEXT", false, 0));
        _columnsOfflineCache.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0));
        _columnsOfflineCache.put("artistName", new TableInfo.Column("artistName", "TEXT", false, 0));
        _columnsOfflineCache.put("artistId", new TableInfo.Column("artistId", "INTEGER", false, 0));
        _columnsOfflineCache.put("albumArtUri", new TableInfo.Column("albumArtUri", "TEXT", false, 0));
        _columnsOfflineCache.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsOfflineCache.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsOfflineCache.put("year", new TableInfo.Column("year", "INTEGER", false, 0));
        _columnsOfflineCache.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", false, 0));
        _columnsOfflineCache.put("playCount", new TableInfo.Column("playCount", "INTEGER", false, 0));
        _columnsOfflineCache.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", false, 0));
        _columnsOfflineCache.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsOfflineCache.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", false, 0));
        _columnsOfflineCache.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", false, 0));
        _columnsOfflineCache.put("track", new TableInfo.Column("track", "INTEGER", false, 0));
        _columnsOfflineCache.put("mediaUri", new TableInfo.Column("mediaUri", "TEXT", false, 0));
        _columnsOfflineCache.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", false, 0));
        _columnsOfflineCache.put("isOnlineSong", new TableInfo.Column("isOnlineSong", "INTEGER", false, 0));
        _columnsOfflineCache.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsOfflineCache.put("shareableLink", new TableInfo.Column("shareableLink", "TEXT", false, 0));
        _columnsOfflineCache.put("downloadMissionId", new TableInfo.Column("downloadMissionId", "TEXT", false, 0));
        _columnsOfflineCache.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", false, 0));
        _columnsOfflineCache.put("isDownloadSuccess", new TableInfo.Column("isDownloadSuccess", "INTEGER", false, 0));
        _columnsOfflineCache.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0));
        _columnsOfflineCache.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0));
        _columnsOfflineCache.put("dateDownloaded", new TableInfo.Column("dateDownloaded", "INTEGER", false, 0));
        _columnsOfflineCache.put("storageRef", new TableInfo.Column("storageRef", "TEXT", false, 0));
        _columnsOfflineCache.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCache = new TableInfo("offline_cache", _columnsOfflineCache, _foreignKeysOfflineCache, _indicesOfflineCache);
        final TableInfo _existingOfflineCache = TableInfo.read(_db, "offline_cache");
        if (!_infoOfflineCache.equals(_existingOfflineCache)) {
          throw new IllegalStateException("Migration didn't properly handle offline_cache(com.dalvolor.music.data.model.OfflineCache).\n"
                  + " Expected:\n" + _infoOfflineCache + "\n"
                  + " Found:\n" + _existingOfflineCache);
        }
      }

      // No work after migration: validation has already run, and there are no FTS triggers to
      // restore.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e87b504358470ef1291e495cfddf4053", "5d2eadab895056ef59b66db04d8ac19b");
    // The database file name comes from the Room configuration. For an in-memory database it is
    // null, and the helper then keeps no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the factory in the configuration, so a different SQLite
    // implementation can be plugged in without changing this schema code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views are declared; observers
    // therefore map directly onto the four real tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names listed here must match the created tables. A query observing a table left
    // out of this list would never be notified of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlists","favorites","downloads","offline_cache");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread (unless main-thread queries were allowed in the
    // builder), because four full-table deletes can block.
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, which runs create or migrate first, so the
    // deletes always meet the validated schema.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or not at all. If one throws, setTransactionSuccessful is
      // never reached, and endTransaction rolls back the rest.
      super.beginTransaction();
      // Only rows are removed; the tables, their indexes and the favorites AUTOINCREMENT counter
      // remain.
      _db.execSQL("DELETE FROM `playlists`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `downloads`");
      _db.execSQL("DELETE FROM `offline_cache`");
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction so the connection is released even on failure. Ending it after
      // a successful run also lets Room notify observers of the changed tables.
      super.endTransaction();
    }
  }

  @Override
  public OfflineCacheContract playlistDao() {
    // Fast path without locking once the instance exists; the volatile read makes this check
    // reliable across threads.
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because two threads can both see null above. Only the first
        // to enter builds the PlaylistDao, and the second returns that same object.
        if(playlistDao == null) {
          playlistDao = new PlaylistDao(this);
        }
        return playlistDao;
      }
    }
  }

  @Override
  public LocalDataSourceContract favoriteDao() {
    // Same double-checked scheme as playlistDao(), storing an OfflineCacheDaoImpl in favoriteDao.
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        // Re-checked inside the lock so concurrent first callers share one OfflineCacheDaoImpl.
        if(favoriteDao == null) {
          favoriteDao = new OfflineCacheDaoImpl(this);
        }
        return favoriteDao;
      }
    }
  }

  @Override
  public DownloadCacheDao downloadDao() {
    // Same scheme again, here building and caching a FavoriteDaoImpl in downloadDao.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so only one FavoriteDaoImpl is ever built for this database.
        if(downloadDao == null) {
          downloadDao = new FavoriteDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  @Override
  public DownloadDao offlineCacheDao() {
    // Last accessor with the same scheme, building and caching a DownloadDaoImpl in
    // offlineCacheDao.
    if (offlineCacheDao != null) {
      return offlineCacheDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so concurrent first callers share one DownloadDaoImpl.
        if(offlineCacheDao == null) {
          offlineCacheDao = new DownloadDaoImpl(this);
        }
        return offlineCacheDao;
      }
    }
  }
}
