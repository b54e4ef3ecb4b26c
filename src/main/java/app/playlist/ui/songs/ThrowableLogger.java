package app.playlist.ui.songs;

import m.a.a;

/**
 * Consumer that logs exceptions.
 */
public final class ThrowableLogger implements g.c.g0.e_2<Throwable> {
    /**
     * This is a shared stateless instance, and the private constructor keeps it the only one.
     */
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public void a(Throwable throwable) {
        a.d.d(throwable);
    }
}
