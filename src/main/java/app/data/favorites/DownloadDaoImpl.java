/*
 * Stores and reads DownloadedSong rows in the downloads table. Each row has 33 columns: the
 * download id, the flattened Song, and that song's nested DownloadStatus. The constructor builds
 * every adapter and shared statement once against the given RoomDatabase. Reads open a cursor for
 * each call and rebuild the object graph, where a column group that is entirely NULL becomes a
 * null nested object. Whole-entity writes go through adapters inside runInTransaction.
 * Single-column updates and deletes hand a shared statement and its arguments to
 * PlaylistDao.executeUpdate. getAllDownloads is a Flowable that Room re-runs when the table
 * changes, while getDownloadByMediaId is a Single that fails when no row matches.
 */
package app.data.favorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolor.music.data.model.Converter;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and assigned once in the constructor, so the statements built there are
 * reused by each later call.
 */
public final class DownloadDaoImpl implements DownloadDao {

   /**
    * Binds all 33 columns in INSERT column order. The update adapter reuses this bind for its SET
    * list, so a column added to one query must be added to both at the same index.
    */
   public final EntityInsertionAdapter __insertionAdapterOfDownloadedSong;
   /**
    * Deletes one whole entity matched by its download id. delete(DownloadedSong) runs it inside a
    * transaction and returns the rows affected.
    */
   public final EntityDeletionOrUpdateAdapter<DownloadedSong> __deletionAdapterOfDownloadedSong;
   /**
    * Rewrites every column of the row whose download_id matches. UPDATE OR ABORT makes a
    * constraint violation fail this statement instead of replacing another row.
    */
   public final EntityDeletionOrUpdateAdapter<DownloadedSong> __updateAdapterOfDownloadedSong;
   /**
    * Shared statements for the fixed-shape deletes and updates. Each is built once here and passed
    * with its arguments to PlaylistDao.executeUpdate.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   public final SharedSQLiteStatement __preparedStmtOfDeleteById;
   public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;
   public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

   /**
    * The database that every adapter and statement is bound to. getDatabase hands it to the
    * anonymous query callables.
    */
   public final RoomDatabase __db;

   public DownloadDaoImpl(RoomDatabase db) {
      this.__db = db;
      // Kept in a local as well as in the field so that the update adapter's bind can call it
      // directly.
      BindingInsertionAdapter insertionAdapter = new BindingInsertionAdapter(db) {
         public void bind(SupportSQLiteStatement statement, Object obj) {
            DownloadedSong download = (DownloadedSong) obj;
            // Index 1 is download_id. A null id is bound as NULL because bindString rejects null.
            if (download.mediaId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, download.mediaId);
            }

            // When a song is present, indexes 2 to 25 take its fields and 26 to 33 take its
            // status. When it is absent, the else branch binds NULL to all 32, which reading turns
            // back into a null song.
            Song song = download.song;
            if (song != null) {
               // Primitive fields cannot be null, so they are bound directly, and only reference
               // fields need null checks.
               statement.bindLong(2, song.id);
               if (song.mediaId == null) {
                  statement.bindNull(3);
               } else {
                  statement.bindString(3, song.mediaId);
               }

               if (song.title == null) {
                  statement.bindNull(4);
               } else {
                  statement.bindString(4, song.title);
               }

               statement.bindLong(5, song.albumId);
               if (song.onlineAlbumId == null) {
                  statement.bindNull(6);
               } else {
                  statement.bindString(6, song.onlineAlbumId);
               }

               if (song.albumName == null) {
                  statement.bindNull(7);
               } else {
                  statement.bindString(7, song.albumName);
               }

               if (song.artistName == null) {
                  statement.bindNull(8);
               } else {
                  statement.bindString(8, song.artistName);
               }

               statement.bindLong(9, song.artistId);
               if (song.albumArtUri == null) {
                  statement.bindNull(10);
               } else {
                  statement.bindString(10, song.albumArtUri);
               }

               if (song.description == null) {
                  statement.bindNull(11);
               } else {
                  statement.bindString(11, song.description);
               }

               statement.bindLong(12, song.duration);
               // year, track and the status ints are widened to long because the statement binds
               // integers only as long.
               statement.bindLong(13, (long)song.year);
               statement.bindLong(14, song.dateAdded);
               statement.bindLong(15, song.playCount);
               statement.bindLong(16, song.lastPlayed);
               statement.bindLong(17, song.startTime);
               statement.bindLong(18, song.elapsedTime);
               // Booleans are stored as 1 or 0, and reading treats any nonzero value as true.
               statement.bindLong(19, (long)(song.isPaused ? 1 : 0));
               statement.bindLong(20, (long)song.track);
               if (song.mediaUri == null) {
                  statement.bindNull(21);
               } else {
                  statement.bindString(21, song.mediaUri);
               }

               statement.bindLong(22, (long)(song.isDownload ? 1 : 0));
               statement.bindLong(23, (long)(song.isOnlineSong ? 1 : 0));
               if (song.genres == null) {
                  statement.bindNull(24);
               } else {
                  statement.bindString(24, song.genres);
               }

               if (song.shareableLink == null) {
                  statement.bindNull(25);
               } else {
                  statement.bindString(25, song.shareableLink);
               }

               // The song's nested status fills columns 26 to 33, after all of the song's own
               // columns.
               DownloadStatus status = song.status;
               if (status != null) {
                  if (status.downloadMissionId == null) {
                     statement.bindNull(26);
                  } else {
                     statement.bindString(26, status.downloadMissionId);
                  }

                  statement.bindLong(27, (long)status.downloadStatus);
                  statement.bindLong(28, (long)(status.isDownloadSuccess ? 1 : 0));
                  statement.bindLong(29, (long)status.fileSize);
                  statement.bindLong(30, (long)status.progress);
                  // The date is stored as the Long that Converter derives from it, and a null
                  // result is written as NULL.
                  Long dateDownloaded = Converter.dateToTimestamp(status.dateDownloaded);
                  if (dateDownloaded == null) {
                     statement.bindNull(31);
                  } else {
                     statement.bindLong(31, dateDownloaded.longValue());
                  }

                  if (status.storageRef == null) {
                     statement.bindNull(32);
                  } else {
                     statement.bindString(32, status.storageRef);
                  }

                  if (status.fileUri == null) {
                     statement.bindNull(33);
                  } else {
                     statement.bindString(33, status.fileUri);
                  }
               } else {
                  // With no status, all eight status columns become NULL, which is exactly the
                  // case that reading maps back to a null status.
                  statement.bindNull(26);
                  statement.bindNull(27);
                  statement.bindNull(28);
                  statement.bindNull(29);
                  statement.bindNull(30);
                  statement.bindNull(31);
                  statement.bindNull(32);
                  statement.bindNull(33);
               }
            } else {
               // With no song, every column except download_id is NULL, status columns included,
               // so the row reads back with a null song.
               statement.bindNull(2);
               statement.bindNull(3);
               statement.bindNull(4);
               statement.bindNull(5);
               statement.bindNull(6);
               statement.bindNull(7);
               statement.bindNull(8);
               statement.bindNull(9);
               statement.bindNull(10);
               statement.bindNull(11);
               statement.bindNull(12);
               statement.bindNull(13);
               statement.bindNull(14);
               statement.bindNull(15);
               statement.bindNull(16);
               statement.bindNull(17);
               statement.bindNull(18);
               statement.bindNull(19);
               statement.bindNull(20);
               statement.bindNull(21);
               statement.bindNull(22);
               statement.bindNull(23);
               statement.bindNull(24);
               statement.bindNull(25);
               statement.bindNull(26);
               statement.bindNull(27);
               statement.bindNull(28);
               statement.bindNull(29);
               statement.bindNull(30);
               statement.bindNull(31);
               statement.bindNull(32);
               statement.bindNull(33);
            }

         }

         // The 33 placeholders follow the column list from left to right, and bind above must fill
         // them in that same order. OR REPLACE means a row that conflicts on a key or unique
         // column is removed and this one is written in its place.
         public String createQuery() {
            return "INSERT OR REPLACE INTO `downloads`(`download_id`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.__insertionAdapterOfDownloadedSong = insertionAdapter;
      this.__deletionAdapterOfDownloadedSong = new EntityDeletionOrUpdateAdapter<DownloadedSong>(db) {
         public String createQuery() {
            return "DELETE FROM `downloads` WHERE `download_id` = ?";
         }

         public void bind(SupportSQLiteStatement statement, DownloadedSong download) {
            // Binds the entity's mediaId field to the download_id placeholder. Reading fills that
            // field from download_id, so both hold the same value.
            PlaylistDao.bindArguments(statement, 1, download.mediaId);
         }
      };
      this.__updateAdapterOfDownloadedSong = new EntityDeletionOrUpdateAdapter<DownloadedSong>(db) {
         public String createQuery() {
            return "UPDATE OR ABORT `downloads` SET `download_id` = ?,`id` = ?,`mediaId` = ?,`title` = ?,`albumId` = ?,`onlineAlbumId` = ?,`albumName` = ?,`artistName` = ?,`artistId` = ?,`albumArtUri` = ?,`description` = ?,`duration` = ?,`year` = ?,`dateAdded` = ?,`playCount` = ?,`lastPlayed` = ?,`startTime` = ?,`elapsedTime` = ?,`isPaused` = ?,`track` = ?,`mediaUri` = ?,`isDownload` = ?,`isOnlineSong` = ?,`genres` = ?,`shareableLink` = ?,`downloadMissionId` = ?,`downloadStatus` = ?,`isDownloadSuccess` = ?,`fileSize` = ?,`progress` = ?,`dateDownloaded` = ?,`storageRef` = ?,`fileUri` = ? WHERE `download_id` = ?";
         }

         public void bind(SupportSQLiteStatement statement, DownloadedSong download) {
            // The SET list has the insert's column order, so its binding fills 1 to 33.
            insertionAdapter.bind(statement, download);
            // Index 34 is the WHERE key. It gets the same id that the bind above wrote into SET
            // download_id, so the key column keeps its value.
            PlaylistDao.bindArguments(statement, 34, download.mediaId);
         }
      };
      // Deletes by raw id for callers that have no entity, and backs delete(String).
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
         public String createQuery() {
            return "DELETE FROM downloads WHERE download_id = ?";
         }
      };
      // Has no WHERE clause, so it empties the whole table.
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
         public String createQuery() {
            return "DELETE FROM downloads";
         }
      };
      // Matches on the song's mediaId column, not on download_id. Every row with that media id is
      // updated, and the returned count says how many.
      this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(db) {
         public String createQuery() {
            return "UPDATE downloads SET progress = ?, downloadStatus = ? WHERE mediaId = ?";
         }
      };
      // Also matches on mediaId. The five placeholders are filled in the order written here, and
      // updateStatus must pass its arguments in that order.
      this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(db) {
         public String createQuery() {
            return "UPDATE downloads SET isDownloadSuccess = ?, isDownload = ?, mediaUri = ?, downloadStatus = ? WHERE mediaId = ?";
         }
      };
   }

   /**
    * Static accessor that lets the anonymous callables reach the database through the outer
    * instance.
    */
   public static RoomDatabase getDatabase(DownloadDaoImpl dao) {
      return dao.__db;
   }

   public Flowable<List<DownloadedSong>> getAllDownloads() {
      // Takes no arguments. Rows come back in ascending dateDownloaded order, and SQLite sorts
      // NULL dates before any stored date.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads ORDER BY dateDownloaded", 0);
      // Room emits a first result and re-runs call whenever the downloads table is written, so
      // subscribers see each insert, update or delete. The false flag means the query is not
      // wrapped in a transaction.
      return RxRoom.createFlowable(this.__db, false, new String[]{"downloads"}, new Callable<List<DownloadedSong>>() {
         // Releases the query once the stream is collected
         public void finalize() {
            statement.release();
         }
         public List<DownloadedSong> call() {
            // Each call opens a fresh cursor on the same statement, because the Flowable may
            // invoke call many times.
            Cursor cursor = DBUtil.query(DownloadDaoImpl.getDatabase(DownloadDaoImpl.this), statement, false);
            ArrayList<DownloadedSong> downloads;
            try {
               // Each column position is resolved once per query, before the row loop, and reused
               // for every row.
               int downloadIdIndex = g_2.a(cursor, "download_id");
               int idIndex = g_2.a(cursor, "id");
               int mediaIdIndex = g_2.a(cursor, "mediaId");
               int titleIndex = g_2.a(cursor, "title");
               int albumIdIndex = g_2.a(cursor, "albumId");
               int onlineAlbumIdIndex = g_2.a(cursor, "onlineAlbumId");
               int albumNameIndex = g_2.a(cursor, "albumName");
               int artistNameIndex = g_2.a(cursor, "artistName");
               int artistIdIndex = g_2.a(cursor, "artistId");
               int albumArtUriIndex = g_2.a(cursor, "albumArtUri");
               int descriptionIndex = g_2.a(cursor, "description");
               int durationIndex = g_2.a(cursor, "duration");
               int yearIndex = g_2.a(cursor, "year");
               int dateAddedIndex = g_2.a(cursor, "dateAdded");
               int playCountIndex = g_2.a(cursor, "playCount");
               int lastPlayedIndex = g_2.a(cursor, "lastPlayed");
               int startTimeIndex = g_2.a(cursor, "startTime");
               int elapsedTimeIndex = g_2.a(cursor, "elapsedTime");
               int isPausedIndex = g_2.a(cursor, "isPaused");
               int trackIndex = g_2.a(cursor, "track");
               int mediaUriIndex = g_2.a(cursor, "mediaUri");
               int isDownloadIndex = g_2.a(cursor, "isDownload");
               int isOnlineSongIndex = g_2.a(cursor, "isOnlineSong");
               int genresIndex = g_2.a(cursor, "genres");
               int shareableLinkIndex = g_2.a(cursor, "shareableLink");
               int downloadMissionIdIndex = g_2.a(cursor, "downloadMissionId");
               int downloadStatusIndex = g_2.a(cursor, "downloadStatus");
               int isDownloadSuccessIndex = g_2.a(cursor, "isDownloadSuccess");
               int fileSizeIndex = g_2.a(cursor, "fileSize");
               int progressIndex = g_2.a(cursor, "progress");
               int dateDownloadedIndex = g_2.a(cursor, "dateDownloaded");
               int storageRefIndex = g_2.a(cursor, "storageRef");
               int fileUriIndex = g_2.a(cursor, "fileUri");
               // Sized to the row count so the list does not grow while it fills. An empty table
               // gives an empty list, not an error.
               downloads = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  Song song;
                  // The embedded song is null only when all of its columns are null
                  if (!cursor.isNull(idIndex) || !cursor.isNull(mediaIdIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(albumIdIndex) || !cursor.isNull(onlineAlbumIdIndex) || !cursor.isNull(albumNameIndex) || !cursor.isNull(artistNameIndex) || !cursor.isNull(artistIdIndex) || !cursor.isNull(albumArtUriIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(durationIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(dateAddedIndex) || !cursor.isNull(playCountIndex) || !cursor.isNull(lastPlayedIndex) || !cursor.isNull(startTimeIndex) || !cursor.isNull(elapsedTimeIndex) || !cursor.isNull(isPausedIndex) || !cursor.isNull(trackIndex) || !cursor.isNull(mediaUriIndex) || !cursor.isNull(isDownloadIndex) || !cursor.isNull(isOnlineSongIndex) || !cursor.isNull(genresIndex) || !cursor.isNull(shareableLinkIndex) || !cursor.isNull(downloadMissionIdIndex) || !cursor.isNull(downloadStatusIndex) || !cursor.isNull(isDownloadSuccessIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(progressIndex) || !cursor.isNull(dateDownloadedIndex) || !cursor.isNull(storageRefIndex) || !cursor.isNull(fileUriIndex)) {
                     DownloadStatus status;
                     // Status is null only when all eight status columns are NULL. If any one of
                     // them holds a value, a DownloadStatus is built and its other fields are read
                     // from whatever their columns hold.
                     if (cursor.isNull(downloadMissionIdIndex) && cursor.isNull(downloadStatusIndex) && cursor.isNull(isDownloadSuccessIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(progressIndex) && cursor.isNull(dateDownloadedIndex) && cursor.isNull(storageRefIndex) && cursor.isNull(fileUriIndex)) {
                        status = null;
                     } else {
                        DownloadStatus newStatus = new DownloadStatus();
                        newStatus.downloadMissionId = cursor.getString(downloadMissionIdIndex);
                        newStatus.downloadStatus = cursor.getInt(downloadStatusIndex);
                        newStatus.isDownloadSuccess = cursor.getInt(isDownloadSuccessIndex) != 0;
                        newStatus.fileSize = cursor.getInt(fileSizeIndex);
                        newStatus.progress = cursor.getInt(progressIndex);
                        Long dateDownloaded;
                        // dateDownloaded is checked for NULL first because getLong returns a
                        // primitive and cannot carry NULL, so the converter receives null instead.
                        if (cursor.isNull(dateDownloadedIndex)) {
                           dateDownloaded = null;
                        } else {
                           dateDownloaded = cursor.getLong(dateDownloadedIndex);
                        }

                        newStatus.dateDownloaded = Converter.fromTimestamp(dateDownloaded);
                        newStatus.storageRef = cursor.getString(storageRefIndex);
                        newStatus.fileUri = cursor.getString(fileUriIndex);
                        status = newStatus;
                     }

                     // Once any song column is set, all Song fields are read unconditionally. A
                     // row with only a title therefore still fills id, albumId and the other
                     // primitives from their columns.
                     Song newSong = new Song();
                     newSong.id = cursor.getLong(idIndex);
                     newSong.mediaId = cursor.getString(mediaIdIndex);
                     newSong.title = cursor.getString(titleIndex);
                     newSong.albumId = cursor.getLong(albumIdIndex);
                     newSong.onlineAlbumId = cursor.getString(onlineAlbumIdIndex);
                     newSong.albumName = cursor.getString(albumNameIndex);
                     newSong.artistName = cursor.getString(artistNameIndex);
                     newSong.artistId = cursor.getLong(artistIdIndex);
                     newSong.albumArtUri = cursor.getString(albumArtUriIndex);
                     newSong.description = cursor.getString(descriptionIndex);
                     newSong.duration = cursor.getLong(durationIndex);
                     newSong.year = cursor.getInt(yearIndex);
                     newSong.dateAdded = cursor.getLong(dateAddedIndex);
                     newSong.playCount = cursor.getInt(playCountIndex);
                     newSong.lastPlayed = cursor.getLong(lastPlayedIndex);
                     newSong.startTime = cursor.getLong(startTimeIndex);
                     newSong.elapsedTime = cursor.getLong(elapsedTimeIndex);
                     // Follows the same rule as the binder: any nonzero stored value means paused.
                     boolean isPaused = false;
                     if (cursor.getInt(isPausedIndex) != 0) {
                        isPaused = true;
                     }

                     newSong.isPaused = isPaused;
                     newSong.track = cursor.getInt(trackIndex);
                     newSong.mediaUri = cursor.getString(mediaUriIndex);
                     newSong.isDownload = cursor.getInt(isDownloadIndex) != 0 ;
                     newSong.isOnlineSong = cursor.getInt(isOnlineSongIndex) != 0 ;
                     newSong.genres = cursor.getString(genresIndex);
                     newSong.shareableLink = cursor.getString(shareableLinkIndex);
                     newSong.status = status;
                     song = newSong;
                  } else {
                     song = null;
                  }

                  // A DownloadedSong is made for every row even when its song is null, so the list
                  // length equals the row count.
                  DownloadedSong download = new DownloadedSong();
                  // The entity's mediaId holds the download_id column, not the song's mediaId.
                  download.mediaId = cursor.getString(downloadIdIndex);
                  download.song = song;
                  downloads.add(download);
               }
            } finally {
               // The cursor is closed even if mapping throws partway through the rows.
               cursor.close();
            }

            return downloads;
         }
      });
   }

   /**
    * Looks up by the song's mediaId column, not by download_id. The argument is bound once here,
    * so every subscription re-runs the same query with it, and unlike getAllDownloads it does not
    * watch the table.
    */
   public Single<DownloadedSong> getDownloadByMediaId(String mediaId) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE mediaId = ?", 1);
      // A null mediaId is bound as NULL. Because mediaId = NULL is never true in SQL, that lookup
      // always ends in EmptyResultSetException.
      if (mediaId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, mediaId);
      }

      Callable<DownloadedSong> callable = new Callable<DownloadedSong>() {
         // Releases the query once the single is collected
         public void finalize() {
            statement.release();
         }
         public DownloadedSong call() {
            Cursor cursor = DBUtil.query(DownloadDaoImpl.getDatabase(DownloadDaoImpl.this), statement, false);
            DownloadedSong download;
            try {
               int downloadIdIndex = g_2.a(cursor, "download_id");
               int idIndex = g_2.a(cursor, "id");
               int mediaIdIndex = g_2.a(cursor, "mediaId");
               int titleIndex = g_2.a(cursor, "title");
               int albumIdIndex = g_2.a(cursor, "albumId");
               int onlineAlbumIdIndex = g_2.a(cursor, "onlineAlbumId");
               int albumNameIndex = g_2.a(cursor, "albumName");
               int artistNameIndex = g_2.a(cursor, "artistName");
               int artistIdIndex = g_2.a(cursor, "artistId");
               int albumArtUriIndex = g_2.a(cursor, "albumArtUri");
               int descriptionIndex = g_2.a(cursor, "description");
               int durationIndex = g_2.a(cursor, "duration");
               int yearIndex = g_2.a(cursor, "year");
               int dateAddedIndex = g_2.a(cursor, "dateAdded");
               int playCountIndex = g_2.a(cursor, "playCount");
               int lastPlayedIndex = g_2.a(cursor, "lastPlayed");
               int startTimeIndex = g_2.a(cursor, "startTime");
               int elapsedTimeIndex = g_2.a(cursor, "elapsedTime");
               int isPausedIndex = g_2.a(cursor, "isPaused");
               int trackIndex = g_2.a(cursor, "track");
               int mediaUriIndex = g_2.a(cursor, "mediaUri");
               int isDownloadIndex = g_2.a(cursor, "isDownload");
               int isOnlineSongIndex = g_2.a(cursor, "isOnlineSong");
               int genresIndex = g_2.a(cursor, "genres");
               int shareableLinkIndex = g_2.a(cursor, "shareableLink");
               int downloadMissionIdIndex = g_2.a(cursor, "downloadMissionId");
               int downloadStatusIndex = g_2.a(cursor, "downloadStatus");
               int isDownloadSuccessIndex = g_2.a(cursor, "isDownloadSuccess");
               int fileSizeIndex = g_2.a(cursor, "fileSize");
               int progressIndex = g_2.a(cursor, "progress");
               int dateDownloadedIndex = g_2.a(cursor, "dateDownloaded");
               int storageRefIndex = g_2.a(cursor, "storageRef");
               int fileUriIndex = g_2.a(cursor, "fileUri");

               // Only the first row is mapped. When several rows share a mediaId and there is no
               // ORDER BY, which one comes back is not fixed.
               if (cursor.moveToFirst()) {
                  Song song;
                  // The embedded song is null only when all of its columns are null
                  if (!cursor.isNull(idIndex) || !cursor.isNull(mediaIdIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(albumIdIndex) || !cursor.isNull(onlineAlbumIdIndex) || !cursor.isNull(albumNameIndex) || !cursor.isNull(artistNameIndex) || !cursor.isNull(artistIdIndex) || !cursor.isNull(albumArtUriIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(durationIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(dateAddedIndex) || !cursor.isNull(playCountIndex) || !cursor.isNull(lastPlayedIndex) || !cursor.isNull(startTimeIndex) || !cursor.isNull(elapsedTimeIndex) || !cursor.isNull(isPausedIndex) || !cursor.isNull(trackIndex) || !cursor.isNull(mediaUriIndex) || !cursor.isNull(isDownloadIndex) || !cursor.isNull(isOnlineSongIndex) || !cursor.isNull(genresIndex) || !cursor.isNull(shareableLinkIndex) || !cursor.isNull(downloadMissionIdIndex) || !cursor.isNull(downloadStatusIndex) || !cursor.isNull(isDownloadSuccessIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(progressIndex) || !cursor.isNull(dateDownloadedIndex) || !cursor.isNull(storageRefIndex) || !cursor.isNull(fileUriIndex)) {
                     DownloadStatus status;
                     // Uses the same rule as getAllDownloads: status is null only when all eight
                     // of its columns are NULL.
                     if (cursor.isNull(downloadMissionIdIndex) && cursor.isNull(downloadStatusIndex) && cursor.isNull(isDownloadSuccessIndex) && cursor.isNull(fileSizeIndex) && cursor.isNull(progressIndex) && cursor.isNull(dateDownloadedIndex) && cursor.isNull(storageRefIndex) && cursor.isNull(fileUriIndex)) {
                        status = null;
                     } else {
                        DownloadStatus newStatus = new DownloadStatus();
                        newStatus.downloadMissionId = cursor.getString(downloadMissionIdIndex);
                        newStatus.downloadStatus = cursor.getInt(downloadStatusIndex);
                        newStatus.isDownloadSuccess = cursor.getInt(isDownloadSuccessIndex) != 0;
                        newStatus.fileSize = cursor.getInt(fileSizeIndex);
                        newStatus.progress = cursor.getInt(progressIndex);
                        Long dateDownloaded;
                        if (cursor.isNull(dateDownloadedIndex)) {
                           dateDownloaded = null;
                        } else {
                           dateDownloaded = cursor.getLong(dateDownloadedIndex);
                        }

                        newStatus.dateDownloaded = Converter.fromTimestamp(dateDownloaded);
                        newStatus.storageRef = cursor.getString(storageRefIndex);
                        newStatus.fileUri = cursor.getString(fileUriIndex);
                        status = newStatus;
                     }

                     Song newSong = new Song();
                     newSong.id = cursor.getLong(idIndex);
                     newSong.mediaId = cursor.getString(mediaIdIndex);
                     newSong.title = cursor.getString(titleIndex);
                     newSong.albumId = cursor.getLong(albumIdIndex);
                     newSong.onlineAlbumId = cursor.getString(onlineAlbumIdIndex);
                     newSong.albumName = cursor.getString(albumNameIndex);
                     newSong.artistName = cursor.getString(artistNameIndex);
                     newSong.artistId = cursor.getLong(artistIdIndex);
                     newSong.albumArtUri = cursor.getString(albumArtUriIndex);
                     newSong.description = cursor.getString(descriptionIndex);
                     newSong.duration = cursor.getLong(durationIndex);
                     newSong.year = cursor.getInt(yearIndex);
                     newSong.dateAdded = cursor.getLong(dateAddedIndex);
                     newSong.playCount = cursor.getInt(playCountIndex);
                     newSong.lastPlayed = cursor.getLong(lastPlayedIndex);
                     newSong.startTime = cursor.getLong(startTimeIndex);
                     newSong.elapsedTime = cursor.getLong(elapsedTimeIndex);
                     newSong.isPaused = cursor.getInt(isPausedIndex) != 0;
                     newSong.track = cursor.getInt(trackIndex);
                     newSong.mediaUri = cursor.getString(mediaUriIndex);
                     newSong.isDownload = cursor.getInt(isDownloadIndex) != 0;
                     newSong.isOnlineSong = cursor.getInt(isOnlineSongIndex) != 0;
                     newSong.genres = cursor.getString(genresIndex);
                     newSong.shareableLink = cursor.getString(shareableLinkIndex);
                     newSong.status = status;
                     song = newSong;
                  } else {
                     song = null;
                  }

                  download = new DownloadedSong();
                  download.mediaId = cursor.getString(downloadIdIndex);
                  download.song = song;
               } else {
                  download = null;
               }

               // When there is no row, the Single fails with EmptyResultSetException, whose
               // message carries the SQL, instead of emitting null, which RxJava does not allow.
               if (download == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
               }
            } finally {
               // The cursor is closed before either the result or the exception leaves the
               // callable.
               cursor.close();
            }

            return download;
         }
      };
      // Wraps the callable so that it runs on each subscription, on the subscribing thread.
      // onAssembly lets any installed RxJava hooks see the new Single.
      ObjectHelper.requireNonNull(callable, "callable is null");
      return RxJavaPlugins.onAssembly(new SingleFromCallable<>(callable));
   }

   /**
    * Runs the 33-column insert inside a transaction, and an existing row that conflicts on a key
    * is replaced. Nothing is returned, so the new row id is not reported.
    */
   public void insertOrReplace(DownloadedSong download) {
      __db.runInTransaction(() -> __insertionAdapterOfDownloadedSong.insert(download));
   }

   /**
    * Deletes by the entity's id and returns how many rows the adapter removed, which is 0 when
    * none matched.
    */
   public int delete(DownloadedSong download) {
      return __db.runInTransaction(() -> __deletionAdapterOfDownloadedSong.handle(download));
   }

   /**
    * Rewrites all columns of the matching row and returns the number updated, which is 0 when no
    * row has that download_id.
    */
   public int update(DownloadedSong download) {
      return __db.runInTransaction(() -> __updateAdapterOfDownloadedSong.handle(download));
   }

   /**
    * Removes the download row whose download_id is the given id.
    */
   public int delete(String downloadId) {
      // Unlike delete(DownloadedSong), it needs no entity and is not wrapped in runInTransaction
      // here. The result is whatever PlaylistDao.executeUpdate returns.
      return PlaylistDao.executeUpdate(__db, __preparedStmtOfDeleteById, downloadId);
   }

   /**
    * Returns the number of download rows removed.
    */
   public int deleteAll() {
      // Uses the statement with no WHERE clause, so every row is removed, including rows whose
      // song is null.
      return PlaylistDao.executeUpdate(__db, __preparedStmtOfDeleteAll);
   }

   public int updateProgress(String mediaId, int downloadStatus, int progress) {
      // Arguments go in placeholder order, progress before downloadStatus, which is the reverse of
      // this method's parameter order. For example, updateProgress("m1", 2, 75) stores progress 75
      // and downloadStatus 2 on every row whose mediaId is m1.
      return PlaylistDao.executeUpdate(__db, __preparedStmtOfUpdateProgress, progress, downloadStatus, mediaId);
   }

   /**
    * A successful download is also marked as downloaded; mediaUri is the file it was saved to.
    */
   public int updateStatus(String mediaId, String mediaUri, int downloadStatus, boolean isDownloadSuccess) {
      // The one flag fills both isDownloadSuccess and isDownload, so a failed result sets
      // isDownload to false as well. Rows are matched by mediaId, not by download_id.
      return PlaylistDao.executeUpdate(__db, __preparedStmtOfUpdateStatus,
              isDownloadSuccess, isDownloadSuccess, mediaUri, downloadStatus, mediaId);
   }
}
