/*
 * Stores favorites in the favorites table through Room; each favorite is a playlist id paired with
 * an optional embedded song and that song's optional download status. The constructor builds every
 * SQL statement object once: two insert adapters that differ only in their conflict clause, a
 * delete adapter and an update adapter keyed by _id, and three shared delete statements. Both
 * inserts and the update bind the same 34 columns in one fixed order, and getFavoritesByPlaylist
 * reads the same columns back by name, so the column list, the bind indexes and the cursor mapping
 * must change together. The adapter writes run inside db.runInTransaction, and reads come as an
 * RxJava Flowable that queries again when the table changes.
 */
package app.data.favorites;

import android.database.Cursor;

import c.a.a.b.h.g_2;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.Favorite;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.model.Converter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.TextHelper;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements  DownloadCacheDao {
    /**
     * Database given at construction; every adapter, shared statement and the Flowable query run
     * against it, and its transactions wrap the adapter writes.
     */
    public final RoomDatabase db;
    /**
     * Adapter for INSERT OR REPLACE: a new row that clashes with an existing key or unique
     * constraint deletes the old row and takes its place.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Adapter for INSERT OR IGNORE: a clashing row is skipped and the existing row stays
     * unchanged.
     */
    public final EntityInsertionAdapter insertOrIgnoreAdapter;
    /**
     * Deletes by _id alone; no other field of the passed favorite takes part.
     */
    public final EntityDeletionOrUpdateAdapter<Favorite> deletionAdapter;
    /**
     * Rewrites all 34 columns of the row whose _id matches, reusing the replace adapter's binding.
     */
    public final EntityDeletionOrUpdateAdapter<Favorite> updateAdapter;
    /**
     * Shared statements built from fixed SQL; only their arguments differ between calls.
     */
    public final SharedSQLiteStatement deleteByPlaylistStatement;
    public final SharedSQLiteStatement deleteFromPlaylistStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Builds each statement object without touching the database; Room gets the SQL from
     * createQuery when it needs the statement.
     */
    public FavoriteDaoImpl( RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Held in a local first because the update adapter built below calls its bind; the field
        // is set from this local afterwards.
        BindingInsertionAdapter insertAdapter = new BindingInsertionAdapter( roomDatabase) {
            @Override
            public String createQuery() {
                // The 34 column names and 34 placeholders line up one to one with the bind indexes
                // below. nullif(?, 0) turns a bound _id of 0 into NULL, so an unsaved favorite
                // writes NULL rather than 0 as its key, while any other _id is written as given.
                return "INSERT OR REPLACE INTO `favorites`(`_id`,`playlist_id`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // Room hands the entity over as Object, so the cast assumes only Favorite
                // instances reach this adapter; anything else throws ClassCastException.
                Favorite favorite = (Favorite) o;
                // Index 1 is _id, with the int widened to long. For example, _id 0 binds 0, which
                // nullif then turns into NULL.
                statement.bindLong(1, (long) favorite._id);
                // bindString is never given null: each nullable String takes a bindNull branch
                // instead.
                if (favorite.playListId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, favorite.playListId);
                }
                // From index 3 on, the slots hold the embedded song's columns in table order,
                // followed by its download status from index 27.
                Song song =  favorite.song;
                if (song != null) {
                    statement.bindLong(3, song.id);
                    if (song.mediaId == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, song.mediaId);
                    }
                    if (song.title == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, song.title);
                    }
                    // For example, albumId goes to index 6, the sixth column in the list; shifting
                    // any index would store the value under a neighbouring column.
                    statement.bindLong(6, song.albumId);
                    if (song.onlineAlbumId == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, song.onlineAlbumId);
                    }
                    if (song.albumName == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, song.albumName);
                    }
                    if (song.artistName == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, song.artistName);
                    }
                    statement.bindLong(10, song.artistId);
                    if (song.albumArtUri == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, song.albumArtUri);
                    }
                    if (song.description == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, song.description);
                    }
                    statement.bindLong(13, song.duration);
                    // int fields such as year, playCount and track are widened to long for
                    // bindLong.
                    statement.bindLong(14, (long) song.year);
                    statement.bindLong(15, song.dateAdded);
                    statement.bindLong(16, (long) song.playCount);
                    statement.bindLong(17, song.lastPlayed);
                    statement.bindLong(18, song.startTime);
                    statement.bindLong(19, song.elapsedTime);
                    // Booleans are stored as 1 or 0, and the reader turns them back into booleans
                    // with != 0.
                    statement.bindLong(20, song.isPaused ? 1 : 0);
                    statement.bindLong(21, (long) song.track);
                    if (song.mediaUri == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, song.mediaUri);
                    }
                    statement.bindLong(23, song.isDownload ? 1 : 0);
                    statement.bindLong(24, song.isOnlineSong ? 1 : 0);
                    if (song.genres == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, song.genres);
                    }
                    if (song.shareableLink == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, song.shareableLink);
                    }
                    // The download status fills the last eight slots, 27 to 34.
                    DownloadStatus downloadStatus = song.status;
                    if (downloadStatus != null) {
                        if (downloadStatus.downloadMissionId == null) {
                            statement.bindNull(27);
                        } else {
                            statement.bindString(27, downloadStatus.downloadMissionId);
                        }
                        statement.bindLong(28, (long) downloadStatus.downloadStatus);
                        statement.bindLong(29, downloadStatus.isDownloadSuccess ? 1 : 0);
                        statement.bindLong(30, downloadStatus.fileSize);
                        statement.bindLong(31, downloadStatus.progress);
                        // The date goes through Converter.dateToTimestamp, and a null result
                        // leaves column 32 NULL.
                        Long l = Converter.dateToTimestamp(downloadStatus.dateDownloaded);
                        if (l == null) {
                            statement.bindNull(32);
                        } else {
                            statement.bindLong(32, l.longValue());
                        }
                        if (downloadStatus.storageRef == null) {
                            statement.bindNull(33);
                        } else {
                            statement.bindString(33, downloadStatus.storageRef);
                        }
                        if (downloadStatus.fileUri == null) {
                            statement.bindNull(34);
                        } else {
                            statement.bindString(34, downloadStatus.fileUri);
                        }
                    } else {
                        // With no download status, slots 27 to 34 are passed to
                        // TextHelper.bindInts in two groups of four.
                        TextHelper.bindInts(statement, 27, 28, 29, 30);
                        TextHelper.bindInts(statement, 31, 32, 33, 34);
                    }
                } else {
                    // With no song, all 32 song and status slots, 3 to 34, go to
                    // TextHelper.bindInts in eight groups of four; 2 plus 32 covers all 34
                    // placeholders.
                    TextHelper.bindInts(statement, 3, 4, 5, 6);
                    TextHelper.bindInts(statement, 7, 8, 9, 10);
                    TextHelper.bindInts(statement, 11, 12, 13, 14);
                    TextHelper.bindInts(statement, 15, 16, 17, 18);
                    TextHelper.bindInts(statement, 19, 20, 21, 22);
                    TextHelper.bindInts(statement, 23, 24, 25, 26);
                    TextHelper.bindInts(statement, 27, 28, 29, 30);
                    TextHelper.bindInts(statement, 31, 32, 33, 34);
                }
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter( roomDatabase) {
            @Override
            public String createQuery() {
                // Same columns and bind order as the replace insert, with only the conflict clause
                // differing; a change to one bind body must be copied into the other.
                return "INSERT OR IGNORE INTO `favorites`(`_id`,`playlist_id`,`id`,`mediaId`,`title`,`albumId`,`onlineAlbumId`,`albumName`,`artistName`,`artistId`,`albumArtUri`,`description`,`duration`,`year`,`dateAdded`,`playCount`,`lastPlayed`,`startTime`,`elapsedTime`,`isPaused`,`track`,`mediaUri`,`isDownload`,`isOnlineSong`,`genres`,`shareableLink`,`downloadMissionId`,`downloadStatus`,`isDownloadSuccess`,`fileSize`,`progress`,`dateDownloaded`,`storageRef`,`fileUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // The binding below mirrors the replace adapter index for index.
                Favorite favorite = (Favorite) o;
                statement.bindLong(1, (long) favorite._id);
                if (favorite.playListId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, favorite.playListId);
                }
                Song song =  favorite.song;
                if (song != null) {
                    statement.bindLong(3, song.id);
                    if (song.mediaId == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, song.mediaId);
                    }
                    if (song.title == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, song.title);
                    }
                    statement.bindLong(6, song.albumId);
                    if (song.onlineAlbumId == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, song.onlineAlbumId);
                    }
                    if (song.albumName == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, song.albumName);
                    }
                    if (song.artistName == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, song.artistName);
                    }
                    statement.bindLong(10, song.artistId);
                    if (song.albumArtUri == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, song.albumArtUri);
                    }
                    if (song.description == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, song.description);
                    }
                    statement.bindLong(13, song.duration);
                    statement.bindLong(14, (long) song.year);
                    statement.bindLong(15, song.dateAdded);
                    statement.bindLong(16, (long) song.playCount);
                    statement.bindLong(17, song.lastPlayed);
                    statement.bindLong(18, song.startTime);
                    statement.bindLong(19, song.elapsedTime);
                    statement.bindLong(20, song.isPaused ? 1 : 0);
                    statement.bindLong(21, (long) song.track);
                    if (song.mediaUri == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, song.mediaUri);
                    }
                    statement.bindLong(23, song.isDownload ? 1 : 0);
                    statement.bindLong(24, song.isOnlineSong ? 1 : 0);
                    if (song.genres == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, song.genres);
                    }
                    if (song.shareableLink == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, song.shareableLink);
                    }
                    // As in the replace adapter, slots 27 to 34 carry the download status or go to
                    // TextHelper.bindInts when it is null.
                    DownloadStatus downloadStatus = song.status;
                    if (downloadStatus != null) {
                        if (downloadStatus.downloadMissionId == null) {
                            statement.bindNull(27);
                        } else {
                            statement.bindString(27, downloadStatus.downloadMissionId);
                        }
                        statement.bindLong(28, (long) downloadStatus.downloadStatus);
                        statement.bindLong(29, downloadStatus.isDownloadSuccess ? 1 : 0);
                        statement.bindLong(30, downloadStatus.fileSize);
                        statement.bindLong(31, downloadStatus.progress);
                        Long l = Converter.dateToTimestamp(downloadStatus.dateDownloaded);
                        if (l == null) {
                            statement.bindNull(32);
                        } else {
                            statement.bindLong(32, l.longValue());
                        }
                        if (downloadStatus.storageRef == null) {
                            statement.bindNull(33);
                        } else {
                            statement.bindString(33, downloadStatus.storageRef);
                        }
                        if (downloadStatus.fileUri == null) {
                            statement.bindNull(34);
                        } else {
                            statement.bindString(34, downloadStatus.fileUri);
                        }
                    } else {
                        TextHelper.bindInts(statement, 27, 28, 29, 30);
                        TextHelper.bindInts(statement, 31, 32, 33, 34);
                    }
                } else {
                    TextHelper.bindInts(statement, 3, 4, 5, 6);
                    TextHelper.bindInts(statement, 7, 8, 9, 10);
                    TextHelper.bindInts(statement, 11, 12, 13, 14);
                    TextHelper.bindInts(statement, 15, 16, 17, 18);
                    TextHelper.bindInts(statement, 19, 20, 21, 22);
                    TextHelper.bindInts(statement, 23, 24, 25, 26);
                    TextHelper.bindInts(statement, 27, 28, 29, 30);
                    TextHelper.bindInts(statement, 31, 32, 33, 34);
                }
            }
        };
        this.insertAdapter = insertAdapter;
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Favorite>(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes the row with the same _id, or nothing if no row has it.
                return "DELETE FROM `favorites` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Favorite favorite) {
                // Widened from int, as in the inserts' index 1.
                statement.bindLong(1, favorite._id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Favorite>(roomDatabase) {
            @Override
            public String createQuery() {
                // There are 35 placeholders: the 34 in the SET list, in insert order, and then the
                // _id in WHERE. OR ABORT makes a constraint violation fail this statement and undo
                // its changes.
                return "UPDATE OR ABORT `favorites` SET `_id` = ?,`playlist_id` = ?,`id` = ?,`mediaId` = ?,`title` = ?,`albumId` = ?,`onlineAlbumId` = ?,`albumName` = ?,`artistName` = ?,`artistId` = ?,`albumArtUri` = ?,`description` = ?,`duration` = ?,`year` = ?,`dateAdded` = ?,`playCount` = ?,`lastPlayed` = ?,`startTime` = ?,`elapsedTime` = ?,`isPaused` = ?,`track` = ?,`mediaUri` = ?,`isDownload` = ?,`isOnlineSong` = ?,`genres` = ?,`shareableLink` = ?,`downloadMissionId` = ?,`downloadStatus` = ?,`isDownloadSuccess` = ?,`fileSize` = ?,`progress` = ?,`dateDownloaded` = ?,`storageRef` = ?,`fileUri` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Favorite favorite) {
                // The SET list has the insert's column order, so its binding fills 1 to 34.
                insertAdapter.bind(statement, favorite);
                // The WHERE slot takes the same _id as SET slot 1, so the row keeps its key and is
                // found by it; an _id that matches no row changes nothing.
                statement.bindLong(35, favorite._id);
            }
        };
        this.deleteByPlaylistStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every favorite of one playlist.
                return "DELETE FROM favorites WHERE playlist_id = ?";
            }
        };
        this.deleteFromPlaylistStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override
            public String createQuery() {
                // Arguments go in as mediaId, then playlist_id, matching deleteFromPlaylist's
                // parameters; every row with that pair is removed, duplicates included.
                return "DELETE FROM favorites WHERE mediaId = ? AND playlist_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this clears the whole table.
                return "DELETE FROM favorites";
            }
        };
    }

    @Override
    public Flowable<List<Favorite>> getFavoritesByPlaylist(String playlistId) {
        // The query is built and bound once here, then reused every time the Callable below runs
        // again.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE playlist_id = ?", 1);
        // A null id binds NULL, and playlist_id = NULL is never true in SQL, so in that case the
        // Flowable emits only empty lists.
        if (playlistId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, playlistId);
        }
        // false keeps the query outside a transaction; the table array names the one table whose
        // changes trigger a new emission.
        return RxRoom.createFlowable(db, false, new String[]{"favorites"}, new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() {
                // Runs for each emission; the cursor belongs to this call alone and is closed in
                // the finally block even if reading throws.
                Cursor cursor = DBUtil.query(FavoriteDaoImpl.this.db, query, false);
                try {
                    int idColumn = g_2.a(cursor, "_id");
                    int playlistIdColumn = g_2.a(cursor, "playlist_id");
                    int songIdColumn = g_2.a(cursor, "id");
                    int mediaIdColumn = g_2.a(cursor, "mediaId");
                    int titleColumn = g_2.a(cursor, "title");
                    int albumIdColumn = g_2.a(cursor, "albumId");
                    int onlineAlbumIdColumn = g_2.a(cursor, "onlineAlbumId");
                    int albumNameColumn = g_2.a(cursor, "albumName");
                    int artistNameColumn = g_2.a(cursor, "artistName");
                    int artistIdColumn = g_2.a(cursor, "artistId");
                    int albumArtUriColumn = g_2.a(cursor, "albumArtUri");
                    int descriptionColumn = g_2.a(cursor, "description");
                    int durationColumn = g_2.a(cursor, "duration");
                    int yearColumn = g_2.a(cursor, "year");
                    int dateAddedColumn = g_2.a(cursor, "dateAdded");
                    int playCountColumn = g_2.a(cursor, "playCount");
                    int lastPlayedColumn = g_2.a(cursor, "lastPlayed");
                    int startTimeColumn = g_2.a(cursor, "startTime");
                    int elapsedTimeColumn = g_2.a(cursor, "elapsedTime");
                    int isPausedColumn = g_2.a(cursor, "isPaused");
                    int trackColumn = g_2.a(cursor, "track");
                    int mediaUriColumn = g_2.a(cursor, "mediaUri");
                    int isDownloadColumn = g_2.a(cursor, "isDownload");
                    int isOnlineSongColumn = g_2.a(cursor, "isOnlineSong");
                    int genresColumn = g_2.a(cursor, "genres");
                    int shareableLinkColumn = g_2.a(cursor, "shareableLink");
                    int downloadMissionIdColumn = g_2.a(cursor, "downloadMissionId");
                    int downloadStatusColumn = g_2.a(cursor, "downloadStatus");
                    int isDownloadSuccessColumn = g_2.a(cursor, "isDownloadSuccess");
                    int fileSizeColumn = g_2.a(cursor, "fileSize");
                    int progressColumn = g_2.a(cursor, "progress");
                    int dateDownloadedColumn = g_2.a(cursor, "dateDownloaded");
                    int storageRefColumn = g_2.a(cursor, "storageRef");
                    int fileUriColumn = g_2.a(cursor, "fileUri");
                    // Sized to the row count, so an empty result gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // playlist_id is read as it is, so a NULL column gives a null playlist id.
                        String string = cursor.getString(playlistIdColumn);
                        Song song = null;
                        // A favorite whose embedded song columns are all null has no song.
                        if (!(cursor.isNull(songIdColumn) && cursor.isNull(mediaIdColumn) && cursor.isNull(titleColumn) && cursor.isNull(albumIdColumn) && cursor.isNull(onlineAlbumIdColumn) && cursor.isNull(albumNameColumn) && cursor.isNull(artistNameColumn) && cursor.isNull(artistIdColumn) && cursor.isNull(albumArtUriColumn) && cursor.isNull(descriptionColumn) && cursor.isNull(durationColumn) && cursor.isNull(yearColumn) && cursor.isNull(dateAddedColumn) && cursor.isNull(playCountColumn) && cursor.isNull(lastPlayedColumn) && cursor.isNull(startTimeColumn) && cursor.isNull(elapsedTimeColumn) && cursor.isNull(isPausedColumn) && cursor.isNull(trackColumn) && cursor.isNull(mediaUriColumn) && cursor.isNull(isDownloadColumn) && cursor.isNull(isOnlineSongColumn) && cursor.isNull(genresColumn) && cursor.isNull(shareableLinkColumn) && cursor.isNull(downloadMissionIdColumn) && cursor.isNull(downloadStatusColumn) && cursor.isNull(isDownloadSuccessColumn) && cursor.isNull(fileSizeColumn) && cursor.isNull(progressColumn) && cursor.isNull(dateDownloadedColumn) && cursor.isNull(storageRefColumn) && cursor.isNull(fileUriColumn))) {
                            DownloadStatus status = null;
                            // Likewise, all-null download columns mean the song has no download status.
                            if (!(cursor.isNull(downloadMissionIdColumn) && cursor.isNull(downloadStatusColumn) && cursor.isNull(isDownloadSuccessColumn) && cursor.isNull(fileSizeColumn) && cursor.isNull(progressColumn) && cursor.isNull(dateDownloadedColumn) && cursor.isNull(storageRefColumn) && cursor.isNull(fileUriColumn))) {
                                DownloadStatus downloadStatus = new DownloadStatus();
                                downloadStatus.downloadMissionId = cursor.getString(downloadMissionIdColumn);
                                downloadStatus.downloadStatus = cursor.getInt(downloadStatusColumn);
                                downloadStatus.isDownloadSuccess = cursor.getInt(isDownloadSuccessColumn) != 0;
                                downloadStatus.fileSize = cursor.getInt(fileSizeColumn);
                                downloadStatus.progress = cursor.getInt(progressColumn);
                                // dateDownloaded is checked for NULL before it is read, so a
                                // missing date reaches Converter.fromTimestamp as null rather than
                                // as a number.
                                downloadStatus.dateDownloaded = Converter.fromTimestamp(cursor.isNull(dateDownloadedColumn) ? null : Long.valueOf(cursor.getLong(dateDownloadedColumn)));
                                downloadStatus.storageRef = cursor.getString(storageRefColumn);
                                downloadStatus.fileUri = cursor.getString(fileUriColumn);
                                status = downloadStatus;
                            }
                            // Built whenever at least one song column is non-null. For example, a
                            // row with only title set still yields a Song, whose other fields come
                            // from getLong, getInt and getString on NULL columns.
                            Song song2 = new Song();
                            song2.id = cursor.getLong(songIdColumn);
                            song2.mediaId = cursor.getString(mediaIdColumn);
                            song2.title = cursor.getString(titleColumn);
                            song2.albumId = cursor.getLong(albumIdColumn);
                            song2.onlineAlbumId = cursor.getString(onlineAlbumIdColumn);
                            song2.albumName = cursor.getString(albumNameColumn);
                            song2.artistName = cursor.getString(artistNameColumn);
                            song2.artistId = cursor.getLong(artistIdColumn);
                            song2.albumArtUri = cursor.getString(albumArtUriColumn);
                            song2.description = cursor.getString(descriptionColumn);
                            song2.duration = cursor.getLong(durationColumn);
                            song2.year = cursor.getInt(yearColumn);
                            song2.dateAdded = cursor.getLong(dateAddedColumn);
                            song2.playCount = cursor.getInt(playCountColumn);
                            song2.lastPlayed = cursor.getLong(lastPlayedColumn);
                            song2.startTime = cursor.getLong(startTimeColumn);
                            song2.elapsedTime = cursor.getLong(elapsedTimeColumn);
                            song2.isPaused = cursor.getInt(isPausedColumn) != 0;
                            song2.track = cursor.getInt(trackColumn);
                            song2.mediaUri = cursor.getString(mediaUriColumn);
                            song2.isDownload = cursor.getInt(isDownloadColumn) != 0;
                            song2.isOnlineSong = cursor.getInt(isOnlineSongColumn) != 0;
                            song2.genres = cursor.getString(genresColumn);
                            song2.shareableLink = cursor.getString(shareableLinkColumn);
                            // status stays null when all eight download columns were NULL.
                            song2.status = status;
                            song = song2;
                        }
                        // The constructor takes only the playlist id and the song, so _id is set
                        // afterwards.
                        Favorite favorite = new Favorite(string, song);
                        // _id is read as an int, matching the int that is widened to long when
                        // bound.
                        favorite._id = cursor.getInt(idColumn);
                        arrayList.add(favorite);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the shared query back to Room only when this Callable is finalized,
                // because every rerun needs the same bound query.
                query.release();
            }
        });
    }

    /**
     * Runs the replace insert in a transaction; a row with a clashing key is replaced, and nothing
     * is returned.
     */
    public void insertOrReplace(Favorite favorite) {
        db.runInTransaction(() -> insertAdapter.insert(favorite));
    }

    /**
     * Returns the row id of each favorite, or -1 where the (playlist, song) pair already exists.
     */
    public List<Long> insertOrIgnore(List<Favorite> favorites) {
        // The id list follows the input order; the whole batch is one transaction, so an exception
        // rolls back every insert in it.
        return db.runInTransaction(() -> insertOrIgnoreAdapter.insertAndReturnIdsList(favorites));
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has the favorite's _id.
     */
    public int delete(Favorite favorite) {
        return db.runInTransaction(() -> deletionAdapter.handle(favorite));
    }

    /**
     * Returns the number of rows changed; every column is rewritten from the passed favorite.
     */
    public int update(Favorite favorite) {
        return db.runInTransaction(() -> updateAdapter.handle(favorite));
    }

    /**
     * Passes the shared statement and the playlist id to PlaylistDao.executeUpdate and returns its
     * int result.
     */
    public int deleteByPlaylist(String playlistId) {
        return PlaylistDao.executeUpdate(db, deleteByPlaylistStatement, playlistId);
    }

    /**
     * Arguments are passed on in the statement's placeholder order, mediaId first.
     */
    public int deleteFromPlaylist(String mediaId, String playlistId) {
        return PlaylistDao.executeUpdate(db, deleteFromPlaylistStatement, mediaId, playlistId);
    }

    /**
     * The same delegation, with no arguments, for the statement that empties the table.
     */
    public int deleteAll() {
        return PlaylistDao.executeUpdate(db, deleteAllStatement);
    }
}
