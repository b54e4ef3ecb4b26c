/*
 * Builds the rows for an online album screen. It fetches the album's metadata, the album's songs
 * and the list from getAllSongs on the IO scheduler. The album's songs are merged with that list,
 * and the merged list is cached in the media provider. The result is mapped to a play-all row, an
 * info row and one row per song, and delivered on the main scheduler. It also returns a single
 * album item, and starts or cancels downloads through the download tag, with files saved under the
 * external cache directory.
 */
package app.home.model;

import android.app.Application;
import android.util.Pair;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Song;

import common.media.MediaIdHelper;

import app.data.source.MusicDataSource;
import app.download.mission.DownloadMission;
import app.download.mission.DownloadTag;
import app.media.browser.MusicProvider;
import app.ui.item.AlbumItem;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;
import app.util.SchedulerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AlbumDetailRepository implements ContentRepository {

    public MusicDataSource remoteSource;
    public MusicProvider mediaStore;

    public DownloadTag downloader;
    public Application application;
    public SchedulerProvider schedulers;

    public AlbumDetailRepository(MusicDataSource remoteSource,
                                 MusicProvider mediaStore,
                                 DownloadTag downloader,
                                 Application application,
                                 SchedulerProvider schedulers) {
        this.remoteSource = remoteSource;
        this.mediaStore = mediaStore;
        this.downloader = downloader;
        this.application = application;
        this.schedulers = schedulers;
    }

    @Override
    public io.reactivex.Observable<List<Track>> fetchAlbums(String albumId) {

        // Emits the album metadata that fills the info row and gives the art and media id used by
        // every song row.
        io.reactivex.Observable<Album> albumDetailResponse = remoteSource.getAlbum(albumId)
                .subscribeOn(schedulers.ioScheduler());

        io.reactivex.Observable<List<Song>> albumMediaResponse = remoteSource.getSongsForAlbum(albumId)
                .toObservable()
                .subscribeOn(schedulers.ioScheduler());

        // startWith an empty list lets combineLatest emit as soon as the album and its songs
        // arrive. Without it, nothing would show until getAllSongs emits. When that list does
        // arrive, the merge runs again with the real list.
        io.reactivex.Observable<List<Song>> downloadedMediaResponse = remoteSource.getAllSongs()
                .toObservable()
                .subscribeOn(schedulers.ioScheduler())
                .startWith(new ArrayList<Song>());

        // combineLatest runs the merge again whenever any source emits. The screen can therefore
        // get a first list with no replacements and a later one with them.
        return io.reactivex.Observable.combineLatest(
                albumDetailResponse,
                albumMediaResponse,
                downloadedMediaResponse,
                (detail, songs, downloaded) -> {
                    Timber.i("Got some downloaded songs: %s", downloaded.size());

                    // A copy of songs, so indexes in songs and merged line up and a replacement
                    // keeps its position. For example, songs [A, B, C] and downloaded [B'], where
                    // B' has the same mediaId as B, give [A, B', C].
                    List<Song> merged = new ArrayList<>(songs);

                    // Replace each song that was already downloaded with its downloaded copy
                    for (int i = 0; i < downloaded.size(); i++) {
                        Song currentDownload = downloaded.get(i);
                        for (int j = 0; j < songs.size(); j++) {
                            Song currentSong = songs.get(j);
                            // Songs are matched only by mediaId. The break means only the first
                            // song with that id is replaced.
                            if (currentSong.mediaId.equals(currentDownload.mediaId)) {
                                merged.remove(j);
                                merged.add(j, currentDownload);
                                break;
                            }
                        }
                    }
                    return new Pair<>(detail, merged);
                })
                .doOnNext(pair -> {
                    // Runs on every emission, so the provider's cached list for this album id
                    // under "albums" is rewritten each time the merge runs again.
                    mediaStore.putSongs(albumId, pair.second, "albums");
                })
                .map((Pair<Album, List<Song>> playlist) -> {
                    Album album = playlist.first;
                    List<Song> songs = playlist.second;
                    List<Track> data = new ArrayList<>();

                    // The play-all row takes its media id from the first song, so it is added only
                    // when there is at least one song.
                    if (!songs.isEmpty()) {
                        String playAllId = songs.get(0).mediaId;
                        PlayAllItem playAll = new PlayAllItem("Play all", R.layout.item_detail_play_all);
                        playAll.playButtonListener = null;
                        // The play-all media id joins the first song's id with the
                        // "__BY_ONLINE_ALBUM__" category and the requested albumId.
                        playAll.mediaId = MediaIdHelper.createMediaId(playAllId, new String[]{"__BY_ONLINE_ALBUM__", albumId});
                        // Inserted at index 0, so the play-all row comes before the info row.
                        data.add(0, playAll);
                    }

                    // The year is turned into text with String.valueOf, so a year of 0 shows as
                    // "0".
                    MediaInfoItem mediaInfo = new MediaInfoItem(album.title, album.albumArtistName, String.valueOf(album.year));
                    mediaInfo.viewItemType = R.layout.item_detail_media_info;
                    data.add(mediaInfo);

                    List<SongItem> songItems = new ArrayList<>(songs.size());
                    SongItem songItem;
                    for (Song song : songs) {
                        songItem = new SongItem(song);
                        songItem.mediaIconUri = album.albumArtUri;
                        songItem.viewItemType = R.layout.item_store_song;
                        // Song rows use album.mediaId from the metadata, while the play-all row
                        // uses the albumId argument.
                        songItem.mediaId = MediaIdHelper.createMediaId(song.mediaId, new String[]{"__BY_ONLINE_ALBUM__", album.mediaId});
                        songItems.add(songItem);
                    }

                    data.addAll(songItems);

                    return data;
                })
                .observeOn(schedulers.mainScheduler());
    }

    @Override
    public io.reactivex.Single<Track> fetchAlbumOnce(String albumId) {
        // Keeps only the first album emitted. If the source completes without one, the Single
        // fails with NoSuchElementException.
        return remoteSource.getAlbum(albumId)
                .map(AlbumItem::new)
                .firstOrError()
                .cast(Track.class)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler());
    }

    @Override
    public void saveAlbum(Track track) {

        // The id taken from the track's media id serves as both the mission type and the prefix of
        // the save folder name.
        String type = MediaIdHelper.extractMusicIdFromMediaId(track.getMediaId());

        File saveDir = new File(application.getExternalCacheDir(), type + "_melodia");
        // The track must be a SongItem, because any other Track type throws ClassCastException
        // here.
        String title = ((SongItem) track).onlineAlbumId;
        String url = track.getMediaUrl();
        DownloadMission mission = new DownloadMission(type, title, url, saveDir);
        downloader.startDownload(mission);
    }

    @Override
    public void deleteAlbum(String missionId) {
        // Cancels the download whose mission id is given. Nothing is removed from the provider
        // cache.
        downloader.cancelDownload(missionId);
    }

}
