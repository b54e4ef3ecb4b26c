/*
 * A single shared RxJava error consumer that logs each Throwable it receives at debug level
 * through Timber.
 */
package ui.auth;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

// Logs errors raised by reactive subscriptions.
public final class ErrorLogger implements Consumer {
    public static final ErrorLogger INSTANCE;

    @Override
    public final void accept(Object obj) {
        Timber.d((Throwable) obj);
    }

    private ErrorLogger() {
    }

    static {
        ErrorLogger errorLogger = new ErrorLogger();
        INSTANCE = errorLogger;
    }
}
