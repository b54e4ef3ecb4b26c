/*
 * Sends the settings screen to login whenever an RxJava-delivered FirebaseAuth has no signed-in
 * user; the value must be a FirebaseAuth or the cast fails.
 */
package app.ui.settings;

import com.dalvolor.music.ui.settings.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class AuthStateObserver implements io.reactivex.functions.Consumer {
    @Override
    public void accept(Object value) {
        FirebaseAuth auth = (FirebaseAuth) value;
        if (auth.getCurrentUser() == null) {
            this.activity.navigateToLogin();
        }

    }

    public AuthStateObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
