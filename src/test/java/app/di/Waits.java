package app.di;

import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.provider.MediaStore;

import app.data.favorites.LocalMusicDataSource;
import app.data.remote.ApiServiceProvider;
import app.data.remote.RemoteMusicDataSource;
import app.data.source.MusicRepository;
import app.databinding.PlaybackController;
import app.media.browser.MusicProvider;
import app.subscription.data.SubscriptionRepository;

import backend.BackendServer;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.subscription.models.Voucher;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

/**
 * Builds the locator's repositories anew against the backend stand-in (earlier tests of the run
 * may have built them for another application), sets up what a test's user and device hold (a
 * registered device, a plan, device songs), and waits for work that the app runs on its own
 * threads and the main looper.
 */
public final class Waits {

    private Waits() {
    }

    public static void fresh() throws Exception {
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
        ApiServiceProvider.client = null;
        RemoteMusicDataSource.INSTANCE = null;
        LocalMusicDataSource.instance = null;
        MusicRepository.instance = null;
        MusicProvider.instance = null;
        ServiceLocator.playbackController = null;
    }

    /** The process-wide instances start anew with each test's application. */
    public static void resetSingletons() {
        PlaybackController.instance = null;
        MusicProvider.instance = null;
        MusicRepository.instance = null;
        LocalMusicDataSource.instance = null;
        MusicDatabase.instance = null;
        ServiceLocator.tokenStore = null;
        ServiceLocator.playbackController = null;
        ServiceLocator.songRepository = null;
        ApiServiceProvider.client = null;
        RemoteMusicDataSource.INSTANCE = null;
    }

    /**
     * Registers the signed-in user's device as sign-in does (FCM token, device, POST
     * subscriber/device, subscriber stored): the subscriber exists, with no plan.
     */
    public static SubscriptionRepository registered() {
        SubscriptionRepository source = (SubscriptionRepository) ServiceLocator.getSongRepository();
        source.tokenProvider.getToken().map(source::updateDevice).flatMap(source.service::refreshDevice)
                .compose(source::storeSubscriber).subscribeOn(Schedulers.io()).blockingFirst();
        return source;
    }

    /**
     * Registers the device, then buys a week's plan with the coins of a voucher that the test adds,
     * as the subscription screens do: online songs play and download only behind that check.
     */
    public static void subscribed() {
        SubscriptionRepository source = registered();
        String code = "PLAN-" + System.nanoTime();
        BackendServer.addVoucher(code, 100);
        source.service.redeemVoucher(new Voucher(code)).subscribeOn(Schedulers.io()).blockingFirst();
        source.service.subscribe("pkg-week").subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Puts a three-minute song of Ama's album Travels into the device's media store. */
    public static void addDeviceSong(long id, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATE_ADDED, 1000 + id);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The first value of the stream that the check accepts. */
    public static <T> T firstMatching(Observable<T> stream, Predicate<T> check) throws Exception {
        TestObserver<T> observer = stream.test();
        try {
            return until(() -> {
                List<T> values = observer.values();
                for (int i = values.size() - 1; i >= 0; i--) {
                    if (check.test(values.get(i))) {
                        return values.get(i);
                    }
                }
                if (observer.errorCount() > 0) {
                    throw new AssertionError(observer.errors().get(0));
                }
                return null;
            });
        } finally {
            observer.dispose();
        }
    }

    /** The first non-null answer of the probe, within ten seconds. */
    public static <T> T until(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T answer = probe.call();
            if (answer != null) {
                return answer;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }
}
