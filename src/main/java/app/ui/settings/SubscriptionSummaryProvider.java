package app.ui.settings;

import androidx.preference.Preference;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.Subscription;

import java.text.DateFormat;

/**
 * The account screen's subscription summary (R8 merged its summary lambdas into this one class,
 * picked by index): 0 for an active plan ("Title, expires on date"), 1 for an expired plan or none.
 */
public final class SubscriptionSummaryProvider implements Preference.SummaryProvider<Preference> {

    public final int which;
    public final Subscription details;

    public SubscriptionSummaryProvider(int which, Subscription details) {
        this.which = which;
        this.details = details;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        if (which == 0 && details != null && details.getSubscriptionType() != null) {
            String title = details.getSubscriptionType().getTitle();
            if (details.getExpiring() == null) {
                return title;
            }
            return title + ", expires on " + DateFormat.getDateInstance(DateFormat.LONG).format(details.getExpiring());
        }
        return preference.getContext().getString(R.string.summary_no_subscription);
    }
}
