/*
 * Tests SettingsActivity through the extras that open it: a settingsCategory string for plans or
 * top-up, and a settingsId resource id for the account or main settings. Each test signs in a new
 * user, registers the device, optionally credits coins by redeeming a voucher, then starts the
 * activity and waits for the expected fragment in settingsContainer. Afterwards the activity is
 * destroyed and the user signed out. The static counter keeps each test's user id and voucher code
 * apart within one run.
 */
package com.dalvolor.music.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import app.di.ServiceLocator;
import app.di.Waits;
import app.recharge.ActionSuccessFragment;
import app.recharge.SubscriptionOptionsFragment;
import app.recharge.SubscriptionRechargeFragment;
import app.recharge.card.CardAmountFragment;
import app.recharge.card.CardTopUpFragment;
import app.subscription.data.SubscriptionRepository;
import app.ui.settings.AccountSettingsFragment;
import app.ui.settings.MainSettingsFragment;
import app.voucher.VoucherTopUpFragment;

import backend.BackendServer;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.Voucher;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SettingsActivity as the drawer and the inactive-subscription dialogs open it, for a user signed
 * in through the Firebase Auth stand-in and registered at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Static because JUnit makes a new instance for each test; pre-incremented in setup, so the
     * first test gets 1, and the second gets uid "settings-2" and voucher code "SETC1002".
     */
    private static int users;

    private String uid;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void signIn() throws Exception {
        Waits.fresh();
        // Cached services are cleared so they are rebuilt for the user signed in below.
        ServiceLocator.tokenStore = null;
        ServiceLocator.songRepository = null;
        ServiceLocator.songRepository_sub = null;
        uid = "settings-" + ++users;
        FirebaseAuth.signInForTests(uid, uid + "@example.com", "+2346000000" + users);
        // Runs after sign-in, so the device is registered for this test's user.
        Waits.registered();
    }

    @After
    public void close() {
        // Null only if a test ended before start; otherwise the activity is taken to destroyed so
        // it does not outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Signing out here keeps this test's user from being current in the next test.
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The value's type picks the extra: an Integer is stored as an int, as for settingsId, and
     * anything else is cast to String, so other types throw ClassCastException.
     */
    private void start(String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Adds a voucher worth the given coins at the backend and redeems it through the repository's
     * service; blockingFirst waits for the redemption, so the balance is credited before the
     * activity starts.
     */
    private void giveCoins(int coins) {
        String code = "SETC" + (1000 + users);
        BackendServer.addVoucher(code, coins);
        // The song repository from the service locator is cast to SubscriptionRepository to reach
        // its service.
        SubscriptionRepository source = (SubscriptionRepository) ServiceLocator.getSongRepository();
        source.service.redeemVoucher(new Voucher(code)).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Returns the fragment in settingsContainer once it is of the wanted type and its view has
     * been created; null until then keeps the wait going.
     */
    private <T extends Fragment> T shown(Class<T> type) throws Exception {
        return Waits.until(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
            return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
        });
    }

    @Test
    public void subscribingWithEnoughCoinsReachesTheSuccessScreen() throws Exception {
        // Coins are credited before start, so the plan screen loads with this balance.
        giveCoins(250);
        start("settingsCategory", "subscribeToPlan");
        SubscriptionOptionsFragment options = shown(SubscriptionOptionsFragment.class);
        // Plans load asynchronously; the first of the three is the one chosen, and the success
        // text shows it is the Weekly plan.
        Waits.until(() -> options.binding.planGroup.getChildCount() == 3 ? true : null);
        ((RadioButton) options.binding.planGroup.getChildAt(0)).setChecked(true);
        options.binding.subscribeButton.performClick();

        ActionSuccessFragment success = shown(ActionSuccessFragment.class);
        assertTrue(String.valueOf(success.binding.messageText.getText()).contains("activated the Weekly plan on your account. Click"));
        // Confirming the success screen finishes the whole activity.
        success.binding.confirmButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountShowsTheSummaryAndItsSubscriptionEntryOpensThePlans() throws Exception {
        start("settingsId", R.id.action_settings_account);
        AccountSettingsFragment account = shown(AccountSettingsFragment.class);
        Preference plan = account.findPreference(activity.getString(R.string.pref_key_account_subscription));
        // The account entries appear only after the account loads, so visibility is waited for
        // before reading summaries.
        Waits.until(() -> plan.isVisible() ? true : null);
        assertEquals("No active subscription. Tap to subscribe", String.valueOf(plan.getSummary()));
        Preference coins = account.findPreference(activity.getString(R.string.pref_key_account_coin_balance));
        Waits.until(() -> coins.isVisible() ? true : null);
        // No voucher is redeemed in this test, so the balance is zero.
        assertEquals("0 Coins", String.valueOf(coins.getSummary()));

        plan.performClick();
        shown(SubscriptionOptionsFragment.class);
    }

    @Test
    public void theCardChoiceLeadsToThePaymentPage() throws Exception {
        start("settingsCategory", "topUpCoins");
        SubscriptionRechargeFragment choice = shown(SubscriptionRechargeFragment.class);
        // The first option leads to the card amount form; the second, used in the next test, leads
        // to the voucher form.
        choice.binding.firstOption.setChecked(true);
        choice.binding.submitButton.performClick();

        CardAmountFragment amount = shown(CardAmountFragment.class);
        amount.binding.amountEditText.setText("1000");
        amount.binding.continueButton.performClick();
        CardTopUpFragment page = shown(CardTopUpFragment.class);
        // The card payment page is loaded from a path under the backend's base URL.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(BackendServer.baseUrl() + "pay/"));
    }

    @Test
    public void topUpFormsStartWithTheirSubmitOffAndTheAmountTakesDigits() throws Exception {
        start("settingsCategory", "topUpCoins");
        SubscriptionRechargeFragment choice = shown(SubscriptionRechargeFragment.class);
        choice.binding.firstOption.setChecked(true);
        choice.binding.submitButton.performClick();
        CardAmountFragment amount = shown(CardAmountFragment.class);
        assertFalse(amount.binding.continueButton.isEnabled());
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation and flags on the
        // input type do not affect the check.
        assertEquals(InputType.TYPE_CLASS_NUMBER, amount.binding.amountEditText.getInputType() & InputType.TYPE_MASK_CLASS);

        // Back returns from the amount form to the choice screen, where the other option is then
        // taken.
        activity.onBackPressed();
        SubscriptionRechargeFragment again = shown(SubscriptionRechargeFragment.class);
        again.binding.secondOption.setChecked(true);
        again.binding.submitButton.performClick();
        assertFalse(shown(VoucherTopUpFragment.class).binding.submitButton.isEnabled());
    }

    @Test
    public void theNotificationSwitchChangesTheTopicSubscription() throws Exception {
        start("settingsId", R.id.action_settings);
        MainSettingsFragment main = shown(MainSettingsFragment.class);
        String key = activity.getString(R.string.pref_key_main_receive_new_content_update);
        SwitchPreference notifications = main.findPreference(key);
        // The starting state is read first, so the test holds whether the switch starts on or off;
        // each click flips the topic subscription named by the preference key.
        boolean wasOn = notifications.isChecked();
        notifications.performClick();
        assertEquals(!wasOn, FirebaseMessaging.subscribedTopicsForTests().contains(key));
        notifications.performClick();
        assertEquals(wasOn, FirebaseMessaging.subscribedTopicsForTests().contains(key));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signOutLeavesNoSignedInUserAndReturnsToSignIn() throws Exception {
        // Initializes WorkManager for the sign-out path; initialize throws IllegalStateException
        // when it was already called in this process.
        try {
            androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(),
                    new androidx.work.Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of the run set it up
        }
        start("settingsId", R.id.action_settings_account);
        AccountSettingsFragment account = shown(AccountSettingsFragment.class);
        account.findPreference(activity.getString(R.string.pref_key_account_signout)).performClick();
        // The sign-out confirmation is whichever dialog was shown last, waited for until it is
        // showing.
        android.app.Dialog dialog = Waits.until(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
        dialog.findViewById(R.id.button_confirm_okay).performClick();

        // Confirming signs out and finishes the activity; the next started activity must be the
        // login screen.
        Waits.until(() -> activity.isFinishing() ? true : null);
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dalvolor.music.ui.login.LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
