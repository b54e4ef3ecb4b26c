package app.data.favorites;

import com.dalvolor.music.subscription.models.User;
import com.google.gson.internal.Excluder;

import app.json.JsonTypeFactory;
import e.f.a.a.d_2;
import e.f.a.a.e_2;
import e.f.a.a.f_2;
import e.j.d.k_2;
import e.j.d.w;

import g.c.r;

import java.util.Collections;

public class UserPreferences implements UserStore {
  public d_2<User> userPref;
  public d_2<Long> expiryDatePref;

  public final k_2 gson;

  public f_2 preferences;

  public UserPreferences(f_2 preferences) {
    this.preferences = preferences;

    // Default Gson settings, rebuilt through a builder
    k_2 defaultGson = new k_2(Excluder.i, e.j.d.d_2.IDENTITY, Collections.emptyMap(), false, false, false, true,
        false, false, false, w.DEFAULT, null, 2, 2, Collections.emptyList(), Collections.emptyList(),
        Collections.emptyList());
    gson = new e.j.d.l_2(defaultGson).a();
    // The User is kept under "user" as JSON through gson. The fallback value is a User holding
    // empty strings and one null.
    userPref = preferences.a("user", new User("", "", "", null, ""),
        new JsonTypeFactory(gson, User.class));

    // Uses key "expiryDate" with 0L as the fallback.
    expiryDatePref = preferences.a("expiryDate", 0L);
  }

  public void setCoins(long coins) {
    // The "coins" preference is looked up again on every call, then written through the e_2 cast.
    d_2<Long> coinsPreference = preferences.a("coins", f_2.d_4);
    ((e_2) coinsPreference).a(coins);
  }

  public r<User> observeUser() {
    return ((e_2) userPref).e;
  }
}
