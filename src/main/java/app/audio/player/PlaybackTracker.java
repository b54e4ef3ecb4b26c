package app.audio.player;

import android.support.v4.media.MediaMetadataCompat;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;
import app.analytics.AnalyticsLogger;
import app.analytics.SongPlay;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * Counts seconds of active playback and stores one SongPlay once 30 counted seconds are reached.
 */
public class PlaybackTracker {

    /**
     * Whether playback is active; seconds are only counted while this is true.
     */
    public AtomicBoolean active = new AtomicBoolean(true);

    /**
     * Counts the seconds played since logging started.
     */
    public AtomicLong position = new AtomicLong(0);

    /**
     * Used to store the played songs.
     */
    public AnalyticsLogger repository;

    /**
     * Subscription of the current playback timer.
     */
    public Disposable subscription;

    public PlaybackTracker(AnalyticsLogger logger) {
        this.repository = logger;
    }

    /**
     * Logs the played song once it has been played for 30 seconds. Seconds while
     * playback is not active are not counted.
     *
     * @param metadata The metadata of the song being played
     * @see #stopLogging()
     */
    public void startLogging(MediaMetadataCompat metadata) {
        active.set(true);
        // Each track counts from zero.
        position.set(0);
        // An earlier timer is disposed so only one timer increments position; two would double the
        // count.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");

        /*
         * Ticks every second and counts the seconds of the current playback.
         */
        subscription = RxJavaPlugins.onAssembly(new ObservableInterval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler))
                .filter((Predicate<Long>) tick -> active.get())
                .serialize()
                .map((Function<Long, Long>) tick -> position.incrementAndGet())
                .filter((Predicate<Long>) time -> time == 30)
                .take(1)
                .subscribe(current -> {
                    if (current >= 30L) {
                        String songId = metadata.getString("android.media.metadata.MEDIA_ID");
                        String albumId = metadata.getString("categoryIdExtra");

                        AnalyticsLogger logger = this.repository;
                        AnalyticsDao dao = logger.database.analyticsDao();
                        SongPlay songPlay = new SongPlay(0, songId, albumId, new Date(), 1);
                        ((AnalyticsDaoImpl) dao).insertPlayedSong(songPlay).blockingAwait();
                    }
                }, err -> Timber.w("Error logging playback"));
    }

    /**
     * Unsubscribes the current track being observed by the {@link #subscription} and resets the position.
     *
     * @see #startLogging(MediaMetadataCompat)
     */
    public void stopLogging() {
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();

        subscription = null;
        position.set(0);
    }
}
