/*
 * Singleton RxJava error consumer: casts the value to Throwable and logs it at info level;
 * CardAmountViewModel uses it as onError.
 */
package app.recharge.card;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogger implements Consumer {
  public static final ErrorLogger INSTANCE;

  private ErrorLogger() {
  }

  @Override
  public final void accept(final Object value) {
    final Throwable error = (Throwable) value;
    Timber.i(error);
  }

  static {
      INSTANCE = new ErrorLogger();
  }
}
