/*
 * Artist model, filled directly or through Gson, or from one row of the MediaStore artists table.
 * getQuery() lists all external artists sorted by name. Identity rests only on title and mediaId,
 * so the numeric id and the album and track counts do not affect equality.
 */
package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.provider.MediaStore;

import common.text.KeyHelper;

import app.core.media.data.source.query.MediaQuery;
import com.google.gson.annotations.SerializedName;

public class Artist {

    /**
     * Gson reads this from artist_id; the cursor constructor instead derives it as the numeric
     * _ID, an underscore, then KeyHelper.toKey(title).
     */
    @SerializedName("artist_id") public String mediaId;
    public String title;
    public long id;
    public int numAlbums;
    @SerializedName("icon_uri") public String artistImageUri;
    public int numSongs;

    public Artist() {}

    /**
     * A missing column makes getColumnIndexOrThrow throw IllegalArgumentException; mediaId is set
     * last because it needs both id and title.
     */
    public Artist(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
        numAlbums = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
        numSongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
        mediaId = id + "_" + KeyHelper.toKey(title);
    }

    public static MediaQuery getQuery() {
        MediaQuery.Builder builder = new MediaQuery.Builder();
        builder.uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        builder.projection = null;
        builder.selectionArgs = null;
        builder.sortOrder = MediaStore.Audio.Artists.ARTIST;
        return new MediaQuery(builder);
    }

    /**
     * Two artists with the same title and mediaId are equal even if their counts or image URIs
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Artist.class != o.getClass()) return false;

        Artist artist = (Artist) o;

        if (title != null ? !title.equals(artist.title) : artist.title != null) return false;
        return mediaId != null ? mediaId.equals(artist.mediaId) : artist.mediaId == null;

    }

    /**
     * Combines the same two fields as equals, title first, with multiplier 31.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (mediaId != null ? mediaId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Artist{" +
                "title='" + title + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
