package com.dalvolor.music.data.source.local;

import android.content.Context;

import c.a.a.b.h.g_2;

import d.w.h_2;

import app.data.favorites.DownloadCacheDao;
import app.data.favorites.DownloadDao;
import app.data.favorites.LocalDataSourceContract;
import app.data.favorites.OfflineCacheContract;

import java.util.HashSet;

public abstract class MusicDatabase extends h_2 {

    public abstract DownloadCacheDao downloadDao();

    public abstract DownloadDao offlineCacheDao();

    public abstract LocalDataSourceContract favoriteDao();

    public abstract OfflineCacheContract playlistDao();

    public static d.w.o.a migration5To6 = new d.w.o.a(5, 6) {
        @Override
        public void a(d.y.a.b database) {
            // statements run on the wrapped platform database
            d.y.a.g.a frameworkDatabase = (d.y.a.g.a) database;
            // Each migration adds a nullable TEXT column to all three tables, so existing rows get
            // NULL for the new value.
            frameworkDatabase.c.execSQL("ALTER TABLE offline_cache ADD COLUMN shareableLink TEXT");
            frameworkDatabase.c.execSQL("ALTER TABLE downloads ADD COLUMN shareableLink TEXT");
            frameworkDatabase.c.execSQL("ALTER TABLE favorites ADD COLUMN shareableLink TEXT");
        }
    };

    public static d.w.o.a migration6To7 = new d.w.o.a(6, 7) {
        @Override
        public void a(d.y.a.b database) {
            d.y.a.g.a frameworkDatabase = (d.y.a.g.a) database;
            frameworkDatabase.c.execSQL("ALTER TABLE offline_cache ADD COLUMN onlineAlbumId TEXT");
            frameworkDatabase.c.execSQL("ALTER TABLE downloads ADD COLUMN onlineAlbumId TEXT");
            frameworkDatabase.c.execSQL("ALTER TABLE favorites ADD COLUMN onlineAlbumId TEXT");
        }
    };

    public static d.w.o.a migration7To8 = new d.w.o.a(7, 8) {
        @Override
        public void a(d.y.a.b database) {
            ((d.y.a.g.a) database).c.execSQL("DELETE FROM playlists");
            ((d.y.a.g.a) database).c.execSQL("CREATE UNIQUE INDEX index_playlists_title ON playlists(title)");
        }
    };

    public static MusicDatabase instance;

    public static MusicDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MusicDatabase.class) {
                // The application context is used so the shared instance keeps no reference to a
                // shorter-lived context.
                h_2.a builder = g_2.a(context.getApplicationContext(),
                        MusicDatabase.class, "acmeplayer.db");
                // start versions from which no migration is required
                int[] versions = {1, 2, 3, 4};
                if (builder.n == null) {
                    builder.n = new HashSet<>(versions.length);
                }
                for (int version : versions) {
                    builder.n.add(version);
                }
                // Together these cover upgrades from 5 through 8 one step at a time; adding a
                // version needs another step here.
                builder.a(migration5To6);
                builder.a(migration6To7);
                builder.a(migration7To8);
                builder.i = h_2.c_2.TRUNCATE;
                instance = (MusicDatabase) builder.a();
            }
        }
        return instance;
    }

}
