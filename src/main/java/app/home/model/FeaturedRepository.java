/*
 * Supplies featured content in three forms: one list of featured entries, the detail rows for a
 * single entry, and a single entry item. For the detail rows, the featured album and the
 * getAllSongs list are combined by combineFeaturedSongs. That method turns the entry's song,
 * playlist or album content into Songs and swaps in copies from the second list that have a
 * matching media id. The merged list is cached in the media provider under "featured", then mapped
 * to info, description, play-all and numbered song rows on the main scheduler. Downloads are
 * started into the external cache directory and cancelled by mission id.
 */
package app.home.model;

import android.app.Application;
import android.util.Pair;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Song;
import com.dalvolor.music.data.source.remote.api.model.BhoodAlbum;
import com.dalvolor.music.data.source.remote.api.model.BhoodFeatured;
import com.dalvolor.music.data.source.remote.api.model.BhoodSong;
import com.dalvolor.music.data.source.remote.api.model.FeaturedAlbumDetail;
import com.dalvolor.music.data.source.remote.api.model.FeaturedContentResponse;

import common.media.MediaIdHelper;

import app.data.source.MusicDataSource;
import app.download.mission.DownloadMission;
import app.download.mission.DownloadTag;
import app.media.browser.MusicProvider;
import app.ui.item.DescriptionItem;
import app.ui.item.FeaturedContent;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;
import app.util.SchedulerProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FeaturedRepository implements ContentRepository {

    public final MusicDataSource remoteSource;
    public MusicProvider mediaStore;
    public DownloadTag downloader;
    public Application application;
    public SchedulerProvider schedulers;

    public FeaturedRepository(MusicDataSource remoteSource,
                              MusicProvider mediaSource,
                              DownloadTag downloader,
                              Application application,
                              SchedulerProvider schedulers) {
        this.remoteSource = remoteSource;
        this.mediaStore = mediaSource;
        this.downloader = downloader;
        this.application = application;
        this.schedulers = schedulers;
    }

    @Override
    public io.reactivex.Observable<List<FeaturedContent>> fetchContent() {
        // Called with the fixed arguments 20 and 0, so this is a single request. There is no
        // observeOn here, so unlike the other methods the list is delivered on the IO scheduler's
        // thread.
        return remoteSource.getFeatured(20, 0)
                .map(featuredList -> {
                  List<FeaturedContent> contents = new ArrayList<>(featuredList.size());
                  for (BhoodFeatured featured : featuredList) {
                      // One FeaturedContent is built per entry, keeping the response order.
                      contents.add(new FeaturedContent(featured));
                  }
                  return contents;
                })
                .subscribeOn(schedulers.ioScheduler());
    }

    @Override
    public io.reactivex.Observable<List<Track>> fetchSongs(String albumId) {

        io.reactivex.Observable<FeaturedAlbumDetail> albumDetailResponse = remoteSource.getFeaturedAlbum(albumId)
                .subscribeOn(schedulers.ioScheduler());

        // The empty startWith list lets the detail rows appear before getAllSongs answers. They
        // are rebuilt once it does.
        io.reactivex.Observable<List<Song>> downloaderMediaResponse = remoteSource.getAllSongs()
                .toObservable()
                .subscribeOn(schedulers.ioScheduler())
                .startWith(Collections.<Song>emptyList());

        // combineFeaturedSongs returns songs first and detail second, and the steps below read the
        // pair in that order.
        return io.reactivex.Observable.combineLatest(
                albumDetailResponse,
                downloaderMediaResponse,
                this::combineFeaturedSongs
        )
                .doOnNext(pair -> {
                    // pair.first is the merged song list. The cache for this id under "featured"
                    // is rewritten on every emission.
                    mediaStore.putSongs(albumId, pair.first, "featured");
                })
                .compose(playlist -> playlist
                        .map(pair -> {
                            FeaturedAlbumDetail detail = pair.second;
                            List<Song> songs = pair.first;
                            List<Track> data = new ArrayList<>();

                            // The provider goes into the info row's album slot and the entry title
                            // into its artist slot.
                            String album = detail.getProvider();
                            String albumArtist = detail.getTitle();
                            Date year = detail.getCreatedAt();
                            // Formats createdAt as a four-digit year in the default locale. A new
                            // formatter is made for each emission.
                            String text = new SimpleDateFormat("yyyy", Locale.getDefault()).format(year);
                            MediaInfoItem mediaInfo = new MediaInfoItem(album, albumArtist, text);
                            mediaInfo.viewItemType = R.layout.item_detail_media_info;
                            data.add(mediaInfo);

                            String description = detail.getDescription();
                            // Row order is info, then description, then play-all if there are
                            // songs, then the songs.
                            data.add(new DescriptionItem(description, R.layout.item_featured_description));

                            if (!songs.isEmpty()) {
                                String albumTitle = detail.getTitle();
                                // Unlike the album screen, the play-all row is labelled with the
                                // entry's title.
                                PlayAllItem playAll = new PlayAllItem(albumTitle, R.layout.item_detail_play_all);
                                String playAllId = songs.get(0).mediaId;
                                playAll.mediaId = MediaIdHelper.createMediaId(playAllId, new String[]{"__BY_ONLINE_ALBUM__", detail.getId()});
                                data.add(playAll);

                            }

                            // Track numbers start at 1 and follow list order, including any
                            // swapped-in downloaded copies.
                            int itemNumber = 0;
                            for (int i = 0; i < songs.size(); i++) {
                                itemNumber++;
                                Song song = songs.get(i);
                                SongItem songItem = new SongItem(song);
                                songItem.viewItemType = R.layout.item_detail_featured;
                                songItem.trackNumber = itemNumber;
                                // Song media ids use the detail's own id, not the albumId
                                // argument.
                                songItem.mediaId = MediaIdHelper.createMediaId(song.mediaId, new String[]{"__BY_ONLINE_ALBUM__", detail.getId()});
                                data.add(songItem);
                            }
                            return data;
                        })
                )
                .observeOn(schedulers.mainScheduler());
    }

    @Override
    public io.reactivex.Observable<FeaturedContent> fetchAlbum(String albumId) {

        // Each emitted detail is wrapped in a FeaturedContent on the IO scheduler and delivered on
        // the main scheduler.
        return remoteSource.getFeaturedAlbum(albumId)
                .map(FeaturedContent::new)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler());
    }

    @Override
    public void deleteAlbum(String missionId) {
        downloader.cancelDownload(missionId);
    }

    @Override
    public void saveAlbum(Track track) {
        // The media id is wrapped in an array so it is passed to Timber as varargs.
        Object[] args = {track.getMediaId()};
        Timber.i("About to download featured content: %s", args);

        // The extracted id is both the mission type and the prefix of the save folder name.
        String type = MediaIdHelper.extractMusicIdFromMediaId(track.getMediaId());

        File saveDir = new File(application.getExternalCacheDir(), type + "_melodia");
        // Only SongItem tracks are accepted, because any other Track type throws
        // ClassCastException here.
        String title = ((SongItem) track).onlineAlbumId;
        String url = track.getMediaUrl();
        DownloadMission mission = new DownloadMission(type, title, url, saveDir);
        downloader.startDownload(mission);
    }

    /**
     * Turns the songs of the featured content into {@link Song}s, replacing each one that was
     * already downloaded with its downloaded copy.
     */
    public final Pair<List<Song>, FeaturedAlbumDetail> combineFeaturedSongs(FeaturedAlbumDetail detail, List<Song> downloaded) {

        Object[] args = {downloaded.size()};
        Timber.i("Got some downloaded songs: %s", args);

        // The content's type string decides which songs are collected below.
        FeaturedContentResponse featuredResponse = detail.getContent();
        BhoodAlbum bhoodAlbum;
        boolean isAlbum = false;
        List<BhoodSong> bhoodSongs = new ArrayList<>();
        // Filled only in the "album" case, where it replaces each song's own album data.
        BhoodSong.AlbumInfo albumInfo = new BhoodSong.AlbumInfo();

        // "song" adds the single song if present, "playlist" adds its list if present, and "album"
        // adds the album's songs and records its info. Any other type leaves the list empty, so
        // the screen shows only the info and description rows.
        switch (featuredResponse.getType()) {
            case "song":
                BhoodSong featuredSong = featuredResponse.getSong();
                if (featuredSong != null) {
                    bhoodSongs.add(featuredSong);
                }

                break;
            case "playlist":
                List<BhoodSong> playlistSongs = featuredResponse.getSongs();
                if (playlistSongs != null) {
                    bhoodSongs.addAll(playlistSongs);
                }

                break;
            case "album":
                bhoodAlbum = featuredResponse.getAlbum();
                if (bhoodAlbum != null) {
                    isAlbum = true;
                    bhoodSongs.addAll(bhoodAlbum.getSongs());
                    albumInfo.setCoverArtUrl(bhoodAlbum.getCoverArtUrl());
                    albumInfo.setId(bhoodAlbum.getId());
                    albumInfo.setTitle(bhoodAlbum.getTitle());
                    // The artist's name is stored in the id slot of albumInfo and read back below
                    // as each song's artist name.
                    albumInfo.setArtistId(bhoodAlbum.getArtist().getName());
                }
                break;

            default:
                // No-op
        }

        List<Song> songs = new ArrayList<>(bhoodSongs.size());
        for (BhoodSong song : bhoodSongs) {
            Song item = song.toMediaSong();

            // Album songs all get the album's title, artist and cover. Songs from other types keep
            // their own album title and cover and get an empty artist name.
            if (isAlbum) {
                item.setAlbumName(albumInfo.getTitle());
                item.setArtistName(albumInfo.getArtistId());
                item.setAlbumArtUri(albumInfo.getCoverArtUrl());
            } else {
                item.setAlbumName(song.getAlbumInfo().getTitle());
                item.setAlbumArtUri(song.getAlbumInfo().getCoverArtUrl());
                item.setArtistName("");
            }

            songs.add(item);
        }

        // A copy, so positions in songs and merged match. For example, songs [A, B] and downloaded
        // [B'], where B' has B's mediaId, give [A, B'].
        List<Song> merged = new ArrayList<>(songs);

        for (int i = 0; i < downloaded.size(); i++) {
            Song currentDownload = downloaded.get(i);
            for (int j = 0; j < songs.size(); j++) {
                Song currentSong = songs.get(j);
                // Only the first song with a matching mediaId is replaced for each downloaded
                // entry.
                if (currentSong.mediaId.equals(currentDownload.mediaId)) {
                    Object[] otherArgs = {currentDownload.title, currentDownload.status.downloadStatus};
                    Timber.i("Found a downloaded song: %s, %s", otherArgs);

                    merged.remove(j);
                    merged.add(j, currentDownload);
                    break;
                }
            }
        }

        // Songs come first and the detail second, which is the order the mapping in fetchSongs
        // reads.
        return new Pair<>(merged, detail);
    }
}
