package app.analytics;

import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator2;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The daily upload's played-songs step: rows recorded on playback reach Firebase Analytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void playedSongsAreReportedOneEventEach() {
        AnalyticsLogger logger = ServiceLocator2.getAnalyticsRepo2();
        AnalyticsDaoImpl dao = (AnalyticsDaoImpl) logger.database.analyticsDao();
        dao.insertPlayedSong(new SongPlay(0, "song-1", "alb-1", new Date(), 1)).subscribeOn(Schedulers.io()).blockingAwait();
        dao.insertPlayedSong(new SongPlay(0, "song-9", "alb-7", new Date(), 1)).subscribeOn(Schedulers.io()).blockingAwait();

        logger.logPlayedSongs(dao.getPlayedAnalytics().blockingFirst());

        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertTrue(events.toString(), events.contains("play_song song_album=alb-1 song_id=song-1"));
        assertTrue(events.toString(), events.contains("play_song song_album=alb-7 song_id=song-9"));
    }
}
