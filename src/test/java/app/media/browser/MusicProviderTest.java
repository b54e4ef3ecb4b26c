/*
 * Drives MusicProvider.getChildren over the browse tree: the root categories, device albums and
 * their songs, search, user playlists and downloads. Setup registers the media content provider,
 * resets state, builds a music repository and obtains the provider for that repository, in that
 * order. As a result, MediaStore inserts and repository writes made in a test are visible through
 * the provider. Each listing is an observable of MediaItem lists. Apart from the root, tests wait
 * for the first emission that matches a predicate rather than taking the first one.
 */
package app.media.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.Waits;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;

import common.media.MediaIdHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The media browser's tree, as MusicService gets it from MusicProvider. */
@RunWith(RobolectricTestRunner.class)
public class MusicProviderTest {

    /**
     * Built fresh in setup and handed to MusicProvider.getInstance. Tests write songs, playlists
     * and downloads through it.
     */
    private MusicRepository repository;
    private MusicProvider provider;

    @Before
    public void buildAsTheServiceDoes() throws Exception {
        // Registered under the MediaStore authority before anything else, so the content-resolver
        // insert in the album test reaches it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Waits.fresh();
        repository = ServiceLocator.createMusicRepository(BHoodApp.getInstance());
        provider = MusicProvider.getInstance(repository);
    }

    @Test
    public void rootListsTheBrowsableCategories() {
        // The root is read with blockingFirst and no predicate. It must match CATEGORIES entry by
        // entry: same count, each id from the entry's first column, each browsable.
        List<MediaItem> items = provider.getChildren(MusicProvider.CATEGORY_ROOT).blockingFirst();
        assertEquals(MusicProvider.CATEGORIES.length, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(MusicProvider.CATEGORIES[i][0], items.get(i).getMediaId());
            assertTrue(items.get(i).isBrowsable());
        }
    }

    @Test
    public void albumsOfTheDeviceLibraryOpenToTheirSongsAndSearchFindsThem() throws Exception {
        // One audio row with album id 7. The album's browse id is then expected to be the album
        // category, a slash, and a part starting with 7_.
        ContentValues song = new ContentValues();
        song.put("title", "Local Tune");
        song.put("artist", "Home Band");
        song.put("album", "Kitchen Sessions");
        song.put("album_id", 7);
        song.put("artist_id", 3);
        song.put("year", 2015);
        song.put("_data", "/sdcard/Music/local.mp3");
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        List<MediaItem> albums = Waits.firstMatching(provider.getChildren(MusicProvider.CATEGORY_BY_ALBUM),
                items -> !items.isEmpty());
        MediaItem album = albums.get(0);
        assertEquals("Kitchen Sessions", album.getDescription().getTitle().toString());
        assertTrue(album.isBrowsable());
        assertTrue(album.getMediaId().startsWith(MusicProvider.CATEGORY_BY_ALBUM + "/7_"));

        // A page of up to 1000 songs is loaded from the repository before the album is opened.
        repository.getSongsPage(0, 1000).blockingFirst();
        List<MediaItem> songs = Waits.firstMatching(provider.getChildren(album.getMediaId()), items -> !items.isEmpty());
        assertEquals("Local Tune", songs.get(0).getDescription().getTitle().toString());
        assertTrue(songs.get(0).isPlayable());
        // The playable item's media URI is the row's file path as inserted.
        assertEquals("/sdcard/Music/local.mp3", songs.get(0).getDescription().getMediaUri().toString());

        // The same song is what a search of the library finds.
        List<MediaItem> found = Waits.firstMatching(provider.getChildren(
                MediaIdHelper.createMediaId(null, MusicProvider.CATEGORY_BY_SEARCH, "Kitchen")), items -> !items.isEmpty());
        // The query Kitchen appears only in the album name, yet the song is expected as the first
        // search result.
        assertEquals("Local Tune", found.get(0).getDescription().getTitle().toString());
    }

    @Test
    public void playlistsOpenToTheirSongs() throws Exception {
        Playlist playlist = new Playlist();
        playlist.title = "Sunday";
        // The playlist is added and awaited before songs are inserted, so insertSongs reads
        // playlist.mediaId after addPlaylist has completed.
        repository.addPlaylist(playlist).subscribeOn(Schedulers.io()).blockingAwait();
        repository.insertSongs(Collections.singletonList(new Song("Harbour Song", "Travels", "Sea Band", null)),
                playlist.mediaId).subscribeOn(Schedulers.io()).blockingFirst();

        List<MediaItem> playlists = Waits.firstMatching(provider.getChildren(MusicProvider.CATEGORY_BY_PLAYLIST),
                items -> !items.isEmpty());
        // Opens the first playlist by its browse id and expects the inserted song as its first
        // child.
        List<MediaItem> songs = Waits.firstMatching(provider.getChildren(playlists.get(0).getMediaId()),
                items -> !items.isEmpty());
        assertEquals("Harbour Song", songs.get(0).getDescription().getTitle().toString());
    }

    @Test
    public void downloadsListTheDownloadedSongsAsPlayable() throws Exception {
        Song downloaded = new Song();
        downloaded.mediaId = "song-8";
        downloaded.title = "Clap Along";
        downloaded.status = new DownloadStatus();
        downloaded.status.downloadStatus = DownloadStatus.COMPLETED;
        repository.saveDownloadedSong(new DownloadedSong("song-8", downloaded));

        // The expected item id joins the song id, the downloads category and the literal
        // downloads.
        String id = MediaIdHelper.createMediaId("song-8", MusicProvider.CATEGORY_ALL_DOWNLOADS, "downloads");
        // The wait ends only when this exact item is listed. After that, every listed item, not
        // just this one, must be playable.
        List<MediaItem> items = Waits.firstMatching(provider.getChildren(MusicProvider.CATEGORY_ALL_DOWNLOADS),
                list -> list.stream().anyMatch(item -> item.getMediaId().equals(id)));
        assertTrue(items.stream().allMatch(MediaItem::isPlayable));
    }
}
