/*
 * Replaces the settings activity's content with a new ActionSuccessFragment when an Event carrying
 * a SubscriptionType arrives, passing false as replaceFragment's second argument.
 */
package app.ui.settings;

import com.dalvolor.music.subscription.models.SubscriptionType;
import com.dalvolor.music.ui.settings.SettingsActivity;

import androidx.lifecycle.Observer;

import app.recharge.ActionSuccessFragment;
import app.ui.browse.Event;

public final class SubscriptionTypeObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        // A null result from getContentIfNotHandled skips the replacement entirely.
        if ((SubscriptionType) event.getContentIfNotHandled() != null) {
            this.activity.replaceFragment(new ActionSuccessFragment(), false);
        }

    }

    public SubscriptionTypeObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
