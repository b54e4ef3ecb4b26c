// Stand-in for Fabric's Logger (Fabric is not served here): writes to Logcat.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {
    // log, under the name the caller uses
    public void a(int priority, String tag, String msg, boolean forceLog) {
        Log.println(priority, tag, msg);
    }
}
