package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;

import d.a0.r0;

import app.data.favorites.MediaQuery;
import e.j.d.a0.c_2;

import java.util.Objects;

import k.a.a.a.c.e_2;
import k.a.a.a.c.g_2;

/**
 * @brief Data model class describing a single song.
 */
public class Song {

    public String mediaId;
    public String title;
    public String albumName;
    public String artistName;
    public String albumArtUri;
    public String description;

    public long startTime;
    public long elapsedTime = 0L;

    public long id;
    public long albumId;
    //online albumId
    public String onlineAlbumId;

    public long artistId;

    public long duration;
    public boolean isDownload;
    public boolean isOnlineSong;

    public boolean isPaused;
    public int playCount;
    public int year;

    public long lastPlayed;

    @c_2("date_added")
    public long dateAdded;

    @c_2("track_number")
    public int track;

    @c_2("media_uri")
    public String mediaUri;

    public String genres;

    public String shareableLink;

    public DownloadStatus status;

    /**
     * Every column is read with getColumnIndexOrThrow, so the cursor must project all of them or
     * this throws IllegalArgumentException; the queries below pass a null projection, which
     * returns every column.
     */
    public Song(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        year = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR));
        track = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TRACK));
        dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED));
        mediaUri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
        albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));
        artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST_ID));
        // The input is the row id and title joined by an underscore, e.g. id 42 and title "Intro"
        // give "42_Intro"; changing this format changes every mediaId built from a cursor.
        mediaId = r0.i(id + "_" + title);
        // Cursor-built songs show the album name as their description.
        description = albumName;
    }

    public Song() {

    }

    public Song(String title, String albumName, String artistName, String description) {
        this.title = title;
        this.albumName = albumName;
        this.artistName = artistName;
        this.description = description;
    }

    /**
     * Title and album must be non-null or this throws NullPointerException; artist is optional and
     * stays null when absent, and all other fields keep their defaults.
     */
    public Song(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaId = mediaItem.b();
        this.title = Objects.requireNonNull(mediaItem.a().g()).toString();
        this.albumName = Objects.requireNonNull(mediaItem.a().f()).toString();
        if (mediaItem.a().a() != null) {
            this.artistName = mediaItem.a().a().toString();
        }
    }

    public Song(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * @brief Returns a {@link MediaQuery} object which encapsulates the necessary query parameters
     * for fetching all songs stored on the device.
     *
     * @return A MediaQuery object which encapsulates query parameters for fetching all songs.
     */
    public static MediaQuery getQuery() {
        MediaQuery.Builder queryBuilder = new MediaQuery.Builder();
        queryBuilder.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, which the Cursor constructor needs.
        queryBuilder.projection = null;
        // Only rows flagged as music are returned, so other audio such as ringtones or
        // notifications is left out.
        queryBuilder.selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
        queryBuilder.selectionArgs = null;
        queryBuilder.sortOrder = MediaStore.Audio.Media.TITLE;

        return new MediaQuery(queryBuilder);
    }

    public static MediaQuery getQueryForAlbum(String id) {
        MediaQuery.Builder queryBuilder = new MediaQuery.Builder();
        queryBuilder.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        queryBuilder.projection = null;
        queryBuilder.selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                MediaStore.Audio.Media.ALBUM_ID + "=?";
        // The id is bound as an argument rather than concatenated into the selection string.
        queryBuilder.selectionArgs = new String[] {id};
        queryBuilder.sortOrder = MediaStore.Audio.Media.TITLE;

        return new MediaQuery(queryBuilder);
    }

    public static MediaQuery getQueryForArtist(String id) {
        MediaQuery.Builder queryBuilder = new MediaQuery.Builder();
        queryBuilder.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        queryBuilder.projection = null;
        queryBuilder.selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                MediaStore.Audio.Media.ARTIST_ID + "=?";
        queryBuilder.selectionArgs = new String[] {id};
        queryBuilder.sortOrder = MediaStore.Audio.Media.TITLE;

        return new MediaQuery(queryBuilder);
    }

    public static MediaQuery getQuery(String mediaId) {
        MediaQuery.Builder queryBuilder = new MediaQuery.Builder();
        queryBuilder.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        queryBuilder.projection = null;
        // One value matches either the row id or the file path in DATA, so a numeric id or a path
        // string both work.
        queryBuilder.selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND (" +
                MediaStore.Audio.Media._ID + "=? OR " +
                MediaStore.Audio.Media.DATA + "=?)";
        // Both placeholders take the same value, listed in placeholder order.
        queryBuilder.selectionArgs = new String[] {mediaId, mediaId};
        // LIMIT 1 is appended to the sort clause to cap the result at one row.
        queryBuilder.sortOrder = MediaStore.Audio.Media.TITLE + " LIMIT 1";

        return new MediaQuery(queryBuilder);
    }

    /**
     * Field-by-field copy; any new field must also be added here, in equals, hashCode and
     * toString, or copies will silently drop it or compare wrongly.
     */
    public Song copy() {
        Song song = new Song();
        song.id = id;
        song.title = title;
        song.artistName = artistName;
        song.albumName = albumName;
        song.duration = duration;
        song.year = year;
        song.track = track;
        song.dateAdded = dateAdded;
        song.mediaUri = mediaUri;
        song.mediaId = mediaId;
        song.artistId = artistId;
        song.albumArtUri = albumArtUri;
        song.albumId = albumId;
        song.description = description;
        song.isDownload = isDownload;
        song.isOnlineSong = isOnlineSong;
        song.isPaused = isPaused;
        song.elapsedTime = elapsedTime;
        song.genres = genres;
        song.lastPlayed = lastPlayed;
        song.playCount = playCount;
        song.startTime = startTime;
        song.status = status;
        song.onlineAlbumId = onlineAlbumId;
        song.shareableLink = shareableLink;
        return song;
    }

    /*
       =========================================================================================
       SETTERS
       =========================================================================================
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o)
            return true;
        // null check
        if (o == null)
            return false;
        // type check and cast
        if (Song.class != o.getClass())
            return false;
        Song song = (Song) o;
        // field comparison
        k.a.a.a.c.c_2 eb = new k.a.a.a.c.c_2();
        // Every field is compared, including playback state such as elapsedTime, isPaused and
        // playCount, so the same track stops being equal to an earlier copy once playback
        // progresses.
        eb.a(id, song.id);
        eb.a(albumId, song.albumId);
        eb.a(artistId, song.artistId);
        eb.a(duration, song.duration);
        eb.a(year, song.year);
        eb.a(dateAdded, song.dateAdded);
        eb.a(playCount, song.playCount);
        eb.a(lastPlayed, song.lastPlayed);
        eb.a(startTime, song.startTime);
        eb.a(elapsedTime, song.elapsedTime);
        eb.a(isPaused, song.isPaused);
        eb.a(track, song.track);
        eb.a(isDownload, song.isDownload);
        eb.a(isOnlineSong, song.isOnlineSong);
        eb.a(mediaId, song.mediaId);
        eb.a(title, song.title);
        eb.a(onlineAlbumId, song.onlineAlbumId);
        eb.a(albumName, song.albumName);
        eb.a(artistName, song.artistName);
        eb.a(albumArtUri, song.albumArtUri);
        eb.a(description, song.description);
        eb.a(mediaUri, song.mediaUri);
        eb.a(genres, song.genres);
        eb.a(shareableLink, song.shareableLink);
        eb.a(status, song.status);
        return eb.a_4;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals; both must stay in step or equal songs may hash
        // differently.
        e_2 ehb = new e_2(17, 37);
        ehb.a(id);
        ehb.a(mediaId);
        ehb.a(title);
        ehb.a(albumId);
        ehb.a(onlineAlbumId);
        ehb.a(albumName);
        ehb.a(artistName);
        ehb.a(artistId);
        ehb.a(albumArtUri);
        ehb.a(description);
        ehb.a(duration);
        ehb.a(year);
        ehb.a(dateAdded);
        ehb.a(playCount);
        ehb.a(lastPlayed);
        ehb.a(startTime);
        ehb.a(elapsedTime);
        ehb.a(isPaused);
        ehb.a(track);
        ehb.a(mediaUri);
        ehb.a(isDownload);
        ehb.a(isOnlineSong);
        ehb.a(genres);
        ehb.a(shareableLink);
        ehb.a(status);
        return ehb.b;
    }

    @Override
    public String toString() {
        // primitive values are written as field start, value and field end on the style
        g_2 tsb = new g_2(this);
        tsb.c.a(tsb.a, "id");
        tsb.c.a(tsb.a, id);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "mediaId", mediaId, null);
        tsb.c.a(tsb.a, "title", title, null);
        tsb.c.a(tsb.a, "albumId");
        tsb.c.a(tsb.a, albumId);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "onlineAlbumId", onlineAlbumId, null);
        tsb.c.a(tsb.a, "albumName", albumName, null);
        tsb.c.a(tsb.a, "artistName", artistName, null);
        tsb.c.a(tsb.a, "artistId");
        tsb.c.a(tsb.a, artistId);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "albumArtUri", albumArtUri, null);
        tsb.c.a(tsb.a, "description", description, null);
        tsb.c.a(tsb.a, "duration");
        tsb.c.a(tsb.a, duration);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "year");
        tsb.c.a(tsb.a, year);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "dateAdded");
        tsb.c.a(tsb.a, dateAdded);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "playCount");
        tsb.c.a(tsb.a, playCount);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "lastPlayed");
        tsb.c.a(tsb.a, lastPlayed);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "startTime");
        tsb.c.a(tsb.a, startTime);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "elapsedTime");
        tsb.c.a(tsb.a, elapsedTime);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "isPaused");
        tsb.c.a(tsb.a, isPaused);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "track");
        tsb.c.a(tsb.a, track);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "mediaUri", mediaUri, null);
        tsb.c.a(tsb.a, "isDownload");
        tsb.c.a(tsb.a, isDownload);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "isOnlineSong");
        tsb.c.a(tsb.a, isOnlineSong);
        tsb.c.a(tsb.a);
        tsb.c.a(tsb.a, "genres", genres, null);
        tsb.c.a(tsb.a, "shareableLink", shareableLink, null);
        tsb.c.a(tsb.a, "status", status, null);
        return tsb.toString();
    }

}
