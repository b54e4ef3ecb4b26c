// Stand-in for Crashlytics' core (not served here): keys and log lines kept in memory.
package com.crashlytics.android.core;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    public boolean disabled;
    public final CrashlyticsController handler = new CrashlyticsController();
    public final Map<String, Object> keys = new HashMap<>();
    public final List<String> logs = new ArrayList<>();

    public static boolean ensureFabricWithCalled(String msg) {
        if (Crashlytics.getInstance() == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) " + msg);
        }
        return true;
    }

    public synchronized void setInt(String key, int value) {
        keys.put(key, value);
    }

    public synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void doLog(int priority, String tag, String msg) {
        logs.add(priority + "/" + tag + " " + msg);
    }
}
