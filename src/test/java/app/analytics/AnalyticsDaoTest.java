/*
 * Checks the analytics storage under Robolectric. The first test writes three song plays and one
 * album share into a Room analytics database, then expects one played row per distinct song and an
 * empty result once played songs are deleted. The second test writes two downloaded songs into the
 * music database and expects the monthly download report to list only the song tied to an online
 * album, stamped with the current year and month. Every write runs on the io scheduler and is
 * awaited before anything is read.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.dalvolor.music.data.analytics.AnalyticsDatabase;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDaoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playedSongsAreReportedOncePerSongAndCleared() {
        // With destructive fallback, a schema version mismatch on the file drops and recreates the
        // tables instead of failing the build.
        AnalyticsDatabase database = Room.databaseBuilder(app, AnalyticsDatabase.class, "bm_analytics.db")
                .fallbackToDestructiveMigration()
                .build();
        // The cast assumes the DAO handed out is AnalyticsDaoImpl; any other type throws
        // ClassCastException here.
        AnalyticsDaoImpl dao = (AnalyticsDaoImpl) database.analyticsDao();
        // Two plays of s1 and one of s2, then an album share, are chained with andThen so they run
        // in order; blockingAwait holds the test until all four writes finish.
        dao.insertPlayedSong(new SongPlay(0, "s1", "album1", new Date(), 0))
                .andThen(dao.insertPlayedSong(new SongPlay(0, "s1", "album1", new Date(), 0)))
                .andThen(dao.insertPlayedSong(new SongPlay(0, "s2", "album1", new Date(), 0)))
                .andThen(database.analyticsDao().insertAlbumShare(new AlbumShare(0, "album1", new Date(), 0)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        List<AnalyticsData> played = dao.getPlayedAnalytics().blockingFirst();
        // Three plays of two songs are expected as two rows, with s1 first; the album share does
        // not appear in the played list.
        assertEquals(2, played.size());
        assertEquals("s1", played.get(0).songId);

        dao.deletePlayedSongs().subscribeOn(Schedulers.io()).blockingAwait();
        assertTrue(dao.getPlayedAnalytics().blockingFirst().isEmpty());
    }

    @Test
    public void monthlyDownloadsListOnlySongsOfOnlineAlbums() {
        // Clearing the singleton makes getInstance build a database for this test's application
        // instead of reusing one from an earlier test.
        MusicDatabase.instance = null;
        MusicDatabase database = MusicDatabase.getInstance(app);
        Completable.fromAction(() -> {
            database.offlineCacheDao().insertOrReplace(new DownloadedSong("s1", song("album1")));
            // This song has no online album id, so the report below must leave it out.
            database.offlineCacheDao().insertOrReplace(new DownloadedSong("s2", song(null)));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        List<DownloadAnalytics> downloads = new DownloadedSongsRepository(database).observeMonthlyDownloads().blockingGet();
        assertEquals(1, downloads.size());
        assertEquals("s1", downloads.get(0).songId);
        assertEquals("album1", downloads.get(0).albumId);
        // yearMonth is the download's date as four-digit year, dash, two-digit month, compared
        // against today's date in the same pattern.
        assertEquals(DateFormatUtils.format(new Date(), "yyyy-MM"), downloads.get(0).yearMonth);
    }

    private static Song song(String onlineAlbumId) {
        Song song = new Song();
        song.title = "Song";
        song.onlineAlbumId = onlineAlbumId;
        return song;
    }
}
