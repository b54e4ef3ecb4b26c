package app.playlist.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.FragmentHost;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A device song added to a playlist through the dialog that the browser's "Add to playlist" menu
 * opens with the song's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDialogFragmentTest {

    private MusicRepository repository;
    private Playlist playlist;

    @Before
    public void deviceSongAndPlaylist() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 51);
        values.put(MediaStore.Audio.Media.TITLE, "Quiet Road");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Quiet Road.mp3");
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        playlist = new Playlist();
        playlist.title = "Sunday";
        playlist.isUserCreated = true;
        repository.addPlaylist(playlist).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
    }

    @Test
    public void tappedPlaylistGetsTheSong() throws Exception {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        PlaylistDialogFragment dialog = new PlaylistDialogFragment();
        Bundle args = new Bundle();
        args.putString("currentSongId", "51_Quiet Road");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "PlaylistDialogFragment");
        host.getSupportFragmentManager().executePendingTransactions();

        RecyclerView list = recyclerIn(dialog.getDialog().getWindow().getDecorView());
        View row = Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0 ? list.getChildAt(0) : null;
        });
        ShadowLooper.idleMainLooper();
        row.performClick();

        List<Song> songs = Waits.until(() -> {
            List<Song> inPlaylist = repository.getSongsByArtistId(playlist.mediaId).blockingFirst();
            return inPlaylist.isEmpty() ? null : inPlaylist;
        });
        assertEquals("Quiet Road", songs.get(0).title);
        Waits.until(() -> dialog.getDialog() == null ? true : null);
    }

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
}
