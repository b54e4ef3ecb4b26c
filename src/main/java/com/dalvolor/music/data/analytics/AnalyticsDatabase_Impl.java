package com.dalvolor.music.data.analytics;

import android.content.Context;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;

import d.w.f_2;
import d.w.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds four analytics tables at schema version 4, the value given to i_2.a below.
 */
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  public volatile AnalyticsDao _analyticsDao;

  @Override
  public d.y.a.c_2 a(d.w.a configuration) {
    // The first hash literal passed after this callback must equal the one written into
    // room_master_table in a(). Change both together whenever a table definition changes.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(4) {
      @Override
      public void a(d.y.a.b _db) {
        final d.y.a.g.a _frameworkDb = (d.y.a.g.a) _db;
        // IF NOT EXISTS makes a() harmless on a file that already has these tables. AUTOINCREMENT
        // keeps SQLite from reusing ids of deleted rows.
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS `songs_played_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timePlayed` INTEGER NOT NULL)");
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS `songs_downloaded_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `timeDownloaded` INTEGER NOT NULL, `yearMonth` TEXT NOT NULL)");
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS `songs_share_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS `albums_share_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _frameworkDb.c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id is the primary key, so INSERT OR REPLACE leaves exactly one row with id 42 holding
        // the current hash.
        _frameworkDb.c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd214d79757381c91896e1b91379cb9bc')");
      }

      @Override
      public void b(d.y.a.b _db) {
        final d.y.a.g.a _frameworkDb = (d.y.a.g.a) _db;
        // Drops the four data tables only; room_master_table remains.
        _frameworkDb.c.execSQL("DROP TABLE IF EXISTS `songs_played_analytics`");
        _frameworkDb.c.execSQL("DROP TABLE IF EXISTS `songs_downloaded_analytics`");
        _frameworkDb.c.execSQL("DROP TABLE IF EXISTS `songs_share_analytics`");
        _frameworkDb.c.execSQL("DROP TABLE IF EXISTS `albums_share_analytics`");
      }

      @Override
      public void c(d.y.a.b _db) {
        // h may be null. When it is set, every element is called in list order.
        if (AnalyticsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AnalyticsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AnalyticsDatabase_Impl.this.h.get(_i).a();
          }
        }
      }

      @Override
      public void d(d.y.a.b _db) {
        // a_4 is set before a(_db) and the callbacks run, so it already holds this database when
        // they are called.
        AnalyticsDatabase_Impl.this.a_4 = _db;
        AnalyticsDatabase_Impl.this.a(_db);
        if (AnalyticsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AnalyticsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AnalyticsDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(d.y.a.b _db) {
      }

      @Override
      public void f(d.y.a.b _db) {
        d.w.p.a.a(_db);
      }

      @Override
      public void g(d.y.a.b _db) {
        // Compares each table's live schema with the expected one and throws IllegalStateException
        // at the first mismatch, showing both. Each column entry mirrors the CREATE statement in
        // a(): name, type, true for NOT NULL, and 1 only for the primary key id. Map capacities
        // equal column counts (4, 5, 4, 3). No foreign keys or indices are expected.
        final HashMap<String, d.w.p.b.a> _columnsSongsPlayedAnalytics = new HashMap<String, d.w.p.b.a>(4);
        _columnsSongsPlayedAnalytics.put("id", new d.w.p.b.a("id", "INTEGER", true, 1));
        _columnsSongsPlayedAnalytics.put("songId", new d.w.p.b.a("songId", "TEXT", true, 0));
        _columnsSongsPlayedAnalytics.put("albumId", new d.w.p.b.a("albumId", "TEXT", true, 0));
        _columnsSongsPlayedAnalytics.put("timePlayed", new d.w.p.b.a("timePlayed", "INTEGER", true, 0));
        final HashSet<d.w.p.b.b_2> _foreignKeysSongsPlayedAnalytics = new HashSet<d.w.p.b.b_2>(0);
        final HashSet<d.w.p.b.d_2> _indicesSongsPlayedAnalytics = new HashSet<d.w.p.b.d_2>(0);
        final d.w.p.b _infoSongsPlayedAnalytics = new d.w.p.b("songs_played_analytics", _columnsSongsPlayedAnalytics, _foreignKeysSongsPlayedAnalytics, _indicesSongsPlayedAnalytics);
        final d.w.p.b _existingSongsPlayedAnalytics = d.w.p.b.a(_db, "songs_played_analytics");
        if (! _infoSongsPlayedAnalytics.equals(_existingSongsPlayedAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_played_analytics(com.dalvolor.music.data.analytics.SongPlay).\n"
                  + " Expected:\n" + _infoSongsPlayedAnalytics + "\n"
                  + " Found:\n" + _existingSongsPlayedAnalytics);
        }
        // songs_downloaded_analytics has the extra yearMonth TEXT column, hence five entries.
        final HashMap<String, d.w.p.b.a> _columnsSongsDownloadedAnalytics = new HashMap<String, d.w.p.b.a>(5);
        _columnsSongsDownloadedAnalytics.put("id", new d.w.p.b.a("id", "INTEGER", true, 1));
        _columnsSongsDownloadedAnalytics.put("songId", new d.w.p.b.a("songId", "TEXT", true, 0));
        _columnsSongsDownloadedAnalytics.put("albumId", new d.w.p.b.a("albumId", "TEXT", true, 0));
        _columnsSongsDownloadedAnalytics.put("timeDownloaded", new d.w.p.b.a("timeDownloaded", "INTEGER", true, 0));
        _columnsSongsDownloadedAnalytics.put("yearMonth", new d.w.p.b.a("yearMonth", "TEXT", true, 0));
        final HashSet<d.w.p.b.b_2> _foreignKeysSongsDownloadedAnalytics = new HashSet<d.w.p.b.b_2>(0);
        final HashSet<d.w.p.b.d_2> _indicesSongsDownloadedAnalytics = new HashSet<d.w.p.b.d_2>(0);
        final d.w.p.b _infoSongsDownloadedAnalytics = new d.w.p.b("songs_downloaded_analytics", _columnsSongsDownloadedAnalytics, _foreignKeysSongsDownloadedAnalytics, _indicesSongsDownloadedAnalytics);
        final d.w.p.b _existingSongsDownloadedAnalytics = d.w.p.b.a(_db, "songs_downloaded_analytics");
        if (! _infoSongsDownloadedAnalytics.equals(_existingSongsDownloadedAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_downloaded_analytics(com.dalvolor.music.data.analytics.SongDownload).\n"
                  + " Expected:\n" + _infoSongsDownloadedAnalytics + "\n"
                  + " Found:\n" + _existingSongsDownloadedAnalytics);
        }
        final HashMap<String, d.w.p.b.a> _columnsSongsShareAnalytics = new HashMap<String, d.w.p.b.a>(4);
        _columnsSongsShareAnalytics.put("id", new d.w.p.b.a("id", "INTEGER", true, 1));
        _columnsSongsShareAnalytics.put("songId", new d.w.p.b.a("songId", "TEXT", true, 0));
        _columnsSongsShareAnalytics.put("albumId", new d.w.p.b.a("albumId", "TEXT", true, 0));
        _columnsSongsShareAnalytics.put("time", new d.w.p.b.a("time", "INTEGER", true, 0));
        final HashSet<d.w.p.b.b_2> _foreignKeysSongsShareAnalytics = new HashSet<d.w.p.b.b_2>(0);
        final HashSet<d.w.p.b.d_2> _indicesSongsShareAnalytics = new HashSet<d.w.p.b.d_2>(0);
        final d.w.p.b _infoSongsShareAnalytics = new d.w.p.b("songs_share_analytics", _columnsSongsShareAnalytics, _foreignKeysSongsShareAnalytics, _indicesSongsShareAnalytics);
        final d.w.p.b _existingSongsShareAnalytics = d.w.p.b.a(_db, "songs_share_analytics");
        if (! _infoSongsShareAnalytics.equals(_existingSongsShareAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle songs_share_analytics(com.dalvolor.music.data.analytics.SongShare).\n"
                  + " Expected:\n" + _infoSongsShareAnalytics + "\n"
                  + " Found:\n" + _existingSongsShareAnalytics);
        }
        // albums_share_analytics has no songId column, so it has three entries.
        final HashMap<String, d.w.p.b.a> _columnsAlbumsShareAnalytics = new HashMap<String, d.w.p.b.a>(3);
        _columnsAlbumsShareAnalytics.put("id", new d.w.p.b.a("id", "INTEGER", true, 1));
        _columnsAlbumsShareAnalytics.put("albumId", new d.w.p.b.a("albumId", "TEXT", true, 0));
        _columnsAlbumsShareAnalytics.put("time", new d.w.p.b.a("time", "INTEGER", true, 0));
        final HashSet<d.w.p.b.b_2> _foreignKeysAlbumsShareAnalytics = new HashSet<d.w.p.b.b_2>(0);
        final HashSet<d.w.p.b.d_2> _indicesAlbumsShareAnalytics = new HashSet<d.w.p.b.d_2>(0);
        final d.w.p.b _infoAlbumsShareAnalytics = new d.w.p.b("albums_share_analytics", _columnsAlbumsShareAnalytics, _foreignKeysAlbumsShareAnalytics, _indicesAlbumsShareAnalytics);
        final d.w.p.b _existingAlbumsShareAnalytics = d.w.p.b.a(_db, "albums_share_analytics");
        if (! _infoAlbumsShareAnalytics.equals(_existingAlbumsShareAnalytics)) {
          throw new IllegalStateException("Migration didn't properly handle albums_share_analytics(com.dalvolor.music.data.analytics.AlbumShare).\n"
                  + " Expected:\n" + _infoAlbumsShareAnalytics + "\n"
                  + " Found:\n" + _existingAlbumsShareAnalytics);
        }
      }
    }, "d214d79757381c91896e1b91379cb9bc", "6253174c04acca3787bb9fb05a761969");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked here; a null name is passed through unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.y.a.c_2.b _sqliteConfig = new d.y.a.c_2.b(_context, _name, _openCallback);
    // configuration.a must be a d.y.a.g.c_2, or this cast throws ClassCastException.
    final d.y.a.c_2 _helper = ((d.y.a.g.c_2) configuration.a).a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views. The table names listed must match the four created in
    // a().
    return new f_2(this, _shadowTablesMap, _viewTables, "songs_played_analytics","songs_downloaded_analytics","songs_share_analytics","albums_share_analytics");
  }

  @Override
  public AnalyticsDao analyticsDao() {
    // Double-checked creation: the volatile field lets the unlocked read see a fully built dao.
    // The lock ensures only one AnalyticsDaoImpl is created per database instance.
    if (_analyticsDao != null) {
      return _analyticsDao;
    } else {
      synchronized(this) {
        if(_analyticsDao == null) {
          _analyticsDao = new AnalyticsDaoImpl(this);
        }
        return _analyticsDao;
      }
    }
  }
}
