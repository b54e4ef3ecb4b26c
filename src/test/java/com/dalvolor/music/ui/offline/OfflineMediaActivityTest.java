/*
 * Drives OfflineMediaActivity under Robolectric through two journeys: building a playlist from two
 * device songs, then viewing and deleting it, and playing a downloaded song, then deleting it. The
 * @Before method clears cached singletons, seeds the device songs, signs a user in and binds one
 * MusicService instance to the application, so the PlaybackController the tests read talks to that
 * service in-process. The tests poll with Waits.until, whose suppliers return null while a
 * condition is unmet and a value once it holds. The helpers row and rowFilling force a measure and
 * layout so RecyclerView rows exist without a window, and checkBoxOf and firstImage search a row's
 * views depth-first.
 */
package com.dalvolor.music.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.MediaHostShadows;
import app.data.source.MusicRepository;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.downloads.DownloadsFragment;
import app.playlist.ui.ManagePlaylistFragment;
import app.playlist.ui.PlaylistDetailFragment;
import app.playlist.ui.songs.AllSongsFragment;
import app.playlist.ui.PlaylistsFragment;
import app.ui.item.Track;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The library's Playlists and Downloads buttons open OfflineMediaActivity: a playlist made with
 * two device songs is listed, its detail shows the songs and it is deleted after confirming; a
 * download is listed, plays and is deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class OfflineMediaActivityTest {

    // Built in setup after the singletons are cleared; the tests read playlists, playlist songs
    // and downloads through it to confirm what the screens wrote.
    private MusicRepository repository;
    // Obtained only after the service binding is registered, so its playback state and metadata
    // come from the service built in setup.
    private PlaybackController client;

    @Before
    public void libraryServiceAndUser() throws Exception {
        // Robolectric installs no content providers by itself, so the media provider is registered
        // here for the device-song queries to resolve.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Clearing these cached instances makes each test build its own database and repositories;
        // otherwise a test would see playlists and downloads left by an earlier one.
        MusicDatabase.instance = null;
        ServiceLocator.mediaManager = null;
        ServiceLocator.songRepository = null;
        ServiceLocator.songRepository_sub = null;
        ServiceLocator.tokenStore = null;
        Waits.fresh();
        MediaHostShadows.announceDataSources(180_000);
        // The picker loop in the playlist test selects rows by these two titles.
        Waits.addDeviceSong(71, "Morning Light");
        Waits.addDeviceSong(72, "Evening Tide");
        // The user is signed in before the repository is created below.
        FirebaseAuth.signInForTests("listener-8", "listener8@example.com", "+15550108");
        repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());

        // Cleared before binding so that getServiceComponent creates a controller connected to
        // this test's service rather than one from an earlier test.
        PlaybackController.instance = null;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // When the app binds to MusicService, Robolectric hands back the binder from this
        // service's own onBind, so no real service start is needed.
        shadowOf(BHoodApp.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(BHoodApp.getInstance(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        client = ServiceLocator.getServiceComponent();
    }

    @After
    public void tearDown() {
        // Resets the shared shadow state and the controller so the next test's setup starts from
        // nothing.
        MediaHostShadows.reset();
        PlaybackController.instance = null;
    }

    // Set by open and reused by the playlist test to recreate the activity; it is static because
    // open is static, so it always refers to the last activity opened.
    private static org.robolectric.android.controller.ActivityController<OfflineMediaActivity> controller;

    // setup() runs the activity through create, start and resume and makes it visible; the tests
    // pass "playlist" or "downloads" as the offlineType extra.
    private static OfflineMediaActivity open(String offlineType) {
        Intent intent = new Intent(BHoodApp.getInstance(), OfflineMediaActivity.class);
        intent.putExtra("offlineType", offlineType);
        controller = Robolectric.buildActivity(OfflineMediaActivity.class, intent).setup();
        return controller.get();
    }

    // The playlists list, the song picker, the playlist detail and the downloads list are all
    // found under this one tag, so it returns whichever of them is current.
    private static Fragment shown(OfflineMediaActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("PlaylistFragment");
    }

    @Test
    public void playlistMadeWithTwoSongsIsShownInItsDetailAndDeleted() throws Exception {
        OfflineMediaActivity screen = open("playlist");
        PlaylistsFragment playlists = (PlaylistsFragment) shown(screen);

        // "+" opens the manage screen; its "add songs" button opens the song picker.
        shadowOf(screen).clickMenuItem(R.id.action_playlist_add_new);
        // The manage screen is found by type among all fragments, not by the shared tag.
        ManagePlaylistFragment manage = Waits.until(() -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ManagePlaylistFragment).map(f -> (ManagePlaylistFragment) f).findFirst().orElse(null));
        // The text typed here becomes the playlist title that is later looked up as "Road trip" in
        // the repository.
        manage.binding.filterInput.setText("Road trip");
        manage.binding.submitButton.performClick();
        AllSongsFragment picker = Waits.until(() ->
                shown(screen) instanceof AllSongsFragment ? (AllSongsFragment) shown(screen) : null);
        // The picker may list more songs than the two seeded, so after enough rows load the loop
        // below picks rows by title rather than by position.
        Waits.until(() -> picker.adapter.getItemCount() >= 2 ? true : null);
        for (int i = 0; i < picker.adapter.getItemCount(); i++) {
            String title = picker.adapter.getCurrentList().get(i).getTitle();
            if ("Morning Light".equals(title) || "Evening Tide".equals(title)) {
                // The row is scrolled to and laid out alone before its checkbox is clicked, since
                // an off-screen position has no view holder.
                checkBoxOf(rowFilling(picker.binding.recyclerView, i)).performClick();
            }
        }
        // The action-mode callback is called directly with the done item instead of tapping the
        // contextual bar.
        picker.actionModeCallback.onActionItemClicked(picker.actionMode,
                picker.actionMode.getMenu().findItem(R.id.menu_multiselect_done));
        // The manage view model's count reaches 2 only once both picked songs have arrived;
        // accepting earlier would save fewer songs.
        Waits.until(() -> Integer.valueOf(2).equals(manage.playlistViewModel.songCount.getValue()) ? true : null);
        shadowOf(screen).clickMenuItem(R.id.action_menu_accept_playlist_changes);
        // Accepting closes the manage screen; the wait ends when its fragment has left the
        // fragment manager.
        Waits.until(() -> screen.getSupportFragmentManager().getFragments().contains(manage) ? null : true);

        // blockingFirst reads the list as it stands now, so the read is repeated until the
        // asynchronous save has written the playlist.
        Playlist playlist = Waits.until(() -> repository.getPlaylists().blockingFirst().stream()
                .filter(p -> "Road trip".equals(p.title)).findFirst().orElse(null));
        assertEquals(2, playlist.numberOfSongs);
        // The playlist's row is written before its songs: the detail reads them once, so they are
        // waited for, as a person's tap comes later.
        Waits.until(() -> repository.getSongsByPlaylistId(playlist.mediaId).blockingFirst().size() == 2 ? true : null);
        // After the fresh setup the new playlist is the only row, at position 0.
        row(playlists.binding.playlistList, 0).performClick();

        PlaylistDetailFragment detail = Waits.until(() ->
                shown(screen) instanceof PlaylistDetailFragment ? (PlaylistDetailFragment) shown(screen) : null);
        // The supplier returns null until the view model holds exactly two playable items whose
        // titles differ from the playlist's own title, and then returns their titles.
        List<String> titles = Waits.until(() -> {
            List<Track> items = detail.playlistViewModel.getSongs().getValue();
            if (items == null) return null;
            List<String> shownTitles = items.stream().filter(Track::isPlayable).map(Track::getTitle)
                    .filter(title -> title != null && !title.equals(playlist.title)).collect(Collectors.toList());
            return shownTitles.size() == 2 ? shownTitles : null;
        });
        assertTrue(titles.contains("Morning Light") && titles.contains("Evening Tide"));

        // Recreated, the detail and then the list hold one subscription each, not one per screen.
        controller.recreate();
        OfflineMediaActivity again = controller.get();
        PlaylistDetailFragment restored = Waits.until(() -> shown(again) instanceof PlaylistDetailFragment
                && shown(again).getView() != null ? (PlaylistDetailFragment) shown(again) : null);
        // One disposable shows the restored detail subscribed once and did not add a second
        // subscription on recreation.
        assertEquals(1, restored.playlistViewModel.disposables.size());

        // Delete is used on the recreated activity, and its confirmation is the most recent dialog
        // shown.
        shadowOf(again).clickMenuItem(R.id.action_playlist_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Waits.until(() -> repository.getPlaylists().blockingFirst().isEmpty() ? true : null);
        // After the deletion the screen falls back to the playlists list, whose view model must
        // also hold exactly one subscription.
        PlaylistsFragment list = Waits.until(() -> shown(again) instanceof PlaylistsFragment
                && shown(again).getView() != null ? (PlaylistsFragment) shown(again) : null);
        assertEquals(1, list.viewModel.disposables.size());
    }

    @Test
    public void downloadIsListedPlaysAndIsDeletedWithItsFile() throws Exception {
        // A real three-byte file in the app's external cache, so the last assertion can show that
        // deleting the download removed it.
        File file = new File(BHoodApp.getInstance().getExternalCacheDir(), "song-8.mp3");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Song song = new Song();
        song.mediaId = "song-8";
        song.title = "Clap Along";
        song.mediaUri = file.getPath();
        song.status = new DownloadStatus();
        // Marked completed and saved before the activity opens, so the downloads list includes the
        // song on its first load.
        song.status.downloadStatus = DownloadStatus.COMPLETED;
        repository.saveDownloadedSong(new DownloadedSong("song-8", song));

        OfflineMediaActivity screen = open("downloads");
        DownloadsFragment downloads = (DownloadsFragment) shown(screen);
        // Row 0 is "Play All"; row 1 is the song.
        View songRow = row(downloads.binding.list, 1);
        songRow.performClick();
        // Playback runs in the bound service, so the client's state is polled until it reports
        // STATE_PLAYING.
        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("Clap Along", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        // The row's image opens its menu, whose Delete removes the download.
        firstImage(songRow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the delete item, as Robolectric does not tap
        // popup menu items.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(
                menu.getMenu().findItem(R.id.action_menu_song_item_delete));

        // An empty song list shows the download row is gone; the file check follows once it is.
        Waits.until(() -> repository.getAllSongs().blockingFirst().isEmpty() ? true : null);
        assertFalse(file.exists());
    }

    // Each attempt measures the list at exactly 480 by 2000 pixels and lays it out, which binds
    // view holders for the rows that fit; null while position has none keeps the wait going.
    private static View row(RecyclerView list, int position) throws Exception {
        View row = Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null ? holder.itemView : null;
        });
        // Runs the main-looper work posted during layout, so the row is fully bound before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** Rows of the song picker fill the list, so each is scrolled to and laid out alone. */
    private static View rowFilling(RecyclerView list, int position) throws Exception {
        View row = Waits.until(() -> {
            // scrollToPosition only records the target; the measure and layout that follow move
            // the list there so the holder for position exists.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null ? holder.itemView : null;
        });
        // Idles the main looper for the same reason as in row.
        ShadowLooper.idleMainLooper();
        return row;
    }

    // Depth-first search that returns the row itself when it is a CheckBox, otherwise the first
    // CheckBox among its descendants, or null when there is none.
    private static CheckBox checkBoxOf(View row) {
        if (row instanceof CheckBox) return (CheckBox) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                CheckBox box = checkBoxOf(((ViewGroup) row).getChildAt(i));
                if (box != null) return box;
            }
        }
        return null;
    }

    // Only an ImageView with a click listener counts, so images without one are passed over; the
    // first match in depth-first order wins, otherwise null.
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
