package app.playlist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.Waits;
import app.playlist.ui.songs.AllSongsFragment;
import app.ui.FragmentHost;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A playlist made on the manage screen, with songs picked from the device library on the song
 * picker, as OfflineMediaActivity hosts both in its playlist container.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePlaylistFragmentTest {

    private MusicRepository repository;

    @Before
    public void deviceWithTwoSongs() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        ServiceLocator.mediaManager = null;
        Waits.fresh();
        addDeviceSong(21, "Morning Light");
        addDeviceSong(22, "Evening Tide");
        addDeviceSong(23, "Left Out");
        repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
    }

    private static void addDeviceSong(long id, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATE_ADDED, 1000 + id);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void playlistIsSavedWithTheTwoSongsPickedOnTheSongPicker() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        ManagePlaylistFragment manage = ManagePlaylistFragment.newInstance();
        manage.setArguments(new Bundle());
        // Opened from the playlist list, which puts it on the back stack.
        host.show(manage);

        manage.binding.filterInput.setText("Road trip");
        manage.binding.submitButton.performClick();
        AllSongsFragment picker = Waits.until(() ->
                (AllSongsFragment) host.getSupportFragmentManager().findFragmentByTag("PlaylistFragment"));

        // Tick the check boxes of two of the three rows (each row fills the list, so one shows at a time).
        RecyclerView list = picker.binding.recyclerView;
        Waits.until(() -> picker.adapter.getItemCount() == 3 ? true : null);
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            int position = i;
            View row = Waits.until(() -> {
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder != null ? holder.itemView : null;
            });
            // The row's bindings (and its check box listener) run on the main looper first.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            checkBoxOf(row).performClick();
            picked.add(picker.adapter.getCurrentList().get(i).getTitle());
        }
        assertNotNull("two selected songs open the action mode", picker.actionMode);

        picker.actionModeCallback.onActionItemClicked(picker.actionMode,
                picker.actionMode.getMenu().findItem(R.id.menu_multiselect_done));
        Waits.until(() -> Integer.valueOf(2).equals(manage.playlistViewModel.songCount.getValue()) ? true : null);

        shadowOf(host).clickMenuItem(R.id.action_menu_accept_playlist_changes);
        Playlist saved = Waits.until(() -> {
            for (Playlist playlist : repository.getPlaylists().blockingFirst()) {
                if ("Road trip".equals(playlist.title)) return playlist;
            }
            return null;
        });
        List<Song> songs = Waits.until(() -> {
            List<Song> rows = repository.getSongsByArtistId(saved.mediaId).blockingFirst();
            return rows.size() == 2 ? rows : null;
        });
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        assertTrue(titles.containsAll(picked));
        assertEquals(2, saved.numberOfSongs);
        // The saved playlist closes the manage screen.
        Waits.until(() -> host.getSupportFragmentManager().getFragments().isEmpty() ? true : null);
    }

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
}
