// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, obfuscated e.e.a.a in the caller;
// Fabric's crash reporter, not served here): the kit that Fabric.with starts; its core keeps the
// keys, logs and non-fatal reports on the device.
package e.e.a;

import e.e.a.e.c0;

import g.a.a.a.f_2;

import io.fabric.sdk.android.Kit;

public class a extends Kit {
    // core
    public final c0 i = new c0();

    // getInstance
    public static a q() {
        return f_2.getKit(a.class);
    }

    // checkInitialized
    public static void p() {
        if (q() == null) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
    }
}
