/*
 * Room database that exposes four DAO accessors and is opened once per process through a
 * double-checked locked singleton. The builder rebuilds from scratch any file at versions 1 to 4,
 * and moves versions 5 through 8 forward with the three migrations: two add nullable TEXT columns
 * to offline_cache, downloads and favorites, and the last empties playlists and makes titles
 * unique.
 */
package com.dalvolor.music.data.source.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.favorites.DownloadCacheDao;
import app.data.favorites.DownloadDao;
import app.data.favorites.LocalDataSourceContract;
import app.data.favorites.OfflineCacheContract;

public abstract class MusicDatabase extends RoomDatabase {

    public abstract DownloadCacheDao downloadDao();

    public abstract DownloadDao offlineCacheDao();

    public abstract LocalDataSourceContract favoriteDao();

    public abstract OfflineCacheContract playlistDao();

    public static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // statements run on the wrapped platform database
            // Each migration adds a nullable TEXT column to all three tables, so existing rows get
            // NULL for the new value.
            database.execSQL("ALTER TABLE offline_cache ADD COLUMN shareableLink TEXT");
            database.execSQL("ALTER TABLE downloads ADD COLUMN shareableLink TEXT");
            database.execSQL("ALTER TABLE favorites ADD COLUMN shareableLink TEXT");
        }
    };

    public static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE offline_cache ADD COLUMN onlineAlbumId TEXT");
            database.execSQL("ALTER TABLE downloads ADD COLUMN onlineAlbumId TEXT");
            database.execSQL("ALTER TABLE favorites ADD COLUMN onlineAlbumId TEXT");
        }
    };

    public static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The unique index below would fail if duplicate titles already existed, so every
            // playlist row is removed first.
            database.execSQL("DELETE FROM playlists");
            // The name follows Room's index_<table>_<column> pattern, so it matches the index Room
            // expects to find in the schema.
            database.execSQL("CREATE UNIQUE INDEX index_playlists_title ON playlists(title)");
        }
    };

    /**
     * volatile lets other threads see a fully built instance after the lock-free outer check.
     */
    public static volatile MusicDatabase instance;

    public static MusicDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicDatabase.class) {
                // The application context keeps the singleton from holding on to an Activity.
                RoomDatabase.Builder<MusicDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                        MusicDatabase.class, "acmeplayer.db");
                // start versions from which no migration is required
                int[] versions = {1, 2, 3, 4};
                // Opening a file at any of these versions drops and recreates every table, losing
                // its data.
                builder.fallbackToDestructiveMigrationFrom(versions);
                // Room chains these as needed, so a version 5 file runs all three migrations in
                // order.
                builder.addMigrations(migration5To6);
                builder.addMigrations(migration6To7);
                builder.addMigrations(migration7To8);
                builder.setJournalMode(JournalMode.TRUNCATE);
                // A second check under the lock stops two threads that both passed the outer check
                // from building two instances.
                if (instance == null) {
                    instance = (MusicDatabase) builder.build();
                }
            }
        }
        return instance;
    }

}
