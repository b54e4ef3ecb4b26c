package app.di;

import static org.junit.Assert.fail;

import app.data.favorites.LocalMusicDataSource;
import app.data.remote.ApiServiceProvider;
import app.data.remote.RemoteMusicDataSource;
import app.data.source.MusicRepository;
import app.media.browser.MusicProvider;

import backend.BackendServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

/**
 * Builds the locator's repositories anew against the backend stand-in (earlier tests of the run
 * may have built them for another application), and waits for work that the app runs on its own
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
