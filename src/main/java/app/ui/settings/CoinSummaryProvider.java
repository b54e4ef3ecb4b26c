/*
 * Supplies a preference summary of the stored coin count followed by " Coins"; the count is fixed
 * at construction, so a new balance needs a new provider.
 */
package app.ui.settings;

import androidx.preference.Preference;

public final class CoinSummaryProvider<T extends Preference> implements Preference.SummaryProvider<Preference> {
    @Override
    public CharSequence provideSummary(Preference preference) {
        return this.coins + " Coins";
    }

    public CoinSummaryProvider(long coins) {
        this.coins = coins;
    }

    public final long coins;
}
