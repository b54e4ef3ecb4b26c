package app.audio.player;

import android.support.v4.media.MediaMetadataCompat;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;
import app.analytics.AnalyticsLogger;
import app.analytics.SongPlay;

import g.c.f0.c_2;
import g.c.f0.d_2;
import g.c.g0.h_2;
import g.c.k0.b;
import g.c.y;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import m.a.a;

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
    public c_2 subscription;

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
        if (subscription != null && !subscription.c()) {
            subscription.b();
            subscription = null;
        }

        TimeUnit unit = TimeUnit.SECONDS;
        y scheduler = b.a();
        g.c.h0.b.b.a(unit, "unit is null");
        g.c.h0.b.b.a(scheduler, "scheduler is null");

        /*
         * Ticks every second and counts the seconds of the current playback.
         */
        subscription = d_2.a(new g.c.h0.e.e.u(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler))
                .c((g.c.g0.i_2<Long>) tick -> active.get())
                .h()
                .b((h_2<Long, Long>) tick -> position.getAndIncrement())
                .b((g.c.g0.i_2<Long>) time -> time == 30)
                .a(1)
                .a(current -> {
                    if (current >= 30L) {
                        String songId = metadata.d("android.media.metadata.MEDIA_ID");
                        String albumId = metadata.d("categoryIdExtra");

                        AnalyticsLogger logger = this.repository;
                        AnalyticsDao dao = logger.database.analyticsDao();
                        SongPlay songPlay = new SongPlay(0, songId, albumId, new Date(), 1);
                        ((AnalyticsDaoImpl) dao).insert(songPlay).b();
                    }
                }, err -> a.d.d("Error logging playback"));
    }

    /**
     * Unsubscribes the current track being observed by the {@link #subscription} and resets the position.
     *
     * @see #startLogging(MediaMetadataCompat)
     */
    public void stopLogging() {
        if (subscription != null && !subscription.c())
            subscription.b();

        subscription = null;
        position.set(0);
    }
}
