package app.ui.settings;

import com.dalvolor.music.subscription.models.SubscriptionType;
import com.dalvolor.music.ui.settings.SettingsActivity;

import d.o.s;

import app.recharge.ActionSuccessFragment;
import app.ui.browse.Event;

public final class SubscriptionTypeObserver<T> implements s {
    @Override
    public void a(Object value) {
        Event event = (Event) value;
        // Opens the success fragment only for a non-null SubscriptionType; null event content does
        // nothing.
        if ((SubscriptionType) event.getContentIfNotHandled() != null) {
            SettingsActivity.showFragment(this.activity, new ActionSuccessFragment(), false);
        }

    }

    public SubscriptionTypeObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
