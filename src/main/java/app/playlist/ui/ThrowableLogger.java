package app.playlist.ui;

import g.c.g0.e_2;

import m.a.a;

/**
 * Stateless shared consumer passing each throwable to a.d.d; use INSTANCE.
 */
public final class ThrowableLogger implements e_2<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public final void a(Throwable th) {
        a.d.d(th);
    }
}
