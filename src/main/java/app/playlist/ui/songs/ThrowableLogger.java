/*
 * A stateless shared error handler for Rx subscribe calls that logs each throwable as a warning
 * through Timber and does not rethrow it.
 */
package app.playlist.ui.songs;

import timber.log.Timber;

/**
 * Consumer that logs exceptions.
 */
public final class ThrowableLogger implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.w(throwable);
    }
}
