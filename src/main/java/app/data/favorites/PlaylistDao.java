package app.data.favorites;

import android.database.Cursor;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.Playlist;

import d.w.b;
import d.w.c_2;
import d.w.RoomDatabase;
import d.w.j_2;
import d.w.m_2;
import d.w.p.DBUtil;
import d.y.a.d_2;
import d.y.a.f_2;
import d.y.a.g.e_2;

import g.c.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the `playlists` table, always through the one RoomDatabase given to the
 * constructor.
 */
public final class PlaylistDao implements OfflineCacheContract {
  public final RoomDatabase database;
  public final c_2 insertionAdapter;
  public final m_2 updateNumSongsStatement;
  public final m_2 deletePlaylistStatement;
  public final m_2 deleteAllStatement;

  public PlaylistDao(RoomDatabase database) {
    this.database = database;
    insertionAdapter = new c_2(database) {
      @Override
      public void a(f_2 statement, Object entity) {
        Playlist playlist = (Playlist) entity;
        String mediaId = playlist.mediaId;
        if (mediaId == null) {
          statement.a(1);
        } else {
          statement.a(1, mediaId);
        }
        String title = playlist.title;
        if (title == null) {
          statement.a(2);
        } else {
          statement.a(2, title);
        }
        // Stored as 1 or 0. Reads treat any nonzero value as true.
        statement.a(3, (long) (playlist.isUserCreated ? 1 : 0));
        statement.a(4, playlist.numberOfSongs);
        String description = playlist.description;
        if (description == null) {
          statement.a(5);
        } else {
          statement.a(5, description);
        }
      }

      @Override
      public String c() {
        // OR REPLACE means inserting a playlist_id that already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `playlists`(`playlist_id`,`title`,`is_user_created`,`num_songs`,`description`) VALUES (?,?,?,?,?)";
      }
    };
    // Deletion and update adapters are created but not kept
    new b<Playlist>(database) {
      @Override
      public String c() {
        return "DELETE FROM `playlists` WHERE `playlist_id` = ?";
      }
    };
    new b<Playlist>(database) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `playlists` SET `playlist_id` = ?,`title` = ?,`is_user_created` = ?,`num_songs` = ?,`description` = ? WHERE `playlist_id` = ?";
      }
    };
    updateNumSongsStatement = new m_2(database) {
      @Override
      public String c() {
        return "UPDATE playlists SET num_songs = ? WHERE playlist_id = ?";
      }
    };
    deletePlaylistStatement = new m_2(database) {
      @Override
      public String c() {
        return "DELETE FROM playlists WHERE playlist_id = ?";
      }
    };
    deleteAllStatement = new m_2(database) {
      @Override
      public String c() {
        return "DELETE FROM playlists";
      }
    };
  }

  /**
   * Nothing runs until the Completable is subscribed. e() sits in finally so it always follows
   * c(), and m() is reached only when the insert did not throw.
   */
  public Completable insert(Playlist playlist) {
    return Completable.a(new Callable() {
      @Override
      public Object call() {
        database.c();
        try {
          insertionAdapter.a(playlist);
          database.m();
        } finally {
          database.e();
        }
        return null;
      }
    });
  }

  /**
   * Emits the Integer returned by b() as updatedRows.
   */
  public g.c.m_2<Integer> updateNumSongs(String playlistId, long songCount) {
    return g.c.m_2.a(new Callable() {
      @Override
      public Object call() {
        d_2 statement = updateNumSongsStatement.a();
        statement.a(1, songCount);
        // A null id is bound as NULL. Since `playlist_id = NULL` never matches in SQL, no row
        // changes.
        if (playlistId == null) {
          statement.a(2);
        } else {
          statement.a(2, playlistId);
        }
        database.c();
        e_2 frameworkStatement = (e_2) statement;
        Integer updatedRows;
        try {
          updatedRows = frameworkStatement.b();
          database.m();
        } finally {
          database.e();
          // Hand the shared statement back
          m_2 sharedStatement = updateNumSongsStatement;
          // The a_4 flag is cleared only when this statement is the one held in c. Any other
          // statement is left alone.
          if (statement == sharedStatement.c) {
            sharedStatement.a_4.set(false);
          }
        }
        return updatedRows;
      }
    });
  }

  public g.c.h_2<List<Playlist>> getPlaylists() {
    // Takes no arguments. Rows come back sorted by title.
    j_2 query = j_2.a("SELECT * FROM playlists ORDER BY title", 0);
    return d.w.l_2.a(database, false, new String[]{"playlists"}, new Callable() {
      @Override
      public Object call() {
        Cursor cursor = DBUtil.a(database, query, false);
        List<Playlist> playlists;
        try {
          int playlistIdIndex = g_2.a(cursor, "playlist_id");
          int titleIndex = g_2.a(cursor, "title");
          int isUserCreatedIndex = g_2.a(cursor, "is_user_created");
          int numSongsIndex = g_2.a(cursor, "num_songs");
          int descriptionIndex = g_2.a(cursor, "description");
          // Sized from the row count, so an empty table gives an empty list, never null.
          playlists = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            Playlist playlist = new Playlist();
            playlist.mediaId = cursor.getString(playlistIdIndex);
            playlist.title = cursor.getString(titleIndex);
            playlist.isUserCreated = cursor.getInt(isUserCreatedIndex) != 0;
            playlist.numberOfSongs = cursor.getInt(numSongsIndex);
            playlist.description = cursor.getString(descriptionIndex);
            playlists.add(playlist);
          }
        } finally {
          cursor.close();
        }
        return playlists;
      }

      // b() runs only when the callable is finalized, so the same query is still usable on every
      // call().
      @Override
      public void finalize() {
        query.b();
      }
    });
  }

  public g.c.m_2<Playlist> getPlaylist(String mediaId) {
    j_2 query = j_2.a("SELECT * FROM playlists WHERE playlist_id = ?", 1);
    // A null id matches no row, so null is emitted.
    if (mediaId == null) {
      query.a(1);
    } else {
      query.a(1, mediaId);
    }
    return g.c.m_2.a(new Callable() {
      @Override
      public Object call() {
        Cursor cursor = DBUtil.a(database, query, false);
        Playlist playlist;
        try {
          int playlistIdIndex = g_2.a(cursor, "playlist_id");
          int titleIndex = g_2.a(cursor, "title");
          int isUserCreatedIndex = g_2.a(cursor, "is_user_created");
          int numSongsIndex = g_2.a(cursor, "num_songs");
          int descriptionIndex = g_2.a(cursor, "description");
          // Only the first row is read. An id matching no row yields null.
          if (cursor.moveToFirst()) {
            playlist = new Playlist();
            playlist.mediaId = cursor.getString(playlistIdIndex);
            playlist.title = cursor.getString(titleIndex);
            playlist.isUserCreated = cursor.getInt(isUserCreatedIndex) != 0;
            playlist.numberOfSongs = cursor.getInt(numSongsIndex);
            playlist.description = cursor.getString(descriptionIndex);
          } else {
            playlist = null;
          }
        } finally {
          cursor.close();
        }
        return playlist;
      }

      @Override
      public void finalize() {
        query.b();
      }
    });
  }
}
