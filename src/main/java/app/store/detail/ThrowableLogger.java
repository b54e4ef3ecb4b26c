/*
 * Stateless error consumer that casts what it receives to Throwable and logs it at warning level
 * through Timber; callers share the single INSTANCE.
 */
package app.store.detail;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ThrowableLogger implements Consumer {
  public static final ThrowableLogger INSTANCE = new ThrowableLogger();
  private ThrowableLogger() {
  }

  @Override public final void accept(Object it) {
    Timber.w((Throwable) it);
  }
}
