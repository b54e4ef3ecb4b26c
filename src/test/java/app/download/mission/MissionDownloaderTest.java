package app.download.mission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics.AnalyticsDaoImpl;
import app.analytics.DownloadAnalytics;
import app.data.remote.ApiServiceProvider;
import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.di.Waits;
import app.home.model.AlbumDetailRepository;
import app.home.model.ContentRepository;
import app.music.core.util.FileHelper;
import app.ui.item.Track;

import backend.BackendServer;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.model.Song;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Maybe;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.SecretKey;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store song's download, started from the album screen's repository as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class MissionDownloaderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
    }

    private static Song downloadRow(String mediaId) {
        MusicRepository repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        try {
            return repository.fetchSong(mediaId).blockingGet();
        } catch (RuntimeException noRow) {
            return null;
        }
    }

    @Test
    public void downloadIsEncryptedWithTheUsersKeyAndMarkedDone() throws Exception {
        // The application the locator's downloader was built with (the first test's, in a run).
        Application app = ((MissionDownloader) ServiceLocator2.INSTANCE.getDownloader()).application;
        FirebaseUser user = FirebaseAuth.signInForTests("listener-2", "listener2@example.com", "+15550102");
        SecretKey key = FileHelper.createSecretKey().blockingGet();
        Maybe.<Boolean>create(emitter -> FileHelper.saveSecretKey(app, key, user.getUid(), user.getUid(), emitter))
                .blockingGet();
        ContentRepository albums = ServiceLocator.getPlaybackController();
        List<Track> rows = Waits.firstMatching(albums.fetchAlbums("alb-2"), items -> items.size() == 3);
        Track song = rows.get(2);
        byte[] served;
        try (InputStream in = new URL(song.getMediaUrl()).openStream()) {
            served = in.readAllBytes();
        }

        albums.saveAlbum(song);

        Song done = Waits.until(() -> {
            Song row = downloadRow("song-3");
            return row != null && row.status.downloadStatus == 30 ? row : null;
        });
        assertTrue(done.status.isDownloadSuccess);
        File plain = new File(app.getCacheDir(), "song-3.wav");
        FileHelper.decryptFile(app, user.getUid(), new File(done.mediaUri), plain);
        assertArrayEquals(served, Files.readAllBytes(plain.toPath()));
        assertFalse(new File(((AlbumDetailRepository) albums).application.getExternalCacheDir(), "song-3_melodia").exists());
        AnalyticsDaoImpl analytics = (AnalyticsDaoImpl) ServiceLocator2.getAnalyticsRepo2().database.analyticsDao();
        List<DownloadAnalytics> downloads = analytics.getDownloadedAnalytics().blockingFirst();
        assertTrue(downloads.stream().anyMatch(row -> "song-3".equals(row.songId)));
    }

    @Test
    public void failedDownloadLeavesNoRowAndNoFile() throws Exception {
        Application app = BHoodApp.getInstance();
        FirebaseAuth.signInForTests("listener-2", "listener2@example.com", "+15550102");
        Waits.firstMatching(ServiceLocator.getPlaybackController().fetchAlbums("alb-5"), items -> items.size() == 3);
        File destination = new File(app.getExternalCacheDir(), "song-6_melodia");
        String missing = BackendServer.baseUrl() + "audio/missing.wav";

        ServiceLocator2.INSTANCE.getDownloader()
                .startDownload(new DownloadMission("song-6", "alb-5", missing, destination));

        // The row written when the download starts is gone once the failure is handled, and stays
        // gone.
        long[] quietSince = {0};
        Waits.until(() -> {
            boolean running = !com.google.firebase.storage.FirebaseStorage.getInstance()
                    .getReferenceFromUrl(missing).getActiveDownloadTasks().isEmpty();
            if (running || downloadRow("song-6") != null) {
                quietSince[0] = 0;
            } else if (quietSince[0] == 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return quietSince[0] != 0 && System.currentTimeMillis() - quietSince[0] > 1000 ? true : null;
        });
        assertFalse(destination.exists());
    }
}
