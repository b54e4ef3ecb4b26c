/*
 * Checks the album screen's rows and the album header lookup that the locator's playback
 * controller builds from the backend for a signed-in listener. In each test, Waits.fresh() runs
 * first, then sign-in, then the locator lookup, so every repository is obtained after the user is
 * known. The rows test also saves a downloaded copy of one song, then waits for the emission that
 * reflects it. It also checks that the album's songs are kept in the media store under the album
 * id.
 */
package app.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;
import com.google.firebase.auth.FirebaseAuth;

import common.media.MediaIdHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online album screen's rows, as the repository that ServiceLocator hands out builds them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailRepositoryTest {

    @Before
    public void buildAgainstTheBackend() throws Exception {
        // Runs before every test, ahead of the sign-in and locator calls in the test bodies.
        Waits.fresh();
    }

    @Test
    public void albumDetailListsItsSongsWithTheDownloadedCopyInPlace() throws Exception {
        FirebaseAuth.signInForTests("listener-1", "listener1@example.com", "+15550101");
        MusicRepository repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        Song downloaded = new Song();
        downloaded.mediaId = "song-2";
        downloaded.title = "Banner of Light";
        downloaded.status = new DownloadStatus();
        downloaded.status.downloadStatus = DownloadStatus.COMPLETED;
        downloaded.status.isDownloadSuccess = true;
        // This saved copy of song-2 is what the fourth row's download state is expected to show.
        repository.saveDownloadedSong(new DownloadedSong("song-2", downloaded));

        // The predicate waits for a specific emission: four rows, with the last one downloaded. A
        // first emission without the download state therefore does not end the wait.
        List<Track> rows = Waits.firstMatching(ServiceLocator.getPlaybackController().fetchAlbums("alb-1"),
                items -> items.size() == 4 && items.get(3).isDownloaded());

        // Expected layout: row 0 is play-all, row 1 is media info, and rows 2 and 3 are the
        // album's two songs in order.
        PlayAllItem playAll = (PlayAllItem) rows.get(0);
        // The play-all id joins the first song's id, the online-album category and the album id.
        assertEquals(MediaIdHelper.createMediaId("song-1", "__BY_ONLINE_ALBUM__", "alb-1"), playAll.mediaId);
        assertTrue(rows.get(1) instanceof MediaInfoItem);
        SongItem first = (SongItem) rows.get(2);
        assertEquals("Rise and Sing", first.getTitle());
        assertFalse(first.isDownloaded());
        SongItem second = (SongItem) rows.get(3);
        // The row's media id embeds the music id, and extractMusicIdFromMediaId recovers song-2
        // from it.
        assertEquals("song-2", MediaIdHelper.extractMusicIdFromMediaId(second.getMediaId()));
        assertEquals(DownloadStatus.COMPLETED, second.getDownloadStatus().downloadStatus);
        // The album's songs are kept for the player under the album's id.
        assertEquals(2, ((AlbumDetailRepository) ServiceLocator.getPlaybackController())
                .mediaStore.searchSongs.get("alb-1").size());
    }

    @Test
    public void albumHeaderIsTheAlbumAndAnUnknownAlbumFails() throws Exception {
        FirebaseAuth.signInForTests("listener-1", "listener1@example.com", "+15550101");
        ContentRepository repository = ServiceLocator.getPlaybackController();
        // An always-true predicate takes the first header the single emits.
        Track header = Waits.firstMatching(repository.fetchAlbumOnce("alb-4").toObservable(), track -> true);
        assertEquals("Ancient Hymns", header.getTitle());
        // test() subscribes at once. Waits.until keeps polling while the lambda returns null, and
        // stops once the observer has seen an error.
        io.reactivex.observers.TestObserver<Track> unknown = repository.fetchAlbumOnce("alb-none").test();
        Waits.until(() -> unknown.errorCount() > 0 ? true : null);
    }
}
