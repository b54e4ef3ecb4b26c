package app.ui.settings;

import com.dalvolor.music.ui.settings.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signed-out handling runs only when the received FirebaseAuth's lookup returns null.
 */
public final class AuthStateObserver<T> implements g.c.g0.e_2 {
    @Override
    public void a(Object value) {
        FirebaseAuth auth = (FirebaseAuth) value;
        if (auth.a() == null) {
            SettingsActivity.handleSignedOut(this.activity);
        }

    }

    public AuthStateObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
