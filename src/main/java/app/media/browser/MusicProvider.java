/*
 * Keeps an in-memory catalogue of songs, albums and artists for a media browser service, and turns
 * repository results into MediaBrowserCompat items and MediaMetadataCompat records. loadLibrary
 * fetches songs, albums and artists on new threads and fills the shared concurrent maps; the songs
 * fetch moves the volatile state to INITIALIZED. getChildren dispatches on a media id to a
 * repository call and builds browsable or playable items, and some of its branches also cache
 * metadata per album, artist or category. The put and set methods convert songs with toMetadata
 * and register each one by mediaId in onlineSongs or localSongs, which getLocalMetadata and
 * getOnlineMetadata later read.
 */
package app.media.browser;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Search;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;

import common.media.MediaIdHelper;

import app.data.source.MusicRepository;
import app.media.queue.LogHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Holds a single shared instance obtained through getInstance; the instance is created with the
 * repository passed on the first call.
 */
public class MusicProvider {
    /**
     * Only INITIALIZED is assigned in this class, by the song fetch in loadLibrary;
     * retrieveMediaAsync and getCategorySongs compare against it.
     */
    public enum State {NON_INITIALIZED, INITIALIZING, INITIALIZED}
    public interface Callback {
        /**
         * Receives true after the song load has finished and false when the song fetch reports an
         * error.
         */
        void onResult(boolean success);
    }
    /**
     * Serves both as the log tag and as the monitor that getInstance locks on.
     */
    private static final String TAG = "t";
    public static MusicProvider instance;
    /**
     * Collects the three subscriptions that each loadLibrary call creates.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Volatile so that the INITIALIZED written on the worker thread in loadLibrary is seen by
     * readers on other threads.
     */
    public volatile State state = State.NON_INITIALIZED;
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> genreSongs;
    /**
     * Keyed by song mediaId and filled by loadLibrary, setCategorySongs and setDownloadedSongs
     * with songs whose isOnlineSong is false; getLocalMetadata reads it first.
     */
    public final ConcurrentHashMap<String, CachedSong> localSongs;
    /**
     * Keyed by the second hierarchy segment of an album media id, such as "7_Blue", and filled by
     * getChildren.
     */
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> albumSongs;
    /**
     * Keyed by the second hierarchy segment of an artist media id, and filled by getChildren.
     */
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> artistSongs;
    /**
     * Holds the same CachedSong objects that setDownloadedSongs also places in localSongs or
     * onlineSongs.
     */
    public final ConcurrentHashMap<String, CachedSong> downloadedSongs;
    /**
     * Keyed by category name; setCategorySongs writes here, and getChildren stores the recently
     * added songs under "Recently Added".
     */
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> categorySongs;
    /**
     * Filled only by putSongs, with one metadata list per category; a later call for the same
     * category replaces the earlier list.
     */
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> searchSongs;
    /**
     * Keyed by song mediaId; later puts for the same mediaId overwrite earlier ones.
     */
    public final ConcurrentHashMap<String, CachedSong> onlineSongs;
    /**
     * Keyed by artist mediaId and filled by the artists fetch in loadLibrary.
     */
    public final ConcurrentHashMap<String, Artist> artists;
    /**
     * Keyed by album mediaId; buildSearchResult scans these values to copy album art onto search
     * hits, so art appears only after the albums fetch has delivered.
     */
    public final ConcurrentHashMap<String, Album> albums;
    public final ConcurrentHashMap<String, List<MediaMetadataCompat>> playlistSongs;
    public static final String CATEGORY_ROOT = "__ROOT__";
    public static final String CATEGORY_ALL_SONGS = "__ALL_SONGS__";
    public static final String CATEGORY_BY_GENRE = "__BY_GENRE__";
    public static final String CATEGORY_BY_ALBUM = "__BY_ALBUM__";
    public static final String CATEGORY_BY_ARTIST = "__BY_ARTIST__";
    public static final String CATEGORY_BY_RECENTLY_ADDED = "__BY_RECENTLY_ADDED__";
    public static final String CATEGORY_BY_PLAYLIST = "__BY_PLAYLIST__";
    public static final String CATEGORY_BY_SEARCH = "__BY_SEARCH__";
    public static final String CATEGORY_ALL_DOWNLOADS = "__ALL_DOWNLOADS__";
    // Top-level browse categories: media id and display title
    public static final String[][] CATEGORIES = new String[][]{
            {CATEGORY_ALL_SONGS, "Songs"},
            {CATEGORY_BY_ARTIST, "Artists"},
            {CATEGORY_BY_ALBUM, "Albums"},
            {CATEGORY_BY_PLAYLIST, "Playlists"},
            {CATEGORY_ALL_DOWNLOADS, "Downloads"},
            {CATEGORY_BY_GENRE, "Genres"},
    };
    /**
     * A plain list that each buildSearchResult call clears and refills with metadata for the
     * latest audio hits.
     */
    public final List<MediaMetadataCompat> searchResults = new ArrayList<>();
    public final MusicRepository repository;

    /**
     * Every cache starts empty; nothing is loaded until loadLibrary runs.
     */
    public MusicProvider(MusicRepository repository) {
        this.repository = repository;
        genreSongs = new ConcurrentHashMap<>();
        localSongs = new ConcurrentHashMap<>();
        albumSongs = new ConcurrentHashMap<>();
        artistSongs = new ConcurrentHashMap<>();
        downloadedSongs = new ConcurrentHashMap<>();
        categorySongs = new ConcurrentHashMap<>();
        searchSongs = new ConcurrentHashMap<>();
        onlineSongs = new ConcurrentHashMap<>();
        artists = new ConcurrentHashMap<>();
        albums = new ConcurrentHashMap<>();
        playlistSongs = new ConcurrentHashMap<>();
    }

    /**
     * The repository argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static MusicProvider getInstance(MusicRepository repository) {
        synchronized (TAG) {
            if (instance == null)
                instance = new MusicProvider(repository);
            return instance;
        }
    }

    /**
     * A URI whose scheme starts with "content" is resolved by its last path segment as a song id,
     * so a content URI ending in "/songs/42" asks getSong for "42". Any other URI, including one
     * with no scheme, passes its path to getSongByMediaId. Both routes produce metadata with
     * category "songs".
     */
    public Single<MediaMetadataCompat> getSongFromUri(Uri uri) {
        String scheme = uri.getScheme();
        if(scheme == null || !scheme.startsWith(ContentResolver.SCHEME_CONTENT))
            return repository.getSongByMediaId(uri.getPath())
                    .map(song -> toMetadata(song, "songs"));

        String songId = uri.getLastPathSegment();
        return repository.getSong(songId).map(song -> toMetadata(song, "songs"));
    }

    /**
     * Sorts search hits by mimeType prefix into songs, artists and albums; hits matching none of
     * "audio", "artist" or "album" are dropped. Each audio hit yields two Song objects: one with a
     * media id under the search hierarchy for the returned SearchResult, and one with the bare
     * sanitized id whose metadata replaces searchResults. search.album must be non-null for audio
     * hits, because equals is called on it.
     */
    public SearchResult buildSearchResult(String query, List<Search> searchList) {
        List<Album> albumList = new ArrayList<>();
        List<Artist> artistList = new ArrayList<>();
        List<Song> songList = new ArrayList<>();
        List<Song> songsResults = new ArrayList<>();
        for(Search search : searchList) {
            if(search.mimeType.startsWith("audio")) {
                Song song = new Song();
                song.id = search.id;
                song.title = search.title;
                song.artistName = search.artist;
                song.albumName = search.album;
                // The leaf is the sanitized "id_title" and the hierarchy is the search category
                // followed by the query, so getChildren can read the query back from the second
                // segment.
                song.mediaId = MediaIdHelper.createMediaId(MediaIdHelper.sanitize(search.id + "_" + search.title), new String[]{CATEGORY_BY_SEARCH, query});
                // The loop does not stop at a match, so when several cached albums share the
                // title, the last one visited supplies the art.
                for(Album album : albums.values()) {
                    if(search.album.equals(album.title))
                        song.albumArtUri = album.albumArtUri;
                }
                songList.add(song);

                Song searchSong = new Song();
                searchSong.id = search.id;
                searchSong.title = search.title;
                searchSong.artistName = search.artist;
                searchSong.albumName = search.album;
                searchSong.mediaId = MediaIdHelper.sanitize(search.id + "_" +search.title);
                for(Album album : albums.values()) {
                    if(search.album.equals(album.title))
                        searchSong.albumArtUri = album.albumArtUri;
                }
                songsResults.add(searchSong);

            } else if(search.mimeType.startsWith("artist")) {
                Artist artist = new Artist();
                artist.title = search.artist;
                artist.id = search.id;
                // The second segment has the form "id_sanitizedTitle", and getChildren recovers
                // the id by cutting at the first "_". An id that itself contains "_" is therefore
                // cut short.
                artist.mediaId = MediaIdHelper.createMediaId(null, new String[]{CATEGORY_BY_ARTIST, artist.id + "_" + MediaIdHelper.sanitize(artist.title)});
                artistList.add(artist);
            } else if(search.mimeType.startsWith("album")) {
                Album album = new Album();
                album.title = search.album;
                album.id = search.id;
                // Uses the same "id_sanitizedTitle" layout as the artist case, so the album branch
                // of getChildren can extract the id.
                album.mediaId = MediaIdHelper.createMediaId(null, new String[]{CATEGORY_BY_ALBUM, album.id + "_" + MediaIdHelper.sanitize(album.title)});
                albumList.add(album);
            }
        }
        List<MediaMetadataCompat> songsMetadata = new ArrayList<>(songsResults.size());
        for(Song song : songsResults)
            songsMetadata.add(toMetadata(song, "search"));
        // Clearing first makes searchResults reflect only this query, never an accumulation of
        // earlier ones.
        searchResults.clear();
        searchResults.addAll(songsMetadata);
        return new SearchResult(songList, albumList, artistList);
    }

    /**
     * The query becomes the metadata's storeCategory. Every song is cached in onlineSongs whatever
     * its isOnlineSong flag says.
     */
    public void putSongs(String category, List<Song> songList, String query) {
        List<MediaMetadataCompat> songsMetadata = new ArrayList<>(songList.size());
        for (Song song : songList) {
            MediaMetadataCompat songMetadata = toMetadata(song, category, query);
            songsMetadata.add(songMetadata);
            onlineSongs.put(song.mediaId, new CachedSong(song.mediaId, songMetadata));
        }
        searchSongs.put(category, songsMetadata);
    }

    /**
     * Like putSongs, but no location is passed, so storeCategory is the empty string; the
     * category's previous playlist list is replaced.
     */
    public void setPlaylistSongs(String categoryName, List<Song> songList) {
        List<MediaMetadataCompat> songsMetadata = new ArrayList<>();
        for (Song song : songList) {
            MediaMetadataCompat songMetadata = toMetadata(song, categoryName);
            songsMetadata.add(songMetadata);
            onlineSongs.put(song.mediaId, new CachedSong(song.mediaId, songMetadata));
        }
        playlistSongs.put(categoryName, songsMetadata);
    }

    /**
     * Sends each song to onlineSongs or localSongs according to isOnlineSong, and also stores the
     * whole ordered list under the category name for getCategorySongs.
     */
    public void setCategorySongs(String categoryName, List<Song> songList) {
        List<MediaMetadataCompat> songsMetadata = new ArrayList<>(songList.size());
        for (Song song : songList) {
            MediaMetadataCompat songMetadata = toMetadata(song, categoryName);
            songsMetadata.add(songMetadata);
            if (song.isOnlineSong) {
                onlineSongs.put(song.mediaId, new CachedSong(song.mediaId, songMetadata));
            } else {
                localSongs.put(song.mediaId, new CachedSong(song.mediaId, songMetadata));
            }
        }
        categorySongs.put(categoryName, songsMetadata);
    }

    /**
     * Every song is tagged with category "downloads". The same CachedSong object goes into
     * downloadedSongs and into either onlineSongs or localSongs. downloadedSongs is never cleared
     * here, so entries from earlier calls stay.
     */
    public void setDownloadedSongs(List<Song> songList) {
        for (Song song : songList) {
            MediaMetadataCompat songMetadata = toMetadata(song, "downloads");
            CachedSong cachedSong = new CachedSong(song.mediaId, songMetadata);
            if (song.isOnlineSong) {
                onlineSongs.put(song.mediaId, cachedSong);
            } else {
                localSongs.put(song.mediaId, cachedSong);
            }
            downloadedSongs.put(song.mediaId, cachedSong);
        }
    }

    /**
     * Returns an empty list until the library load has set INITIALIZED, and also for an unknown
     * category; otherwise it returns the stored list itself.
     */
    public List<MediaMetadataCompat> getCategorySongs(String categoryName) {
        if (state != State.INITIALIZED || !categorySongs.containsKey(categoryName)) {
            return Collections.emptyList();
        }
        return categorySongs.get(categoryName);
    }

    public final List<MediaBrowserCompat.MediaItem> buildArtistItems(List<Artist> artistList) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        for (Artist artist : artistList) {
            String hierarchyAwareMediaID = MediaIdHelper.createMediaId(null, new String[]{CATEGORY_BY_ARTIST, artist.mediaId});
            String title = artist.title;
            String placeholderArt = "android.resource://" + BHoodApp.getInstance().getResources().getResourceName(R.drawable.music).replace(':', '/');
            Uri albumArt = (artist.artistImageUri == null) ? Uri.parse(placeholderArt) : Uri.parse(artist.artistImageUri);
            MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat.Builder().setMediaId(hierarchyAwareMediaID).setTitle(title).setSubtitle(title).setDescription(title).setIconUri(albumArt).build();
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, 1);
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    public final List<MediaBrowserCompat.MediaItem> buildAlbumItems(List<Album> albumList) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        for (Album album : albumList) {
            String hierarchyAwareMediaID = MediaIdHelper.createMediaId(null, new String[]{CATEGORY_BY_ALBUM, album.mediaId});
            String title = album.title;
            String subtitle = album.albumArtistName;
            // Zero stands for an unknown year and produces an empty description instead of "0".
            String yearString = String.valueOf(album.year);
            if (album.year == 0)
                yearString = "";
            Uri albumArt = album.albumArtUri != null ? Uri.parse(album.albumArtUri) :
                    Uri.parse("android.resource://" + BHoodApp.getInstance().getResources().getResourceName(R.drawable.music).replace(':', '/'));
            MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat.Builder().setMediaId(hierarchyAwareMediaID).setTitle(title).setSubtitle(subtitle).setDescription(yearString).setIconUri(albumArt).build();
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, 1);
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    /**
     * Items get no icon; the subtitle is built from numberOfSongs, so 12 gives "12 songs".
     */
    public final List<MediaBrowserCompat.MediaItem> buildPlaylistItems(List<Playlist> playlistList) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        for (Playlist playlist : playlistList) {
            String hierarchyAwareMediaID = MediaIdHelper.createMediaId(null, new String[]{CATEGORY_BY_PLAYLIST, playlist.mediaId});
            String title = playlist.title;
            String subtitle = String.format("%s songs", playlist.numberOfSongs);
            String desc = String.format("songs in %s", playlist.title);
            MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat.Builder().setMediaId(hierarchyAwareMediaID).setTitle(title).setSubtitle(subtitle).setDescription(desc).build();
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaDescriptionCompat, 1);
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    /**
     * The categories become the hierarchy above each song's mediaId, and flag 2 marks each item as
     * playable. A null artistName or albumName shows up as the text "null" in the subtitle, and a
     * null mediaUri leaves the item without a media URI.
     */
    public final List<MediaBrowserCompat.MediaItem> buildSongItems(List<Song> songList, String... categories) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>(songList.size());
        for (Song song : songList) {
            String hierarchyAwareMediaID = MediaIdHelper.createMediaId(song.mediaId, categories);
            String placeholderArt = "android.resource://" + BHoodApp.getInstance().getResources().getResourceName(R.drawable.audio_track_placeholder).replace(':', '/');
            String coverArt = song.albumArtUri != null ? song.albumArtUri : placeholderArt;

            MediaDescriptionCompat description1 = new MediaDescriptionCompat.Builder().setMediaId(hierarchyAwareMediaID).setTitle(song.title).setSubtitle(song.artistName + " - " + song.albumName).setDescription(song.description).setIconUri(Uri.parse(coverArt)).setMediaUri(song.mediaUri != null ? Uri.parse(song.mediaUri) : null).build();
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(
                    description1, 2);
            mediaItems.add(mediaItem);
        }

        return mediaItems;
    }

    /**
     * Ids that MediaIdHelper does not report as browsable return an empty stream. Exact category
     * ids are checked before the prefix checks, so the bare album, artist or playlist id lists the
     * collections, while a longer id under that prefix lists the songs inside one of them.
     */
    public Observable<List<MediaBrowserCompat.MediaItem>> getChildren(String mediaId) {
        Timber.i("getChildren: %s", mediaId);
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        boolean hasMediaCategory = MediaIdHelper.isBrowsable(mediaId);
        if (!hasMediaCategory) {
            return Observable.empty();
        }

        Timber.i("getChildren: About to get some stuff");
        if (CATEGORY_ROOT.equals(mediaId)) {
            for (String[] category : CATEGORIES) {
                // Each top-level category reuses its display title as title, subtitle and
                // description, and is marked browsable.
                MediaDescriptionCompat description = new MediaDescriptionCompat.Builder().setMediaId(category[0]).setTitle(category[1]).setSubtitle(category[1]).setDescription(category[1]).build();
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(description, 1);
                mediaItems.add(mediaItem);
            }

            return Observable.just(mediaItems);
        } else if (CATEGORY_BY_ALBUM.equals(mediaId)) {
            return repository.getAlbumsPage(0, 1000)
                    .map(this::buildAlbumItems).toObservable();
        } else if (CATEGORY_BY_ARTIST.equals(mediaId)) {
            return repository.getArtists(0, 1000)
                    .map(this::buildArtistItems).toObservable();
        } else if (CATEGORY_BY_RECENTLY_ADDED.equals(mediaId)) {
            // The metadata tagged "recentlyAdded" is cached under "Recently Added" in
            // categorySongs, while the items carry the hierarchy of the recently added category
            // followed by "Recently Added".
            return repository.getTopSongs(50)
                    .map(songs -> {
                        List<MediaMetadataCompat> metadataList = new ArrayList<>();
                        for(Song song : songs)
                            metadataList.add(toMetadata(song, "recentlyAdded"));
                        categorySongs.put("Recently Added", metadataList);
                        return buildSongItems(songs, CATEGORY_BY_RECENTLY_ADDED, "Recently Added");
                    });
        } else if (CATEGORY_BY_PLAYLIST.equals(mediaId)) {
            return repository.getPlaylists()
                    .map(this::buildPlaylistItems).toObservable();
        } if (mediaId.startsWith(CATEGORY_BY_ALBUM)) {
            // For a second segment "7_Blue", the album id is "7". A segment without "_" gives an
            // indexOf of -1, so substring throws before any repository call is made.
            String albumRawData = MediaIdHelper.getHierarchy(mediaId)[1];
            String albumId = albumRawData.substring(0, albumRawData.indexOf("_"));
            // Songs are cached in albumSongs under the full raw segment, which is also the
            // metadata category and the second hierarchy level of each item.
            return repository.getSongsByAlbumId(albumId)
                    .map(songs -> {
                        List<MediaMetadataCompat> metadataList = new ArrayList<>(songs.size());
                        for(Song song : songs) {
                            metadataList.add(toMetadata(song, albumRawData));
                        }
                        albumSongs.put(albumRawData, metadataList);

                        return buildSongItems(songs, CATEGORY_BY_ALBUM, albumRawData);
                    })
                    .toObservable();
        } else if (mediaId.startsWith(CATEGORY_BY_ARTIST)) {
            // Uses the same "id_title" split as the album branch, with the same exception when no
            // "_" is present.
            String artistRawData = MediaIdHelper.getHierarchy(mediaId)[1];
            String artistId = artistRawData.substring(0, artistRawData.indexOf("_"));
            return repository.getSongsByArtistId(artistId)
                    .map(songs -> {
                        List<MediaMetadataCompat> metadataList = new ArrayList<>(songs.size());
                        for(Song song : songs) {
                            metadataList.add(toMetadata(song, artistRawData));
                        }
                        artistSongs.put(artistRawData, metadataList);
                        return buildSongItems(songs, CATEGORY_BY_ARTIST, artistRawData);
                    })
                    .toObservable();
        }
        else if (mediaId.startsWith(CATEGORY_BY_PLAYLIST)) {
            // Unlike the album and artist branches, the whole second segment is passed as the
            // playlist id, without splitting.
            String playlistRawData = MediaIdHelper.getHierarchy(mediaId)[1];
            return repository.getSongsByPlaylistId(playlistRawData)
                    .map(songs -> buildSongItems(songs, CATEGORY_BY_PLAYLIST, playlistRawData))
                    .toObservable();
        } else if (mediaId.startsWith(CATEGORY_BY_SEARCH)) {
            // Recovers the query that buildSearchResult placed as the second hierarchy segment.
            String query = MediaIdHelper.getHierarchy(mediaId)[1];
            return repository.getSongsByQuery(0, 1000, query)
                    .map(songs -> buildSongItems(songs, CATEGORY_BY_SEARCH, query))
                    .toObservable();

        } else if (mediaId.equals(CATEGORY_ALL_DOWNLOADS)) {
            // The Downloads listing is built from repository.getAllSongs, with hierarchy
            // "downloads" under the downloads category.
            return repository.getAllSongs()
                    .map(songs -> buildSongItems(songs, CATEGORY_ALL_DOWNLOADS, "downloads"))
                    .toObservable();
        } else if (mediaId.equals(CATEGORY_ALL_SONGS)) {
            return repository.getSongsPage(0, 3000)
                    .map(songs -> buildSongItems(songs, CATEGORY_ALL_SONGS, "all_songs"))
                    .toObservable();
        } else{
            // Set the tag for the next log line on every planted tree
            Timber.tag(TAG);
            Timber.w("getChildren: Skipping unmatched mediaId:%s", mediaId);
        }
        return Observable.empty();
    }

    @SuppressLint("WrongConstant")
    public final MediaMetadataCompat toMetadata(Song song, String category, String... location) {
        return new MediaMetadataCompat.Builder()
                .putString("android.media.metadata.TITLE", song.title)
                .putString("android.media.metadata.ALBUM", song.albumName)
                .putString("android.media.metadata.ARTIST", song.artistName)
                .putString("android.media.metadata.GENRE", song.genres)
                .putString("android.media.metadata.MEDIA_ID", song.mediaId)
                .putString("android.media.metadata.ALBUM_ART_URI", song.albumArtUri)
                .putString("android.media.metadata.DISPLAY_ICON_URI", song.albumArtUri)
                .putString("android.media.metadata.MEDIA_URI", song.mediaUri)
                .putLong("android.media.metadata.DURATION", song.duration)
                .putLong("android.media.metadata.YEAR", song.year)
                .putLong("isDownloadSong", song.isDownload ? 1L : 0L)
                .putString("categoryIdExtra", category)
                .putString("shareableLink", song.shareableLink)
                .putLong("android.media.metadata.DOWNLOAD_STATUS", song.isDownload ? 2L : 0L)
                .putString("storeCategory", location.length > 0 ? location[0] : "")
                .putLong("isOnlineSong", song.isOnlineSong ? 1L : 0L)
                .build();
    }

    /**
     * Reports success at once when the library is already loaded. A call made while a load is
     * still running starts another load, because only INITIALIZED is checked.
     */
    public void retrieveMediaAsync(Callback callback) {
        LogHelper.log(TAG, 4, null, "retrieveMediaAsync: called");
        if (state == State.INITIALIZED) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        loadLibrary(callback);
    }

    /**
     * The lock only serializes setting up the three fetches; they then run independently. State
     * becomes INITIALIZED once songs load, whether or not albums and artists have arrived. On a
     * song error a log line is written and the callback is called with false.
     */
    public final synchronized void loadLibrary(Callback callback) {
        // The mapping runs on a new thread. Songs are cached in localSongs under their MEDIA_ID
        // whatever their online flag, and state is set before the list reaches the main thread, so
        // the callback sees INITIALIZED.
        Disposable localDisposable = repository.getSongsPage(0, 1000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(songs -> {
                    List<MediaMetadataCompat> metadataList = new ArrayList<>(songs.size());
                    for(Song song : songs)
                        metadataList.add(toMetadata(song, "songs"));
                    for (MediaMetadataCompat metadata : metadataList) {
                        String mediaId = metadata.getString("android.media.metadata.MEDIA_ID");
                        localSongs.put(mediaId, new CachedSong(mediaId, metadata));
                    }
                    state = State.INITIALIZED;
                    return metadataList;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isInitialized -> {
                    // The emitted list is ignored; success is read from state, which the map step
                    // has just set.
                    if (callback != null)
                        callback.onResult(state == State.INITIALIZED);
                }, e -> {
                    Timber.d(e, "Error getting songs from device!");
                    if (callback != null)
                        callback.onResult(false);
                });

        // Albums and artists are not tied to the callback or to state, and an error in either one
        // is only logged.
        Disposable albumDisposable = repository.getAlbumsPage(0, 1000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(albums -> {
                    for (Album album : albums)
                        this.albums.put(album.mediaId, album);
                }, e -> Timber.d(e, "Error getting albums from device"));

        Disposable artistDisposable = repository.getArtists(0, 1000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(artists -> {
                    for (Artist artist : artists)
                        this.artists.put(artist.mediaId, artist);
                }, e -> Timber.d(e, "Error getting artists from device"));
        // The disposables are added after all three subscriptions have been started, so a fetch
        // may already be running or finished when they are added.
        disposables.addAll(localDisposable, albumDisposable, artistDisposable);
    }

    /**
     * Returns null when the mediaId has no entry in onlineSongs.
     */
    public final MediaMetadataCompat getOnlineMetadata(String mediaId) {
        MediaMetadataCompat metadata = null;
        if (onlineSongs.containsKey(mediaId) && onlineSongs.get(mediaId) != null) {
            CachedSong cachedSong = onlineSongs.get(mediaId);
            if (cachedSong != null) {
                metadata = cachedSong.metadata;
            }
        }
        return metadata;
    }

    /**
     * Looks in localSongs first and then falls back to onlineSongs, so an id cached only by
     * putSongs is still found; null comes back when neither map holds it.
     */
    public MediaMetadataCompat getLocalMetadata(String mediaId) {
        if (localSongs.containsKey(mediaId) && localSongs.get(mediaId) != null) {
            CachedSong cachedSong = localSongs.get(mediaId);
            return cachedSong != null ? cachedSong.metadata : getOnlineMetadata(mediaId);
        }
        return getOnlineMetadata(mediaId);
    }
}
