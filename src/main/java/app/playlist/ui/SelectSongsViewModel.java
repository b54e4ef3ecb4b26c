/*
 * Turns the user's subscription status, one playlist, that playlist's songs and the whole song
 * library into a list of Track rows, exposed as LiveData together with a loading flag. loadSongs
 * builds one Rx chain. The subscription state is reduced to a boolean, and each boolean starts a
 * combineLatest over three repository streams. Each combined pair is saved first, then mapped to
 * tracks and delivered on the repository's main scheduler. Only the nested factory can construct
 * the model, because the constructor is private.
 */
package app.playlist.ui;

import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.subscription.repository.SubscriptionRepository;
import app.ui.item.Track;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectSongsViewModel extends ViewModel {
    /**
     * Data streams come from its inner repository field, and the io and main schedulers come from
     * its songRepository field.
     */
    public final PlaylistSongsMapper repository;
    public final SubscriptionRepository subscriptionRepo;
    public final MutableLiveData<List<Track>> songs = new MutableLiveData<>();
    private final MutableLiveData<Track> song = new MutableLiveData<>();
    private final MutableLiveData<Playlist> playlist = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    private SelectSongsViewModel(PlaylistSongsMapper repository,
                                 SubscriptionRepository subscriptionRepo) {
        this.repository = repository;
        this.subscriptionRepo = subscriptionRepo;
        // Observers see loading as true until the first list arrives or the chain fails, even
        // before loadSongs is called.
        this.loading.setValue(true);
    }

    public void loadSongs(String albumId) {
        // Clearing disposes any earlier load but keeps the composite usable, so only the newest
        // chain writes to songs.
        disposables.clear();
        // onErrorReturnItem means a failing subscription stream emits false once and then
        // completes. flatMap does not cancel an earlier inner combineLatest when a new status
        // arrives. startWith gives the library stream an empty list, so a row list can be built
        // once the playlist and its songs have arrived, before the full library loads.
        Disposable disposable = subscriptionRepo.getSubscriptionState()
            .compose((ObservableTransformer<SubscriptionState, Boolean>) subscriptionState -> subscriptionState
                .map((Function<SubscriptionState, Boolean>) s -> s.getStatus() == SubscriptionState.Status.ACTIVE)
                .onErrorReturnItem(Boolean.FALSE)
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap((Function<Boolean, ObservableSource<List<Track>>>) subscribedEvent -> io.reactivex.Observable.combineLatest(
                    repository.repository.observePlaylist(albumId).toObservable().subscribeOn(repository.songRepository.ioScheduler()),
                    repository.repository.getSongsByPlaylistId(albumId).toObservable().subscribeOn(repository.songRepository.ioScheduler()),
                    repository.repository.getAllSongs().toObservable().subscribeOn(repository.songRepository.ioScheduler()).startWith(new ArrayList<com.dalvolor.music.data.model.Song>()),
                    (playlistInfo, playlistSongs, allSongs) -> repository.buildSongList(subscribedEvent, playlistInfo, playlistSongs, allSongs))
                .doOnNext((io.reactivex.functions.Consumer<Pair>) pair -> repository.savePlaylistSongs(albumId, pair))
                .compose((ObservableTransformer<Pair, List<Track>>) pairs -> repository.mapToDetailItems(pairs))
                .observeOn(repository.songRepository.mainScheduler()))
            .subscribe(songItems -> {
                // setValue must run on the main thread; the chain reaches this point through
                // observeOn(mainScheduler()).
                SelectSongsViewModel.this.songs.setValue(songItems);
                SelectSongsViewModel.this.loading.setValue(false);
            }, throwable -> {
                // On error the subscription ends and songs keeps its last value. Only the spinner
                // is cleared.
                Timber.w(throwable);
                SelectSongsViewModel.this.loading.setValue(false);
            });
        // Each call replaces the subscription held in disposables, which b() releases.
        disposables.add(disposable);
    }

    public LiveData<List<Track>> getSongs() {
        return songs;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void onCleared() {
        // After dispose, a disposable added by a later loadSongs call is disposed at once.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void removeSong(String id) {
        repository.repository.deletePlaylist(id);
    }

    /**
     * create ignores modelClass and always builds a SelectSongsViewModel, so asking for any other
     * class fails when the caller uses the result.
     */
    public static class SelectSongsViewModelFactory implements ViewModelProvider.Factory {
        public final PlaylistSongsMapper repository;
        public SubscriptionRepository subscriptionRepo;

        public SelectSongsViewModelFactory(PlaylistSongsMapper repository, SubscriptionRepository subscriptionRepo) {
            this.repository = repository;
            this.subscriptionRepo = subscriptionRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SelectSongsViewModel(repository, subscriptionRepo);
        }
    }
}
