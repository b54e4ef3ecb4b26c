/*
 * Reacts to a LiveData Event carrying a CardAuthorization by swapping the settings activity's
 * content for a new CardTopUpFragment.
 */
package app.ui.settings;

import com.dalvolor.music.ui.settings.SettingsActivity;

import androidx.lifecycle.Observer;

import app.recharge.card.CardAuthorization;
import app.recharge.card.CardTopUpFragment;
import app.ui.browse.Event;

public final class AuthorizationObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        // Acts only when getContentIfNotHandled yields non-null content; otherwise the update is
        // ignored.
        if ((CardAuthorization) event.getContentIfNotHandled() != null) {
            this.activity.replaceFragment(new CardTopUpFragment(), false);
        }

    }

    public AuthorizationObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
