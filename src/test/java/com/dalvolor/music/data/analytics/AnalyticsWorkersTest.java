/*
 * Runs the two analytics workers through a WorkManager instance built for the test, and checks
 * what they log under the FirebaseAnalytics tag. setUp builds that instance on executors that run
 * work inline and installs it as the process-wide delegate; tearDown removes it. Each test seeds
 * rows first, then run enqueues the worker and polls until it finishes. The checks read the logged
 * events and, for the upload, the row counts of the four analytics tables.
 */
package com.dalvolor.music.data.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.analytics.AlbumShare;
import app.analytics.AnalyticsDaoImpl;
import app.analytics.AnalyticsLogger;
import app.analytics.SongPlay;
import app.analytics.SongShare;
import app.di.ServiceLocator2;

import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics workers, run by WorkManager (its in-process runtime, on synchronous executors
 * and an in-memory work database, as WorkManager's own test driver sets it up).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsWorkersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WorkManagerImpl workManager;

    @Before
    public void setUpWorkManager() {
        // Runs each task on the calling thread; the serial executor around it keeps background
        // tasks in submission order.
        final Executor synchronous = new SynchronousExecutor();
        final SerialExecutor serial = new SerialExecutor(synchronous);
        // Main-thread posts and background tasks both end up on the calling thread, so enqueueing
        // and running a worker need no other threads.
        TaskExecutor taskExecutor = new TaskExecutor() {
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
                .setExecutor(synchronous)
                .setTaskExecutor(synchronous)
                .build();
        // The last argument selects the in-memory work database.
        workManager = new WorkManagerImpl(app, configuration, taskExecutor, true);
        // With the delegate set, WorkManager.getInstance hands out this instance, so any code that
        // schedules work through it uses the inline setup above.
        WorkManagerImpl.setDelegate(workManager);
    }

    @After
    public void tearDownWorkManager() {
        // Clearing the delegate keeps this instance out of later tests.
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void uploadLogsPlaysAndDownloadsAndEmptiesTheTables() throws Exception {
        AnalyticsLogger logger = ServiceLocator2.getAnalyticsRepo2();
        AnalyticsDaoImpl dao = (AnalyticsDaoImpl) logger.database.analyticsDao();
        // Seeds two plays, one download recorded through the logger itself, one song share and one
        // album share, and blocks until all the inserts have run on the io scheduler.
        dao.insertPlayedSong(new SongPlay(0, "played-1", "alb-1", new Date(), 1))
                .andThen(dao.insertPlayedSong(new SongPlay(0, "played-2", "alb-2", new Date(), 1)))
                .andThen(logger.recordSongDownload("downloaded-1", "alb-3"))
                .andThen(dao.insertSharedSong(new SongShare(0, "shared-1", "alb-1", new Date(), 1)))
                .andThen(dao.insertAlbumShare(new AlbumShare(0, "alb-1", new Date(), 1)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        assertEquals(WorkInfo.State.SUCCEEDED, run(UploadAnalyticsWorker.class));

        List<String> events = events();
        assertTrue(events.toString(), events.contains("play_song song_album=alb-1 song_id=played-1"));
        assertTrue(events.toString(), events.contains("play_song song_album=alb-2 song_id=played-2"));
        // The download event carries the current month as a four-digit year, a dash and a
        // two-digit month.
        String month = DateFormatUtils.format(new Date(), "yyyy-MM");
        assertTrue(events.toString(),
                events.contains("download_song song_album=alb-3 song_id=downloaded-1 year_month=" + month));
        // After the upload every table is empty, including the two share tables whose events this
        // test does not check.
        for (String table : new String[] {"songs_played_analytics", "songs_downloaded_analytics",
                "songs_share_analytics", "albums_share_analytics"}) {
            assertEquals(table, 0, count(logger.database, table));
        }
    }

    @Test
    public void monthlyWorkLogsTheCurrentDownloads() throws Exception {
        MusicDatabase database = MusicDatabase.getInstance(app);
        // The inserts run on the io scheduler and block until done, keeping database work off the
        // test thread.
        Completable.fromAction(() -> {
            database.offlineCacheDao().insertOrReplace(new DownloadedSong("kept-1", song("alb-5")));
            database.offlineCacheDao().insertOrReplace(new DownloadedSong("kept-2", song("alb-6")));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        assertEquals(WorkInfo.State.SUCCEEDED, run(DownloadsAnalyticsWorker.class));

        String month = DateFormatUtils.format(new Date(), "yyyy-MM");
        List<String> events = events();
        assertTrue(events.toString(),
                events.contains("download_song song_album=alb-5 song_id=kept-1 year_month=" + month));
        assertTrue(events.toString(),
                events.contains("download_song song_album=alb-6 song_id=kept-2 year_month=" + month));
    }

    /** Enqueues the worker and waits until WorkManager has finished it; returns its final state. */
    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        workManager.enqueue(request).getResult().get();
        // The enqueue result only says the request was stored, so the loop polls every 20 ms, for
        // up to 10 seconds, until the state is finished. On timeout the unfinished state is
        // returned, so the caller's SUCCEEDED check fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        while (!info.getState().isFinished() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    private static int count(AnalyticsDatabase database, String table) {
        // COUNT(*) always yields one row, so moving to the first row is enough; the table name
        // comes only from the fixed list in the test.
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Only the title and online album id are set; the album id is what the download event reports
     * as song_album.
     */
    private static Song song(String onlineAlbumId) {
        Song song = new Song();
        song.title = "Song";
        song.onlineAlbumId = onlineAlbumId;
        return song;
    }
}
