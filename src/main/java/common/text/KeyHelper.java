package common.text;

import android.provider.MediaStore;

/**
 * Sort and match key of a title, as MediaStore builds it for its *_KEY columns.
 */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static String toKey(String name) {
        return MediaStore.Audio.keyFor(name);
    }
}
