/*
 * Immutable search hit for one audio item, built from explicit values or from a cursor row of
 * audio media columns. getSearchQuery builds the MediaQuery against the external audio search
 * content URI. The user's text becomes its last path segment, with no projection, selection or
 * sort. Equality covers all five fields.
 */
package com.dalvolor.music.data.model;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.media.data.source.query.MediaQuery;

public class Search {

    public final long id;
    public final String mimeType;
    public final String title;
    public final String artist;
    public final String album;

    public Search(long id, String mimeType, String title, String artist, String album) {
        this.id = id;
        this.mimeType = mimeType;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    /**
     * Uri.encode percent-encodes the text so reserved characters cannot add path segments; the
     * query "a/b c" becomes the segment "a%2Fb%20c".
     */
    public static MediaQuery getSearchQuery(final String queryString) {
        Uri uri = Uri.parse("content://media/external/audio/search/fancy/" + Uri.encode(queryString));
        MediaQuery.Builder builder = new MediaQuery.Builder();
        builder.uri = uri;
        builder.projection = null;
        builder.selection = null;
        builder.selectionArgs = null;
        builder.sortOrder = null;
        return new MediaQuery(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Search.class != o.getClass()) return false;

        Search search = (Search) o;

        if (id != search.id) return false;
        if (mimeType != null ? !mimeType.equals(search.mimeType) : search.mimeType != null)
            return false;
        if (title != null ? !title.equals(search.title) : search.title != null)
            return false;
        if (artist != null ? !artist.equals(search.artist) : search.artist != null)
            return false;
        return album != null ? album.equals(search.album) : search.album == null;

    }

    /**
     * The long id is folded to an int by XORing its high and low 32 bits, as Long.hashCode does;
     * id 4294967297 (high 1, low 1) folds to 0.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (artist != null ? artist.hashCode() : 0);
        result = 31 * result + (album != null ? album.hashCode() : 0);
        return result;
    }

    /**
     * Reads MediaStore.Audio.Media column names, so the cursor must carry _ID, ALBUM, ARTIST,
     * MIME_TYPE and TITLE or getColumnIndexOrThrow throws IllegalArgumentException; each final
     * field is assigned exactly once.
     */
    public Search(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
        artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    }
}
