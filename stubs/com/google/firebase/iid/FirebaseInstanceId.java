/*
 * Stand-in for Firebase Instance ID (its token needs Google's servers). It gives this app instance
 * an id and a messaging token, both made here, and keeps whether the token is fetched at start-up
 * (auto-init).
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private final String id = UUID.randomUUID().toString();

  private volatile boolean fcmAutoInitEnabled;

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /** getInstance, under the name its callers use. */
  public static FirebaseInstanceId n() {
    return getInstance();
  }

  public Task<InstanceIdResult> getInstanceId() {
    final String current = id;
    return Tasks.forResult(new InstanceIdResult() {
      @Override public String getId() {
        return current;
      }

      @Override public String getToken() {
        return "fcm-" + current;
      }
    });
  }

  public void setFcmAutoInitEnabled(boolean enabled) {
    fcmAutoInitEnabled = enabled;
  }
}
