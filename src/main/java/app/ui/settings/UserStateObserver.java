/*
 * Fills the account name preference from a loaded UserState: the title becomes the full name and
 * the summary the email, while loading or errored resources change nothing.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.UserState;

import androidx.lifecycle.Observer;

import app.feature.content.Resource;

public final class UserStateObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        if (!resource.isLoading() && !resource.hasError()) {
            UserState state = (UserState) resource.getData();
            AccountSettingsFragment accountFragment = this.fragment;
            Preference preference = accountFragment.findPreference(accountFragment.getString(R.string.pref_key_account_subscriber_full_name));
            if (preference != null) {
                // First and last names are joined with a single space; under Java string
                // concatenation a null part appears as the text null.
                preference.setTitle((CharSequence) (state.getFirstName() + " " + state.getLastName()));
            }

            if (preference != null) {
                // The provider keeps the UserState, so the email is read when the summary is
                // shown.
                preference.setSummaryProvider(new EmailSummaryProvider(state));
            }
        }

    }

    public UserStateObserver(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
