/*
 * Builds "tunes_"-prefixed log tags and writes to the Android log only when the tag is loggable at
 * the given level, so no message text is assembled for suppressed levels.
 */
package app.media.queue;

import android.util.Log;

public class LogHelper {

    public static String getTag(Class clazz) {
        String tag = clazz.getSimpleName();
        // Names over 17 characters keep only their first 16, so a 20-character class name yields a
        // 22-character tag.
        if (tag.length() > 17) {
            tag = "tunes_" + tag.substring(0, 16);
        } else {
            tag = "tunes_" + tag;
        }
        return tag;
    }

    public static void log(String tag, int level, Throwable e, Object... message) {
        if (Log.isLoggable(tag, level)) {
            String stringMessage = null;
            // Several parts are joined with no separator, and a throwable adds its stack trace on
            // a new line.
            if (e != null || message == null || message.length != 1) {
                StringBuilder sb = new StringBuilder();
                if (message != null) {
                    for (Object m : message) {
                        sb.append(m);
                    }
                }
                if (e != null) {
                    sb.append("\n").append(Log.getStackTraceString(e));
                }
                stringMessage = sb.toString();
            } else {
                stringMessage = message[0].toString();
            }
            Log.println(level, tag, stringMessage);
        }
    }
}
