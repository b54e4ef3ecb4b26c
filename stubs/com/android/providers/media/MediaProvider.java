/*
 * Answers MediaStore audio queries from an in-memory SQLite database, and tells observers of all
 * three audio collections after each write.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the host's media provider (authority "media"), which Robolectric lacks. Audio
 * rows that the run inserts into MediaStore.Audio.Media.EXTERNAL_CONTENT_URI live in an SQLite
 * table; albums and artists are views grouped from them, and audio/search/fancy/<text> matches
 * title, artist or album. Registered with
 * Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
 */
public class MediaProvider extends ContentProvider {
    private static final int MEDIA = 1, ALBUMS = 2, ARTISTS = 3, SEARCH = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", MEDIA);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/search/fancy/*", SEARCH);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database is in memory, so its rows last only as long as this provider object, unlike
        // the real media provider, which keeps them on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " duration INTEGER, year INTEGER, track INTEGER, date_added INTEGER, _data TEXT,"
                + " album_id INTEGER, artist_id INTEGER, is_music INTEGER DEFAULT 1,"
                + " mime_type TEXT DEFAULT 'audio/mpeg', album_art TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, MAX(album_art) AS album_art,"
                + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear FROM audio"
                + " WHERE is_music=1 GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio"
                + " WHERE is_music=1 GROUP BY artist_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case MEDIA:
                builder.setTables("audio");
                break;
            case ALBUMS:
                builder.setTables("albums");
                break;
            case ARTISTS:
                builder.setTables("artists");
                break;
            case SEARCH:
                builder.setTables("audio");
                String like = "%" + uri.getLastPathSegment() + "%";
                selection = "is_music=1 AND (title LIKE ? OR artist LIKE ? OR album LIKE ?)";
                selectionArgs = new String[]{like, like, like};
                sortOrder = sortOrder == null ? "title" : sortOrder;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri), null, values);
        notifyChanged();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), selection, selectionArgs);
        notifyChanged();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, selection, selectionArgs);
        notifyChanged();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike the real media provider, which gives a MIME type for
        // its collection and item URIs.
        return null;
    }

    /** Rows are written only through the songs collection. */
    private static String table(Uri uri) {
        if (MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Changes not supported for " + uri);
        }
        return "audio";
    }

    /** Songs, albums and artists all derive from the audio rows, so each collection changes. */
    private void notifyChanged() {
        getContext().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null);
    }
}
