// Stand-in for CrashlyticsCore (com.crashlytics.android.core.CrashlyticsCore, obfuscated e.e.a.e.c0
// in the caller; not served here): keys and log lines kept in memory.
package e.e.a.e;

import com.crashlytics.android.core.CrashlyticsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c0 {
    // disabled
    public boolean s;
    // handler
    public final CrashlyticsController n = new CrashlyticsController();
    public final Map<String, Object> keys = new HashMap<>();
    public final List<String> logs = new ArrayList<>();

    // ensureFabricWithCalled
    public static boolean a(String msg) {
        if (e.e.a.a.q() == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) " + msg);
        }
        return true;
    }

    // setInt
    public synchronized void a(String key, int value) {
        keys.put(key, value);
    }

    // setString
    public synchronized void a(String key, String value) {
        keys.put(key, value);
    }

    // doLog
    public synchronized void a(int priority, String tag, String msg) {
        logs.add(priority + "/" + tag + " " + msg);
    }
}
