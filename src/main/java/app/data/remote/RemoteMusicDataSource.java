/*
 * Turns MusicApi responses into the app's Album, Artist, Song and SearchResult models. Each method
 * returns the API's reactive stream with a mapping step added, so no request starts until
 * subscription. Search fills all three result lists from one response. Album songs get album-level
 * fields copied onto each song. Album lists drop albums that have no songs. getInstance keeps a
 * single instance for the process.
 */
package app.data.remote;

import android.util.Pair;

import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.remote.api.model.AlbumSearchResponse;
import com.dalvolor.music.data.source.remote.api.model.AlbumsWrapper;
import com.dalvolor.music.data.source.remote.api.model.ArtistSearchResponse;
import com.dalvolor.music.data.source.remote.api.model.ArtistsWrapper;
import com.dalvolor.music.data.source.remote.api.model.BhoodAlbum;
import com.dalvolor.music.data.source.remote.api.model.BhoodArtist;
import com.dalvolor.music.data.source.remote.api.model.BhoodFeatured;
import com.dalvolor.music.data.source.remote.api.model.BhoodSong;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;
import com.dalvolor.music.data.source.remote.api.model.FeaturedWrapper;
import com.dalvolor.music.data.source.remote.api.model.SongSearchResponse;

import app.data.source.BaseMusicDataSource;
import app.data.favorites.LocalMusicDataSource;
import app.network.api.MusicApi;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class RemoteMusicDataSource extends BaseMusicDataSource {

  public final MusicApi api;

  /**
   * volatile makes the instance built in getInstance visible to every thread.
   */
  public static volatile RemoteMusicDataSource INSTANCE;

  public RemoteMusicDataSource(MusicApi api) {
    this.api = api;
  }

  /**
   * The api argument is used only by the call that creates the instance. Later calls return the
   * existing instance and ignore their argument.
   */
  public static RemoteMusicDataSource getInstance(MusicApi api) {
    // Double check locking pattern
    if (INSTANCE == null) {  //Check for the first time
      synchronized (LocalMusicDataSource.class) {   //Check for the second time.
        //if there is no instance available... create new one
        if (INSTANCE == null) {
          INSTANCE = new RemoteMusicDataSource(api);
        }
      }
    }
    return INSTANCE;
  }

  @Override
  public Observable<SearchResult> search(String query, int pageNum, int pageSize) {
    // One request returns album, artist and song sections together, and each section is converted
    // in turn. An empty section leaves an empty list, not null.
    return api.searchAlbums(query, pageNum, pageSize)
        .map(searchResultsWrapper -> {
          SearchResult searchResult = new SearchResult();
          List<AlbumSearchResponse.AlbumSearchResult> albumSearchResults =
              searchResultsWrapper.getAlbumSearchResponse().getAlbumSearchResults();

          List<Album> albums = new ArrayList<>();
          for (AlbumSearchResponse.AlbumSearchResult albumSearchResult : albumSearchResults) {
            // The artist value comes from the nested artist's stage name.
            albums.add(new Album(albumSearchResult.getId(), albumSearchResult.getTitle(),
                albumSearchResult.getArtist().getStageName(), albumSearchResult.getYear(),
                0, albumSearchResult.getYear(), albumSearchResult.getCoverArtUrl()));
          }
          searchResult.albums = albums;

          List<ArtistSearchResponse.ArtistSearchResult> artistSearchResults =
              searchResultsWrapper.getArtistSearchResponse().getArtistSearchResults();

          List<Artist> artists = new ArrayList<>();
          for (ArtistSearchResponse.ArtistSearchResult artistSearchResult : artistSearchResults) {
            // Artists are built field by field, with id, photo URL and stage name.
            Artist artist = new Artist();
            artist.mediaId = artistSearchResult.getId();
            artist.artistImageUri = artistSearchResult.getProfilePhotoUrl();
            artist.title = artistSearchResult.getStageName();
            artists.add(artist);
          }

          searchResult.artists = artists;

          List<SongSearchResponse.SongSearchResult> songSearchResults =
              searchResultsWrapper.getSongSearchResponse().getSongSearchResults();

          List<Song> songs = new ArrayList<>();
          for (SongSearchResponse.SongSearchResult songSearchResult : songSearchResults) {
            songs.add(songSearchResult.toMediaSong());
          }

          searchResult.songs = songs;
          return searchResult;
        });
  }

  @Override
  public Flowable<List<Song>> getSongsForAlbum(String albumId) {
    return api.fetchAlbum(albumId)
        .map(album -> {
          List<Song> songList = new ArrayList<>();
          for (BhoodSong bhoodSong : album.getSongs()) {
            // The album's cover art, artist name, title and id are set on every song after
            // conversion.
            Song song = bhoodSong.toMediaSong();
            song.setAlbumArtUri(album.getCoverArtUrl());
            song.setArtistName(album.getArtist().getName());
            song.setAlbumName(album.getTitle());
            song.onlineAlbumId = album.getId();
            songList.add(song);
          }
          return songList;
        })
        .toFlowable(BackpressureStrategy.LATEST);
  }

  @Override
  public Observable<List<BhoodFeatured>> getFeatured(int pageNum, int pageSize) {
    // Only the list inside the wrapper is passed on.
    return api.fetchFeaturedContent(pageNum, pageSize)
        .map(FeaturedWrapper::getFeaturedList);
  }

  @Override
  public Observable<FeaturedAlbumDetail> getFeaturedAlbum(String featuredId) {
    return api.fetchFeaturedAlbum(featuredId);
  }

  /**
   * Applies the same filter as getAlbums and pairs the result with the wrapper's remaining count.
   * For example, 3 albums, one of them with no songs, give a pair of 2 albums and that count.
   */
  public static Pair toAlbumPage(AlbumsWrapper wrapper) {
    List<BhoodAlbum> bhoodAlbums = wrapper.getAlbumList();

    List<Album> albums = new ArrayList<>(bhoodAlbums.size());
    for (BhoodAlbum album : bhoodAlbums) {
      if (album.getSongs().size() > 0) {
        albums.add(album.toMediaAlbum());
      }
    }
    return Pair.create(albums, wrapper.getRemaining());
  }

  @Override
  public Flowable<List<Album>> getAlbums(String genre, int pageNum, int pageSize) {
    return api.getAlbums(genre, pageSize, pageNum)
        .map(AlbumsWrapper::getAlbumList)
        .map(bhoodAlbums -> {
          // The capacity follows the input size, but the result can be shorter after albums with
          // no songs are dropped.
          List<Album> albums = new ArrayList<>(bhoodAlbums.size());
          for (BhoodAlbum album : bhoodAlbums) {
            if (album.getSongs().size() > 0) {
              albums.add(album.toMediaAlbum());
            }
          }

          return albums;
        });
  }

  @Override
  public Flowable<List<Artist>> getArtists(int pageNumber, int pageSize) {
    return api.fetchArtists(pageSize, pageNumber)
        .map(ArtistsWrapper::getBhoodArtists)
        .map(bhoodArtists -> {
          List<Artist> artists = new ArrayList<>(bhoodArtists.size());
          for (BhoodArtist artist : bhoodArtists) {
            // Every artist is converted one for one, with no filtering, unlike the album lists.
            artists.add(artist.toMediaArtist());
          }

          return artists;
        });
  }

  @Override
  public Observable<Album> getAlbum(String albumId) {
    // The album is converted with toMediaAlbum alone, without the per-song copying that
    // getSongsForAlbum does.
    return api.fetchAlbum(albumId)
        .map(album -> album.toMediaAlbum());
  }
}
