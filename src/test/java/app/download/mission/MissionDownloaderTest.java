/*
 * Starts a store song's download through AlbumDetailRepository.saveAlbum and checks the result by
 * polling the downloader's own data source. Setup resets the locator's singletons through
 * Waits.fresh, then takes the downloader from one locator and the album repository from the other.
 * Each test signs a user in and subscribes before caching the song row. One test checks that the
 * stored file decrypts back to the served bytes and that an analytics row appears; the other
 * checks that a failed download leaves neither a row nor a leftover file.
 */
package app.download.mission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics.AnalyticsDaoImpl;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.di.Waits;
import app.home.model.AlbumDetailRepository;
import app.music.core.util.FileHelper;
import app.ui.item.SongItem;

import backend.BackendServer;

import com.dalvolor.music.data.model.Song;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import common.media.MediaIdHelper;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import javax.crypto.SecretKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A store song's download, started from the album screen's repository. The downloader is the
 * locator's one, built once per run, so the rows are read through its own data source.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionDownloaderTest {

    private MissionDownloader downloader;
    private AlbumDetailRepository albums;

    @Before
    public void openTheAlbumScreen() throws Exception {
        Waits.fresh();
        downloader = (MissionDownloader) ServiceLocator2.INSTANCE.getDownloader();
        // The object the locator returns as its playback controller is used here as the album
        // screen's repository.
        albums = (AlbumDetailRepository) ServiceLocator.getPlaybackController();
    }

    /** The song row of the album screen, once the screen has cached the song as it does. */
    private SongItem cachedSong(String songId, String albumId, String mediaUrl) throws Exception {
        // Saves the song row, then polls observeSong until it yields a value, so saveAlbum later
        // finds the song cached. The item's media id is a composite built from song id, category
        // and album id. The download rows themselves are looked up by the plain song id.
        Song song = new Song();
        song.mediaId = songId;
        song.onlineAlbumId = albumId;
        song.mediaUri = mediaUrl;
        song.isOnlineSong = true;
        downloader.dataSource.saveSongs(Collections.singletonList(song));
        Waits.until(() -> downloader.dataSource.observeSong(songId).subscribeOn(Schedulers.io()).blockingGet());
        SongItem item = new SongItem(song);
        item.mediaId = MediaIdHelper.createMediaId(songId, "__BY_ONLINE_ALBUM__", albumId);
        return item;
    }

    /**
     * A RuntimeException from blockingGet is read as "no row" and turned into null. That null lets
     * Waits.until keep polling instead of failing.
     */
    private Song downloadRow(String mediaId) {
        try {
            return downloader.dataSource.fetchSong(mediaId).subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException noRow) {
            return null;
        }
    }

    @Test
    public void downloadIsEncryptedWithTheUsersKeyAndMarkedDone() throws Exception {
        Application app = MissionDownloader.getApplication(downloader);
        FirebaseUser user = FirebaseAuth.signInForTests("listener-2", "listener2@example.com", "+15550102");
        Waits.subscribed();
        // A new key is saved under the user's uid before the download starts. saveSecretKey
        // reports through the Maybe emitter, and blockingGet waits for that report.
        SecretKey key = FileHelper.createSecretKey().blockingGet();
        Maybe.<Boolean>create(emitter -> FileHelper.saveSecretKey(app, key, user.getUid(), user.getUid(), emitter))
                .blockingGet();
        SongItem song = cachedSong("song-3", "alb-2", BackendServer.baseUrl() + "audio/tone-e.wav");
        byte[] served;
        // The served bytes are read straight from the URL first; the decrypted file must equal
        // them.
        try (InputStream in = new URL(song.getMediaUrl()).openStream()) {
            served = in.readAllBytes();
        }

        albums.saveAlbum(song);

        // Polls until the row exists and its downloadStatus is 30, and only then checks success.
        Song done = Waits.until(() -> {
            Song row = downloadRow("song-3");
            return row != null && row.status.downloadStatus == 30 ? row : null;
        });
        assertTrue(done.status.isDownloadSuccess);
        File plain = new File(app.getCacheDir(), "song-3.wav");
        // mediaUri of the finished row points at the stored file. Decrypting it with the user's
        // uid into the cache dir must reproduce the served bytes exactly.
        FileHelper.decryptFile(app, user.getUid(), new File(done.mediaUri), plain);
        assertArrayEquals(served, Files.readAllBytes(plain.toPath()));
        // Once the download is done, no "<id>_melodia" file may remain in the external cache.
        assertFalse(new File(albums.application.getExternalCacheDir(), "song-3_melodia").exists());
        AnalyticsDaoImpl analytics = (AnalyticsDaoImpl) ServiceLocator2.getAnalyticsRepo2().database.analyticsDao();
        // The analytics row is written asynchronously, so the test polls for one carrying both the
        // song id and the album id.
        Waits.until(() -> analytics.getDownloadedAnalytics().blockingFirst().stream()
                .anyMatch(row -> "song-3".equals(row.songId) && "alb-2".equals(row.albumId)) ? true : null);
    }

    @Test
    public void failedDownloadLeavesNoRowAndNoFile() throws Exception {
        FirebaseAuth.signInForTests("listener-6", "listener6@example.com", "+15550106");
        Waits.subscribed();
        String missing = BackendServer.baseUrl() + "audio/missing.wav";
        SongItem song = cachedSong("song-6", "alb-5", missing);

        albums.saveAlbum(song);

        // The row written when the download starts is gone once the failure is handled, and stays
        // gone.
        long[] quietSince = {0};
        // quietSince is a one-element array so the lambda can update it; 0 means "not quiet yet".
        // Any active storage task or an existing row resets it. The wait succeeds after more than
        // 1000 ms with neither.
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
        // A failed download must not leave its "<id>_melodia" file behind either.
        assertFalse(new File(albums.application.getExternalCacheDir(), "song-6_melodia").exists());
    }
}
