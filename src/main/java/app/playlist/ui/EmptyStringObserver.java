package app.playlist.ui;

import d.o.s;

/**
 * Shared observer that ignores every value; the constructor is private, so use INSTANCE.
 */
public final class EmptyStringObserver implements s<String> {
    public static final EmptyStringObserver INSTANCE = new EmptyStringObserver();

    private EmptyStringObserver() {
    }

    @Override
    public final void a(String str) {
        // the value is ignored
    }
}
