package common.media;

/**
 * Media ids of the browse tree: the categories joined by '/', then '|' and the music id for a
 * playable item, e.g. "__BY_ALBUM__/12_Intro|12_Song". An id without '|' names a browsable node.
 */
public final class MediaIdHelper {

    private static final char CATEGORY_SEPARATOR = '/';
    private static final char LEAF_SEPARATOR = '|';

    private MediaIdHelper() {
    }

    public static String createMediaId(String musicId, String... categories) {
        StringBuilder mediaId = new StringBuilder();
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                if (i > 0) {
                    mediaId.append(CATEGORY_SEPARATOR);
                }
                mediaId.append(categories[i]);
            }
        }
        if (musicId != null) {
            mediaId.append(LEAF_SEPARATOR).append(musicId);
        }
        return mediaId.toString();
    }

    /**
     * The music id after '|', or null for a browsable id.
     */
    public static String extractMusicIdFromMediaId(String mediaId) {
        int leaf = mediaId.indexOf(LEAF_SEPARATOR);
        return leaf >= 0 ? mediaId.substring(leaf + 1) : null;
    }

    /**
     * The categories of the id, without its music id.
     */
    public static String[] getHierarchy(String mediaId) {
        int leaf = mediaId.indexOf(LEAF_SEPARATOR);
        String categories = leaf >= 0 ? mediaId.substring(0, leaf) : mediaId;
        return categories.split(String.valueOf(CATEGORY_SEPARATOR));
    }

    public static boolean isBrowsable(String mediaId) {
        return mediaId.indexOf(LEAF_SEPARATOR) < 0;
    }

    /**
     * Replaces the separator characters, so the text can stand as one part of a media id.
     */
    public static String sanitize(String text) {
        return text.replace(CATEGORY_SEPARATOR, '_').replace(LEAF_SEPARATOR, '_');
    }
}
