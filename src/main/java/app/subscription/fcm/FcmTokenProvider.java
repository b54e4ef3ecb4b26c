package app.subscription.fcm;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.ExecutorService;

/**
 * Provide an FCM token.
 */
public class FcmTokenProvider {
  public FirebaseInstanceId instanceId;
  public final ExecutorService executor;

  public FcmTokenProvider(FirebaseInstanceId instance,
                          ExecutorService executor) {
    instanceId = instance;
    this.executor = executor;
  }

  /**
   * Emit the message token of this instance.
   */
  public Observable<String> getToken() {
    // Creates an Observable from the InstanceID result.
    return Observable.create((ObservableOnSubscribe<String>) emitter -> {
      // The success listener runs on executor and emits the token only when createEmitter.c()
      // reports false.
      Task<InstanceIdResult> instanceIDResult = instanceId.getInstanceId().addOnSuccessListener(executor, (OnSuccessListener<InstanceIdResult>) result -> {
        ObservableEmitter<String> createEmitter = emitter;
        if (!createEmitter.isDisposed()) {
          createEmitter.onNext(result.getToken());
        }
      });
      // Failures are forwarded separately, so a failed request ends the stream with an error.
      instanceIDResult.addOnFailureListener(new TaskFailureForwarder(emitter));
    });
  }

  /**
   * Call on the {@link FirebaseInstanceId} and emit true once that returned.
   */
  public Maybe<Boolean> enableAutoInit() {
    // true is emitted only after setFcmAutoInitEnabled(true) has returned.
    return Maybe.create(emitter -> {
      instanceId.setFcmAutoInitEnabled(true);
      Boolean done = true;
      emitter.onSuccess(done);
    });
  }

}
