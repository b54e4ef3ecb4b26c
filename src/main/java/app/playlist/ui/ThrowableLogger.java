/*
 * Rx error consumer that logs each throwable at warning level through Timber; INSTANCE is its one
 * shared instance.
 */
package app.playlist.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ThrowableLogger implements Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.w(th);
    }
}
