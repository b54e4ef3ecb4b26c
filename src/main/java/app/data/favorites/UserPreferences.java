/*
 * Keeps user data in RxSharedPreferences. The user is stored as a JSON object under "user", an
 * expiry value under "expiryDate", and coins under "coins". observeUser streams the stored user as
 * it changes.
 */
package app.data.favorites;

import com.dalvolor.music.subscription.models.User;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;

import app.json.JsonTypeFactory;

import io.reactivex.Observable;

public class UserPreferences implements UserStore {
  public Preference<User> userPreference;
  public Preference<Long> expiryPreference;

  public final Gson gson;

  public RxSharedPreferences rxPreferences;

  public UserPreferences(RxSharedPreferences preferences) {
    this.rxPreferences = preferences;

    // Default Gson settings, rebuilt through a builder
    Gson defaultGson = new Gson();
    gson = defaultGson.newBuilder().create();
    // The default user, with empty strings and one null, is returned while the "user" key is
    // unset.
    userPreference = preferences.getObject("user", new User("", "", "", null, ""),
        new JsonTypeFactory(gson, User.class));

    // Reads 0 until an expiry value has been stored.
    expiryPreference = preferences.getLong("expiryDate", 0L);
  }

  public void setCoins(long coins) {
    // The "coins" preference is looked up again on every call, then written.
    Preference<Long> coinsPreference = rxPreferences.getLong("coins");
    coinsPreference.set(coins);
  }

  public Observable<User> observeUser() {
    // Emits the stored value, or the default user, and emits again on each change to the key.
    return userPreference.asObservable();
  }
}
