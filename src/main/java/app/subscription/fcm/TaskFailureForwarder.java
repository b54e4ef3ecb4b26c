package app.subscription.fcm;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.ObservableEmitter;

/**
 * Forwards task failures to the emitter as an error.
 */
public final class TaskFailureForwarder implements OnFailureListener {
  private final ObservableEmitter emitter;

  public TaskFailureForwarder(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  /**
   * Passes the task's exception to the emitter, so a failed token request reaches the subscriber
   * as an error.
   */
  @Override
  public final void onFailure(Exception e) {
    emitter.onError(e);
  }
}
