/*
 * Builds media ids by joining categories with '/' and appending '|' and the music id, and takes
 * them apart again; an id without '|' is a browsable node. createMediaId refuses categories that
 * contain either separator, so the readers can split on the first '|' and on every '/'.
 */
package common.media;

/**
 * Builds and reads the hierarchy-aware media ids of the media browser:
 * "category/subcategory|musicId".
 */
public final class MediaIdHelper {

    private static final char CATEGORY_SEPARATOR = '/';
    private static final char LEAF_SEPARATOR = '|';

    private MediaIdHelper() {
    }

    public static String createMediaId(String musicId, String... categories) {
        StringBuilder sb = new StringBuilder();
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                // A null category passes this check and is appended as the text null.
                if (!isValidCategory(categories[i])) {
                    throw new IllegalArgumentException("Invalid category: " + categories[i]);
                }
                sb.append(categories[i]);
                if (i < categories.length - 1) {
                    sb.append(CATEGORY_SEPARATOR);
                }
            }
        }
        // Example: ("42", "genre", "rock") gives genre/rock|42; a null musicId leaves genre/rock,
        // which is browsable.
        if (musicId != null) {
            sb.append(LEAF_SEPARATOR).append(musicId);
        }
        return sb.toString();
    }

    private static boolean isValidCategory(String category) {
        return category == null
                || (category.indexOf(CATEGORY_SEPARATOR) < 0 && category.indexOf(LEAF_SEPARATOR) < 0);
    }

    /** Replaces the separator characters, so the text can stand as one category or music id. */
    public static String sanitize(String text) {
        return text == null ? null
                : text.replace(CATEGORY_SEPARATOR, '_').replace(LEAF_SEPARATOR, '_');
    }

    public static String extractMusicIdFromMediaId(String mediaId) {
        int pos = mediaId.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            // Everything after the first '|', so a music id that itself contains '|' comes back
            // whole.
            return mediaId.substring(pos + 1);
        }
        return null;
    }

    public static String[] getHierarchy(String mediaId) {
        String categories = mediaId;
        int pos = mediaId.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            categories = mediaId.substring(0, pos);
        }
        // Without this check an id with no categories, such as |42, would split into one empty
        // string instead of an empty array.
        if (categories.isEmpty()) {
            return new String[0];
        }
        return categories.split(String.valueOf(CATEGORY_SEPARATOR));
    }

    public static boolean isBrowsable(String mediaId) {
        return mediaId.indexOf(LEAF_SEPARATOR) < 0;
    }
}
