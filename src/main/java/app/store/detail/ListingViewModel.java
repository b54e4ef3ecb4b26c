/*
 * Holds the state of a paged album listing. loadAlbums calls the remote API with a category, 20
 * and a page number on the IO scheduler. It turns the albums into large album rows and publishes
 * them on the main thread through LiveData, along with a total count and loaded and loading flags.
 * Subscriptions are collected and cleared when the model is cleared. The Factory builds it from a
 * data source that must be a RemoteMusicDataSource.
 */
package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.RemoteMusicDataSource;
import app.data.source.MusicDataSource;
import app.ui.item.AlbumItem;
import app.ui.item.Track;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ListingViewModel extends ViewModel {

    public RemoteMusicDataSource albumRepository;

    public int totalCount;
    public final MutableLiveData<List<Track>> albums = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public ListingViewModel(MusicDataSource albumRepository) {
        loaded.setValue(false);
        refreshing.setValue(false);
        // The source is cast so loadAlbums can reach its api field directly. Any other
        // MusicDataSource throws ClassCastException.
        this.albumRepository = (RemoteMusicDataSource) albumRepository;
    }

    public void loadAlbums(String category, int page, boolean refresh) {
        // loading mirrors the refresh flag, so a first load with refresh false never turns it on.
        loading.setValue(refresh);

        Disposable disposable = albumRepository.api.getAlbums(category, 20, page).map(RemoteMusicDataSource::toAlbumPage)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {

                    List<Album> data = (List<Album>) result.first;
                    // The total count comes from the second part of the page pair and is kept for
                    // getTotalCount.
                    totalCount = (Integer) result.second;
                    List<Track> items = new ArrayList<>(data.size());

                    AlbumItem item;
                    for (int i = 0; i < data.size(); i++) {
                        item = new AlbumItem(data.get(i));
                        item.viewItemType = R.layout.item_store_album_large;
                        item.large = true;
                        items.add(item);
                    }

                    // Each page replaces the previous list rather than adding to it.
                    albums.setValue(items);
                    loaded.setValue(true);
                    loading.setValue(false);
                }, throwable -> {
                    // On error, loaded is still set and loading cleared so the screen stops
                    // waiting. albums and totalCount keep their old values.
                    timber.log.Timber.d(throwable, "Something happened! We could not get the requested albums! %s", throwable.getMessage());
                    loaded.setValue(true);
                    loading.setValue(false);
                });

        disposables.add(disposable);
    }


    public int getTotalCount() {
        return totalCount;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getLoaded() {
        return loaded;
    }

    public LiveData<List<Track>> getAlbums() {
        return albums;
    }

    @Override
    protected void onCleared() {
        // Clearing disposes any request still running, so no result reaches LiveData after the
        // model is gone.
        disposables.clear();
        super.onCleared();
    }

    public static class Factory implements ViewModelProvider.Factory {

        public final MusicDataSource repository;

        public Factory(MusicDataSource repository) {
            this.repository = repository;
        }

        @SuppressWarnings("unchecked")
        @Override public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored, so this factory always returns a ListingViewModel.
            return (T) new ListingViewModel(repository);
        }

    }
}
