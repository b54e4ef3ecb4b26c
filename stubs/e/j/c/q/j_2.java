/*
 * Stand-in for Firebase Remote Config's RemoteConfigComponent under the name its caller uses
 * (e.j.c.q.j_2): the per-app holder of the FirebaseRemoteConfig instance, got from FirebaseApp,
 * with a for getDefault.
 */
package e.j.c.q;

import android.content.Context;

public class j_2 {

  private final f_2 defaultConfig;

  public j_2(Context context) {
    defaultConfig = new f_2(context);
  }

  public f_2 getDefault() {
    return defaultConfig;
  }

  /** getDefault, under the name its caller uses. */
  public f_2 a() {
    return getDefault();
  }
}
