/*
 * Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (firebase-dynamic-links is not
 * served here, and its short links resolve through Google's servers) under the name its callers
 * use (e.j.c.i.a), beside the real names. The link is read from the intent's data: an intent with
 * data gives PendingDynamicLinkData for that URI, one without gives null, as for an intent that
 * came from no link.
 */
package e.j.c.i;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a {

  private static final a INSTANCE = new a();

  public static a getInstance() {
    return INSTANCE;
  }

  /** getInstance, under the name its callers use. */
  public static a a() {
    return getInstance();
  }

  public Task<b> getDynamicLink(Intent intent) {
    if (intent == null || intent.getData() == null) {
      return Tasks.forResult(null);
    }
    return Tasks.forResult(new b(new e.j.c.i.d.a(intent.getData().toString())));
  }

  /** getDynamicLink, under the name its callers use. */
  public Task<b> a(Intent intent) {
    return getDynamicLink(intent);
  }
}
