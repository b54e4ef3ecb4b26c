/*
 * Drives the account screen's subscription preference from a Resource wrapping SubscriptionState:
 * each update first calls setSubscriptionPreference with false, and loading or failed resources
 * stop there. For a loaded state it reads the Subscription details, then picks a branch by status
 * code to attach a SubscriptionSummaryProvider or show an error snackbar.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.Observer;

import app.feature.content.Resource;

public final class SubscriptionStateObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        AccountSettingsFragment.setSubscriptionPreference(this.fragment, false);
        if (!resource.isLoading() && !resource.hasError()) {
            Object data = resource.getData();
            // The data is cast and its details read before the status is checked, so every loaded
            // resource must hold a non-null SubscriptionState, even for error statuses.
            Subscription details = ((SubscriptionState) data).getDetails();
            AccountSettingsFragment accountFragment = this.fragment;
            Preference preference = accountFragment.findPreference(accountFragment.getString(R.string.pref_key_account_subscription));
            data = resource.getData();
            int status = ((SubscriptionState) data).getStatus();
            // ACTIVE passes 0 to the provider, EXPIRED and NONE both pass 1, OTHER_ERROR and
            // NETWORK_ERROR show different snackbars, and any other code leaves the preference at
            // false.
            if (status != SubscriptionState.Status.ACTIVE) {
                if (status != SubscriptionState.Status.EXPIRED && status != SubscriptionState.Status.NONE) {
                    if (status != SubscriptionState.Status.OTHER_ERROR) {
                        if (status == SubscriptionState.Status.NETWORK_ERROR) {
                            AccountSettingsFragment.showSnackbar(this.fragment, "Network Error! Check connection!", true);
                        }
                    } else {
                        AccountSettingsFragment.showSnackbar(this.fragment, "Some Error occurred! Check connection!", true);
                    }
                } else {
                    // Sets the preference to true as ACTIVE does, differing only in the provider's
                    // first argument.
                    AccountSettingsFragment.setSubscriptionPreference(this.fragment, true);
                    if (preference != null) {
                        preference.setSummaryProvider(new SubscriptionSummaryProvider(1, details));
                    }
                }
            } else {
                AccountSettingsFragment.setSubscriptionPreference(this.fragment, true);
                if (preference != null) {
                    preference.setSummaryProvider(new SubscriptionSummaryProvider(0, details));
                }
            }
        }

    }

    public SubscriptionStateObserver(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
