package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.ViewModelProviders;
import androidx.media.MediaBrowserServiceCompat;

import app.audio.player.MediaHostShadows;
import app.data.source.MusicRepository;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.media.browser.MusicProvider;
import app.ui.FragmentHost;
import app.ui.browse.PlayerViewModel;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The downloads screen's list as DownloadsFragment shows it: a downloaded song is listed, plays
 * through the shared player, and its menu's delete removes the file and the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class DownloadsViewModelTest {

    private MusicRepository repository;
    private PlaybackController client;
    private File file;

    @Before
    public void downloadedSong() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        MediaHostShadows.announceDataSources(180_000);
        repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        file = new File(BHoodApp.getInstance().getExternalCacheDir(), "song-8.mp3");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Song song = new Song();
        song.mediaId = "song-8";
        song.title = "Clap Along";
        song.mediaUri = file.getPath();
        song.status = new DownloadStatus();
        song.status.downloadStatus = DownloadStatus.COMPLETED;
        repository.saveDownloadedSong(new DownloadedSong("song-8", song));

        PlaybackController.instance = null;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(BHoodApp.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(BHoodApp.getInstance(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        client = ServiceLocator.getServiceComponent();
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        PlaybackController.instance = null;
    }

    @Test
    public void downloadIsListedPlaysAndIsDeletedWithItsFile() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        DownloadsViewModel downloads = ViewModelProviders.of(host, new DownloadsViewModel.DownloadsViewModelFactory(
                repository, MusicProvider.getInstance(repository))).get(DownloadsViewModel.class);
        PlayerViewModel player = ViewModelProviders.of(host, new PlayerViewModel.Factory(client)).get(PlayerViewModel.class);
        player.currentSong.observe(host, rootId -> { });

        Track song = Waits.until(() -> {
            List<Track> items = downloads.getDownloads().getValue();
            if (items == null) return null;
            return items.stream().filter(item -> item instanceof SongItem).findFirst().orElse(null);
        });
        assertEquals("Clap Along", song.getTitle());

        player.playItem(song);
        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("Clap Along", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        TestObserver<Boolean> deleted = downloads.deleteDownload(song).test();
        Waits.until(() -> deleted.valueCount() > 0 ? true : null);
        deleted.assertValue(true);
        assertFalse(file.exists());
        Waits.until(() -> repository.getAllSongs().blockingFirst().isEmpty() ? true : null);
    }
}
