package app.data.favorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;

import d.w.b;
import d.w.c_2;
import d.w.h_2;
import d.w.j_2;
import d.w.l_2;
import d.w.m_2;
import d.y.a.f_2;

import g.c.f0.d_2;
import g.c.z;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DownloadedSong objects to the 33-column `downloads` table. The `download_id` column holds
 * DownloadedSong.mediaId, while the `mediaId` column holds the embedded song's mediaId, so the two
 * ids must not be confused.
 */
public final class DownloadDaoImpl implements DownloadDao {

   public final c_2 __insertionAdapterOfDownloadedSong;
   public final m_2 __preparedStmtOfDeleteAll;
   public final m_2 __preparedStmtOfDeleteById;
   public final m_2 __preparedStmtOfUpdateProgress;
   public final m_2 __preparedStmtOfUpdateStatus;

   public final h_2 __db;

   public DownloadDaoImpl(h_2 db) {
      this.__db = db;
      // Bind positions 1 to 33 follow the column list in the INSERT text below. Adding, removing
      // or reordering a column means changing both places, or values land in the wrong columns.
      this.__insertionAdapterOfDownloadedSong = new c_2(db) {
         public void a(f_2 statement, Object obj) {
            DownloadedSong download = (DownloadedSong) obj;
            // A null string is bound with the one-argument form, which leaves that position NULL.
            if (download.mediaId == null) {
               statement.a(1);
            } else {
               statement.a(1, download.mediaId);
            }

            // With no song, positions 2 to 33 are all NULL. The readers below turn such a row back
            // into a null song, so a null song survives a write and a read.
            Song song = download.song;
            if (song != null) {
               statement.a(2, song.id);
               if (song.mediaId == null) {
                  statement.a(3);
               } else {
                  statement.a(3, song.mediaId);
               }

               if (song.title == null) {
                  statement.a(4);
               } else {
                  statement.a(4, song.title);
               }

               statement.a(5, song.albumId);
               if (song.onlineAlbumId == null) {
                  statement.a(6);
               } else {
                  statement.a(6, song.onlineAlbumId);
               }

               if (song.albumName == null) {
                  statement.a(7);
               } else {
                  statement.a(7, song.albumName);
               }

               if (song.artistName == null) {
                  statement.a(8);
               } else {
                  statement.a(8, song.artistName);
               }

               statement.a(9, song.artistId);
               if (song.albumArtUri == null) {
                  statement.a(10);
               } else {
                  statement.a(10, song.albumArtUri);
               }

               if (song.description == null) {
                  statement.a(11);
               } else {
                  statement.a(11, song.description);
               }

               statement.a(12, song.duration);
               // Ints are widened to long, and booleans are stored as 1 or 0 here and at positions
               // 22, 23 and 28.
               statement.a(13, (long)song.year);
               statement.a(14, song.dateAdded);
               statement.a(15, song.playCount);
               statement.a(16, song.lastPlayed);
               statement.a(17, song.startTime);
               statement.a(18, song.elapsedTime);
               statement.a(19, (long)(song.isPaused ? 1 : 0));
               statement.a(20, (long)song.track);
               if (song.mediaUri == null) {
                  statement.a(21);
               } else {
                  statement.a(21, song.mediaUri);
               }

               statement.a(22, (long)(song.isDownload ? 1 : 0));
               statement.a(23, (long)(song.isOnlineSong ? 1 : 0));
               if (song.genres == null) {
                  statement.a(24);
               } else {
                  statement.a(24, song.genres);
               }

               if (song.shareableLink == null) {
                  statement.a(25);
               } else {
                  statement.a(25, song.shareableLink);
               }

               // With no status, positions 26 to 33 are all NULL, which the readers turn back into
               // a null status. A non-null status always writes numbers to 27 to 30, even zeros,
               // so it never reads back as null.
               DownloadStatus status = song.status;
               if (status != null) {
                  if (status.downloadMissionId == null) {
                     statement.a(26);
                  } else {
                     statement.a(26, status.downloadMissionId);
                  }

                  statement.a(27, (long)status.downloadStatus);
                  statement.a(28, (long)(status.isDownloadSuccess ? 1 : 0));
                  statement.a(29, (long)status.fileSize);
                  statement.a(30, (long)status.progress);
                  // The converted value may be null, and then position 31 stays NULL.
                  Long dateDownloaded = d.a0.r0.a(status.dateDownloaded);
                  if (dateDownloaded == null) {
                     statement.a(31);
                  } else {
                     statement.a(31, dateDownloaded.longValue());
                  }

                  if (status.storageRef == null) {
                     statement.a(32);
                  } else {
                     statement.a(32, status.storageRef);
                  }

                  if (status.fileUri == null) {
                     statement.a(33);
                  } else {
                     statement.a(33, status.fileUri);
                  }
               } else {
                  statement.a(26);
                  statement.a(27);
                  statement.a(28);
                  statement.a(29);
                  statement.a(30);
                  statement.a(31);
                  statement.a(32);
                  statement.a(33);
               }
            } else {
               statement.a(2);
               statement.a(3);
               statement.a(4);
               statement.a(5);
               statement.a(6);
               statement.a(7);
               statement.a(8);
               statement.a(9);
               statement.a(10);
               statement.a(11);
               statement.a(12);
               statement.a(13);
               statement.a(14);
               statement.a(15);
               statement.a(16);
               statement.a(17);
               statement.a(18);
               statement.a(19);
               statement.a(20);
               statement.a(21);
               statement.a(22);
               statement.a(23);
               statement.a(24);
               statement.a(25);
               statement.a(26);
               statement.a(27);
               statement.a(28);
               statement.a(29);
               statement.a(30);
               statement.a(31);
               statement.a(32);
               statement.a(33);
            }

         }

         public String c() {
            // OR REPLACE makes a row that clashes on a unique key replace the stored row instead
            // of failing the insert.
            return "INSERT OR REPLACE INTO `downloads`(`download_id`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      new b<DownloadedSong>(db) {
         public String c() {
            return "DELETE FROM `downloads` WHERE `download_id` = ?";
         }
      };
      new b<DownloadedSong>(db) {
         public String c() {
            return "UPDATE OR ABORT `downloads` SET `download_id` = ?,`id` = ?,`mediaId` = ?,`title` = ?,`albumId` = ?,`onlineAlbumId` = ?,`albumName` = ?,`artistName` = ?,`artistId` = ?,`albumArtUri` = ?,`description` = ?,`duration` = ?,`year` = ?,`dateAdded` = ?,`playCount` = ?,`lastPlayed` = ?,`startTime` = ?,`elapsedTime` = ?,`isPaused` = ?,`track` = ?,`mediaUri` = ?,`isDownload` = ?,`isOnlineSong` = ?,`genres` = ?,`shareableLink` = ?,`downloadMissionId` = ?,`downloadStatus` = ?,`isDownloadSuccess` = ?,`fileSize` = ?,`progress` = ?,`dateDownloaded` = ?,`storageRef` = ?,`fileUri` = ? WHERE `download_id` = ?";
         }
      };
      this.__preparedStmtOfDeleteById = new m_2(db) {
         public String c() {
            // Removes only the row whose `download_id` matches.
            return "DELETE FROM downloads WHERE download_id = ?";
         }
      };
      this.__preparedStmtOfDeleteAll = new m_2(db) {
         public String c() {
            return "DELETE FROM downloads";
         }
      };
      this.__preparedStmtOfUpdateProgress = new m_2(db) {
         public String c() {
            // Matches on the song's `mediaId` column, not on `download_id`, so every row with that
            // mediaId is updated.
            return "UPDATE downloads SET progress = ?, downloadStatus = ? WHERE mediaId = ?";
         }
      };
      this.__preparedStmtOfUpdateStatus = new m_2(db) {
         public String c() {
            // Changes four columns on every row whose `mediaId` column matches, and leaves
            // `progress` as it is.
            return "UPDATE downloads SET isDownloadSuccess = ?, isDownload = ?, mediaUri = ?, downloadStatus = ? WHERE mediaId = ?";
         }
      };
   }

   /**
    * Gives the callables below the database that this DAO was built with.
    */
   public static h_2 getDatabase(DownloadDaoImpl dao) {
      return dao.__db;
   }

   /**
    * Rows are in ascending dateDownloaded order, and SQLite puts NULL values first in ascending
    * order. A download without a status therefore comes before every dated download.
    */
   public g.c.h_2<List<DownloadedSong>> getAllDownloads() {
      // The query takes no arguments, so nothing is bound before it runs.
      final j_2 statement = j_2.a("SELECT * FROM downloads ORDER BY dateDownloaded", 0);
      return l_2.a(this.__db, false, new String[]{"downloads"}, new Callable<List<DownloadedSong>>() {
         // Releases the query once the stream is collected
         public void finalize() {
            statement.b();
         }
         public List<DownloadedSong> call() {
            // The cursor is closed in the finally block even when reading a row throws.
            Cursor cursor = d.w.p.a.a(DownloadDaoImpl.getDatabase(DownloadDaoImpl.this), statement, false);
            ArrayList<DownloadedSong> downloads;
            try {
               // Each index is worked out once from its column name before the row loop, so the
               // loop does not depend on the column order of SELECT *.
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
               // An empty table gives an empty list, never null.
               downloads = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  Song song;
                  // The embedded song is null only when all of its columns are null
                  if (!cursor.isNull(idIndex) || !cursor.isNull(mediaIdIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(albumIdIndex) || !cursor.isNull(onlineAlbumIdIndex) || !cursor.isNull(albumNameIndex) || !cursor.isNull(artistNameIndex) || !cursor.isNull(artistIdIndex) || !cursor.isNull(albumArtUriIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(durationIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(dateAddedIndex) || !cursor.isNull(playCountIndex) || !cursor.isNull(lastPlayedIndex) || !cursor.isNull(startTimeIndex) || !cursor.isNull(elapsedTimeIndex) || !cursor.isNull(isPausedIndex) || !cursor.isNull(trackIndex) || !cursor.isNull(mediaUriIndex) || !cursor.isNull(isDownloadIndex) || !cursor.isNull(isOnlineSongIndex) || !cursor.isNull(genresIndex) || !cursor.isNull(shareableLinkIndex) || !cursor.isNull(downloadMissionIdIndex) || !cursor.isNull(downloadStatusIndex) || !cursor.isNull(isDownloadSuccessIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(progressIndex) || !cursor.isNull(dateDownloadedIndex) || !cursor.isNull(storageRefIndex) || !cursor.isNull(fileUriIndex)) {
                     DownloadStatus status;
                     // The status is null only when all eight of its columns are NULL. If any one
                     // is set, a status is built, and the other fields take whatever the cursor
                     // returns for their columns.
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
                        // The null check keeps a NULL date from turning into a number, because
                        // getLong has no null result.
                        if (cursor.isNull(dateDownloadedIndex)) {
                           dateDownloaded = null;
                        } else {
                           dateDownloaded = cursor.getLong(dateDownloadedIndex);
                        }

                        newStatus.dateDownloaded = d.a0.r0.a(dateDownloaded);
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

                  // Every row gives a DownloadedSong, even when its song is null.
                  DownloadedSong download = new DownloadedSong();
                  // This mirrors position 1 of the insert: `download_id` goes back into
                  // DownloadedSong.mediaId.
                  download.mediaId = cursor.getString(downloadIdIndex);
                  download.song = song;
                  downloads.add(download);
               }
            } finally {
               cursor.close();
            }

            return downloads;
         }
      });
   }

   /**
    * Filters on the song's `mediaId` column, not on `download_id`. A null argument binds NULL, and
    * `mediaId = NULL` never matches in SQL, so a null mediaId always ends in
    * EmptyResultSetException.
    */
   public z<DownloadedSong> getDownloadByMediaId(String mediaId) {
      final j_2 statement = j_2.a("SELECT * FROM downloads WHERE mediaId = ?", 1);
      if (mediaId == null) {
         statement.a(1);
      } else {
         statement.a(1, mediaId);
      }

      Callable<DownloadedSong> callable = new Callable<DownloadedSong>() {
         // Releases the query once the single is collected
         public void finalize() {
            statement.b();
         }
         public DownloadedSong call() {
            Cursor cursor = d.w.p.a.a(DownloadDaoImpl.getDatabase(DownloadDaoImpl.this), statement, false);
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

               // Only the first matching row is read, and any later matches are ignored.
               if (cursor.moveToFirst()) {
                  Song song;
                  // The embedded song is null only when all of its columns are null
                  if (!cursor.isNull(idIndex) || !cursor.isNull(mediaIdIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(albumIdIndex) || !cursor.isNull(onlineAlbumIdIndex) || !cursor.isNull(albumNameIndex) || !cursor.isNull(artistNameIndex) || !cursor.isNull(artistIdIndex) || !cursor.isNull(albumArtUriIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(durationIndex) || !cursor.isNull(yearIndex) || !cursor.isNull(dateAddedIndex) || !cursor.isNull(playCountIndex) || !cursor.isNull(lastPlayedIndex) || !cursor.isNull(startTimeIndex) || !cursor.isNull(elapsedTimeIndex) || !cursor.isNull(isPausedIndex) || !cursor.isNull(trackIndex) || !cursor.isNull(mediaUriIndex) || !cursor.isNull(isDownloadIndex) || !cursor.isNull(isOnlineSongIndex) || !cursor.isNull(genresIndex) || !cursor.isNull(shareableLinkIndex) || !cursor.isNull(downloadMissionIdIndex) || !cursor.isNull(downloadStatusIndex) || !cursor.isNull(isDownloadSuccessIndex) || !cursor.isNull(fileSizeIndex) || !cursor.isNull(progressIndex) || !cursor.isNull(dateDownloadedIndex) || !cursor.isNull(storageRefIndex) || !cursor.isNull(fileUriIndex)) {
                     DownloadStatus status;
                     // Same rule as the list query: the status is null only when all eight status
                     // columns are NULL.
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
                        // Keeps a NULL date null instead of reading it as a number.
                        if (cursor.isNull(dateDownloadedIndex)) {
                           dateDownloaded = null;
                        } else {
                           dateDownloaded = cursor.getLong(dateDownloadedIndex);
                        }

                        newStatus.dateDownloaded = d.a0.r0.a(dateDownloaded);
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

                  // A matched row always gives a DownloadedSong, even when its song is null.
                  download = new DownloadedSong();
                  download.mediaId = cursor.getString(downloadIdIndex);
                  download.song = song;
               } else {
                  download = null;
               }

               // No matching row is reported by throwing EmptyResultSetException from the
               // callable, never by returning null.
               if (download == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + statement.c);
               }
            } finally {
               // The cursor is closed before the exception or the result leaves the callable.
               cursor.close();
            }

            return download;
         }
      };
      g.c.h0.b.b.a(callable, "callable is null");
      return d_2.a(new g.c.h0.e.f.h_2(callable));
   }
}
