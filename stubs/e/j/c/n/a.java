/*
 * Stand-in for firebase-messaging's FirebaseMessaging under the name its callers use (obfuscated
 * e.j.c.n.a in the caller): a() for getInstance, a(topic) for subscribeToTopic, b(topic) for
 * unsubscribeFromTopic.
 */
package e.j.c.n;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class a extends FirebaseMessaging {

  public static a a() {
    return (a) getInstance();
  }

  public Task<Void> a(String topic) {
    return subscribeToTopic(topic);
  }

  public Task<Void> b(String topic) {
    return unsubscribeFromTopic(topic);
  }
}
