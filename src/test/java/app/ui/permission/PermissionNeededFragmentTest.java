package app.ui.permission;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.di.Waits;
import app.events.Command;
import app.events.EventBus;
import app.ui.FragmentHost;

import com.dalvolor.music.R;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library tab's permission prompt tells the main screen over the EventBus what was decided. */
@RunWith(RobolectricTestRunner.class)
public class PermissionNeededFragmentTest {

    @Test
    public void grantedStoragePermissionDismissesThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestObserver<Command> commands = EventBus.observe(Command.class).test();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        PermissionNeededFragment prompt = host.show(new PermissionNeededFragment());

        prompt.requireView().findViewById(R.id.button_grant).performClick();

        Waits.until(() -> commands.valueCount() > 0 ? true : null);
        commands.assertValue(Command.Dismiss.INSTANCE);
        commands.dispose();
    }
}
