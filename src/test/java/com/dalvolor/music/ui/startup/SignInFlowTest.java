/*
 * Tests start-up and sign-in from the launcher intent: startFromLauncher checks that the launcher
 * opens SplashScreenActivity, which finishes and starts the next activity, and next builds that
 * activity from the intent it started. The sign-in tests go through requestCode, read the code
 * FirebaseAuth recorded for the number, and submit it with verify. They then check the fragment
 * under the login container's tag, the BackendServer request log and the user kept in the token
 * store. Each test gets its own phone number, and the expected Firebase uid is derived from it.
 */
package com.dalvolor.music.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.ui.MainActivity;
import com.dalvolor.music.ui.login.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.provider.FirebaseInitProvider;

import app.data.favorites.UserPreferences;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.signup.PhoneVerificationFragment;
import app.ui.signup.SignUpDetailsFragment;
import app.ui.util.StartupPreferences;

import backend.BackendServer;


import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ui.auth.LoginSuccessFragment;

/**
 * The start and sign-in, each from the activity the program opens (the launcher): the splash's
 * routing, the onboarding, phone sign-in with the code the Firebase Auth stand-in sent, and the
 * sign-up details of a new user.
 *
 * Kept out of src/test/java until the activities join the build together (it starts
 * SplashScreenActivity, OnboardingActivity, LoginActivity and MainActivity); it passed against this
 * branch with a placeholder MainActivity. At integration it moves to src/test/java unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    /**
     * Static so the count carries across test instances in one run; its last digit ends each phone
     * number.
     */
    private static int numbers;

    private Application app;
    private String number;

    @Before
    public void setUp() throws Exception {
        // Signed out before anything starts, so the launcher routing begins from a signed-out
        // state.
        FirebaseAuth.getInstance().signOut();
        Waits.fresh();
        ServiceLocator.tokenStore = null;
        ServiceLocator.songRepository = null;
        // Cached services are cleared so each test builds them for its own user and preferences.
        ServiceLocator.fcmTokenService = null;
        ServiceLocator.preferenceStore = null;
        app = RuntimeEnvironment.getApplication();
        // The host installs the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalvolor.music.firebaseinitprovider");
        // For a nonnegative nanoTime the middle part lies in 10,000,000 to 19,999,999; for
        // example, a remainder of 1234567 with numbers becoming 1 gives "+23480112345671".
        number = "+23480" + (System.nanoTime() % 10_000_000L + 10_000_000L) + ++numbers % 10;
    }

    /** Starts the launcher and then the activity it opened; the splash itself finishes. */
    private Activity startFromLauncher() {
        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // as well as the routing.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The splash finishes during setup, after starting the activity next builds.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    /**
     * Consumes the next started intent, loads its class by name and builds and sets up that
     * activity; a missing class fails the test as an AssertionError.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed before the
     * fragment is looked up by the container's tag.
     */
    private static Fragment shown(Activity login) {
        ShadowLooper.idleMainLooper();
        return ((AppCompatActivity) login).getSupportFragmentManager()
                .findFragmentByTag("bhood_music_login_fragment_container");
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick returns true only when a click listener ran, so a button without a listener
     * fails here; idling then runs the work the click posted.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** From the launcher, past the onboarding once seen, to the sign-in; the number is sent. */
    private LoginActivity requestCode() {
        // Marking the onboarding as seen makes the launcher go straight to sign-in.
        StartupPreferences.open(app);
        StartupPreferences.setOnboardingShown();
        LoginActivity login = (LoginActivity) startFromLauncher();
        type(login, R.id.textinputedittext_signup_with_phone, number);
        click(login, R.id.button_signup_phone_continue);
        assertTrue(shown(login) instanceof PhoneVerificationFragment);
        return login;
    }

    /**
     * Submits the code; the caller waits for the outcome, as checking it can finish later.
     */
    private void verify(LoginActivity login, String code) {
        type(login, R.id.textinputedittext_verification_code, code);
        click(login, R.id.button_signup_verification_verify);
    }

    /**
     * The uid is "phone" plus the number without its leading '+', so "+23480112345671" gives
     * "phone23480112345671"; the successful sign-in test asserts it equals the signed-in user's
     * uid.
     */
    private String uid() {
        return "phone" + number.substring(1);
    }

    @Test
    public void launcherSendsFirstStartToOnboardingAndSignedInUserToMain() {
        // The first launch has no onboarding mark and no user, so the splash opens the onboarding.
        assertTrue(startFromLauncher() instanceof OnboardingActivity);

        FirebaseAuth.signInForTests("main-user", "main@example.com", "+2348011111111");
        // A signed-in user is sent past onboarding and sign-in to the main screen.
        assertTrue(startFromLauncher() instanceof MainActivity);
    }

    @Test
    public void onboardingNextTurnsThePageAndSkipOpensSignIn() {
        Activity onboarding = startFromLauncher();
        ViewPager pager = onboarding.findViewById(R.id.container);
        // Next moves the pager from page 0 to 1 and then 2; on page 2 Next is hidden and the login
        // button shown.
        click(onboarding, R.id.footer_control_button_next);
        assertEquals(1, pager.getCurrentItem());
        click(onboarding, R.id.footer_control_button_next);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, onboarding.findViewById(R.id.footer_control_button_next).getVisibility());
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.footer_control_button_login).getVisibility());

        click(onboarding, R.id.footer_control_button_skip);
        assertTrue(next(onboarding) instanceof LoginActivity);
    }

    @Test
    public void signInWithTheSentCodeRegistersTheDeviceAndShowsSuccess() throws Exception {
        // The subscriber exists at the backend first, so sign-in finds a profile with an e-mail
        // and goes straight to success, skipping the sign-up details.
        createSubscriber("ada@example.com");
        LoginActivity login = requestCode();

        verify(login, FirebaseAuth.sentCodeForTests(number));

        Waits.until(() -> shown(login) instanceof LoginSuccessFragment ? true : null);
        assertEquals(uid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.startsWith("POST /subscriber/device")));
        assertEquals("ada@example.com", storedUser().getEmail());
        // The key store file is written after success is shown, so its existence is waited for.
        Waits.until(() -> new File(app.getFilesDir(), "savedKeyStore").exists() ? true : null);

        click(login, R.id.button_login_success_proceed);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheError() throws Exception {
        LoginActivity login = requestCode();
        String sent = FirebaseAuth.sentCodeForTests(number);

        // Submits a code that surely differs from the sent one: "111111" when the sent code is
        // "000000", otherwise "000000".
        verify(login, "000000".equals(sent) ? "111111" : "000000");

        TextInputLayout codeLayout = login.findViewById(R.id.textinputlayout_verification_code);
        // getError returns null until the layout shows an error, which keeps the wait going.
        CharSequence error = Waits.until(codeLayout::getError);
        assertTrue(error.toString(), error.toString().contains("verification code"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shown(login) instanceof PhoneVerificationFragment);
    }

    @Test
    public void resendSendsANewCodeAndOnlyThatOneSignsIn() throws Exception {
        createSubscriber("bo@example.com");
        LoginActivity login = requestCode();
        String first = FirebaseAuth.sentCodeForTests(number);

        click(login, R.id.textview_verification_resend_sms);
        String second = FirebaseAuth.sentCodeForTests(number);
        assertNotNull(second);

        // A resent code can equal the first one; only when they differ is the first code checked
        // to be rejected.
        if (!first.equals(second)) {
            verify(login, first);
            Waits.until(() -> ((TextInputLayout) login.findViewById(R.id.textinputlayout_verification_code)).getError());
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
        verify(login, second);
        Waits.until(() -> shown(login) instanceof LoginSuccessFragment ? true : null);
    }

    @Test
    public void signUpRefusesAnEmptyRequiredFieldAndCreatesTheSubscriberFromAFullForm() throws Exception {
        LoginActivity login = requestCode();
        verify(login, FirebaseAuth.sentCodeForTests(number));
        // A new number has no e-mail in its profile, so the sign-up details follow.
        Waits.until(() -> shown(login) instanceof SignUpDetailsFragment ? true : null);

        type(login, R.id.textinputedittext_signup_details_first_name, "Ada");
        type(login, R.id.textiinputedittext_signup_details_email, "ada." + uid() + "@example.com");
        ((CheckBox) login.findViewById(R.id.checkbox_signup_terms_conditions)).setChecked(true);
        // The count before the click lets the refused attempt be shown to send no subscriber
        // request.
        long created = subscriberPosts();
        click(login, R.id.button_signup_details_register);
        TextInputLayout lastName = login.findViewById(R.id.textinputlayout_signup_details_last_name);
        assertNotNull(lastName.getError());
        assertEquals(created, subscriberPosts());
        assertTrue(shown(login) instanceof SignUpDetailsFragment);

        type(login, R.id.textinputedittext_signup_details_last_name, "Lovelace");
        click(login, R.id.button_signup_details_register);
        Waits.until(() -> shown(login) instanceof LoginSuccessFragment ? true : null);
        assertNull(lastName.getError());
        User user = storedUser();
        assertEquals("ada." + uid() + "@example.com", user.getEmail());
        assertEquals("Lovelace", user.getLastName());
        assertEquals(number, user.getPhoneNumber());
        // Exactly one more subscriber creation request, made by the second, complete attempt.
        assertEquals(created + 1, subscriberPosts());
    }

    private static long subscriberPosts() {
        // Counts only requests logged as "POST /subscriber Bearer", so device registrations logged
        // as "POST /subscriber/device" are not included.
        return BackendServer.requests().stream().filter(r -> r.startsWith("POST /subscriber Bearer")).count();
    }

    private User storedUser() {
        // The token store is cast to UserPreferences to read the user saved after sign-in or
        // sign-up.
        return ((UserPreferences) ServiceLocator.getTokenStore()).userPreference.get();
    }

    /** The number's subscriber as an earlier sign-up left it at the backend. */
    private void createSubscriber(String email) throws Exception {
        // A token for the same uid and number the sign-in will produce, so the backend files the
        // subscriber under that user.
        String token = new FirebaseUser(uid(), null, number).getIdToken(false).getResult().getToken();
        String json = "{\"email\":\"" + email + "\",\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"phoneNumber\":\"" + number + "\"}";
        Request request = new Request.Builder().url(BackendServer.baseUrl() + "subscriber")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response; a non-success status fails the test before the
        // sign-in starts.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }
}
