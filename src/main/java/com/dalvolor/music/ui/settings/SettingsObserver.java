package com.dalvolor.music.ui.settings;

import androidx.lifecycle.Observer;

import app.recharge.ActionResultFragment;
import app.recharge.SubscriptionRechargeFragment;
import app.recharge.card.CardAmountFragment;
import app.ui.browse.Event;
import app.voucher.VoucherTopUpFragment;

/**
 * Routes the recharge flow of SettingsActivity on the flags of its RechargeViewModel (R8 merged
 * the activity's five flag observers into this one class, picked by index): 0 retryVisible (the
 * voucher choice) opens the voucher top-up, 1 nextVisible (the card choice) the card amount, 2
 * progressVisible (recharge asked for) the top-up choice, 3 inputEnabled (a top-up done) the
 * result screen, 4 submitEnabled (continue on the result) finishes the activity. Only a true flag
 * not yet handled acts.
 */
public final class SettingsObserver implements Observer<Event<Boolean>> {

    public final int which;
    public final SettingsActivity activity;

    public SettingsObserver(int which, SettingsActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onChanged(Event<Boolean> event) {
        Boolean value = event.getContentIfNotHandled();
        if (value == null || !value) {
            return;
        }
        switch (which) {
            case 0:
                activity.replaceFragment(new VoucherTopUpFragment(), true);
                break;
            case 1:
                activity.replaceFragment(new CardAmountFragment(), true);
                break;
            case 2:
                activity.replaceFragment(new SubscriptionRechargeFragment(), true);
                break;
            case 3:
                activity.replaceFragment(new ActionResultFragment(), true);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
