/*
 * Hand-written Room data access for the playlists table. The constructor prepares one insert
 * adapter, a delete and an update adapter, and three shared statements, all tied to one database,
 * and each public method runs one of them. insert and updateNumSongs are deferred into a
 * Completable and a Maybe that do nothing until subscribed. delete, update, deletePlaylist and
 * deleteAll run at once on the caller's thread and return a row count. Writes run inside database
 * transactions. Reads build each Playlist column by column, and getPlaylists gives a Flowable that
 * queries again when the table changes.
 */
package app.data.favorites;

import android.database.Cursor;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.Playlist;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlaylistDao implements OfflineCacheContract {
  /**
   * Every adapter and statement below is created against this database, and each transaction in
   * this class is opened on it.
   */
  public final RoomDatabase database;
  public final EntityInsertionAdapter insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<Playlist> deletionAdapter;
  public final EntityDeletionOrUpdateAdapter<Playlist> updateAdapter;
  /**
   * Shared statements are compiled once and reused, so each use must acquire one, bind it, and
   * release it afterwards.
   */
  public final SharedSQLiteStatement updateNumSongsStatement;
  public final SharedSQLiteStatement deletePlaylistStatement;
  public final SharedSQLiteStatement deleteAllStatement;

  public PlaylistDao(RoomDatabase database) {
    this.database = database;
    // Binds positions 1 to 5 in the INSERT's column order, and a null String becomes SQL NULL.
    BindingInsertionAdapter insertionAdapter = new BindingInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        Playlist playlist = (Playlist) entity;
        String mediaId = playlist.mediaId;
        if (mediaId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, mediaId);
        }
        String title = playlist.title;
        if (title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, title);
        }
        // Stored as 1 or 0. The readers turn it back with != 0, so any nonzero value reads as
        // true.
        statement.bindLong(3, (long) (playlist.isUserCreated ? 1 : 0));
        statement.bindLong(4, playlist.numberOfSongs);
        String description = playlist.description;
        if (description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, description);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with a constraint is replaced rather than the
        // insert failing.
        return "INSERT OR REPLACE INTO `playlists`(`playlist_id`,`title`,`is_user_created`,`num_songs`,`description`) VALUES (?,?,?,?,?)";
      }
    };
    this.insertionAdapter = insertionAdapter;
    deletionAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `playlists` WHERE `playlist_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Playlist playlist) {
        // Only the key is bound. For example, a playlist whose mediaId is "p1" deletes the row
        // whose playlist_id is "p1".
        bindArguments(statement, 1, playlist.mediaId);
      }
    };
    updateAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort the statement with an exception instead of
        // changing the row.
        return "UPDATE OR ABORT `playlists` SET `playlist_id` = ?,`title` = ?,`is_user_created` = ?,`num_songs` = ?,`description` = ? WHERE `playlist_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Playlist playlist) {
        // The SET list has the insert's column order, so its binding fills 1 to 5.
        insertionAdapter.bind(statement, playlist);
        // The WHERE key at position 6 is the same mediaId written at position 1, so a row is
        // matched by the object's current id and cannot be renamed to a new id.
        bindArguments(statement, 6, playlist.mediaId);
      }
    };
    updateNumSongsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The count goes at placeholder 1 and the id at placeholder 2, and updateNumSongs binds
        // them in that order.
        return "UPDATE playlists SET num_songs = ? WHERE playlist_id = ?";
      }
    };
    deletePlaylistStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM playlists WHERE playlist_id = ?";
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM playlists";
      }
    };
  }

  public Completable insert(Playlist playlist) {
    // Each subscription runs the insert again in its own transaction, and an exception from it
    // reaches the subscriber as an error.
    return Completable.fromCallable(new Callable() {
      @Override
      public Object call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(playlist);
          // The transaction is marked successful only after the insert returns. If the insert
          // throws, endTransaction rolls it back.
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  public Maybe<Integer> updateNumSongs(String playlistId, long songCount) {
    return Maybe.fromCallable(new Callable() {
      @Override
      public Object call() {
        // Binding happens before the transaction opens. A null id is bound as NULL, and since
        // playlist_id = NULL is never true, nothing is updated.
        SupportSQLiteStatement statement = updateNumSongsStatement.acquire();
        statement.bindLong(1, songCount);
        if (playlistId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, playlistId);
        }
        database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = statement;
        Integer updatedRows;
        try {
          // Holds the number of changed rows, which is 0 when no playlist has the id.
          updatedRows = frameworkStatement.executeUpdateDelete();
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
          // Hand the shared statement back
          SharedSQLiteStatement sharedStatement = updateNumSongsStatement;
          sharedStatement.release(statement);
        }
        // The count is never null, so the Maybe always emits a value and never completes empty.
        return updatedRows;
      }
    });
  }

  public Flowable<List<Playlist>> getPlaylists() {
    // The query is acquired once per call and reused each time the Flowable queries again.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists ORDER BY title", 0);
    // Room runs the callable again whenever it marks the playlists table as changed. false means
    // the query is not wrapped in a transaction.
    return RxRoom.createFlowable(database, false, new String[]{"playlists"}, new Callable() {
      @Override
      public Object call() {
        Cursor cursor = DBUtil.query(database, query, false);
        List<Playlist> playlists;
        try {
          int playlistIdIndex = g_2.a(cursor, "playlist_id");
          int titleIndex = g_2.a(cursor, "title");
          int isUserCreatedIndex = g_2.a(cursor, "is_user_created");
          int numSongsIndex = g_2.a(cursor, "num_songs");
          int descriptionIndex = g_2.a(cursor, "description");
          // An empty table gives an empty list, not an absent emission.
          playlists = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            Playlist playlist = new Playlist();
            playlist.mediaId = cursor.getString(playlistIdIndex);
            playlist.title = cursor.getString(titleIndex);
            playlist.isUserCreated = cursor.getInt(isUserCreatedIndex) != 0;
            // Read back as an int, although the insert binds it as a long.
            playlist.numberOfSongs = cursor.getInt(numSongsIndex);
            playlist.description = cursor.getString(descriptionIndex);
            playlists.add(playlist);
          }
        } finally {
          // The cursor is closed even if reading a column throws.
          cursor.close();
        }
        return playlists;
      }

      @Override
      public void finalize() {
        // The pooled query is returned only when this callable object is finalized, not after each
        // emission.
        query.release();
      }
    });
  }

  public Maybe<Playlist> getPlaylist(String mediaId) {
    // The argument is bound at call time, before any subscription. A null id matches no row.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlists WHERE playlist_id = ?", 1);
    if (mediaId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, mediaId);
    }
    return Maybe.fromCallable(new Callable() {
      @Override
      public Object call() {
        Cursor cursor = DBUtil.query(database, query, false);
        Playlist playlist;
        try {
          int playlistIdIndex = g_2.a(cursor, "playlist_id");
          int titleIndex = g_2.a(cursor, "title");
          int isUserCreatedIndex = g_2.a(cursor, "is_user_created");
          int numSongsIndex = g_2.a(cursor, "num_songs");
          int descriptionIndex = g_2.a(cursor, "description");
          // Only the first matching row is read, and any further rows are ignored.
          if (cursor.moveToFirst()) {
            playlist = new Playlist();
            playlist.mediaId = cursor.getString(playlistIdIndex);
            playlist.title = cursor.getString(titleIndex);
            playlist.isUserCreated = cursor.getInt(isUserCreatedIndex) != 0;
            playlist.numberOfSongs = cursor.getInt(numSongsIndex);
            playlist.description = cursor.getString(descriptionIndex);
          } else {
            // Returning null makes the Maybe complete empty instead of emitting.
            playlist = null;
          }
        } finally {
          cursor.close();
        }
        return playlist;
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  public int delete(Playlist playlist) {
    // Runs synchronously in a transaction and returns the number of rows deleted, 0 if no row
    // matched the playlist's id.
    return database.runInTransaction(() -> deletionAdapter.handle(playlist));
  }

  public int update(Playlist playlist) {
    // Returns the number of rows updated. A constraint conflict throws because of OR ABORT.
    return database.runInTransaction(() -> updateAdapter.handle(playlist));
  }

  public int deletePlaylist(String playlistId) {
    // Deletes by id alone, with the id bound at position 1.
    return executeUpdate(database, deletePlaylistStatement, playlistId);
  }

  /**
   * Returns the number of playlists removed.
   */
  public int deleteAll() {
    // No arguments are passed, so nothing is bound and every row is removed.
    return executeUpdate(database, deleteAllStatement);
  }

  /**
   * Runs a shared statement in a transaction with its arguments bound from position 1 and
   * returns the number of rows changed. The DAOs of this package share it.
   */
  static int executeUpdate(RoomDatabase database, SharedSQLiteStatement shared, Object... args) {
    // Acquire and release are paired through the finally below, so the shared statement goes back
    // even when binding or execution fails.
    SupportSQLiteStatement statement = shared.acquire();
    try {
      bindArguments(statement, 1, args);
      // The method reference acts as a Callable returning the changed-row count, which
      // runInTransaction passes back.
      return database.runInTransaction(statement::executeUpdateDelete);
    } finally {
      shared.release(statement);
    }
  }

  /**
   * Binds null, String, Boolean (as 1 or 0) and numbers from the given position on.
   */
  static void bindArguments(SupportSQLiteStatement statement, int first, Object... args) {
    // Argument i goes to position first + i. For example, first = 6 with one argument "p1" binds
    // "p1" at position 6.
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        statement.bindNull(first + i);
      } else if (arg instanceof String) {
        statement.bindString(first + i, (String) arg);
      } else if (arg instanceof Boolean) {
        statement.bindLong(first + i, (Boolean) arg ? 1 : 0);
      } else {
        // Integer and Long are widened through longValue, and a Double is truncated, so 2.9
        // becomes 2. Any type that is not a Number throws ClassCastException.
        statement.bindLong(first + i, ((Number) arg).longValue());
      }
    }
  }
}
