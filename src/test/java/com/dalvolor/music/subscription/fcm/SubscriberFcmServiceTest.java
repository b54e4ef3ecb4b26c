/*
 * Tests SubscriberFcmService by calling onMessageReceived and onNewToken on a separate worker
 * thread, the way the messaging host delivers them, then checking the side effects: the posted
 * notification with its channel and content intent, the signed-in user, a WorkManager job's state
 * and the device token the backend holds. backend() resets Waits and drops the locator's song
 * repository so repositories are rebuilt against the backend. The log-out test installs a
 * WorkManagerImpl on synchronous executors as the process-wide delegate, and tearDown clears that
 * delegate after every test.
 */
package com.dalvolor.music.subscription.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.di.ServiceLocator;
import app.di.Waits;
import app.subscription.data.SubscriptionRepository;

import com.dalvolor.music.subscription.models.Device;
import com.dalvolor.music.subscription.models.subreponse.SubscriberInformationResponse;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push service, handed its messages as Firebase Messaging's host hands them over: a
 * RemoteMessage with the data payload, or a new token.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriberFcmServiceTest {

    /**
     * The tag that, together with id 345, identifies the album notification in the notification
     * manager's shadow.
     */
    private static final String TAG = "com.dalvolor.music.fcm.notification";
    /**
     * The unique work name; cancellation can only be seen here if the service cancels unique work
     * under this exact name.
     */
    private static final String DELETION_WORK =
            "com.bhood.music.delete_downloaded_files_when_subscription_expires";
    /**
     * Counts token tests across the run so each signs in with a distinct uid and phone number.
     */
    private static int users;

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Cleared after every test, including those that never set a delegate, so no later test
        // picks up this test's WorkManager.
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void newContentPostsTheAlbumNotificationThatOpensTheStoreBrowser() throws Exception {
        // A cover address the backend has no image at.
        String cover = backend() + "art/none.png";
        // setupService creates the service and runs onCreate, as the system would before
        // delivering messages.
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        receive(service, message()
                .addData("eventType", "newContent")
                .addData("albumId", "album-7")
                .addData("albumTitle", "Thriller")
                .addData("artist", "Michael")
                .addData("coverArtUrl", cover)
                .build());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted synchronously during delivery, before the cover loads, so it
        // can be looked up at once.
        Notification notification = shadowOf(manager).getNotification(TAG, 345);
        assertNotNull(notification);
        assertEquals("com.dalvolor.music.fcm", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("com.dalvolor.music.fcm"));
        assertEquals("New Album!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Thriller by Michael", notification.extras.getString(Notification.EXTRA_TEXT));

        // The shadow exposes the intent wrapped in the PendingIntent; the album id travels in the
        // openMediaDetailView extra.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StoreBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("album-7", opened.getStringExtra("openMediaDetailView"));
    }

    @Test
    public void newContentIsRepostedWithTheCoverArt() throws Exception {
        // Unlike art/none.png in the test above, this cover exists at the backend, so the image
        // can load.
        String cover = backend() + "art/cover.png";
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        receive(service, message()
                .addData("eventType", "newContent")
                .addData("albumId", "album-8")
                .addData("albumTitle", "Bad")
                .addData("artist", "Michael")
                .addData("coverArtUrl", cover)
                .build());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The cover, cropped to the target's 800 x 480 (and scaled to the large icon's size), not
        // the square placeholder shown while it loads.
        Notification withArt = Waits.until(() -> {
            Notification posted = shadowOf(manager).getNotification(TAG, 345);
            Icon icon = posted.getLargeIcon();
            // The first post carries a square placeholder; the wait lasts until a repost under the
            // same tag and id has a wide large icon.
            return icon != null && isWide(icon.loadDrawable(app)) ? posted : null;
        });
        assertEquals("Bad by Michael", withArt.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void newContentWithoutAnAlbumPostsNothing() throws Exception {
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        // Without albumId, no notification is expected, even though the event type and title are
        // present.
        receive(service, message()
                .addData("eventType", "newContent")
                .addData("albumTitle", "Thriller")
                .build());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNull(shadowOf(manager).getNotification(TAG, 345));
    }

    @Test
    public void logOutSignsTheUserOutAndCancelsTheDeletionWork() throws Exception {
        WorkManagerImpl workManager = testWorkManager();
        // With a one-day initial delay the job never runs during the test, so only the service's
        // cancellation changes its state.
        PeriodicWorkRequest deletion = new PeriodicWorkRequest.Builder(
                androidx.work.ListenableWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(1, TimeUnit.DAYS).build();
        // KEEP leaves an existing job with this name in place; getResult().get() blocks until the
        // enqueue is recorded.
        workManager.enqueueUniquePeriodicWork(DELETION_WORK, ExistingPeriodicWorkPolicy.KEEP, deletion)
                .getResult().get();
        FirebaseAuth.signInForTests("push-user", "push@example.com", "+2348000000999");
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        receive(service, message().addData("eventType", "logOut").build());

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        List<WorkInfo> work = workManager.getWorkInfosForUniqueWork(DELETION_WORK).get();
        // Exactly one job exists under the unique name, so the first entry is the one enqueued
        // above.
        assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
    }

    @Test
    public void otherEventsLeaveTheUserSignedIn() throws Exception {
        FirebaseAuth.signInForTests("push-user-2", "push2@example.com", "+2348000000998");
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        receive(service, message().addData("eventType", "somethingElse").build());
        // The second message has no eventType at all, and neither message may sign the user out.
        receive(service, message().addData("albumId", "album-7").build());

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aNewTokenReachesTheBackend() throws Exception {
        // Called only for its reset of Waits and the repositories; the URL is not needed.
        backend();
        String uid = "push-token-" + ++users;
        FirebaseAuth.signInForTests(uid, uid + "@example.com", "+234800000" + (1000 + users));
        SubscriptionRepository repository = (SubscriptionRepository) ServiceLocator.getSongRepository();
        String deviceId = repository.deviceInfo.getDeviceId();
        // A device is registered first with an old token, so the test can tell replacing a token
        // from adding a second device.
        repository.service.refreshDevice(new Device(deviceId, "phone", "old-token"))
                .subscribeOn(Schedulers.io()).blockingFirst();
        SubscriberFcmService service = Robolectric.setupService(SubscriberFcmService.class);

        host(() -> service.onNewToken("fresh-token"));

        SubscriberInformationResponse profile = repository.service.getSubscriberProfile()
                .subscribeOn(Schedulers.io()).blockingFirst();
        // One device with the same id and the fresh token shows that onNewToken updated the
        // existing entry.
        assertEquals(1, profile.getDevices().size());
        assertEquals(deviceId, profile.getDevices().get(0).getId());
        assertEquals("fresh-token", profile.getDevices().get(0).getMessagingToken());
    }

    private static boolean isWide(Drawable icon) {
        // The intrinsic size must be near 5:3, the 800 x 480 target: 800 * 3 and 480 * 5 are both
        // 2400, while a square 256 x 256 placeholder gives 768 against 1280; the tolerance of
        // under 5 absorbs rounding from scaling.
        return Math.abs(icon.getIntrinsicWidth() * 3 - icon.getIntrinsicHeight() * 5) < 5;
    }

    /** Hands the message over as the host does: on the service's worker thread, not the main one. */
    private static void receive(SubscriberFcmService service, RemoteMessage message) throws Exception {
        host(() -> service.onMessageReceived(message));
    }

    private static void host(Runnable delivery) throws Exception {
        // A single-thread executor keeps delivery off the test's main thread; get waits up to 10
        // seconds and rethrows any failure wrapped in ExecutionException, failing the test.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(delivery).get(10, TimeUnit.SECONDS);
        } finally {
            // shutdown in finally lets the worker thread end even after a timeout, though it does
            // not interrupt a running delivery.
            worker.shutdown();
        }
    }

    private static RemoteMessage.Builder message() {
        // Every message carries this sender address; tests add their own data through addData.
        return new RemoteMessage.Builder("1234567890@fcm.googleapis.com");
    }

    /** The backend stand-in, with the locator's repositories built anew against it. */
    private static String backend() throws Exception {
        Waits.fresh();
        ServiceLocator.songRepository = null;
        return backend.BackendServer.baseUrl();
    }

    /** WorkManager's in-process runtime on synchronous executors, as its own test driver builds it. */
    private WorkManagerImpl testWorkManager() {
        // SynchronousExecutor runs each task on the calling thread, and SerialExecutor keeps
        // background tasks in submission order, so enqueue and cancel finish before their calls
        // return.
        final Executor synchronous = new SynchronousExecutor();
        final SerialExecutor serial = new SerialExecutor(synchronous);
        TaskExecutor taskExecutor = new TaskExecutor() {
            // Main-thread work runs inline instead of being posted to the main looper.
            @Override public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override public Executor getMainThreadExecutor() {
                return synchronous;
            }

            @Override public void executeOnBackgroundThread(Runnable runnable) {
                serial.execute(runnable);
            }

            @Override public SerialExecutor getBackgroundExecutor() {
                return serial;
            }
        };
        Configuration configuration = new Configuration.Builder()
                .setExecutor(synchronous).setTaskExecutor(synchronous).build();
        // The final true asks WorkManagerImpl for an in-memory database.
        WorkManagerImpl workManager = new WorkManagerImpl(app, configuration, taskExecutor, true);
        // As the delegate, this instance is what WorkManager.getInstance returns, so the service's
        // cancellation reaches the job enqueued by the test.
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }
}
