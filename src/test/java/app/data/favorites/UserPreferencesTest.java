package app.data.favorites;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalvolor.music.subscription.models.User;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import app.json.JsonTypeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    @Test
    public void savedUserCoinsAndUpdateNoticeAreReadBack() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        UserPreferences store = new UserPreferences(RxSharedPreferences.create(shared));
        assertEquals("", store.observeUser().blockingFirst().email);

        store.userPreference.set(new User("ama@example.com", "Ama", "Mensah", null, "+233200000000"));
        store.setCoins(50);
        store.expiryPreference.set(1700000000000L);
        notice(store).set(new UpdateNotice(63, true));

        UserPreferences reread = new UserPreferences(RxSharedPreferences.create(shared));
        User user = reread.observeUser().blockingFirst();
        assertEquals("ama@example.com", user.email);
        assertEquals("Mensah", user.lastName);
        assertEquals(50L, (long) reread.rxPreferences.getLong("coins").get());
        assertEquals(1700000000000L, (long) reread.expiryPreference.get());
        assertEquals(new UpdateNotice(63, true), notice(reread).get());
    }

    /** The update notice is kept as JSON the way the main screen keeps it. */
    private static Preference<UpdateNotice> notice(UserPreferences store) {
        return store.rxPreferences.getObject("updateNotice", new UpdateNotice(63, false),
                new JsonTypeFactory<>(store.gson, UpdateNotice.class));
    }
}
