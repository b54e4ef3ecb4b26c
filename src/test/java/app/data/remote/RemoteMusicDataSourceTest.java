/*
 * Runs the app's remote data source against a local backend server that is started before each
 * test. The tests cover paging albums by genre, looking up an album with its songs, a 404 for an
 * unknown album, search over titles and artist names, and three kinds of featured content.
 * Expected counts, titles and order follow the catalogue that the server serves.
 */
package app.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import backend.BackendServer;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;

import app.network.api.MusicApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** The store's catalogue calls through the app's remote source against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMusicDataSourceTest {

  private RemoteMusicDataSource remote;

  @Before
  public void startBackend() throws Exception {
    // BackendServer.start() returns the server's URL; it is set as the base-URL property before
    // the API is created, so the service targets that server.
    System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
    remote = new RemoteMusicDataSource(ApiServiceProvider.getAllSongs().create(MusicApi.class));
  }

  @Test
  public void albumPagesByGenreKeepRemainingAndDropEmptyAlbums() {
    // As ListingViewModel pages a category: limit 2 of the three published anthem albums.
    Pair first = RemoteMusicDataSource.toAlbumPage(remote.api.getAlbums("anthem", 2, 0).blockingFirst());
    // toAlbumPage splits the response into the albums and a remaining count: offset 0 with limit 2
    // gives two albums and one left of the three.
    assertEquals(2, ((List<?>) first.first).size());
    assertEquals(1, first.second);
    // At offset 2 the remaining count is 0.
    Pair last = RemoteMusicDataSource.toAlbumPage(remote.api.getAlbums("anthem", 2, 2).blockingFirst());
    assertTrue(((List<?>) last.first).isEmpty()); // the one left has no songs
    assertEquals(0, last.second);

    // The store home asks for 10 hymns; the unpublished one is not served.
    List<Album> hymns = remote.getAlbums("hymn", 0, 10).blockingFirst();
    // Up to ten are asked for and two come back, with Ancient Hymns first.
    assertEquals(2, hymns.size());
    assertEquals("Ancient Hymns", hymns.get(0).title);
  }

  @Test
  public void albumByIdWithItsSongsAndAnUnknownIdIsNotFound() {
    Album album = remote.getAlbum("alb-4").blockingFirst();
    assertEquals("Jubilee Singers", album.albumArtistName);
    // numSongs carries the album's song count as the server reports it.
    assertEquals(2, album.numSongs);

    List<Song> songs = remote.getSongsForAlbum("alb-4").blockingFirst();
    assertEquals("Abide Until Dawn", songs.get(0).title);
    assertEquals("alb-4", songs.get(1).onlineAlbumId);
    // Media URIs are absolute, under the server's base URL followed by "audio/".
    assertTrue(songs.get(0).mediaUri.startsWith(BackendServer.baseUrl() + "audio/"));

    // An unknown id surfaces from blockingFirst as Retrofit's HttpException. If the call returns
    // normally instead, the AssertionError below is not caught by the HttpException handler, so
    // the test fails.
    try {
      remote.getAlbum("alb-404").blockingFirst();
      throw new AssertionError("unknown album served");
    } catch (HttpException e) {
      assertEquals(404, e.code());
    }
  }

  @Test
  public void searchMatchesTitlesAndArtistNames() {
    // SearchViewModel asks for (query, 100, 0).
    SearchResult byTitle = remote.search("hymn", 100, 0).blockingFirst();
    // "hymn" matches two album titles and a song title, and no artist.
    assertEquals(2, byTitle.albums.size());
    assertEquals("Lantern Hymn", byTitle.songs.get(0).title);
    assertTrue(byTitle.artists.isEmpty());

    // "jubilee" matches the artist by name, which brings in that artist's three albums and four
    // songs.
    SearchResult byArtist = remote.search("jubilee", 100, 0).blockingFirst();
    assertEquals("Jubilee Singers", byArtist.artists.get(0).title);
    List<String> albums = new ArrayList<>();
    for (Album album : byArtist.albums) albums.add(album.title);
    // Comparing the list's toString checks the albums' order as well as which albums come back.
    assertEquals("[Anthem Sketches, Ancient Hymns, Joyful Chorus]", albums.toString());
    assertEquals(4, byArtist.songs.size());
  }

  @Test
  public void featuredContentOfEachType() {
    // Limit 20 and offset 0 give all three featured entries.
    assertEquals(3, remote.getFeatured(20, 0).blockingFirst().size());
    FeaturedAlbumDetail album = remote.getFeaturedAlbum("feat-1").blockingFirst();
    // Each featured id yields a different kind of content: feat-1 wraps album alb-4, feat-2 holds
    // three songs, and feat-3 is of type "song".
    assertEquals("alb-4", album.getContent().getAlbum().getId());
    assertEquals(3, remote.getFeaturedAlbum("feat-2").blockingFirst().getContent().getSongs().size());
    assertEquals("song", remote.getFeaturedAlbum("feat-3").blockingFirst().getContent().getType());
  }
}
