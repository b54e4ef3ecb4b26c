/*
 * Maps OfflineCache records, each holding an embedded Song that itself nests a DownloadStatus, to
 * and from the 34 flat columns of the offline_cache table. Two insertion adapters write entities
 * with identical binding code, one replacing and one ignoring conflicting rows, each inside a
 * database transaction. Reads are built as Single or Maybe sources whose SQL runs only when
 * subscribed, then rebuild the nested objects from each cursor row. Null embedded objects are
 * written as all-NULL column groups, and the readers that check those groups turn them back into
 * null. Two shared delete statements trim the table to its newest 100 rows or empty it.
 */
package app.data.favorites;

import android.database.Cursor;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.OfflineCache;
import com.dalvolor.music.data.model.Song;

import com.dalvolor.music.data.model.Converter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All six fields are public and final, so the database handle and the four prepared objects are
 * fixed for the life of the instance. The two read methods instead build a new bound query on
 * every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineCacheDaoImpl implements LocalDataSourceContract {
  // Database that every adapter, shared statement and read query in this class runs against.
  public final RoomDatabase __db;

  // Raw-typed OR IGNORE adapter, used only by insertOrIgnore for lists of entities.
  public final EntityInsertionAdapter __insertionAdapterOfOfflineCache_1;
  // OR REPLACE adapter, used only by insertOrReplace for single entities.
  public final EntityInsertionAdapter<OfflineCache> __insertionAdapterOfOfflineCache;
  // Shared DELETE statement behind trimCache.
  public final SharedSQLiteStatement __preparedStmtOfTrimCache;
  // Shared DELETE statement behind deleteAll.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only constructs the four helper objects around the given database. It issues no SQL itself.
  public OfflineCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineCache = new EntityInsertionAdapter<OfflineCache>(__db) {
      @Override
      public String createQuery() {
        // Placeholder N corresponds to the Nth column in this list, so cache_id is 1, id is 3 and
        // fileUri is 34. Every bindX index in bind below depends on this order, so adding or
        // moving a column means renumbering both adapters.
        return "INSERT OR REPLACE INTO `offline_cache`(`cache_id`,`date_cached`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCache value) {
        // The cache_id column holds the entity's own mediaId, which is distinct from the song's
        // mediaId bound at index 4. getOfflineCacheById reads cache_id back into mediaId.
        if (value.mediaId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mediaId);
        }
        final Long _tmp;
        // Dates are stored as the Long produced by Converter.dateToTimestamp. A null result is
        // written as NULL rather than as 0.
        _tmp = Converter.dateToTimestamp(value.dateCached);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // The embedded Song is flattened into columns 3 to 34. If song is null, the else branch
        // fills all 32 with NULL.
        if (value.song != null) {
          // id, albumId, artistId and the other numeric song fields are bound unconditionally. A
          // stored non-null song therefore always has non-null columns, so getOfflineCacheById
          // never mistakes it for a missing song.
          stmt.bindLong(3, value.song.id);
          if (value.song.mediaId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.song.mediaId);
          }
          if (value.song.title == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.song.title);
          }
          stmt.bindLong(6, value.song.albumId);
          if (value.song.onlineAlbumId == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.song.onlineAlbumId);
          }
          if (value.song.albumName == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.song.albumName);
          }
          if (value.song.artistName == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.song.artistName);
          }
          stmt.bindLong(10, value.song.artistId);
          if (value.song.albumArtUri == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, value.song.albumArtUri);
          }
          if (value.song.description == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, value.song.description);
          }
          stmt.bindLong(13, value.song.duration);
          stmt.bindLong(14, value.song.year);
          stmt.bindLong(15, value.song.dateAdded);
          stmt.bindLong(16, value.song.playCount);
          stmt.bindLong(17, value.song.lastPlayed);
          stmt.bindLong(18, value.song.startTime);
          stmt.bindLong(19, value.song.elapsedTime);
          final int _tmp_1;
          // Booleans are stored as 1 or 0. The readers turn them back with != 0, so any nonzero
          // stored value reads as true.
          _tmp_1 = value.song.isPaused ? 1 : 0;
          stmt.bindLong(20, _tmp_1);
          stmt.bindLong(21, value.song.track);
          if (value.song.mediaUri == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, value.song.mediaUri);
          }
          final int _tmp_2;
          _tmp_2 = value.song.isDownload ? 1 : 0;
          stmt.bindLong(23, _tmp_2);
          final int _tmp_3;
          _tmp_3 = value.song.isOnlineSong ? 1 : 0;
          stmt.bindLong(24, _tmp_3);
          if (value.song.genres == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, value.song.genres);
          }
          if (value.song.shareableLink == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, value.song.shareableLink);
          }
          // The song's nested DownloadStatus occupies columns 27 to 34, the last eight of the
          // insert.
          if (value.song.status != null) {
            if (value.song.status.downloadMissionId == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, value.song.status.downloadMissionId);
            }
            // downloadStatus is bound as a number whenever status is present. Column 28 is
            // therefore non-null for every stored status, and the readers rebuild a non-null
            // DownloadStatus for it.
            stmt.bindLong(28, value.song.status.downloadStatus);
            final int _tmp_4;
            _tmp_4 = value.song.status.isDownloadSuccess ? 1 : 0;
            stmt.bindLong(29, _tmp_4);
            stmt.bindLong(30, value.song.status.fileSize);
            stmt.bindLong(31, value.song.status.progress);
            final Long _tmp_5;
            // Same Date-to-Long conversion as date_cached. A null dateDownloaded is stored as
            // NULL.
            _tmp_5 = Converter.dateToTimestamp(value.song.status.dateDownloaded);
            if (_tmp_5 == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindLong(32, _tmp_5);
            }
            if (value.song.status.storageRef == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, value.song.status.storageRef);
            }
            if (value.song.status.fileUri == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, value.song.status.fileUri);
            }
          } else {
            // A song without a status gets NULL in all eight status columns, which is exactly the
            // case the readers treat as status == null.
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
          }
        } else {
          // With no song, every column from id through fileUri is NULL, so only cache_id and
          // date_cached carry data. getOfflineCacheById rebuilds such a row with song == null.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    // Same column list and same bind body as the replace adapter above; only the conflict clause
    // differs. Any change to the binding must be made in both.
    this.__insertionAdapterOfOfflineCache_1 = new EntityInsertionAdapter<OfflineCache>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that collides with an existing one on a primary key or unique
        // constraint is silently skipped. The existing row stays unchanged and no error is raised.
        return "INSERT OR IGNORE INTO `offline_cache`(`cache_id`,`date_cached`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCache value) {
        if (value.mediaId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mediaId);
        }
        final Long _tmp;
        _tmp = Converter.dateToTimestamp(value.dateCached);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.song != null) {
          stmt.bindLong(3, value.song.id);
          if (value.song.mediaId == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.song.mediaId);
          }
          if (value.song.title == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.song.title);
          }
          stmt.bindLong(6, value.song.albumId);
          if (value.song.onlineAlbumId == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.song.onlineAlbumId);
          }
          if (value.song.albumName == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.song.albumName);
          }
          if (value.song.artistName == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.song.artistName);
          }
          stmt.bindLong(10, value.song.artistId);
          if (value.song.albumArtUri == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, value.song.albumArtUri);
          }
          if (value.song.description == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, value.song.description);
          }
          stmt.bindLong(13, value.song.duration);
          stmt.bindLong(14, value.song.year);
          stmt.bindLong(15, value.song.dateAdded);
          stmt.bindLong(16, value.song.playCount);
          stmt.bindLong(17, value.song.lastPlayed);
          stmt.bindLong(18, value.song.startTime);
          stmt.bindLong(19, value.song.elapsedTime);
          final int _tmp_1;
          _tmp_1 = value.song.isPaused ? 1 : 0;
          stmt.bindLong(20, _tmp_1);
          stmt.bindLong(21, value.song.track);
          if (value.song.mediaUri == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, value.song.mediaUri);
          }
          final int _tmp_2;
          _tmp_2 = value.song.isDownload ? 1 : 0;
          stmt.bindLong(23, _tmp_2);
          final int _tmp_3;
          _tmp_3 = value.song.isOnlineSong ? 1 : 0;
          stmt.bindLong(24, _tmp_3);
          if (value.song.genres == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, value.song.genres);
          }
          if (value.song.shareableLink == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, value.song.shareableLink);
          }
          if (value.song.status != null) {
            if (value.song.status.downloadMissionId == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, value.song.status.downloadMissionId);
            }
            stmt.bindLong(28, value.song.status.downloadStatus);
            final int _tmp_4;
            _tmp_4 = value.song.status.isDownloadSuccess ? 1 : 0;
            stmt.bindLong(29, _tmp_4);
            stmt.bindLong(30, value.song.status.fileSize);
            stmt.bindLong(31, value.song.status.progress);
            final Long _tmp_5;
            _tmp_5 = Converter.dateToTimestamp(value.song.status.dateDownloaded);
            if (_tmp_5 == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindLong(32, _tmp_5);
            }
            if (value.song.status.storageRef == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, value.song.status.storageRef);
            }
            if (value.song.status.fileUri == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, value.song.status.fileUri);
            }
          } else {
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    // Built once and reused for every trimCache call.
    this.__preparedStmtOfTrimCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery keeps the 100 cache_ids with the newest date_cached. For example, with 130
        // rows the 30 oldest are deleted, and with 100 rows or fewer nothing is deleted. SQLite
        // sorts NULL below every value, so rows with a NULL date_cached come last in DESC order
        // and are the first to go.
        final String _query = "DELETE FROM offline_cache WHERE cache_id NOT IN (SELECT cache_id FROM offline_cache ORDER BY date_cached DESC LIMIT 100)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM offline_cache";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Song>> getSongsByOnlineAlbumId(String albumId) {
    // SELECT * returns all 34 columns, but the loop below reads only the 32 song and status
    // columns.
    final String _sql = "SELECT * FROM offline_cache WHERE onlineAlbumId = ?";
    // The second argument is the number of bind slots in _sql, here the single ? for
    // onlineAlbumId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null albumId is bound as NULL, and onlineAlbumId = NULL is never true in SQL, so a null
    // argument yields an empty list rather than the rows whose onlineAlbumId is NULL.
    if (albumId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumId);
    }
    // The query runs inside call, once per subscription, on whatever thread subscribes. Building
    // this method's return value does not touch the database.
    final Callable<List<Song>> _callable = new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        // The cursor is closed in the finally block, so it is released even when mapping a row
        // throws. The exception then reaches the subscriber as an error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // These positions are computed once, before the row loop, and reused for every row.
          final int _cursorIndexOfId = g_2.a(_cursor, "id");
          final int _cursorIndexOfMediaId = g_2.a(_cursor, "mediaId");
          final int _cursorIndexOfTitle = g_2.a(_cursor, "title");
          final int _cursorIndexOfAlbumId = g_2.a(_cursor, "albumId");
          final int _cursorIndexOfOnlineAlbumId = g_2.a(_cursor, "onlineAlbumId");
          final int _cursorIndexOfAlbumName = g_2.a(_cursor, "albumName");
          final int _cursorIndexOfArtistName = g_2.a(_cursor, "artistName");
          final int _cursorIndexOfArtistId = g_2.a(_cursor, "artistId");
          final int _cursorIndexOfAlbumArtUri = g_2.a(_cursor, "albumArtUri");
          final int _cursorIndexOfDescription = g_2.a(_cursor, "description");
          final int _cursorIndexOfDuration = g_2.a(_cursor, "duration");
          final int _cursorIndexOfYear = g_2.a(_cursor, "year");
          final int _cursorIndexOfDateAdded = g_2.a(_cursor, "dateAdded");
          final int _cursorIndexOfPlayCount = g_2.a(_cursor, "playCount");
          final int _cursorIndexOfLastPlayed = g_2.a(_cursor, "lastPlayed");
          final int _cursorIndexOfStartTime = g_2.a(_cursor, "startTime");
          final int _cursorIndexOfElapsedTime = g_2.a(_cursor, "elapsedTime");
          final int _cursorIndexOfIsPaused = g_2.a(_cursor, "isPaused");
          final int _cursorIndexOfTrack = g_2.a(_cursor, "track");
          final int _cursorIndexOfMediaUri = g_2.a(_cursor, "mediaUri");
          final int _cursorIndexOfIsDownload = g_2.a(_cursor, "isDownload");
          final int _cursorIndexOfIsOnlineSong = g_2.a(_cursor, "isOnlineSong");
          final int _cursorIndexOfGenres = g_2.a(_cursor, "genres");
          final int _cursorIndexOfShareableLink = g_2.a(_cursor, "shareableLink");
          final int _cursorIndexOfDownloadMissionId = g_2.a(_cursor, "downloadMissionId");
          final int _cursorIndexOfDownloadStatus = g_2.a(_cursor, "downloadStatus");
          final int _cursorIndexOfIsDownloadSuccess = g_2.a(_cursor, "isDownloadSuccess");
          final int _cursorIndexOfFileSize = g_2.a(_cursor, "fileSize");
          final int _cursorIndexOfProgress = g_2.a(_cursor, "progress");
          final int _cursorIndexOfDateDownloaded = g_2.a(_cursor, "dateDownloaded");
          final int _cursorIndexOfStorageRef = g_2.a(_cursor, "storageRef");
          final int _cursorIndexOfFileUri = g_2.a(_cursor, "fileUri");
          // Sized to the row count. When nothing matches, the loop never runs and the Single emits
          // this empty list rather than null.
          final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadStatus _tmpStatus;
            // Status is left null only when all eight status columns are NULL. One non-null
            // column, such as downloadStatus, is enough to build a DownloadStatus.
            if (_cursor.isNull(_cursorIndexOfDownloadMissionId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadSuccess) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfDateDownloaded) && _cursor.isNull(_cursorIndexOfStorageRef) && _cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = new DownloadStatus();
              _tmpStatus.downloadMissionId = _cursor.getString(_cursorIndexOfDownloadMissionId);
              _tmpStatus.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsDownloadSuccess);
              _tmpStatus.isDownloadSuccess = _tmp != 0;
              _tmpStatus.fileSize = _cursor.getInt(_cursorIndexOfFileSize);
              _tmpStatus.progress = _cursor.getInt(_cursorIndexOfProgress);
              final Long _tmp_1;
              // The NULL check comes first so that Converter.fromTimestamp receives null for a
              // missing date instead of the 0 that getLong would give.
              if (_cursor.isNull(_cursorIndexOfDateDownloaded)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDateDownloaded);
              }
              _tmpStatus.dateDownloaded = Converter.fromTimestamp(_tmp_1);
              _tmpStatus.storageRef = _cursor.getString(_cursorIndexOfStorageRef);
              _tmpStatus.fileUri = _cursor.getString(_cursorIndexOfFileUri);
            }
            final Song _item;
            // A Song is created for every row, unlike getOfflineCacheById, which first checks
            // whether all song columns are NULL.
            _item = new Song();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.mediaId = _cursor.getString(_cursorIndexOfMediaId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.albumId = _cursor.getLong(_cursorIndexOfAlbumId);
            _item.onlineAlbumId = _cursor.getString(_cursorIndexOfOnlineAlbumId);
            _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.artistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.artistId = _cursor.getLong(_cursorIndexOfArtistId);
            _item.albumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            _item.year = _cursor.getInt(_cursorIndexOfYear);
            _item.dateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            _item.playCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.lastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item.elapsedTime = _cursor.getLong(_cursorIndexOfElapsedTime);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPaused);
            _item.isPaused = _tmp_2 != 0;
            _item.track = _cursor.getInt(_cursorIndexOfTrack);
            _item.mediaUri = _cursor.getString(_cursorIndexOfMediaUri);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
            _item.isDownload = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsOnlineSong);
            _item.isOnlineSong = _tmp_4 != 0;
            _item.genres = _cursor.getString(_cursorIndexOfGenres);
            _item.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
            // Attaches the status built above, which may be null.
            _item.status = _tmpStatus;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // _callable is assigned just above and so is never null here. The check would throw
    // NullPointerException with this message.
    ObjectHelper.requireNonNull(_callable, "callable is null");
    // Passes the source through any installed RxJava assembly hook. Without a hook this behaves
    // like Single.fromCallable.
    return RxJavaPlugins.onAssembly(new SingleFromCallable<>(_callable));
  }

  @Override
  public Maybe<OfflineCache> getOfflineCacheById(String cacheId) {
    final String _sql = "SELECT * FROM offline_cache WHERE cache_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cacheId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheId);
    }
    // Maybe.fromCallable completes empty when call returns null, emits the entity otherwise, and
    // signals an error if call throws.
    return Maybe.fromCallable(new Callable<OfflineCache>() {
      @Override
      public OfflineCache call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Despite its name, this position is for the cache_id column. The song's own mediaId
          // column uses _cursorIndexOfMediaId_1 below.
          final int _cursorIndexOfMediaId = g_2.a(_cursor, "cache_id");
          final int _cursorIndexOfDateCached = g_2.a(_cursor, "date_cached");
          final int _cursorIndexOfId = g_2.a(_cursor, "id");
          final int _cursorIndexOfMediaId_1 = g_2.a(_cursor, "mediaId");
          final int _cursorIndexOfTitle = g_2.a(_cursor, "title");
          final int _cursorIndexOfAlbumId = g_2.a(_cursor, "albumId");
          final int _cursorIndexOfOnlineAlbumId = g_2.a(_cursor, "onlineAlbumId");
          final int _cursorIndexOfAlbumName = g_2.a(_cursor, "albumName");
          final int _cursorIndexOfArtistName = g_2.a(_cursor, "artistName");
          final int _cursorIndexOfArtistId = g_2.a(_cursor, "artistId");
          final int _cursorIndexOfAlbumArtUri = g_2.a(_cursor, "albumArtUri");
          final int _cursorIndexOfDescription = g_2.a(_cursor, "description");
          final int _cursorIndexOfDuration = g_2.a(_cursor, "duration");
          final int _cursorIndexOfYear = g_2.a(_cursor, "year");
          final int _cursorIndexOfDateAdded = g_2.a(_cursor, "dateAdded");
          final int _cursorIndexOfPlayCount = g_2.a(_cursor, "playCount");
          final int _cursorIndexOfLastPlayed = g_2.a(_cursor, "lastPlayed");
          final int _cursorIndexOfStartTime = g_2.a(_cursor, "startTime");
          final int _cursorIndexOfElapsedTime = g_2.a(_cursor, "elapsedTime");
          final int _cursorIndexOfIsPaused = g_2.a(_cursor, "isPaused");
          final int _cursorIndexOfTrack = g_2.a(_cursor, "track");
          final int _cursorIndexOfMediaUri = g_2.a(_cursor, "mediaUri");
          final int _cursorIndexOfIsDownload = g_2.a(_cursor, "isDownload");
          final int _cursorIndexOfIsOnlineSong = g_2.a(_cursor, "isOnlineSong");
          final int _cursorIndexOfGenres = g_2.a(_cursor, "genres");
          final int _cursorIndexOfShareableLink = g_2.a(_cursor, "shareableLink");
          final int _cursorIndexOfDownloadMissionId = g_2.a(_cursor, "downloadMissionId");
          final int _cursorIndexOfDownloadStatus = g_2.a(_cursor, "downloadStatus");
          final int _cursorIndexOfIsDownloadSuccess = g_2.a(_cursor, "isDownloadSuccess");
          final int _cursorIndexOfFileSize = g_2.a(_cursor, "fileSize");
          final int _cursorIndexOfProgress = g_2.a(_cursor, "progress");
          final int _cursorIndexOfDateDownloaded = g_2.a(_cursor, "dateDownloaded");
          final int _cursorIndexOfStorageRef = g_2.a(_cursor, "storageRef");
          final int _cursorIndexOfFileUri = g_2.a(_cursor, "fileUri");
          final OfflineCache _result;
          // Only the first row is read. No matching row leaves _result null, which makes the Maybe
          // complete empty.
          if(_cursor.moveToFirst()) {
            final Song _tmpSong;
            // No song is attached when every embedded song column is null
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMediaId_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfOnlineAlbumId) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfArtistName) && _cursor.isNull(_cursorIndexOfArtistId) && _cursor.isNull(_cursorIndexOfAlbumArtUri) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfDateAdded) && _cursor.isNull(_cursorIndexOfPlayCount) && _cursor.isNull(_cursorIndexOfLastPlayed) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfElapsedTime) && _cursor.isNull(_cursorIndexOfIsPaused) && _cursor.isNull(_cursorIndexOfTrack) && _cursor.isNull(_cursorIndexOfMediaUri) && _cursor.isNull(_cursorIndexOfIsDownload) && _cursor.isNull(_cursorIndexOfIsOnlineSong) && _cursor.isNull(_cursorIndexOfGenres) && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfDownloadMissionId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadSuccess) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfDateDownloaded) && _cursor.isNull(_cursorIndexOfStorageRef) && _cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpSong = null;
            } else {
              final DownloadStatus _tmpStatus;
              // Checked only after the song is known to be present, using the same all-NULL rule
              // for the eight status columns as getSongsByOnlineAlbumId.
              if (_cursor.isNull(_cursorIndexOfDownloadMissionId) && _cursor.isNull(_cursorIndexOfDownloadStatus) && _cursor.isNull(_cursorIndexOfIsDownloadSuccess) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfDateDownloaded) && _cursor.isNull(_cursorIndexOfStorageRef) && _cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = new DownloadStatus();
                _tmpStatus.downloadMissionId = _cursor.getString(_cursorIndexOfDownloadMissionId);
                _tmpStatus.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloadSuccess);
                _tmpStatus.isDownloadSuccess = _tmp != 0;
                _tmpStatus.fileSize = _cursor.getInt(_cursorIndexOfFileSize);
                _tmpStatus.progress = _cursor.getInt(_cursorIndexOfProgress);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateDownloaded)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfDateDownloaded);
                }
                _tmpStatus.dateDownloaded = Converter.fromTimestamp(_tmp_1);
                _tmpStatus.storageRef = _cursor.getString(_cursorIndexOfStorageRef);
                _tmpStatus.fileUri = _cursor.getString(_cursorIndexOfFileUri);
              }
              // Song fields are filled exactly as in getSongsByOnlineAlbumId, from the same column
              // names.
              _tmpSong = new Song();
              _tmpSong.id = _cursor.getLong(_cursorIndexOfId);
              _tmpSong.mediaId = _cursor.getString(_cursorIndexOfMediaId_1);
              _tmpSong.title = _cursor.getString(_cursorIndexOfTitle);
              _tmpSong.albumId = _cursor.getLong(_cursorIndexOfAlbumId);
              _tmpSong.onlineAlbumId = _cursor.getString(_cursorIndexOfOnlineAlbumId);
              _tmpSong.albumName = _cursor.getString(_cursorIndexOfAlbumName);
              _tmpSong.artistName = _cursor.getString(_cursorIndexOfArtistName);
              _tmpSong.artistId = _cursor.getLong(_cursorIndexOfArtistId);
              _tmpSong.albumArtUri = _cursor.getString(_cursorIndexOfAlbumArtUri);
              _tmpSong.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpSong.duration = _cursor.getLong(_cursorIndexOfDuration);
              _tmpSong.year = _cursor.getInt(_cursorIndexOfYear);
              _tmpSong.dateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
              _tmpSong.playCount = _cursor.getInt(_cursorIndexOfPlayCount);
              _tmpSong.lastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
              _tmpSong.startTime = _cursor.getLong(_cursorIndexOfStartTime);
              _tmpSong.elapsedTime = _cursor.getLong(_cursorIndexOfElapsedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPaused);
              _tmpSong.isPaused = _tmp_2 != 0;
              _tmpSong.track = _cursor.getInt(_cursorIndexOfTrack);
              _tmpSong.mediaUri = _cursor.getString(_cursorIndexOfMediaUri);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
              _tmpSong.isDownload = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOnlineSong);
              _tmpSong.isOnlineSong = _tmp_4 != 0;
              _tmpSong.genres = _cursor.getString(_cursorIndexOfGenres);
              _tmpSong.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
              _tmpSong.status = _tmpStatus;
            }
            final Long _tmp_5;
            // Same NULL guard as dateDownloaded, so a missing date_cached reaches
            // Converter.fromTimestamp as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfDateCached)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDateCached);
            }
            _result = new OfflineCache();
            // The cache_id column value becomes the entity's mediaId, mirroring bind, which writes
            // mediaId into cache_id.
            _result.mediaId = _cursor.getString(_cursorIndexOfMediaId);
            _result.dateCached = Converter.fromTimestamp(_tmp_5);
            _result.song = _tmpSong;
          } else {
            // Reached only when the query matched no row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the single OR REPLACE insert inside a database transaction. If it collides with an
  // existing row on a key, SQLite deletes the old row and inserts this one.
  public void insertOrReplace(OfflineCache offlineCache) {
    __db.runInTransaction(() -> __insertionAdapterOfOfflineCache.insert(offlineCache));
  }

  /**
   * Songs already cached keep their row.
   */
  public void insertOrIgnore(List<OfflineCache> offlineCaches) {
    // The whole list is inserted inside one transaction through the OR IGNORE adapter. A thrown
    // exception rolls back every row of the batch, while ordinary key conflicts are skipped
    // without failing it. An empty list inserts nothing.
    __db.runInTransaction(() -> __insertionAdapterOfOfflineCache_1.insert(offlineCaches));
  }

  /**
   * Keeps the 100 most recently cached rows and deletes the rest.
   */
  public int trimCache() {
    // Hands the shared trim statement and the database to PlaylistDao.executeUpdate and returns
    // its int result unchanged.
    return PlaylistDao.executeUpdate(__db, __preparedStmtOfTrimCache);
  }

  public int deleteAll() {
    // Same delegation as trimCache, but with the unconditional DELETE statement.
    return PlaylistDao.executeUpdate(__db, __preparedStmtOfDeleteAll);
  }
}
