package ui.auth;

import g.c.g0.e_2;

import m.a.a;

// Logs errors raised by reactive subscriptions.
public final class ErrorLogger implements e_2 {
    /**
     * The only instance, because the constructor is private. Casts its argument to Throwable, so
     * any other type throws.
     */
    public static final ErrorLogger INSTANCE;

    @Override
    public final void a(Object obj) {
        a.d.a((Throwable) obj);
    }

    private ErrorLogger() {
    }

    static {
        ErrorLogger errorLogger = new ErrorLogger();
        INSTANCE = errorLogger;
    }
}
