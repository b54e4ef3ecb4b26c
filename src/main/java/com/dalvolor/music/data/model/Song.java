/*
 * Holds one song as a mutable record with public fields, built from a MediaStore cursor row, a
 * media browser item, or a few plain strings. The static query factories describe reads of the
 * external audio table, limited to rows flagged as music and ordered by title, and each row of
 * such a result can be passed to the Cursor constructor. copy(), equals(), hashCode() and
 * toString() each cover the same 25 fields, so a new field must be added to all four to keep them
 * consistent.
 */
package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;

import common.media.MediaIdHelper;

import app.core.media.data.source.query.MediaQuery;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * @brief Data model class describing a single song.
 */
public class Song {

    /**
     * In the Cursor constructor this is derived from the row id and title rather than read from a
     * column.
     */
    public String mediaId;
    public String title;
    public String albumName;
    public String artistName;
    public String albumArtUri;
    /**
     * The Cursor constructor fills this with the album name.
     */
    public String description;

    public long startTime;
    /**
     * Explicitly zero, which matches the default a long field would get anyway.
     */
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

    /**
     * Gson maps the JSON key date_added onto this field, and likewise track_number and media_uri
     * below.
     */
    @SerializedName("date_added")
    public long dateAdded;

    @SerializedName("track_number")
    public int track;

    @SerializedName("media_uri")
    public String mediaUri;

    public String genres;

    public String shareableLink;

    public DownloadStatus status;

    /**
     * Reads the row the cursor is currently on without moving it, so the caller must position it
     * first. getColumnIndexOrThrow throws IllegalArgumentException if any of the eleven columns is
     * missing, so the query needs a projection that includes them; the null projection in the
     * query factories returns all columns.
     */
    public Song(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        year = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR));
        track = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TRACK));
        // Read as an int and widened to long, unlike the other long columns.
        dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED));
        mediaUri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
        albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));
        artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST_ID));
        // For example, id 42 and title "Intro" give "42_Intro" before sanitize is applied.
        mediaId = MediaIdHelper.sanitize(id + "_" + title);
        description = albumName;
    }

    /**
     * Leaves every field at its default; copy() starts from this.
     */
    public Song() {

    }

    public Song(String title, String albumName, String artistName, String description) {
        this.title = title;
        this.albumName = albumName;
        this.artistName = artistName;
        this.description = description;
    }

    /**
     * Title and subtitle must be present or requireNonNull throws NullPointerException. The
     * subtitle becomes the album name, and a missing description leaves artistName null.
     */
    public Song(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaId = mediaItem.getMediaId();
        this.title = Objects.requireNonNull(mediaItem.getDescription().getTitle()).toString();
        this.albumName = Objects.requireNonNull(mediaItem.getDescription().getSubtitle()).toString();
        if (mediaItem.getDescription().getDescription() != null) {
            this.artistName = mediaItem.getDescription().getDescription().toString();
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
        // A null projection returns every column, which the Cursor constructor relies on.
        queryBuilder.projection = null;
        // Keeps only rows that MediaStore flags as music.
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
        // The id is bound to the ? placeholder rather than concatenated into the selection string.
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

    /**
     * The same value is bound to both placeholders, so it matches either a numeric _ID or a file
     * path in DATA. For example, "42" finds the row with _ID 42, and a full path finds the row
     * stored at that path.
     */
    public static MediaQuery getQuery(String mediaId) {
        MediaQuery.Builder queryBuilder = new MediaQuery.Builder();
        queryBuilder.uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        queryBuilder.projection = null;
        // The parentheses make IS_MUSIC apply to both alternatives; without them, AND would bind
        // tighter and a non-music row matching DATA would also be returned.
        queryBuilder.selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND (" +
                MediaStore.Audio.Media._ID + "=? OR " +
                MediaStore.Audio.Media.DATA + "=?)";
        queryBuilder.selectionArgs = new String[] {mediaId, mediaId};
        // Sorted by title; the id or path match normally yields a single row.
        queryBuilder.sortOrder = MediaStore.Audio.Media.TITLE;

        return new MediaQuery(queryBuilder);
    }

    /**
     * Shallow copy: references such as status are shared with the original.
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
        org.apache.commons.lang3.builder.EqualsBuilder eb = new org.apache.commons.lang3.builder.EqualsBuilder();
        // Playback state such as elapsedTime and isPaused is compared too, so the same track at
        // two playback positions is not equal.
        eb.append(id, song.id);
        eb.append(albumId, song.albumId);
        eb.append(artistId, song.artistId);
        eb.append(duration, song.duration);
        eb.append(year, song.year);
        eb.append(dateAdded, song.dateAdded);
        eb.append(playCount, song.playCount);
        eb.append(lastPlayed, song.lastPlayed);
        eb.append(startTime, song.startTime);
        eb.append(elapsedTime, song.elapsedTime);
        eb.append(isPaused, song.isPaused);
        eb.append(track, song.track);
        eb.append(isDownload, song.isDownload);
        eb.append(isOnlineSong, song.isOnlineSong);
        eb.append(mediaId, song.mediaId);
        eb.append(title, song.title);
        eb.append(onlineAlbumId, song.onlineAlbumId);
        eb.append(albumName, song.albumName);
        eb.append(artistName, song.artistName);
        eb.append(albumArtUri, song.albumArtUri);
        eb.append(description, song.description);
        eb.append(mediaUri, song.mediaUri);
        eb.append(genres, song.genres);
        eb.append(shareableLink, song.shareableLink);
        eb.append(status, song.status);
        return eb.isEquals();
    }

    @Override
    public int hashCode() {
        // Seed and multiplier must both be odd for HashCodeBuilder; hashing the same fields as
        // equals() keeps equal songs at equal hash codes.
        HashCodeBuilder ehb = new HashCodeBuilder(17, 37);
        ehb.append(id);
        ehb.append(mediaId);
        ehb.append(title);
        ehb.append(albumId);
        ehb.append(onlineAlbumId);
        ehb.append(albumName);
        ehb.append(artistName);
        ehb.append(artistId);
        ehb.append(albumArtUri);
        ehb.append(description);
        ehb.append(duration);
        ehb.append(year);
        ehb.append(dateAdded);
        ehb.append(playCount);
        ehb.append(lastPlayed);
        ehb.append(startTime);
        ehb.append(elapsedTime);
        ehb.append(isPaused);
        ehb.append(track);
        ehb.append(mediaUri);
        ehb.append(isDownload);
        ehb.append(isOnlineSong);
        ehb.append(genres);
        ehb.append(shareableLink);
        ehb.append(status);
        return ehb.toHashCode();
    }

    @Override
    public String toString() {
        // primitive values are written as field start, value and field end on the style
        ToStringBuilder tsb = new ToStringBuilder(this);
        tsb.append("id", id);
        tsb.append("mediaId", mediaId);
        tsb.append("title", title);
        tsb.append("albumId", albumId);
        tsb.append("onlineAlbumId", onlineAlbumId);
        tsb.append("albumName", albumName);
        tsb.append("artistName", artistName);
        tsb.append("artistId", artistId);
        tsb.append("albumArtUri", albumArtUri);
        tsb.append("description", description);
        tsb.append("duration", duration);
        tsb.append("year", year);
        tsb.append("dateAdded", dateAdded);
        tsb.append("playCount", playCount);
        tsb.append("lastPlayed", lastPlayed);
        tsb.append("startTime", startTime);
        tsb.append("elapsedTime", elapsedTime);
        tsb.append("isPaused", isPaused);
        tsb.append("track", track);
        tsb.append("mediaUri", mediaUri);
        tsb.append("isDownload", isDownload);
        tsb.append("isOnlineSong", isOnlineSong);
        tsb.append("genres", genres);
        tsb.append("shareableLink", shareableLink);
        tsb.append("status", status);
        return tsb.toString();
    }

}
