// Stand-in for Fabric (io.fabric.sdk.android.Fabric, obfuscated g.a.a.a.f_2 in the caller; not
// served here): keeps the kits that the app starts and hands out its logger. No report leaves the
// device.
package g.a.a.a;

import android.content.Context;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.Logger;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private static final List<Kit> kits = new ArrayList<>();
    private static final Logger logger = new Logger();

    // with
    public static synchronized void a(Context context, Kit... started) {
        for (Kit kit : started) {
            kits.add(kit);
        }
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }

    // getLogger
    public static Logger a() {
        return logger;
    }
}
