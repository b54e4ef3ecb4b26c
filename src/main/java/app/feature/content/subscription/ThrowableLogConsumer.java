/*
 * Logs each throwable handed to this RxJava Consumer as a Timber warning; FeaturedViewModel passes
 * its single instance as the error handler when refreshing download status.
 */
package app.feature.content.subscription;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ThrowableLogConsumer implements Consumer {
  @Override
  public final void accept(Object obj) {
    Throwable arg = (Throwable) obj;
    Timber.w(arg);
  }

  private ThrowableLogConsumer() {
  }

  public static final ThrowableLogConsumer instance = new ThrowableLogConsumer();
}
