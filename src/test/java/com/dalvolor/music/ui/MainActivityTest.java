/*
 * Drives MainActivity under Robolectric against a backend started once per class, with its address
 * placed in a system property before any test runs. Each test's setup clears shared singletons and
 * remote values, signs in a new user keyed by System.nanoTime, stores that user on the backend,
 * redeems a new 500-coin voucher and binds a created MusicService. Tests then open the activity,
 * pump the main looper through waitFor until asynchronous work lands, and assert on views, started
 * intents, stored preferences and the PlaybackController's live data. tearDown signs out and
 * resets the shared shadows, Rx hooks and singletons so one test's state doesn't carry into the
 * next.
 */
package com.dalvolor.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.ForeUpdateActivity;
import com.dalvolor.music.R;
import com.dalvolor.music.service.MusicService;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.Voucher;
import com.dalvolor.music.ui.musicbrowser.MusicBrowserActivity;
import com.dalvolor.music.ui.offline.OfflineMediaActivity;
import com.dalvolor.music.ui.settings.SettingsActivity;
import com.dalvolor.music.ui.startup.SplashScreenActivity;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.vanniktech.rxpermission.RealRxPermission;

import app.audio.player.MediaHostShadows;
import app.data.favorites.UpdateNotice;
import app.data.favorites.UserPreferences;
import app.data.remote.ApiServiceProvider;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.json.JsonTypeFactory;
import app.media.browser.MusicProvider;
import app.network.api.MusicApi;
import app.ui.permission.LocalLibraryFragment;
import app.ui.permission.PermissionNeededFragment;

import common.media.MediaIdHelper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The main screen as the program opens it, for a user signed in through the Firebase Auth
 * stand-in, over the backend stand-in, the media provider and MusicService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class MainActivityTest {

    // Robolectric's application for the test; the permission grants, bind registrations and shared
    // preferences below are all made on it.
    private final Application app = RuntimeEnvironment.getApplication();

    // Runs once for the class, so the backend address is in ApiServiceProvider.BASE_URL_PROPERTY
    // before any test's setup makes its API calls.
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
    }

    @Before
    public void setUp() {
        // Runs before every ServiceLocator lookup in this method, so those lookups are made after
        // the reset and not before it.
        Waits.resetSingletons();
        e.j.c.q.f_2.clearRemoteValuesForTests();
        // viewIntentWithAnAudioUriPlaysIt expects this flag to become true and the dynamic-link
        // test expects it to stay false, so it is cleared before each test.
        LaunchFlags.openedFromExternalUri = false;
        // Storage is granted for every test; the storage test denies it again for itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The nanosecond clock makes the uid and email differ per test, because the backend stays
        // up for the whole class and keeps earlier tests' subscribers.
        long id = System.nanoTime();
        String email = "ama" + id + "@example.com";
        FirebaseAuth.signInForTests("main-" + id, email, "+233200000001");
        User user = new User(email, "Ama", "Mensah", null, "+233200000001");
        ((UserPreferences) ServiceLocator.getTokenStore()).userPreference.set(user);
        MusicApi api = ServiceLocator.getLocalComponent();
        // subscribeOn moves the request off the test thread, which is the main looper thread under
        // Robolectric; blockingFirst then waits until the backend has the subscriber.
        api.updateSubscriber(user).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
        // The code is V plus the clock modulo 10,000,000, so at most seven digits; a clock of
        // 1234567891234 gives V7891234.
        String code = "V" + (System.nanoTime() % 10_000_000L);
        // Worth 500; the drawer-header test expects exactly this 500 as the coin balance.
        BackendServer.addVoucher(code, 500);
        api.redeemVoucher(new Voucher(code)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
        // Bound last, after the user and balance exist on the backend.
        startService();
    }

    @After
    public void tearDown() {
        // Signs out and resets what setUp and the tests touched, mirroring setUp so the next test
        // starts from the same point.
        FirebaseAuth.getInstance().signOut();
        e.j.c.q.f_2.clearRemoteValuesForTests();
        MediaHostShadows.reset();
        RxJavaPlugins.reset();
        Waits.resetSingletons();
    }

    // Polls up to 500 rounds: each advances the main looper's clock by 16 ms and, if the condition
    // still fails, sleeps 10 ms of real time so background Rx threads can finish. The final
    // assertion makes a timeout fail with "condition not met" instead of passing silently.
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!condition.getAsBoolean()) {
                try {
                    // Real time, not looper time; work on the io scheduler doesn't move with the
                    // looper's clock.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    // setup() takes the activity through create, start, resume and visible; idling the looper then
    // runs what those steps posted.
    private MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private MainActivity open() {
        return open(new Intent(app, MainActivity.class));
    }

    /** Binds MusicService as the screens do, with two device songs. */
    private void startService() {
        MediaHostShadows.announceDataSources(180_000);
        // Registers the media provider under MediaStore's authority, so content URIs such as the
        // view-intent test's resolve through it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Song id 10 titled Road Home: the view-intent URI ends in /10, and several tests expect
        // this title to be what plays.
        Waits.addDeviceSong(10, "Road Home");
        // The service is created directly and its binder registered for the component, so a
        // bindService for MusicService connects to this instance.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @Test
    public void signedInUserSeesTheStoreAndLibraryTabsAndTheDrawerHeader() {
        MainActivity activity = open();

        // The pager adapter is set asynchronously, so the test waits for it and for exactly two
        // pages before reading their titles.
        waitFor(() -> activity.viewPager.getAdapter() != null && activity.viewPager.getAdapter().getCount() == 2);
        assertEquals("Store", activity.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Library", activity.viewPager.getAdapter().getPageTitle(1));
        TextView name = activity.binding.navView.getHeaderView(0).findViewById(R.id.textview_nav_header_subscriber_name);
        TextView coins = activity.binding.navView.getHeaderView(0).findViewById(R.id.textview_nav_header_coin_balance);
        waitFor(() -> "Ama Mensah".contentEquals(name.getText()));
        // Built from R.string.template_coins with the 500 redeemed in setUp, so the check follows
        // the template's own formatting.
        String expected = activity.getString(R.string.template_coins, 500L);
        waitFor(() -> expected.contentEquals(coins.getText()));

        // Waits for the boolean "savedKeyStore" in the preferences file of the same name to become
        // true.
        waitFor(() -> app.getSharedPreferences("savedKeyStore", 0).getBoolean("savedKeyStore", false));

        // Account settings must start SettingsActivity with the item's id under settingsId; help
        // must start no activity.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.action_settings_account));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(R.id.action_settings_account, settings.getIntExtra("settingsId", 0));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.action_help));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedOutUserIsSentToTheSplash() {
        // Signs out after setUp's sign-in; only create() runs, during which the activity is
        // expected to start the splash and finish.
        FirebaseAuth.getInstance().signOut();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updatePromptShowsOnceWhenTheRemoteFlagIsOn() {
        // Set before the first open so the prompt's check sees it on that launch.
        e.j.c.q.f_2.setRemoteValueForTests("recommend_app_update", "true");
        // Clears dialogs recorded by earlier tests.
        ShadowDialog.reset();

        MainActivity first = open();
        waitFor(() -> first.updateDialog != null && first.updateDialog.isShowing());
        UserPreferences store = (UserPreferences) ServiceLocator.getTokenStore();
        // The default UpdateNotice is build 0, not shown; after the prompt the stored notice must
        // say shown with build 63.
        UpdateNotice notice = store.rxPreferences.getObject("updateNotice", new UpdateNotice(0, false),
                new JsonTypeFactory<>(store.gson, UpdateNotice.class)).get();
        assertTrue(notice.shown);
        assertEquals(63, notice.buildNumber);
        first.updateDialog.dismiss();

        // Second launch with the notice already stored: after the pager is up and 20 more 16 ms
        // frames, no dialog has been created.
        MainActivity second = open();
        waitFor(() -> second.viewPager.getAdapter() != null);
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertNull(second.updateDialog);
    }

    @Test
    public void noPromptWhileTheRemoteFlagIsOff() {
        MainActivity activity = open();
        waitFor(() -> activity.viewPager.getAdapter() != null);
        // Twenty 16 ms frames give a prompt time to appear before asserting that none did and no
        // other screen was started.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertNull(activity.updateDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOpensForeUpdateActivity() {
        // With the forced flag on, the activity is expected to finish and start
        // ForeUpdateActivity.
        e.j.c.q.f_2.setRemoteValueForTests("force_app_update", "true");

        MainActivity activity = open();

        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForeUpdateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void viewIntentWithAnAudioUriPlaysIt() {
        // The URI names media id 10, the song added in startService.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://media/external/audio/media/10"), app, MainActivity.class);

        open(view);

        PlaybackController client = ServiceLocator.getServiceComponent();
        // Waits until playback reports STATE_PLAYING, then checks the playing title is that
        // song's.
        waitFor(() -> client.playbackStateLiveData.getValue() != null
                && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Road Home", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertTrue(LaunchFlags.openedFromExternalUri);
    }

    @Test
    public void dynamicLinkOpensTheStoreBrowserOnItsAlbum() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://sampletunes.page.link/x/albums/42/y/7"), app, MainActivity.class);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity activity = controller.get();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("albums", next.getStringExtra("contentCategory"));
        assertEquals("42", next.getStringExtra("openMediaDetailView"));
        assertEquals("7", next.getStringExtra("requestedSongId"));
        // A link, unlike a content URI, leaves openedFromExternalUri false.
        assertFalse(LaunchFlags.openedFromExternalUri);

        // Recreated, the screen opens the link no more and keeps one search subscriber.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(1, controller.get().mainViewModel.disposables.size());
    }

    @Test
    public void nowPlayingQueueListsTheQueuedSongs() {
        playAllOfThreeSongs();
        MainActivity activity = open();

        RecyclerView queue = activity.binding.currentPlaying.recyclerviewCurrentPlaying;
        // Measures and lays the list out by hand at 320 px wide with unbounded height each round;
        // passes once the adapter holds all three queued songs and at least one row has height.
        waitFor(() -> {
            queue.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            queue.layout(0, 0, 320, queue.getMeasuredHeight());
            return queue.getAdapter().getItemCount() == 3 && queue.getChildCount() > 0 && queue.getMeasuredHeight() > 0;
        });
    }

    @Test
    public void shuffleOnKeepsSkippingToAnotherSong() {
        PlaybackController client = playAllOfThreeSongs();
        MainActivity activity = open();

        // The click must move shuffle mode off SHUFFLE_MODE_NONE before skipping.
        activity.binding.nowPlaying.shuffleButton.performClick();
        waitFor(() -> client.mediaController.getShuffleMode() != PlaybackStateCompat.SHUFFLE_MODE_NONE);
        // Three skips; each must change the title and return to playing before the next.
        for (int i = 0; i < 3; i++) {
            String before = title(client);
            activity.binding.nowPlaying.skipNextButton.performClick();
            waitFor(() -> !before.equals(title(client))
                    && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /** Adds two device songs to the service's one and plays all three from the first. */
    private PlaybackController playAllOfThreeSongs() {
        Waits.addDeviceSong(11, "Rain");
        Waits.addDeviceSong(12, "Harbour");
        // Cleared so the service built next doesn't start from the provider holding only setUp's
        // single song; the wait below confirms it sees three.
        MusicProvider.instance = null;
        // A second service, rebound in place of setUp's binding.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PlaybackController client = ServiceLocator.getServiceComponent();
        waitFor(() -> Boolean.TRUE.equals(client.connectedState.getValue()) && service.musicDataSource.localSongs.size() == 3);
        // Media id for Road Home within the all-songs category, so play starts on it with all
        // three songs queued.
        client.getTransportControls().playFromMediaId(
                MediaIdHelper.createMediaId("10_Road Home", "__ALL_SONGS__", "all_songs"), null);
        waitFor(() -> client.playbackStateLiveData.getValue() != null
                && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        return client;
    }

    // Reads the current title; it expects metadata to be present, as it is once
    // playAllOfThreeSongs has returned.
    private static String title(PlaybackController client) {
        return client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    @Test
    public void libraryTabOpensTheAlbumsAndDownloadsScreensAndPlaysARecentSong() {
        MainActivity activity = open();
        LocalLibraryFragment library = tab(activity, LocalLibraryFragment.class);

        library.binding.albumsButton.performClick();
        Intent albums = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicBrowserActivity.class.getName(), albums.getComponent().getClassName());
        // The same media id MusicBrowserActivityTest opens for its album grid.
        assertEquals("__BY_ALBUM__", albums.getStringExtra("extra_media_id"));
        library.binding.downloadsButton.performClick();
        Intent downloads = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineMediaActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals("downloads", downloads.getStringExtra("offlineType"));

        RecyclerView recent = library.binding.recyclerView;
        // Lays the recent list out at 480×800 by hand until a row exists.
        waitFor(() -> {
            recent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recent.layout(0, 0, 480, 800);
            return recent.getChildCount() > 0;
        });
        // Runs what the layout posted before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The first recent row is Road Home, the only song setUp added.
        recent.getChildAt(0).performClick();
        PlaybackController client = ServiceLocator.getServiceComponent();
        waitFor(() -> client.playbackStateLiveData.getValue() != null
                && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Road Home", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void withoutStorageTheLibraryTabAsksForItAndShowsTheLibraryOnceGranted() throws Exception {
        // Denies only for this test; setUp grants it for the rest.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission library keeps the application of the run's first test.
        java.lang.reflect.Field permissions = RealRxPermission.class.getDeclaredField("instance");
        permissions.setAccessible(true);
        // Clearing the static instance makes the permission library build a new one for this
        // test's application.
        permissions.set(null, null);
        MainActivity activity = open();
        PermissionNeededFragment prompt = tab(activity, PermissionNeededFragment.class);

        // The person allows it in the system's dialog, then taps the prompt's button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        prompt.requireView().findViewById(R.id.button_grant).performClick();

        // Passes once the library fragment has a view, meaning the tab has replaced the prompt.
        tab(activity, LocalLibraryFragment.class);
    }

    /** The main screen's tab fragment of the given type, once its view is up. */
    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        // The lambda can't assign a local variable, so the matching fragment is carried out in
        // this reference.
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment without a view is skipped, so callers can reach into its binding and
                // views.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.set(type.cast(fragment));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }
}
