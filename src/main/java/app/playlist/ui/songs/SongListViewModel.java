/*
 * Loads songs once, when the model is constructed, and publishes them as Track rows through
 * songItems. The constructor subscribes at once. It calls getSongsPage with 0 and 1000, maps the
 * result through SongItemMapper, runs the work on the io scheduler and delivers on the Android
 * main thread. Errors are logged by ThrowableLogger and leave songItems unchanged.
 */
package app.playlist.ui.songs;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.Song;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.FlowableTransformer;

import app.ui.item.Track;

import java.util.List;

public class SongListViewModel extends ViewModel {

    public final MutableLiveData<List<Track>> songItems = new MutableLiveData<>();
    public SongItemMapper mapper;
    public CompositeDisposable disposables = new CompositeDisposable();

    public SongListViewModel(SongItemMapper mapper) {
        this.mapper = mapper;

        Disposable disposable = this.mapper.songApi.getSongsPage(0, 1000)
            .compose((FlowableTransformer<List<Song>, List<Track>>) SongItemMapper::toSongItems)
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(songItems::setValue, ThrowableLogger.INSTANCE);

        // The subscription is kept so that onCleared can cancel it.
        disposables.add(disposable);
    }

    public LiveData<List<Track>> getSongItems() {
        return songItems;
    }

    @Override
    protected void onCleared() {
        // Disposing stops delivery, so setValue is never called on a cleared model.
        disposables.dispose();
        super.onCleared();
    }

    /**
     * create ignores modelClass and always returns a SongListViewModel.
     */
    public static class SongListViewModelFactory implements ViewModelProvider.Factory {

        public SongItemMapper mapper;

        public SongListViewModelFactory(SongItemMapper mapper) {
            this.mapper = mapper;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SongListViewModel(mapper);
        }
    }
}
