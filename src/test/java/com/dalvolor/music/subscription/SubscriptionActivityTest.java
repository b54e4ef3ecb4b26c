/*
 * Drives SubscriptionActivity under Robolectric through its subscription, voucher, card-payment
 * and account screens against a local backend, with a new user signed in for each test. signIn
 * calls Waits.fresh and clears the locator's cached token store and repositories before signing
 * in. start then builds and resumes the activity, and close tears it down and signs out. Most
 * steps act on a view and then poll with Waits.until until a fragment, dialog, LiveData value or
 * view text settles, because backend calls and fragment transactions finish after the triggering
 * click returns.
 */
package com.dalvolor.music.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.di.ServiceLocator;
import app.di.Waits;
import app.recharge.ActionResultFragment;
import app.recharge.RechargeViewModel;
import app.recharge.SubscriptionOptionsFragment;
import app.recharge.SubscriptionRechargeFragment;
import app.recharge.card.CardAmountFragment;
import app.recharge.card.CardAuthorization;
import app.recharge.card.CardTopUpFragment;
import app.subscription.data.SubscriptionRepository;
import app.subscription.manage.ManageSubscriptionFragment;
import app.ui.settings.AccountSettingsFragment;
import app.voucher.VoucherTopUpFragment;

import backend.BackendServer;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.Voucher;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The subscription, voucher, card and account screens as SubscriptionActivity hosts them, for a
 * user signed in through the Firebase Auth stand-in and registered at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    /**
     * Static, so it keeps counting across every test in the same JVM; each test's uid, phone
     * suffix and voucher codes therefore differ from those of earlier tests.
     */
    private static int users;

    /**
     * The signed-in user's id; the unknown-subscriber test overwrites it with an id that is never
     * registered.
     */
    private String uid;
    /**
     * Stays null until start runs, which close relies on for tests that never build the activity.
     */
    private ActivityController<SubscriptionActivity> controller;
    private SubscriptionActivity activity;

    @Before
    public void signIn() throws Exception {
        Waits.fresh();
        // Dropping the cached token store and song repositories keeps the previous test's user
        // state out of this test.
        ServiceLocator.tokenStore = null;
        ServiceLocator.songRepository = null;
        ServiceLocator.songRepository_sub = null;
        // Pre-increment: the first test signs in as subscriber-1, and users then holds 1 for the
        // phone suffix and for voucher codes such as COIN1001 or GIFT1001.
        uid = "subscriber-" + ++users;
        FirebaseAuth.signInForTests(uid, uid + "@example.com", "+2347000000" + users);
        // Runs after signInForTests so it acts on this uid; the unknown-subscriber test signs in
        // again and calls it only later.
        Waits.registered();
    }

    @After
    public void close() {
        // Null when the test never started the activity; pause, stop and destroy follow the
        // lifecycle order for a resumed activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FirebaseAuth.getInstance().signOut();
    }

    private void start() {
        // setup runs create, start, post-create, resume and visible, so the activity's first
        // fragment transactions have been issued when this returns.
        controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Credits coins before the activity exists by redeeming a voucher directly through the
     * repository's service rather than through the screens; the code is built from users, so with
     * users at 3 it is COIN1003.
     */
    private void giveCoins(int coins) {
        String code = "COIN" + (1000 + users);
        BackendServer.addVoucher(code, coins);
        SubscriptionRepository source = (SubscriptionRepository) ServiceLocator.getSongRepository();
        // blockingFirst holds the test until the backend has answered on an io thread, so the
        // balance is in place before start.
        source.service.redeemVoucher(new Voucher(code)).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Polls until a fragment of the given type is resumed and has a view, starting from the one
     * tagged subscriptionFragment; if several resumed fragments match, the last in the manager's
     * list wins. A null from the lambda means keep waiting.
     */
    private <T extends Fragment> T shown(Class<T> type) throws Exception {
        return Waits.until(() -> {
            // The tagged fragment is accepted even when not resumed, as long as it has the right
            // type and a view.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("subscriptionFragment");
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    fragment = f;
                }
            }
            return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
        });
    }

    /**
     * Looks once without waiting and ignores lifecycle state, so it fits checks that a fragment is
     * absent; it returns the first match or null.
     */
    private <T extends Fragment> T shownNow(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Checks the first plan (Weekly, 100 coins) once the packages are listed, and subscribes. */
    private SubscriptionOptionsFragment subscribeToFirstPlan() throws Exception {
        SubscriptionOptionsFragment options = shown(SubscriptionOptionsFragment.class);
        // Three radio buttons mean the packages have been listed; checking the first one earlier
        // would hit a child that doesn't exist yet.
        Waits.until(() -> options.binding.planGroup.getChildCount() == 3 ? true : null);
        ((RadioButton) options.binding.planGroup.getChildAt(0)).setChecked(true);
        assertTrue(options.binding.subscribeButton.isEnabled());
        options.binding.subscribeButton.performClick();
        return options;
    }

    /**
     * Polls for the latest dialog Robolectric recorded and accepts it only while it is showing, so
     * an earlier, dismissed dialog keeps the wait going.
     */
    private static Dialog dialog() throws Exception {
        return Waits.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    private static String text(Dialog dialog, int id) {
        // String.valueOf turns the possibly styled CharSequence into a plain String for
        // assertEquals; the cast assumes the id names a TextView.
        return String.valueOf(((android.widget.TextView) dialog.findViewById(id)).getText());
    }

    @Test
    public void tooFewCoinsShowTheDialogAndAVoucherTopUpIsRefusedOrAccepted() throws Exception {
        start();
        subscribeToFirstPlan();

        // No coins yet: the backend refuses, and the insufficient-coins dialog leads to the top-up.
        Dialog dialog = dialog();
        assertEquals(activity.getString(R.string.text_insufficient_coins), text(dialog, R.id.textview_title));
        // The action button is expected both to dismiss the dialog and to navigate to the top-up
        // choice.
        dialog.findViewById(R.id.button_take_action).performClick();
        assertFalse(dialog.isShowing());

        // The top-up choice: the voucher option leads to the voucher form.
        SubscriptionRechargeFragment choice = shown(SubscriptionRechargeFragment.class);
        choice.binding.secondOption.setChecked(true);
        choice.binding.submitButton.performClick();
        VoucherTopUpFragment voucher = shown(VoucherTopUpFragment.class);

        // This code was never added to the backend, so the form should show an error and stay on
        // screen.
        voucher.binding.inputEditText.setText("unknown1");
        voucher.binding.submitButton.performClick();
        // getError is null until the refusal arrives, and Waits.until treats null as not yet.
        Waits.until(() -> voucher.binding.inputLayout.getError());
        assertNull(shownNow(ActionResultFragment.class));

        // Added in upper case but typed in lower case, so the success below shows the code is
        // matched whatever its case; with users at 2 it is GIFT1002.
        String code = "GIFT" + (1000 + users);
        BackendServer.addVoucher(code, 500);
        voucher.binding.inputEditText.setText(code.toLowerCase());
        voucher.binding.submitButton.performClick();
        ActionResultFragment result = shown(ActionResultFragment.class);
        // The message fills in after the redemption answers, so the test waits for the amount
        // before comparing the whole text.
        Waits.until(() -> String.valueOf(result.binding.messageText.getText()).contains("500 Coins") ? true : null);
        assertEquals("Your top-up of 500 Coins Was Successful", String.valueOf(result.binding.messageText.getText()));
    }

    @Test
    public void aHandledNavigationIsNotRepeatedWhenTheScreenIsRecreated() throws Exception {
        start();
        // The voucher choice of the top-up screen.
        activity.viewModel.setRetryVisible(true);
        shown(VoucherTopUpFragment.class);

        // recreate rebuilds the activity from saved state and the fragment manager restores the
        // voucher fragment; a second copy would mean the navigation event was delivered again.
        controller.recreate();
        activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(VoucherTopUpFragment.class::isInstance).count());
    }

    @Test
    public void enoughCoinsSubscribeAndTheManageScreenShowsTheExpiry() throws Exception {
        // Coins are given before start so that the first balance load already sees them; 250 minus
        // the 100-coin plan leaves the 150 awaited below.
        giveCoins(250);
        start();
        SubscriptionOptionsFragment options = subscribeToFirstPlan();
        RechargeViewModel viewModel = options.viewModel;

        // After a 200 the status and balance are reloaded: an active plan and 150 coins left.
        Waits.until(() -> viewModel.getSubscriptionState().getValue() != null
                && viewModel.getSubscriptionState().getValue().getData() != null
                && viewModel.getSubscriptionState().getValue().getData().getStatus() == 100 ? true : null);
        Waits.until(() -> viewModel.getCoinBalanceState().getValue() != null
                && viewModel.getCoinBalanceState().getValue().getData() != null
                && viewModel.getCoinBalanceState().getValue().getData().getCoins() == 150 ? true : null);
        // The selected type is wrapped, and its content holds the chosen package.
        assertEquals("Weekly", viewModel.getSelectedType().getValue().content.getTitle());

        activity.showFragment(new ManageSubscriptionFragment(), true);
        ManageSubscriptionFragment manage = shown(ManageSubscriptionFragment.class);
        Waits.until(() -> "Weekly".contentEquals(manage.binding.textviewCurrentSubscriptionTitle.getText()) ? true : null);
        java.util.Date expiry = viewModel.getSubscriptionState().getValue().getData().getDetails().getExpiring();
        // The expected text is formatted with the JVM's default locale, using the full month name
        // and an unpadded day.
        assertEquals("Expires on " + new java.text.SimpleDateFormat("MMMM d, yyyy").format(expiry),
                String.valueOf(manage.binding.textviewExpiry.getText()));
        // The two other packages are listed below the current one.
        assertEquals(3, manage.binding.otherPackagesLayout.getChildCount());

        // Recreated, the screen keeps one status chain, so a refresh asks once.
        controller.recreate();
        activity = controller.get();
        // One disposable shows that recreating the screen did not add a second status
        // subscription.
        assertEquals(1, shown(ManageSubscriptionFragment.class).manageViewModel.disposables.size());
    }

    @Test
    public void cardAmountIsCheckedAndTheCoinsComeOnlyWhenPaid() throws Exception {
        start();
        activity.showFragment(new CardAmountFragment(), true);
        CardAmountFragment amount = shown(CardAmountFragment.class);

        amount.binding.amountEditText.setText("400");
        amount.binding.continueButton.performClick();
        // 400 is refused locally with a toast before any authorization is requested.
        assertEquals(activity.getString(R.string.text_minimum_recharge_error), ShadowToast.getTextOfLatestToast());

        // This amount is larger than the largest int, 2147483647; the check is only that it yields
        // no authorization.
        amount.binding.amountEditText.setText("99999999999");
        amount.binding.continueButton.performClick();
        RechargeViewModel viewModel = amount.mRechargeViewModel;
        assertNull(viewModel.getAuthorization().getValue());

        amount.binding.amountEditText.setText("1000");
        amount.binding.continueButton.performClick();
        // Waits for the authorization event and unwraps its content; the URL must point at the
        // backend's pay/ path.
        CardAuthorization authorization = Waits.until(() ->
                viewModel.getAuthorization().getValue() == null ? null : viewModel.getAuthorization().getValue().content);
        assertTrue(authorization.mAuthorizationUrl.startsWith(BackendServer.baseUrl() + "pay/"));

        activity.showFragment(new CardTopUpFragment(), true);
        CardTopUpFragment page = shown(CardTopUpFragment.class);
        // The payment page must load exactly the authorization URL into its WebView.
        assertEquals(authorization.mAuthorizationUrl, shadowOf(page.webView).getLastLoadedUrl());

        // Unpaid, the balance stays at nothing; once the stand-in is paid, N1000 gives 1000 coins.
        assertEquals(0, balance(viewModel));
        BackendServer.pay(authorization.mReference);
        assertEquals(1000, balance(viewModel));
    }

    private static long balance(RechargeViewModel viewModel) throws Exception {
        // A fresh answer: neither the value held before the reload nor its loading state.
        Object before = viewModel.getCoinBalanceState().getValue();
        viewModel.refresh();
        // Boxed as a Long, the non-null coin count ends the wait; loading states are skipped so
        // the number comes from a finished reload.
        return Waits.until(() -> viewModel.getCoinBalanceState().getValue() != null
                && viewModel.getCoinBalanceState().getValue() != before
                && !viewModel.getCoinBalanceState().getValue().isLoading()
                ? viewModel.getCoinBalanceState().getValue().getData().getCoins() : null);
    }

    @Test
    public void signOutClearsTheProfileAndLeavesNoSignedInUser() throws Exception {
        try {
            // WorkManager may be initialized only once per process, so later tests in the run take
            // the catch branch.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // an earlier test of the run set it up
        }
        ((app.data.favorites.UserPreferences) ServiceLocator.getTokenStore()).userPreference
                .set(new User(uid + "@example.com", "Ada", "Lovelace", null, "+2347000000"));
        // The profile set above is expected in the default shared preferences under the key user,
        // which sign-out must remove.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(preferences.contains("user"));

        start();
        activity.showFragment(new AccountSettingsFragment(), false);
        AccountSettingsFragment account = shown(AccountSettingsFragment.class);
        Preference name = account.findPreference(activity.getString(R.string.pref_key_account_subscriber_full_name));
        // The title is the first and last name joined by a space and fills in asynchronously, so
        // the test waits for it; the summary holds the email.
        Waits.until(() -> "Ada Lovelace".contentEquals(String.valueOf(name.getTitle())) ? true : null);
        assertEquals(uid + "@example.com", String.valueOf(name.getSummary()));

        account.findPreference(activity.getString(R.string.pref_key_account_signout)).performClick();
        Dialog dialog = dialog();
        dialog.findViewById(R.id.button_confirm_okay).performClick();

        // Sign-out finishes the activity, so the auth and preference checks wait for that.
        Waits.until(() -> activity.isFinishing() ? true : null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(preferences.contains("user"));
    }

    @Test
    public void personalInformationShowsTheStoredProfile() throws Exception {
        ((app.data.favorites.UserPreferences) ServiceLocator.getTokenStore()).userPreference
                .set(new User(uid + "@example.com", "Grace", "Hopper", null, "+2347000001"));
        start();
        activity.showFragment(new com.dalvolor.music.subscription.settings.PersonalInformationFragment(), true);
        com.dalvolor.music.subscription.settings.PersonalInformationFragment info =
                shown(com.dalvolor.music.subscription.settings.PersonalInformationFragment.class);
        Preference last = info.findPreference(activity.getString(R.string.pref_key_personal_last_name));
        // Only the last name is awaited; once it shows, the other summaries are expected to be
        // filled too.
        Waits.until(() -> "Hopper".equals(String.valueOf(last.getSummary())) ? true : null);
        assertEquals("Grace", String.valueOf(info.findPreference(activity.getString(R.string.pref_key_personal_first_name)).getSummary()));
        assertEquals(uid + "@example.com", String.valueOf(info.findPreference(activity.getString(R.string.pref_key_personal_email_address)).getSummary()));
        assertEquals("+2347000001", String.valueOf(info.findPreference(activity.getString(R.string.pref_key_personal_phone)).getSummary()));

        // Recreated, the screen gets one state per profile change, not one per screen.
        controller.recreate();
        activity = controller.get();
        // A one-element array lets the lambda count, since captured locals must be effectively
        // final.
        int[] states = {0};
        shown(com.dalvolor.music.subscription.settings.PersonalInformationFragment.class).getUserViewModel()
                .getUserState().observeForever(state -> states[0]++);
        ((app.data.favorites.UserPreferences) ServiceLocator.getTokenStore()).userPreference
                .set(new User(uid + "@example.com", "Grace", "Murray", null, "+2347000001"));
        // Two states are expected: observeForever delivers the current value on registration, then
        // one more for the changed last name.
        Waits.until(() -> states[0] >= 2 ? true : null);
        // The pause and the looper flush give any late duplicate delivery time to arrive, so a
        // third state would fail the assert.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, states[0]);
    }

    @Test
    public void anUnknownSubscriberGetsAnErrorWithRetryOnTheAccountScreen() throws Exception {
        // Signed in, but not registered at the backend: the profile is not found (status 131).
        uid = uid + "-unregistered";
        // Signed in again without Waits.registered, so the backend does not know this user yet.
        FirebaseAuth.signInForTests(uid, uid + "@example.com", "+2347100000" + users);
        start();
        activity.showFragment(new AccountSettingsFragment(), false);
        AccountSettingsFragment account = shown(AccountSettingsFragment.class);
        // Searches the window's view tree for a snackbar showing this exact message until one
        // appears.
        com.google.android.material.snackbar.SnackbarContentLayout snack = Waits.until(() ->
                find(activity.getWindow().getDecorView(), "Some Error occurred! Check connection!"));
        Preference plan = account.findPreference(activity.getString(R.string.pref_key_account_subscription));
        // The subscription entry stays hidden while the status load has failed.
        assertFalse(plan.isVisible());

        // Once registered, Retry reloads the status and the subscription entry appears.
        Waits.registered();
        assertEquals("Retry", String.valueOf(snack.getActionView().getText()));
        snack.getActionView().performClick();
        // Retry reloads the status, and the entry becomes visible once the now-registered user's
        // profile is found.
        Waits.until(() -> plan.isVisible() ? true : null);
        assertEquals("No active subscription. Tap to subscribe", String.valueOf(plan.getSummary()));
    }

    /**
     * Depth-first search over the view tree returning the first snackbar whose message matches; a
     * snackbar with other text returns null without searching its children.
     */
    private static com.google.android.material.snackbar.SnackbarContentLayout find(android.view.View view, String message) {
        if (view instanceof com.google.android.material.snackbar.SnackbarContentLayout) {
            com.google.android.material.snackbar.SnackbarContentLayout layout =
                    (com.google.android.material.snackbar.SnackbarContentLayout) view;
            return message.contentEquals(layout.getMessageView().getText()) ? layout : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.google.android.material.snackbar.SnackbarContentLayout found = find(group.getChildAt(i), message);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
