/*
 * Tests MusicRepository under Robolectric, built over the Room-backed local source and an inline
 * remote source. Each test starts from freshly built singletons. The tests cover playlists
 * (create, fill, count, delete and a title clash), a downloaded song's status row, merging an
 * album's online songs with downloads and the offline cache, and device-library queries against a
 * registered MediaStore provider. Local writes go through the local source's disk executor, so
 * tests call flushDiskWrites before reading back what they wrote.
 */
package app.data.source;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.room.EmptyResultSetException;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.DownloadedSong;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Search;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.local.MusicDatabase;

import app.data.favorites.LocalMusicDataSource;
import app.executor.AppExecutors;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MusicRepository over LocalMusicDataSource and the Room database, joined as the service locator
 * joins them; the remote source answers a playlist's songs with three online songs.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {
    private Application app;
    private LocalMusicDataSource local;
    private MusicRepository repository;

    @Before
    public void build() {
        app = RuntimeEnvironment.getApplication();
        // All three static instances are cleared so each getInstance call builds anew and no rows
        // or subscriptions leak from an earlier test. The database is built first because the
        // local source takes it, and the repository takes the local source.
        MusicDatabase.instance = null;
        LocalMusicDataSource.instance = null;
        MusicRepository.instance = null;
        local = LocalMusicDataSource.getInstance(MusicDatabase.getInstance(app), new AppExecutors());
        // The remote source answers any album id with songs a, b and c tagged album1, and
        // completes getArtists with no items; every other call falls to BaseMusicDataSource.
        MusicDataSource remote = new BaseMusicDataSource() {
            @Override
            public Flowable<List<Song>> getSongsForAlbum(String albumId) {
                return Flowable.just(asList(song("a", "album1"), song("b", "album1"), song("c", "album1")));
            }

            @Override
            public Flowable<List<Artist>> getArtists(int offset, int limit) {
                return Flowable.empty();
            }
        };
        repository = MusicRepository.getInstance(local, remote);
    }

    @Test
    public void playlistIsCreatedFilledCountedAndDeleted() throws InterruptedException {
        // The playlist row is created and awaited before songs are added to it.
        repository.addPlaylist(new Playlist("p1", "Road", true, null)).subscribeOn(Schedulers.io()).blockingAwait();

        // Two new songs give two results. Inserting a again gives -1, Room's result for a row
        // skipped under its ignore conflict strategy.
        assertEquals(2, repository.insertSongs(asList(song("a", null), song("b", null)), "p1").blockingFirst().size());
        // a song already in the playlist is ignored
        assertEquals(asList(-1L), repository.insertSongs(asList(song("a", null)), "p1").blockingFirst());

        // The count stays at two after three insert attempts, because the duplicate was skipped.
        assertEquals(2, repository.observePlaylist("p1").subscribeOn(Schedulers.io()).blockingGet().numberOfSongs);
        // Songs come back in the order they were inserted.
        assertEquals(asList("a", "b"), mediaIds(repository.getSongsByPlaylistId("p1").blockingFirst()));

        // a shown list of playlists follows the deletion
        TestSubscriber<List<Playlist>> shown = repository.getPlaylists().test().awaitCount(1);
        // awaitCount(1) waits for the first emission, which holds the single playlist.
        assertEquals(1, shown.values().get(0).size());
        repository.deletePlaylist("p1");
        // The deletion lands asynchronously, so the latest emission is polled every 100 ms, at
        // most 50 times (about five seconds), until it is empty.
        for (int i = 0; i < 50 && !shown.values().get(shown.valueCount() - 1).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shown.values().get(shown.valueCount() - 1).isEmpty());
    }

    @Test
    public void playlistWithATakenTitleReplacesTheEarlierOne() {
        repository.addPlaylist(new Playlist("p1", "Road", true, null)).subscribeOn(Schedulers.io()).blockingAwait();
        repository.addPlaylist(new Playlist("p2", "Road", true, null)).subscribeOn(Schedulers.io()).blockingAwait();

        List<Playlist> playlists = repository.getPlaylists().blockingFirst();
        // The second playlist has the same title and a different id; one playlist is expected, and
        // it is p2.
        assertEquals(1, playlists.size());
        assertEquals("p2", playlists.get(0).mediaId);
    }

    @Test
    public void downloadRowGoesThroughItsStatuses() {
        Song song = song("s1", "album1");
        song.status = new DownloadStatus();
        // The row starts as queued so the next call's change of status can be seen.
        song.status.downloadStatus = DownloadStatus.QUEUED;
        repository.saveDownloadedSong(new DownloadedSong("s1", song));
        // The asserts below show this call sets the row to in progress with progress 45.
        repository.setPlayCount("s1", 45);
        // Saves and updates are queued on the disk executor, so the test waits for them before
        // reading the row.
        flushDiskWrites();
        Song saved = repository.fetchSong("s1").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(DownloadStatus.IN_PROGRESS, saved.status.downloadStatus);
        assertEquals(45, saved.status.progress);

        // Completing with a path sets the success flag and the download flag, and replaces
        // mediaUri with that path.
        repository.updateSongField("s1", DownloadStatus.COMPLETED, "/music/s1.mp3");
        flushDiskWrites();
        Song done = repository.getAllSongs().blockingFirst().get(0);
        assertEquals(DownloadStatus.COMPLETED, done.status.downloadStatus);
        assertTrue(done.status.isDownloadSuccess);
        assertTrue(done.isDownload);
        assertEquals("/music/s1.mp3", done.mediaUri);

        // A cancel with no path clears the success flag.
        repository.updateSongField("s1", DownloadStatus.CANCELED, null);
        flushDiskWrites();
        assertFalse(repository.getAllSongs().blockingFirst().get(0).status.isDownloadSuccess);

        repository.deleteSong("s1");
        flushDiskWrites();
        assertTrue(repository.getAllSongs().blockingFirst().isEmpty());
        // fetchSong fails with Room's EmptyResultSetException when no row matches. That error is
        // mapped to an empty Maybe so isEmpty yields true, while any other error still fails the
        // test.
        assertTrue(repository.fetchSong("s1").subscribeOn(Schedulers.io()).toMaybe()
                .onErrorComplete(e -> e instanceof EmptyResultSetException).isEmpty().blockingGet());
    }

    @Test
    public void offlineCacheIsMergedWithDownloads() {
        Song downloaded = song("b", "album1");
        downloaded.mediaUri = "/music/b.mp3";
        // b is stored as a completed, successful download with a local path before the album is
        // fetched.
        repository.saveDownloadedSong(new DownloadedSong("b", withStatus(downloaded)));
        flushDiskWrites();

        // The remote order a, b, c is kept, and b takes the downloaded row's local path in place
        // of the online one.
        List<Song> merged = repository.getSongsForAlbum("album1").blockingFirst();
        assertEquals(asList("a", "b", "c"), mediaIds(merged));
        assertEquals("/music/b.mp3", merged.get(1).mediaUri);

        // the online songs were cached, so the album's songs now come from the cache
        flushDiskWrites();
        assertEquals("a", repository.observeSong("a").subscribeOn(Schedulers.io()).blockingGet().mediaId);
        // The test expects album1's three ids under playlist p1, and p1 then to list a, b and c in
        // that order.
        assertEquals(3, repository.getSongIds("p1", "album1").blockingFirst().size());
        assertEquals(asList("a", "b", "c"), mediaIds(repository.getSongsByPlaylistId("p1").blockingFirst()));
        // an album that is not cached is fetched from remote
        assertEquals(3, repository.getSongIds("p2", "album2").blockingFirst().size());
    }

    @Test
    public void deviceLibraryIsQueriedFromTheMediaStore() {
        // Registering MediaProvider under MediaStore's authority routes the content resolver's
        // inserts and queries to it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The three songs are two on album 100 by artist 1 and one on album 200 by artist 2, added
        // at times 1000, 2000 and 3000.
        addDeviceSong(10, "Road Home", 1, "Ama", 100, "Travels", 1000);
        addDeviceSong(11, "Rain", 1, "Ama", 100, "Travels", 2000);
        addDeviceSong(12, "Sun", 2, "Kofi", 200, "Light", 3000);

        // Of the three titles, only "Road Home" contains "road".
        List<Search> found = repository.getSearchHistory("road").blockingFirst();
        assertEquals(1, found.size());
        assertEquals("Road Home", found.get(0).title);

        List<Song> songs = repository.getSongsPage(0, 100).blockingFirst();
        assertEquals(3, songs.size());
        // Album art follows addDeviceSong's pattern "/art/" + albumId + ".png", so album 100 gives
        // "/art/100.png".
        assertEquals("/art/100.png", songs.get(0).albumArtUri);
        assertEquals(2, repository.getSongsByAlbumId("100").blockingFirst().size());
        assertEquals(1, repository.getSongsByArtistId("2").blockingFirst().size());
        // With limit 1, the test expects Sun, the song with the latest dateAdded (3000).
        assertEquals("Sun", repository.getTopSongs(1).blockingFirst().get(0).title);
        assertEquals("/art/200.png", repository.getSong("12").blockingGet().albumArtUri);
        // The first artist listed carries album 100's art as its image.
        assertEquals("/art/100.png", repository.getArtists(0, 100).blockingFirst().get(0).artistImageUri);

        // the library follows the device's changes
        addDeviceSong(13, "Wind", 2, "Kofi", 200, "Light", 4000);
        // A song inserted after the earlier queries shows up in a fresh page query, making four.
        assertEquals(4, repository.getSongsPage(0, 100).blockingFirst().size());
    }

    /**
     * Fills the MediaStore columns that the library queries read: the file path is
     * "/sdcard/Music/<title>.mp3", the duration is a fixed 180000 ms, and the album art path is
     * set on the media row.
     */
    private void addDeviceSong(long id, String title, long artistId, String artist, long albumId, String album, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        values.put(MediaStore.Audio.Albums.ALBUM_ART, "/art/" + albumId + ".png");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The local source writes on its disk executor, one task at a time: wait until it is idle. */
    private void flushDiskWrites() {
        CountDownLatch idle = new CountDownLatch(1);
        // The latch task runs only after every write queued before it.
        local.executors.diskIoExecutor.execute(idle::countDown);
        try {
            // A wait of more than five seconds fails the assertion. An interruption is rethrown as
            // an AssertionError so the test stops.
            assertTrue(idle.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds an online song whose title is "Song " followed by its id.
     */
    private static Song song(String mediaId, String onlineAlbumId) {
        Song song = new Song();
        song.mediaId = mediaId;
        song.title = "Song " + mediaId;
        song.onlineAlbumId = onlineAlbumId;
        song.isOnlineSong = true;
        return song;
    }

    /**
     * Marks the given song as a completed, successful download, changes it in place and returns
     * the same object.
     */
    private static Song withStatus(Song song) {
        song.status = new DownloadStatus();
        song.status.downloadStatus = DownloadStatus.COMPLETED;
        song.status.isDownloadSuccess = true;
        return song;
    }

    /**
     * Keeps the songs' order, so the assertions compare sequences.
     */
    private static List<String> mediaIds(List<Song> songs) {
        List<String> ids = new ArrayList<>();
        for (Song song : songs) {
            ids.add(song.mediaId);
        }
        return ids;
    }
}
