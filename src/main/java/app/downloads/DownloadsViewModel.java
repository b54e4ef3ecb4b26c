package app.downloads;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.Song;

import app.data.source.MusicDataSource;
import app.media.browser.MusicProvider;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import d.a0.r0;
import d.o.r;
import d.o.y;
import d.o.z;

import g.c.f0.b;
import g.c.f0.c_2;
import g.c.f0.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m.a.a;

/**
 * Exposes downloaded songs as view items and removes records whose downloaded file no longer
 * exists.
 */
public class DownloadsViewModel extends y {
    public r<List<Track>> downloadsLiveData = new r<>();
    public b disposables = new b();
    public MusicDataSource repository;
    public MusicProvider settings;

    public static class DownloadsViewModelFactory implements z.b {
        public MusicDataSource repository;
        public MusicProvider settings;

        public DownloadsViewModelFactory(MusicDataSource repository, MusicProvider settings) {
            this.repository = repository;
            this.settings = settings;
        }

        @Override
        public <T extends y> T a(Class<T> modelClass) {
            return (T) new DownloadsViewModel(this.repository, this.settings);
        }
    }

    private DownloadsViewModel(MusicDataSource repository, MusicProvider settings) {
        this.repository = repository;
        this.settings = settings;
        // For each emission, a record with status 30 whose file is missing is deleted; a failure
        // on one record is logged and the loop continues.
        c_2 check = this.repository.getAllSongs().b(Collections.emptyList()).b(g.c.k0.b.b()).c(songs -> {
            for (Song item : songs) {
                DownloadStatus status = item.status;
                // entries with download status 30 whose file is gone are removed
                if (status != null && status.downloadStatus == 30) {
                    try {
                        if (!new File(item.mediaUri).exists()) {
                            this.repository.deleteSong(item.mediaId);
                        }
                    } catch (Exception exception) {
                        Object[] args = new Object[0];
                        a.d.a(exception, "Error deleting invalid download!", args);
                    }
                }
            }
        });
        this.disposables.c(check);
        // Each song list first goes to settings through DownloadsListConsumer, then is mapped to
        // view items and posted to downloadsLiveData.
        c_2 cd = this.repository.getAllSongs().b(g.c.k0.b.b()).a(new DownloadsListConsumer(this)).c(models -> {
            List viewItems = new ArrayList<>(models.size());
            for (Song item : models) {
                SongItem downloadItem = new SongItem(item);
                downloadItem.viewItemType = R.layout.item_music_library_song;
                downloadItem.mediaId = r0.a(item.mediaId, new String[]{"__ALL_DOWNLOADS__", "downloads"});
                viewItems.add(downloadItem);
            }
            // The Play All row exists only with at least one song; it takes the first song's media
            // URI and goes to index 0, so an empty list stays empty.
            if (!viewItems.isEmpty()) {
                PlayAllItem playAllItem = new PlayAllItem("Play All", R.layout.item_detail_play_all);
                playAllItem.mediaUri = ((Track) viewItems.get(0)).getMediaUri();
                viewItems.add(0, playAllItem);
            }
            return viewItems;
        }).a(g.c.e0.a.a.a()).a(list -> this.downloadsLiveData.b(list), error -> {
            Object[] args = new Object[0];
            a.d.a(error, "Error encountered while retrieving Downloads", args);
        });
        this.disposables.c(cd);
    }

    public LiveData<List<Track>> getDownloads() {
        return this.downloadsLiveData;
    }

    @Override
    public void b() {
        if (!this.disposables.d) {
            this.disposables.b();
        }
    }

    /**
     * The file is deleted right away at call time; the repository record is only removed once the
     * returned stream is subscribed.
     */
    public g.c.m_2<Boolean> deleteDownload(Track item) {
        String id = r0.f(item.getMediaUri());
        Boolean success = new File(item.getMediaId()).delete();
        // success comes from autoboxing a primitive boolean, so this check never fails.
        g.c.h0.b.b.a(success, "item is null");
        return d_2.a((g.c.m_2) new g.c.h0.e.c.k_2(success)).a(() -> {
            this.repository.deleteSong(id);
        }).b(g.c.k0.b.b()).a(g.c.e0.a.a.a());
    }
}
