/*
 * Holds the five arguments of one ContentResolver query, taken from a Builder whose fields callers
 * set directly.
 */
package app.core.media.data.source.query;

import android.net.Uri;

/**
 * The arguments of one ContentResolver query on the MediaStore.
 */
public class MediaQuery {

    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;

    /**
     * Later changes to the builder's fields do not reach this query, but the two arrays are
     * shared, not copied.
     */
    public MediaQuery(Builder builder) {
        uri = builder.uri;
        projection = builder.projection;
        selection = builder.selection;
        selectionArgs = builder.selectionArgs;
        sortOrder = builder.sortOrder;
    }

    public static class Builder {
        public Uri uri;
        public String[] projection;
        public String selection;
        public String[] selectionArgs;
        public String sortOrder;
    }
}
