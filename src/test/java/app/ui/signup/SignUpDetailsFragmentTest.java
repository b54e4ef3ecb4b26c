/*
 * Shows SignUpDetailsFragment in a bare themed AppCompatActivity for a newly signed-in user and
 * drives the form through its fields, the terms checkbox and the register button. Setup clears the
 * locator's cached token store, song repository, FCM token service and preference store, so they
 * are built again for this user. POST /subscriber requests that BackendServer records are counted
 * before and after a submit to tell whether the form reached the backend. The second test first
 * creates another subscriber holding an e-mail, then signs back in as the form's user and submits
 * that e-mail.
 */
package app.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.data.favorites.UserPreferences;
import app.di.ServiceLocator;
import app.di.Waits;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ui.auth.LoginViewModel;

/**
 * The sign-up details of a signed-in user: a form with an empty required field is refused and
 * nothing is sent; a full form creates the subscriber (POST /subscriber) and leads to the success
 * screen (submitting); an e-mail that another subscriber has is refused by the backend (status 11).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpDetailsFragmentTest {

    /**
     * Together with nanoTime in the uid, this keeps uids distinct between tests and runs.
     */
    private static int users;

    private AppCompatActivity host;
    private LoginViewModel login;
    private String uid;

    @Before
    public void showForm() throws Exception {
        Waits.fresh();
        ServiceLocator.tokenStore = null;
        ServiceLocator.songRepository = null;
        ServiceLocator.fcmTokenService = null;
        ServiceLocator.preferenceStore = null;
        uid = "signup-" + System.nanoTime() + "-" + ++users;
        // Signed in with no e-mail but with a phone number. The stored user is later expected to
        // have that phone and the e-mail typed in the form.
        FirebaseAuth.signInForTests(uid, null, "+2348033333333");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is applied before setup, so the form's Material text fields inflate under
        // it.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SignUpDetailsFragment()).commitNow();
        // Taken from the activity's ViewModelProvider; the test reads submitting from it.
        login = new ViewModelProvider(host).get(LoginViewModel.class);
    }

    private void fill(String firstName, String lastName, String email) {
        ((TextView) host.findViewById(R.id.textinputedittext_signup_details_first_name)).setText(firstName);
        ((TextView) host.findViewById(R.id.textinputedittext_signup_details_last_name)).setText(lastName);
        ((TextView) host.findViewById(R.id.textiinputedittext_signup_details_email)).setText(email);
        ((CheckBox) host.findViewById(R.id.checkbox_signup_terms_conditions)).setChecked(true);
        // Idling the main looper after the click lets validation and any posted work run before
        // the caller checks.
        host.findViewById(R.id.button_signup_details_register).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static long created() {
        // Counts only authorized subscriber-creation requests in the server's request log.
        return BackendServer.requests().stream().filter(r -> r.startsWith("POST /subscriber Bearer")).count();
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedAndAFullFormCreatesTheSubscriber() throws Exception {
        long before = created();
        // A last name of one space is refused like an empty one, while the first name shows no
        // error.
        fill("Ada", " ", uid + "@example.com");
        TextInputLayout lastName = host.findViewById(R.id.textinputlayout_signup_details_last_name);
        assertNotNull(lastName.getError());
        assertNull(((TextInputLayout) host.findViewById(R.id.textinputlayout_signup_details_first_name)).getError());
        // Waits 200 ms of real time, so a request sent despite the error would show up in the
        // count.
        Thread.sleep(200);
        assertEquals(before, created());

        fill("Ada", "Lovelace", uid + "@example.com");
        // until keeps polling while the lambda returns null, ending once submitting is true.
        Waits.until(() -> Boolean.TRUE.equals(login.getSubmitting().getValue()) ? true : null);
        assertNull(lastName.getError());
        // Exactly one creation request is sent for the full form.
        assertEquals(before + 1, created());
        User stored = ((UserPreferences) ServiceLocator.getTokenStore()).userPreference.get();
        assertEquals(uid + "@example.com", stored.getEmail());
        assertEquals("Lovelace", stored.getLastName());
        assertEquals("+2348033333333", stored.getPhoneNumber());
    }

    @Test
    public void aMalformedEmailIsRefusedAndAnEmailInUseIsShownOnTheEmailField() throws Exception {
        TextInputLayout email = host.findViewById(R.id.textinputlayout_signup_details_email);
        long before = created();
        // A malformed address sets the e-mail field error, and no request is sent.
        fill("Ada", "Lovelace", "not-an-address");
        assertNotNull(email.getError());
        assertEquals(before, created());

        // Another subscriber already has this address: the backend answers 409, which is status 11.
        String taken = "taken-" + uid + "@example.com";
        FirebaseAuth.signInForTests(uid + "-other", taken, "+2348044444444");
        ServiceLocator.getSongRepository();
        ((app.subscription.data.SubscriptionRepository) ServiceLocator.getSongRepository()).service
                .updateSubscriber(new User(taken, "Bo", "Other", null, "+2348044444444"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
        // Signs back in as the form's user before submitting the taken address.
        FirebaseAuth.signInForTests(uid, null, "+2348033333333");

        fill("Ada", "Lovelace", taken);
        // until returns the first non-null error on the e-mail field.
        CharSequence error = Waits.until(email::getError);
        assertEquals(host.getString(R.string.signup_email_in_use), error.toString());
        // Submitting never became true: the value is either null or false.
        assertTrue(login.getSubmitting().getValue() == null || !login.getSubmitting().getValue());
    }
}
