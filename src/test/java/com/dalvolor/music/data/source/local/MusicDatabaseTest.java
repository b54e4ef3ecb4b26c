/*
 * Checks the upgrade from schema version 7. It creates the database at the current version, then
 * rewrites the file to look like version 7, with one playlist and no unique title index. It then
 * reopens the database and expects no playlists, the index restored and version 8.
 */
package com.dalvolor.music.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicDatabaseTest {

    @Test
    public void upgradeFromVersion7EmptiesPlaylistsAndMakesTitlesUnique() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a fresh database object instead of
        // returning one from an earlier test.
        MusicDatabase.instance = null;
        MusicDatabase current = MusicDatabase.getInstance(app);
        Completable.fromAction(() -> current.getOpenHelper().getWritableDatabase()).subscribeOn(Schedulers.io()).blockingAwait();
        // Closed so the raw connection below can rewrite the file.
        current.close();
        // turn the file back into a version 7 database holding one playlist
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("acmeplayer.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP INDEX index_playlists_title");
        old.execSQL("INSERT INTO playlists (playlist_id, title, is_user_created, num_songs) VALUES ('p1', 'Road', 1, 0)");
        // Version 7 makes the next open run the upgrade to 8.
        old.setVersion(7);
        old.close();

        MusicDatabase.instance = null;
        MusicDatabase upgraded = MusicDatabase.getInstance(app);
        assertTrue(upgraded.playlistDao().getPlaylists().blockingFirst().isEmpty());
        SQLiteDatabase check = SQLiteDatabase.openDatabase(app.getDatabasePath("acmeplayer.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor index = check.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?", new String[]{"index_playlists_title"})) {
            assertEquals(1, index.getCount());
            assertEquals(8, check.getVersion());
        } finally {
            check.close();
        }
    }
}
