/*
 * Shows a user's email as a preference summary, calling getEmail() on the held UserState each time
 * the summary is requested rather than storing the string once.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.dalvolor.music.subscription.models.UserState;

public final class EmailSummaryProvider<T extends Preference> implements Preference.SummaryProvider<Preference> {
    @Override
    public CharSequence provideSummary(Preference preference) {
        return this.user.getEmail();
    }

    public EmailSummaryProvider(UserState user) {
        this.user = user;
    }

    public final UserState user;
}
