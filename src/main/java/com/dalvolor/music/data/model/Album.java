/*
 * Album model, filled either directly (Gson maps JSON keys such as album_id and num_songs onto the
 * fields) or from one row of the MediaStore albums table. A caller runs getQuery() for every album
 * or getQuery(id) for one. Each resulting cursor row then goes to the Cursor constructor. Two
 * albums are equal on mediaId, title, artist name and year alone. The numeric id, counts, date and
 * art URI play no part in equality.
 */
package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.provider.MediaStore;

import common.text.KeyHelper;

import app.core.media.data.source.query.MediaQuery;
import com.google.gson.annotations.SerializedName;

public class Album {

    @SerializedName("album_id") public long id;

    public String mediaId;
    public String title;
    public int year;

    @SerializedName("album_artist") public String albumArtistName;

    @SerializedName("num_songs") public int numSongs;
    @SerializedName("date_added") public long dateAdded;
    @SerializedName("icon_uri") public String albumArtUri;

    public String shareableLink;

    public Album() {}

    public Album(String mediaId, String title, String albumArtistName, int year, int numSongs, long dateAdded, String albumArtUri) {
        this.mediaId = mediaId;
        this.title = title;
        this.albumArtistName = albumArtistName;
        this.year = year;
        this.numSongs = numSongs;
        this.dateAdded = dateAdded;
        this.albumArtUri = albumArtUri;
    }

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so a cursor missing any of these
     * album columns throws IllegalArgumentException rather than producing a partly filled album.
     */
    public Album(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
        albumArtistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));

        albumArtUri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
        numSongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));

        // mediaId depends on both id and title, so it must be built after both are read; for id 42
        // it is "42_" followed by whatever KeyHelper.toKey returns for the title.
        mediaId = id + "_" + KeyHelper.toKey(title);
        year = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.FIRST_YEAR));
    }

    /**
     * Asks for all rows of the external albums table ordered by album name, with no selection set
     * and projection and selection args left null.
     */
    public static MediaQuery getQuery() {
        MediaQuery.Builder builder = new MediaQuery.Builder();
        builder.uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        builder.projection = null;
        builder.selectionArgs = null;
        builder.sortOrder = MediaStore.Audio.Albums.ALBUM;
        return new MediaQuery(builder);
    }

    /**
     * The id travels as a selection argument bound to the single ? placeholder, not spliced into
     * the selection text.
     */
    public static MediaQuery getQuery(String id) {
        MediaQuery.Builder builder = new MediaQuery.Builder();
        builder.uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        builder.projection = null;
        builder.selection = "_ID=?";
        builder.selectionArgs = new String[]{id};
        // Selecting by _ID already yields at most one row, so the sort order carries no limit.
        builder.sortOrder = MediaStore.Audio.Albums.ALBUM;
        return new MediaQuery(builder);
    }

    /**
     * The exact class check rejects subclasses, and each string field counts as equal to null only
     * when the other side is null too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Album.class != o.getClass()) return false;

        Album album = (Album) o;

        if (year != album.year) return false;
        if (mediaId != null ? !mediaId.equals(album.mediaId) : album.mediaId != null)
            return false;
        if (title != null ? !title.equals(album.title) : album.title != null)
            return false;
        return albumArtistName != null ? albumArtistName.equals(album.albumArtistName) : album.albumArtistName == null;

    }

    /**
     * Leaves out year but uses the other three fields of equals, so albums that equals accepts
     * still always share a hash.
     */
    @Override
    public int hashCode() {
        int result = mediaId != null ? mediaId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (albumArtistName != null ? albumArtistName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Album{" +
                "mediaId='" + mediaId + '\'' +
                ", title='" + title + '\'' +
                ", albumArtistName='" + albumArtistName + '\'' +
                ", year=" + year +
                '}';
    }
}
