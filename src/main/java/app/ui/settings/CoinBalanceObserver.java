/*
 * Updates the account screen's coin balance preference from a Resource wrapping CoinBalanceState,
 * logging each update with Timber and showing a snackbar for the error statuses. The fragment is
 * held from construction and reached through its static helpers.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.CoinBalanceState;

import androidx.lifecycle.Observer;

import app.feature.content.Resource;

public final class CoinBalanceObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        Object[] args = new Object[0];
        timber.log.Timber.i("Received " + resource, args);
        // Called with false on every update, so the preference stays that way unless the SUCCESS
        // branch below sets it to true.
        AccountSettingsFragment.setCoinBalancePreference(this.fragment, false);
        if (!resource.isLoading() && !resource.hasError()) {
            value = resource.getData();
            long coins = ((CoinBalanceState) value).getCoins();
            AccountSettingsFragment accountFragment = this.fragment;
            Preference preference = accountFragment.findPreference(accountFragment.getString(R.string.pref_key_account_coin_balance));
            value = resource.getData();
            int status = ((CoinBalanceState) value).getStatus();
            // SUCCESS sets the summary, OTHER_ERROR and NETWORK_ERROR each show their own
            // snackbar, and any other status leaves only the earlier false call.
            if (status != CoinBalanceState.SUCCESS) {
                if (status != CoinBalanceState.OTHER_ERROR) {
                    if (status == CoinBalanceState.NETWORK_ERROR) {
                        AccountSettingsFragment.showSnackbar(this.fragment, "Network Error! Check connection!", true);
                    }
                } else {
                    AccountSettingsFragment.showSnackbar(this.fragment, "Some Error occurred! Check connection!", true);
                }
            } else {
                AccountSettingsFragment.setCoinBalancePreference(this.fragment, true);
                if (preference != null) {
                    // A balance of 250 shows as "250 Coins".
                    preference.setSummaryProvider(new CoinSummaryProvider(coins));
                }
            }
        }

    }

    public CoinBalanceObserver(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
