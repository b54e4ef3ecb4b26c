/*
 * Logs each failure reported to a Google Play services task listener as a Timber warning, through
 * the single shared instance.
 */
package app.feature.content;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

public final class ErrorLogger implements OnFailureListener {
  @Override
  public final void onFailure(Exception throwable) {
    Timber.w(throwable);
  }

  private ErrorLogger() {
  }

  public static final ErrorLogger instance = new ErrorLogger();
}
