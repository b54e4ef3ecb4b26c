/*
 * Click handler that calls refresh() on the fragment's subscriptionViewModel, read at click time,
 * so that field must be set before any click; the clicked view is unused.
 */
package app.ui.settings;

import android.view.View;

import app.recharge.RechargeViewModel;

public final class SubscriptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RechargeViewModel viewModel = this.fragment.subscriptionViewModel;
        viewModel.refresh();
    }

    public SubscriptionClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final AccountSettingsFragment fragment;
}
