/*
 * Turns search results into list rows for the online search in SearchViewModel. keepSongOrder
 * merges a full song listing into a SearchResult, cacheResults hands the result's songs to the
 * MusicProvider under the query, and mapToItems maps each SearchResult emission to a flat list of
 * section headers and rows. SearchViewModel.search also reads the searchService and schedulers
 * fields directly to build its streams.
 */
package app.search.results;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;

import common.media.MediaIdHelper;

import app.data.source.MusicDataSource;
import app.media.browser.MusicProvider;
import app.ui.item.AlbumItem;
import app.ui.item.ArtistItem;
import app.ui.item.DescriptionItem;
import app.ui.item.SongItem;
import app.ui.item.Track;
import app.util.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class LibraryManager {

    /**
     * Public because SearchViewModel.search calls searchService and casts schedulers itself.
     */
    public MusicDataSource searchService;
    public SchedulerProvider schedulers;
    public MusicProvider repository;

    public LibraryManager(MusicDataSource searchService, SchedulerProvider schedulers, MusicProvider repository) {
        this.searchService = searchService;
        this.schedulers = schedulers;
        this.repository = repository;
    }

    /**
     * Runs from doOnNext in SearchViewModel.search, so it runs again each time the combined stream
     * emits, including the first emission made before the full song list has arrived.
     */
    public void cacheResults(String query, SearchResult results) {
        repository.setPlaylistSongs(query, results.songs);
    }

    /**
     * Static transformer applied to every emission of the stream. Sections come out in the order
     * Songs, then Albums, and each header is added only when its section has rows, so an empty
     * SearchResult maps to an empty list.
     */
    public static ObservableSource<List<Track>> mapToItems(String query, Observable<SearchResult> results) {
        return results.map(
                (SearchResult result) -> {
                    List<Track> albums = new ArrayList<>();
                    for (Album song : result.albums) {
                        AlbumItem albumItem = new AlbumItem(song);
                        albumItem.layoutId = R.layout.item_search_result;
                        albums.add(albumItem);
                    }

                    List<Track> artists = new ArrayList<>();
                    for (Artist song : result.artists) {
                        ArtistItem artistItem = new ArtistItem(song);
                        artistItem.layoutId = R.layout.item_search_result;
                        artists.add(artistItem);
                    }

                    List<Track> songs = new ArrayList<>();
                    for (Song song : result.songs) {
                        SongItem songItem = new SongItem(song);
                        songItem.viewItemType = R.layout.item_search_result;
                        // The row's media id is built from the song's own id plus the
                        // "__BY_ONLINE_SEARCH__" marker and the query, so the row carries where it
                        // came from.
                        songItem.mediaId = MediaIdHelper.createMediaId(
                                song.mediaId,
                                new String[]{
                                        "__BY_ONLINE_SEARCH__",
                                        query
                                });
                        songs.add(songItem);
                        Timber.i("Song_id: %s, Song uri: %s", song.mediaId, song.mediaUri);
                    }

                    List<Track> items = new ArrayList<>();
                    // Example: two songs and no albums give [Songs header, song, song].
                    if (!songs.isEmpty()) {
                        items.add(new DescriptionItem("Songs", R.layout.item_simple_media_header));
                        items.addAll(songs);
                    }

                    if (!albums.isEmpty()) {
                        items.add(new DescriptionItem("Albums", R.layout.item_simple_media_header));
                        items.addAll(albums);
                    }

                    // Artist results are collected but not listed
                    artists.isEmpty();
                    return items;
                }
        );
    }

    /**
     * Replaces songs of the result with the matching songs of the given list, keeping their positions.
     */
    public static SearchResult keepSongOrder(SearchResult result, List<Song> songs) {

        // Works on a copy, so result.songs itself is never changed. Example: result songs [A, B,
        // C] and list [C2, X] where C2 shares C's mediaId give [A, B, C2]. X has no match and is
        // dropped, and an empty list returns the songs unchanged.
        List<Song> sortedSongs = new ArrayList<>(result.songs);
        for (int i = 0, size = songs.size(); i < size; i++) {
            Song newSong = songs.get(i);
            for (int j = 0, songSize = result.songs.size(); j < songSize; j++) {
                // Matching compares against the untouched result.songs, so indices stay aligned
                // with the copy. break keeps only the first match per incoming song, and a null
                // mediaId on a result song throws here.
                if (result.songs.get(j).mediaId.equals(newSong.mediaId)) {
                    sortedSongs.remove(j);
                    sortedSongs.add(j, newSong);
                    break;
                }
            }
        }
        // Albums and artists pass through unchanged; only the song list is rebuilt.
        return new SearchResult(sortedSongs, result.albums, result.artists);
    }
}
