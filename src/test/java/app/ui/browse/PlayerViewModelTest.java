package app.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.ViewModelProviders;
import androidx.media.MediaBrowserServiceCompat;

import app.audio.player.MediaHostShadows;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.FragmentHost;
import app.ui.item.AlbumItem;
import app.ui.item.Track;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device library as the browser shows it: the album grid opens an album, and the album's
 * play-all row plays it through the service, both through the activity's shared PlayerViewModel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class PlayerViewModelTest {

    private PlaybackController client;

    @Before
    public void deviceAlbumAndService() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        MediaHostShadows.announceDataSources(180_000);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 41);
        values.put(MediaStore.Audio.Media.TITLE, "Harbour Song");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Harbour Song.mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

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
    public void albumOpensAndPlays() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        PlayerViewModel player = ViewModelProviders.of(host, new PlayerViewModel.Factory(client)).get(PlayerViewModel.class);
        player.currentSong.observe(host, rootId -> { });
        MediaBrowserViewModel albums = ViewModelProviders.of(host,
                new MediaBrowserViewModel.Factory("__BY_ALBUM__", client)).get(MediaBrowserViewModel.class);

        List<Track> grid = Waits.until(() -> {
            List<Track> items = albums.getItems().getValue();
            return items != null && !items.isEmpty() ? items : null;
        });
        player.playItem(grid.get(0));
        Track opened = player.getPlayEvents().getValue().getContentIfNotHandled();
        assertSame(grid.get(0), opened);

        AlbumDetailViewModel album = ViewModelProviders.of(host,
                new AlbumDetailViewModel.Factory((AlbumItem) opened, client)).get(AlbumDetailViewModel.class);
        Track playAll = Waits.until(() -> {
            List<Track> items = album.getItems().getValue();
            if (items == null) return null;
            return items.stream().filter(Track::isPlayable).findFirst().orElse(null);
        });
        player.playItem(playAll);

        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("Harbour Song", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }
}
