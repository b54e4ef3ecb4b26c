/*
 * Drives MusicBrowserActivity under Robolectric with one song inserted into the media provider and
 * a MusicService bound for the activity to connect to. Setup clears the database and
 * playback-client singletons, inserts the song, signs a user in, then builds the service and
 * registers its binder, so the client fetched last is new. Both tests move between screens by
 * reading the fragment under the container tag, laying a list out by hand to get its first row and
 * clicking it. The lambdas given to Waits.until return null while not ready, and playback or
 * repository state is asserted at the end.
 */
package com.dalvolor.music.ui.musicbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.MediaHostShadows;
import app.data.source.MusicRepository;
import app.playlist.ui.PlaylistDialogFragment;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.browse.AlbumDetailFragment;
import app.ui.browse.MediaBrowserFragment;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The library's Albums and All songs buttons open MusicBrowserActivity: an album from the grid
 * opens its detail, whose play-all row plays the album through MusicService; a song's menu adds
 * it to a playlist through the playlist dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class MusicBrowserActivityTest {

    // Playback client fetched at the end of setup after PlaybackController.instance is cleared, so
    // each test gets a new one.
    private PlaybackController client;

    @Before
    public void deviceAlbumServiceAndUser() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Cleared before this test's inserts and repository calls.
        MusicDatabase.instance = null;
        Waits.fresh();
        MediaHostShadows.announceDataSources(180_000);
        // One song row: id 61, Harbour Song by Ama on album 100 Travels, 180000 ms; both tests
        // expect this title to be what plays or gets added.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 61);
        values.put(MediaStore.Audio.Media.TITLE, "Harbour Song");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Harbour Song.mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        FirebaseAuth.signInForTests("listener-7", "listener7@example.com", "+15550107");

        // Cleared before the lookup below so the client is created against the service bound here.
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
        // Cleared again so a later class doesn't receive this test's client.
        PlaybackController.instance = null;
    }

    @Test
    public void albumFromTheGridPlays() throws Exception {
        Intent intent = new Intent(BHoodApp.getInstance(), MusicBrowserActivity.class);
        // __BY_ALBUM__ opens the album grid; Travels is its only album.
        intent.putExtra("extra_media_id", "__BY_ALBUM__");
        intent.putExtra("extra_title", "Albums");
        MusicBrowserActivity browser = Robolectric.buildActivity(MusicBrowserActivity.class, intent).setup().get();

        MediaBrowserFragment grid = (MediaBrowserFragment) shown(browser);
        firstRow(grid.binding.recyclerView).performClick();

        // Waits until the container's fragment becomes the album detail.
        AlbumDetailFragment album = Waits.until(() -> {
            Fragment now = shown(browser);
            return now instanceof AlbumDetailFragment ? (AlbumDetailFragment) now : null;
        });
        assertEquals("Travels", album.albumItem.getTitle());
        // The album's first row is its play-all row.
        firstRow(album.binding.trackList).performClick();

        // Returns true only once playing; null keeps it waiting.
        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("Harbour Song", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void songIsAddedToAPlaylistThroughTheDialog() throws Exception {
        // Saved before the browser opens, so the dialog can list it.
        MusicRepository repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        Playlist playlist = new Playlist();
        playlist.title = "Sunday";
        playlist.isUserCreated = true;
        repository.addPlaylist(playlist).subscribeOn(Schedulers.io()).blockingAwait();
        Intent intent = new Intent(BHoodApp.getInstance(), MusicBrowserActivity.class);
        // __ALL_SONGS__ lists every song, here only Harbour Song.
        intent.putExtra("extra_media_id", "__ALL_SONGS__");
        intent.putExtra("extra_title", "All Songs");
        MusicBrowserActivity browser = Robolectric.buildActivity(MusicBrowserActivity.class, intent).setup().get();

        // The song row's image opens its menu; "Add to playlist" opens the playlist dialog.
        MediaBrowserFragment songs = (MediaBrowserFragment) shown(browser);
        clickableImage(firstRow(songs.binding.recyclerView)).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the add-to-playlist item instead of clicking a
        // shown menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(
                menu.getMenu().findItem(R.id.action_media_item_add_to_playlist));
        PlaylistDialogFragment dialog = Waits.until(() ->
                (PlaylistDialogFragment) browser.getSupportFragmentManager().findFragmentByTag("PlaylistDialogFragment"));
        // Runs the dialog's pending transaction so its dialog and views exist before they are
        // searched.
        browser.getSupportFragmentManager().executePendingTransactions();
        // The first row is the playlist this test created.
        firstRow(recyclerIn(dialog.getDialog().getWindow().getDecorView())).performClick();

        // Waits until the playlist holds a song, then checks it is Harbour Song.
        List<Song> added = Waits.until(() -> {
            List<Song> inPlaylist = repository.getSongsByPlaylistId(playlist.mediaId).blockingFirst();
            return inPlaylist.isEmpty() ? null : inPlaylist;
        });
        assertEquals("Harbour Song", added.get(0).title);
        // Waits for the dialog to go away after the pick.
        Waits.until(() -> dialog.getDialog() == null ? true : null);
    }

    // Depth-first search of the view tree; returns the first RecyclerView found, or null if none.
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Depth-first; returns the first ImageView that has a click listener, or null if none.
    private static ImageView clickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = clickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment shown(MusicBrowserActivity browser) {
        // The fragment currently placed under the container tag.
        return browser.getSupportFragmentManager().findFragmentByTag("bhood_music_library_container");
    }

    private static View firstRow(RecyclerView list) throws Exception {
        // Measures and lays the list out at 480×800 each round until a first row exists.
        View row = Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0 ? list.getChildAt(0) : null;
        });
        // Runs what the layout posted before the caller clicks the row.
        ShadowLooper.idleMainLooper();
        return row;
    }
}
