package app.ui.util;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The startup page the splash routes by: onboarding on a first start, sign-in once the onboarding
 * was shown, the main screen for a signed-in user; the page is kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPreferencesTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        StartupPreferences.open(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartOnboardsThenSignInThenMainForASignedInUser() {
        assertEquals(StartupPage.ON_BOARDING, StartupPreferences.getStartupPage());

        StartupPreferences.setOnboardingShown();
        StartupPreferences.open(RuntimeEnvironment.getApplication());
        assertEquals(StartupPage.LOGIN, StartupPreferences.getStartupPage());

        FirebaseAuth.signInForTests("startup-user", "s@example.com", "+2348022222222");
        assertEquals(StartupPage.MAIN, StartupPreferences.getStartupPage());

        FirebaseAuth.getInstance().signOut();
        assertEquals(StartupPage.LOGIN, StartupPreferences.getStartupPage());
    }
}
