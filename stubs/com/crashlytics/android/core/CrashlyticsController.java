// Stand-in for Crashlytics' controller (not served here): keeps non-fatal reports on the device.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsController {
    public final List<Throwable> nonFatals = new ArrayList<>();

    // writeNonFatalException, under the name the caller uses
    public synchronized void a(Thread thread, Throwable ex) {
        nonFatals.add(ex);
    }
}
