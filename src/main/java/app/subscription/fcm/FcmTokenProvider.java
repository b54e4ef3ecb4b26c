package app.subscription.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

import e.j.a.a.m.f_2;
import e.j.a.a.m.h_2;
import e.j.c.k.a;
import e.j.c.k.v0;

import g.c.h0.e.c.c_2;
import g.c.h0.e.e.d_2;
import g.c.m_2;
import g.c.r;
import g.c.t;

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
  public r<String> fetchToken() {
    // Creates an Observable from the InstanceID result.
    return r.a((t<String>) emitter -> {
      // The success listener runs on executor and emits the token only when createEmitter.c()
      // reports false.
      h_2<a> instanceIDResult = instanceId.c().a(executor, (f_2<a>) result -> {
        d_2.a<String> createEmitter = (d_2.a) emitter;
        if (!createEmitter.c()) {
          createEmitter.b(((v0) result).a);
        }
      });
      // Failures are forwarded separately, so a failed request ends the stream with an error.
      instanceIDResult.a(new TaskFailureForwarder(emitter));
    });
  }

  /**
   * Call on the {@link FirebaseInstanceId} and emit true once that returned.
   */
  public m_2<Boolean> enableAutoInit() {
    // true is emitted only after instanceId.a() has returned.
    return m_2.a(emitter -> {
      instanceId.a();
      Boolean done = true;
      ((c_2.a) emitter).a(done);
    });
  }

}
