/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here,
 * and its remote values come from Google's servers) under the name its caller uses, e.j.c.q.f_2,
 * beside the real names. Values come only from the defaults set from an XML resource
 * (<defaultsMap><entry><key/><value/></entry></defaultsMap>) unless a test sets remote values with
 * setRemoteValueForTests; fetchAndActivate then makes them active.
 */
package e.j.c.q;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class f_2 {

  private static final Map<String, String> remoteValues = new ConcurrentHashMap<>();

  private final Context context;
  private final Map<String, String> defaults = new ConcurrentHashMap<>();
  private final Map<String, String> active = new ConcurrentHashMap<>();
  private volatile g_2 settings;

  /** The executor that config tasks run on, as the caller reads it (field c). */
  public final Executor c = Runnable::run;

  f_2(Context context) {
    this.context = context;
  }

  /** FirebaseRemoteConfig.getInstance(): the default app's instance. */
  public static f_2 getInstance() {
    return com.google.firebase.FirebaseApp.getInstance().get(j_2.class).getDefault();
  }

  /** Makes the remote values (those a test set) active; true when any active value changed. */
  public Task<Boolean> fetchAndActivate() {
    Map<String, String> fetched = new HashMap<>(remoteValues);
    boolean changed = !fetched.equals(active);
    active.clear();
    active.putAll(fetched);
    return Tasks.forResult(changed);
  }

  /** fetchAndActivate, under the name its caller uses. */
  public Task<Boolean> a() {
    return fetchAndActivate();
  }

  /** The active value, else the default; "true", "1", "yes", "y" and "on" read as true. */
  public boolean getBoolean(String key) {
    String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
    if (value == null) {
      return false;
    }
    String v = value.trim().toLowerCase();
    return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on");
  }

  /** getBoolean, under the name its caller uses. */
  public boolean a(String key) {
    return getBoolean(key);
  }

  /** Reads the defaults from an XML resource. */
  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> read = new HashMap<>();
    try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT) {
          if ("key".equals(tag)) {
            key = parser.getText();
          } else if ("value".equals(tag)) {
            value = parser.getText();
          }
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null) {
            read.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    defaults.putAll(read);
    return Tasks.forResult(null);
  }

  /** setDefaultsAsync, under the name its caller uses. */
  public Task<Void> a(int resourceId) {
    return setDefaultsAsync(resourceId);
  }

  public Task<Void> setConfigSettingsAsync(g_2 settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public g_2 getConfigSettings() {
    return settings;
  }

  /** Sets a value as the remote config server would hold it; the next fetch activates it. */
  public static void setRemoteValueForTests(String key, String value) {
    remoteValues.put(key, value);
  }

  /** Forgets the remote values, so only the defaults count again after the next fetch. */
  public static void clearRemoteValuesForTests() {
    remoteValues.clear();
  }
}
