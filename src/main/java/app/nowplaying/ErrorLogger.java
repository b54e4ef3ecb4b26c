/*
 * Shared RxJava error callback that logs each Throwable it receives as a Timber warning through
 * the single INSTANCE.
 */
package app.nowplaying;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogger implements Consumer {
  public static final ErrorLogger INSTANCE = new ErrorLogger();

  @Override public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    Timber.w(throwable);
  }

  private ErrorLogger() {}
}
