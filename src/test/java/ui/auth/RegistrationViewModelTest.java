/*
 * Signs in a fresh user, has a RegistrationViewModel built on the locator's song repository
 * refresh its registration, and waits on the model's LiveData for a result that is no longer
 * loading. Four ServiceLocator fields are cleared first so that no earlier test's cached token
 * store, repository, FCM token service or preference store is handed to this one.
 */
package ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvolor.music.subscription.models.UserRegistration;
import com.google.firebase.auth.FirebaseAuth;

import app.data.favorites.UserPreferences;
import app.di.ServiceLocator;
import app.di.Waits;
import app.feature.content.Resource;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a sign-in the device is registered at the backend (POST subscriber/device with the FCM
 * token) and the subscriber's profile is stored; the result is UserRegistration status 10.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationViewModelTest {

    @Test
    public void refreshRegistersTheDeviceAndStoresTheProfile() throws Exception {
        Waits.fresh();
        ServiceLocator.tokenStore = null;
        ServiceLocator.songRepository = null;
        ServiceLocator.fcmTokenService = null;
        ServiceLocator.preferenceStore = null;
        // nanoTime keeps this uid apart from any earlier sign-in in the same run.
        String uid = "device-" + System.nanoTime();
        FirebaseAuth.signInForTests(uid, null, "+2348055555555");
        // The request log is shared across the run, so device posts are counted before the refresh
        // and the assertion only checks that the count grew.
        long before = BackendServer.requests().stream().filter(r -> r.startsWith("POST /subscriber/device Bearer")).count();
        RegistrationViewModel model = new RegistrationViewModel(ServiceLocator.getSongRepository());

        model.refreshRegistration();

        // Values still loading are skipped, so the first finished result is the one checked.
        Resource<UserRegistration> done = Waits.until(() -> {
            Resource<UserRegistration> value = model.getRegistration().getValue();
            return value != null && !value.isLoading() ? value : null;
        });
        assertEquals(10, done.getData().status);
        assertEquals(1, done.getData().devices.size());
        assertTrue(BackendServer.requests().stream().filter(r -> r.startsWith("POST /subscriber/device Bearer")).count() > before);
        assertEquals("+2348055555555",
                ((UserPreferences) ServiceLocator.getTokenStore()).userPreference.get().getPhoneNumber());
        model.onCleared();
    }
}
