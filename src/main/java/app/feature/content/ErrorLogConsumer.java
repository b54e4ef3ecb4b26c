/*
 * Logs any throwable passed to this RxJava Consumer as a Timber warning, through the single shared
 * instance, since the constructor is private.
 */
package app.feature.content;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogConsumer implements Consumer {
  @Override
  public final void accept(Object obj) {
    Throwable arg = (Throwable) obj;
    Timber.w(arg);
  }

  private ErrorLogConsumer() {
  }

  public static final ErrorLogConsumer instance = new ErrorLogConsumer();
}
