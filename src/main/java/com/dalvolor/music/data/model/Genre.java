/*
 * Genre model, built from values, through Gson (genre_id) or from a MediaStore genres row. Its
 * mediaId is only the key form of the title, so the numeric id plays no part in identity. Equality
 * and hash use mediaId and title.
 */
package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.provider.MediaStore;

import common.text.KeyHelper;

import com.google.gson.annotations.SerializedName;

public class Genre {

    @SerializedName("genre_id") public String mediaId;
    public long id;
    public String title;

    public Genre() {}

    public Genre(String mediaId, String title) {
        this.mediaId = mediaId;
        this.title = title;
    }

    /**
     * Throws IllegalArgumentException if NAME or _ID is absent; mediaId is derived from title
     * after it is read and, unlike Album and Artist, carries no id prefix.
     */
    public Genre(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
        mediaId = KeyHelper.toKey(title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Genre.class != o.getClass()) return false;

        Genre genre = (Genre) o;

        if (mediaId != null ? !mediaId.equals(genre.mediaId) : genre.mediaId != null)
            return false;
        return title != null ? title.equals(genre.title) : genre.title == null;

    }

    @Override
    public int hashCode() {
        int result = mediaId != null ? mediaId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    /**
     * The label id shows mediaId; the numeric id is not printed.
     */
    @Override
    public String toString() {
        return "Genre{" +
                "id=" + mediaId +
                ", title='" + title + '\'' +
                '}';
    }
}
