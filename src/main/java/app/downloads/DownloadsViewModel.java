/*
 * Supplies the downloads screen with song rows built from the repository's songs, and deletes a
 * download on request. The private constructor, reached only through DownloadsViewModelFactory,
 * starts two subscriptions at once. One prunes stale download records. The other keeps the
 * provider's downloaded-songs list current and publishes row items to downloadsLiveData on the
 * main thread. Both subscriptions live in disposables until onCleared.
 */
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

import common.media.MediaIdHelper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DownloadsViewModel extends ViewModel {
    public MutableLiveData<List<Track>> downloadsLiveData = new MutableLiveData<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public MusicDataSource repository;
    public MusicProvider settings;

    public static class DownloadsViewModelFactory implements ViewModelProvider.Factory {
        public MusicDataSource repository;
        public MusicProvider settings;

        public DownloadsViewModelFactory(MusicDataSource repository, MusicProvider settings) {
            this.repository = repository;
            this.settings = settings;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new DownloadsViewModel(this.repository, this.settings);
        }
    }

    private DownloadsViewModel(MusicDataSource repository, MusicProvider settings) {
        this.repository = repository;
        this.settings = settings;
        // An error from this lookup becomes an empty list, so the cleanup does nothing rather than
        // failing; the work runs on the io scheduler.
        Disposable check = this.repository.getAllSongs().onErrorReturnItem(Collections.emptyList()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(songs -> {
            for (Song item : songs) {
                DownloadStatus status = item.status;
                // entries with download status 30 whose file is gone are removed
                if (status != null && status.downloadStatus == 30) {
                    // A failure on one song is logged and the loop moves on to the next song.
                    try {
                        if (!new File(item.mediaUri).exists()) {
                            this.repository.deleteSong(item.mediaId);
                        }
                    } catch (Exception exception) {
                        Object[] args = new Object[0];
                        Timber.d(exception, "Error deleting invalid download!", args);
                    }
                }
            }
        });
        this.disposables.add(check);
        // doOnNext stores the raw song list through DownloadsListConsumer before the list is
        // turned into rows.
        Disposable cd = this.repository.getAllSongs().subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(new DownloadsListConsumer(this)).map(models -> {
            List viewItems = new ArrayList<>(models.size());
            for (Song item : models) {
                SongItem downloadItem = new SongItem(item);
                downloadItem.viewItemType = R.layout.item_music_library_song;
                // Each row's media id joins the song's id with the two downloads hierarchy strings
                // through MediaIdHelper.
                downloadItem.mediaId = MediaIdHelper.createMediaId(item.mediaId, new String[]{"__ALL_DOWNLOADS__", "downloads"});
                viewItems.add(downloadItem);
            }
            // A Play All row goes first only when there are songs, and it takes the first song's
            // media URI. For example, three songs give four rows with Play All at index 0, while
            // no songs give an empty list.
            if (!viewItems.isEmpty()) {
                PlayAllItem playAllItem = new PlayAllItem("Play All", R.layout.item_detail_play_all);
                playAllItem.mediaUri = ((Track) viewItems.get(0)).getMediaUri();
                viewItems.add(0, playAllItem);
            }
            return viewItems;
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> this.downloadsLiveData.setValue(list), error -> {
            Object[] args = new Object[0];
            Timber.d(error, "Error encountered while retrieving Downloads", args);
        });
        this.disposables.add(cd);
    }

    public LiveData<List<Track>> getDownloads() {
        return this.downloadsLiveData;
    }

    @Override
    public void onCleared() {
        // Ends both constructor subscriptions when the view model is discarded.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    /**
     * The file is deleted right away at call time; once the returned stream is subscribed, the
     * repository record is removed if the file is gone.
     */
    public Maybe<Boolean> deleteDownload(Track item) {
        // Recovers the plain song id from the row's composite media id, which is the form
        // deleteSong takes elsewhere in this class.
        String id = MediaIdHelper.extractMusicIdFromMediaId(item.getMediaId());
        Boolean success = new File(item.getMediaUri()).delete();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(success, "item is null");
        return RxJavaPlugins.onAssembly((Maybe<Boolean>) new io.reactivex.internal.operators.maybe.MaybeJust<>(success)).doFinally(() -> {
            // The record is removed when the delete succeeded or the file is already missing, so a
            // failed delete of a file that is already gone still clears the entry. This runs after
            // the result is delivered or after the subscription is disposed.
            if (success || !new File(item.getMediaUri()).exists()) {
                this.repository.deleteSong(id);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
