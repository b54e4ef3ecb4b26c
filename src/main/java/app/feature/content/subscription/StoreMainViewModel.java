/*
 * Loads three album categories and the featured content in parallel, zips them into one list of
 * sections and publishes the result as ContentState LiveData for the store screen. Construction
 * starts the first load; refresh cancels any load in progress and starts another, and onCleared
 * cancels whatever remains. The state stream first carries a LoadingState, then one SuccessState
 * per zipped emission, or an ErrorState when any source fails. The nested factory is how the model
 * is built, since its constructor is private.
 */
package app.feature.content.subscription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.source.MusicDataSource;
import app.ui.item.AlbumItem;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.home.model.ContentRepository;
import app.home.model.ContentState;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.functions.Function4;
import io.reactivex.internal.operators.flowable.FlowableZip;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * getLoading and getError expose two Boolean flags beside state, which is the stream the fragment
 * observes.
 */
public class StoreMainViewModel extends AndroidViewModel {
    private final ContentRepository repository;
    private final MusicDataSource api;
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<ContentState> state = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasStarted = new MutableLiveData<>();

    /**
     * Not final because refresh swaps in a new composite and onCleared sets it to null.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private StoreMainViewModel(@NonNull Application application,
                               MusicDataSource api,
                               ContentRepository repository) {
        super(application);
        this.repository = repository;
        this.api = api;
        // Start values are set before loadData, so readers see loading true and error false before
        // the first emission.
        this.errorState.setValue(false);
        this.hasStarted.setValue(false);
        this.loadingState.setValue(true);
        loadData();
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    public LiveData<Boolean> getError() {
        return errorState;
    }

    void loadData() {
        // Each category calls getAlbums with the same 0 and 10 arguments, subscribed on the I/O
        // scheduler so the requests run concurrently.
        Flowable<List<Album>> anthems = api.getAlbums("anthem", 0, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Flowable<List<Album>> hymns = api.getAlbums("hymn", 0, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Flowable<List<Album>> choruses = api.getAlbums("chorus", 0, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // LATEST backpressure keeps only the newest featured list if the zip falls behind.
        Flowable<List<FeaturedContent>> featuredContent = repository.fetchContent().toFlowable(io.reactivex.BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // Wraps every album in an AlbumItem using item_store_album and passes the featured list
        // through; 3 anthem albums and no hymns give an AnthemsSection of 3 items and a
        // HymnsSection with an empty list, which the fragment hides.
        Function4<List<Album>, List<Album>, List<Album>, List<FeaturedContent>, List<ContentState.Section>> zipper = (anthemAlbums, hymnAlbums, chorusAlbums, featured) -> {
            List<ContentState.Section> sections = new ArrayList<>();

            List<Track> anthemItems = new ArrayList<>(anthemAlbums.size());
            for (Album album : anthemAlbums) {
                AlbumItem item = new AlbumItem(album);
                item.layoutId = R.layout.item_store_album;
                anthemItems.add(item);
            }
            sections.add(new ContentState.Section.AnthemsSection(anthemItems));

            List<Track> hymnItems = new ArrayList<>(hymnAlbums.size());
            for (Album album : hymnAlbums) {
                AlbumItem item = new AlbumItem(album);
                item.layoutId = R.layout.item_store_album;
                hymnItems.add(item);
            }
            sections.add(new ContentState.Section.HymnsSection(hymnItems));

            List<Track> chorusItems = new ArrayList<>(chorusAlbums.size());
            for (Album album : chorusAlbums) {
                AlbumItem item = new AlbumItem(album);
                item.layoutId = R.layout.item_store_album;
                chorusItems.add(item);
            }
            sections.add(new ContentState.Section.ChorusesSection(chorusItems));

            sections.add(new ContentState.Section.FeaturedSection(featured));

            return sections;
        };

        // combine the four sources into one list of sections
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(anthems, "source1 is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(hymns, "source2 is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(choruses, "source3 is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(featuredContent, "source4 is null");
        io.reactivex.functions.Function<Object[], List<ContentState.Section>> zipFunction = io.reactivex.internal.functions.Functions.toFunction(zipper);
        int bufferSize = Flowable.bufferSize();
        // Order must match the zipper's parameters: anthems, hymns, choruses, featured.
        org.reactivestreams.Publisher[] sources = {anthems, hymns, choruses, featuredContent};
        Flowable<List<ContentState.Section>> zipped;
        if (sources.length == 0) {
            zipped = Flowable.empty();
        } else {
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(zipFunction, "zipper is null");
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // Zip pairs the nth emission of each source, so output appears only after all four
            // have emitted and ends when the first completes; with error delay off, the first
            // error cancels the rest and reaches the error consumer, and bufferSize is the
            // per-source prefetch.
            zipped = RxJavaPlugins.onAssembly(new FlowableZip<>(sources, null, zipFunction, bufferSize, false));
        }

        Disposable loadDataDisposable = zipped
                .doOnNext((List<ContentState.Section> sections) -> timber.log.Timber.i("Got some data of size: %s", sections.size()))
                .compose((FlowableTransformer<List<ContentState.Section>, ContentState>) flowable -> flowable.map(sections -> {
                    ContentState.SuccessState success = new ContentState.SuccessState();
                    for (ContentState.Section section : sections) {
                        if (section instanceof ContentState.Section.AnthemsSection) {
                            success.anthems = ((ContentState.Section.AnthemsSection) section);
                        } else if (section instanceof ContentState.Section.ChorusesSection) {
                            success.choruses = ((ContentState.Section.ChorusesSection) section);
                        } else if (section instanceof ContentState.Section.HymnsSection) {
                            success.hymns = ((ContentState.Section.HymnsSection) section);
                        } else if (section instanceof ContentState.Section.FeaturedSection) {
                            success.featuredContent = ((ContentState.Section.FeaturedSection) section);
                        }
                    }
                    success.loadedAll = true;
                    return success;
                }))
                .startWith(new ContentState.LoadingState(true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    timber.log.Timber.i("Delivered some data");
                    state.setValue(data);
                    // Only non-loading states touch the two Boolean flags, and postValue applies
                    // them later on the main thread, so they can trail state.
                    if (!(data instanceof ContentState.LoadingState)) {
                        loadingState.postValue(false);
                        errorState.postValue(true);
                    }
                }, throwable -> {
                    // Failures change only state; the fragment decides from the throwable type
                    // what to show.
                    state.setValue(new ContentState.ErrorState(throwable));
                });

        disposables.add(loadDataDisposable);
    }

    void refresh() {
        timber.log.Timber.i("About to refresh");
        // The null check covers a refresh after onCleared has set the field to null.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
            this.disposables = null;
        }

        // A fresh composite is needed because a disposed one disposes anything added to it at
        // once, which would cancel the new load.
        this.disposables = new io.reactivex.disposables.CompositeDisposable();

        loadData();
    }

    LiveData<ContentState> getState() {
        return state;
    }

    @Override
    protected void onCleared() {
        // Cancels the in-flight zip so no result reaches LiveData after the model is cleared.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        this.disposables = null;
    }

    @SuppressWarnings("unchecked")
    static class ViewModelFactory implements ViewModelProvider.Factory {
        private final MusicDataSource api;
        private final Application application;
        private final ContentRepository repository;

        public ViewModelFactory(Application application,
                                MusicDataSource api,
                                ContentRepository repository) {
            this.api = api;
            this.application = application;
            this.repository = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not consulted; each call builds a new StoreMainViewModel, and the
            // unchecked cast, covered by the class-level suppression, adapts it to T.
            return ((T) new StoreMainViewModel(application, api, repository));
        }
    }
}
