/*
 * Pending (scr-library): not in the build until LocalLibraryFragment joins: it needs scr-main's
 * MusicPlayerViewModel (which names scr-push's analytics workers) and names MusicBrowserActivity
 * and OfflineMediaActivity. Checked on 2026-12-16 in a merge of scr-main and scr-library with
 * placeholder workers and activities of the other groups: passes with the rest of the suite.
 * Move to src/test/java when these are in (it uses src/test/java/app/ui/FragmentHost).
 */
package app.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.MediaHostShadows;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.FragmentHost;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.dalvolor.music.ui.musicbrowser.MusicBrowserActivity;
import com.dalvolor.music.ui.offline.OfflineMediaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The library tab once the storage permission is granted: recently added songs that play on a
 * tap, and buttons that open the browser and the offline screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class LocalLibraryFragmentTest {

    private PlaybackController client;

    @Before
    public void deviceSongAndService() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        MediaHostShadows.announceDataSources(180_000);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 91);
        values.put(MediaStore.Audio.Media.TITLE, "New Arrival");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATE_ADDED, 5000);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/New Arrival.mp3");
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
    public void recentSongPlaysAndButtonsOpenTheBrowserAndTheOfflineScreens() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        LocalLibraryFragment library = host.show(new LocalLibraryFragment());
        // MainActivity, the tab's host, starts the shared view model's playback of picked songs.
        library.libraryViewModel.scheduleSearchPlayback();

        RecyclerView recent = library.binding.recyclerView;
        View row = Waits.until(() -> {
            recent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recent.layout(0, 0, 480, 800);
            return recent.getChildCount() > 0 ? recent.getChildAt(0) : null;
        });
        ShadowLooper.idleMainLooper();
        row.performClick();
        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("New Arrival", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        library.binding.albumsButton.performClick();
        Intent albums = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicBrowserActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("__BY_ALBUM__", albums.getStringExtra("extra_media_id"));
        library.binding.downloadsButton.performClick();
        Intent downloads = shadowOf(host).getNextStartedActivity();
        assertEquals(OfflineMediaActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals("downloads", downloads.getStringExtra("offlineType"));
    }
}
