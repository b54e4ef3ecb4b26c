/*
 * Drives both search result lists from one query stream. setQuery stores the raw query and pushes
 * it into queryRelay. Two subscriptions made in the constructor each debounce, trim and
 * de-duplicate it, then switch to a fresh lookup. One builds results from the MusicProvider's
 * search history into libraryResults; the other runs search() against LibraryManager's data source
 * into onlineResults. Each lookup emits a LoadingResource first, then success or error, delivered
 * on the main thread. onCleared disposes both subscriptions together.
 */
package app.search.results;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;

import androidx.lifecycle.MutableLiveData;

import app.databinding.PlaybackController;
import app.di.AppSchedulerProvider;
import app.di.ServiceLocator;
import app.media.browser.MusicProvider;
import app.subscription.repository.SubscriptionRepository;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.AlbumItem;
import app.ui.item.ArtistItem;
import app.ui.item.DescriptionItem;
import app.ui.item.SongItem;
import app.ui.item.Track;
import app.feature.content.subscription.BaseSubscriptionViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchViewModel extends BaseSubscriptionViewModel {

    /**
     * One LiveData per list. SearchResultsFragment observes the one matching its searchType.
     */
    public final MutableLiveData<Resource<List<Track>>> libraryResults = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Track>>> onlineResults = new MutableLiveData<>();
    /**
     * Both subscriptions receive every query pushed here. They subscribe in the constructor,
     * before setQuery can be called, so no query is missed.
     */
    public final PublishSubject<String> queryRelay = PublishSubject.create();

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final MusicProvider repository2;

    public final MutableLiveData<Event<Track>> items = new MutableLiveData<>();

    public final LibraryManager resultMapper;

    /**
     * Holds the raw, untrimmed query for the fragment's not-found message, while lookups use the
     * trimmed value.
     */
    public String query;

    public SearchViewModel(
            PlaybackController app,
            LibraryManager resultMapper,
            SubscriptionRepository dependencies) {
        super(app, dependencies);
        this.resultMapper = resultMapper;
        repository2 = MusicProvider.getInstance(ServiceLocator.createMusicRepository(
                BHoodApp.getInstance()));

        // Debounce waits for 300 ms without input, so typing "abc" quickly looks up only "abc".
        // After trimming, distinctUntilChanged drops "rock " following "rock". switchMap disposes
        // the previous lookup, so a slower older query cannot overwrite newer results.
        Disposable lSubscription = queryRelay
                .debounce(300, TimeUnit.MILLISECONDS)
                .map((String::trim))
                .distinctUntilChanged()
                .switchMap(query -> repository2.repository.getSearchHistory(query)
                        .map(matches -> repository2.buildSearchResult(query, matches))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .toObservable()
                        .compose((io.reactivex.ObservableTransformer<SearchResult, List<Track>>) results -> results
                                .map(
                                        (SearchResult result) -> {
                                            // Same row building as LibraryManager.mapToItems,
                                            // except song media ids are left as they are and an
                                            // Artists section is added. The order is Songs,
                                            // Albums, Artists.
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
                                                songs.add(songItem);
                                                timber.log.Timber.i("Song_id: %s, Song uri: %s", song.mediaId, song.mediaUri);
                                            }

                                            List<Track> items = new ArrayList<>();
                                            if (!songs.isEmpty()) {
                                                items.add(new DescriptionItem("Songs", R.layout.item_simple_media_header));
                                                items.addAll(songs);
                                            }

                                            if (!albums.isEmpty()) {
                                                items.add(new DescriptionItem("Albums", R.layout.item_simple_media_header));
                                                items.addAll(albums);
                                            }

                                            if (!artists.isEmpty()) {
                                                items.add(new DescriptionItem("Artists", R.layout.item_simple_media_header));
                                                items.addAll(artists);
                                            }
                                            return items;
                                        }))
                        .compose((io.reactivex.ObservableTransformer<List<Track>, Resource<List<Track>>>) source -> source
                                .<Resource<List<Track>>>map((List<Track> data) -> new SuccessResource<>(
                                        data))
                                .onErrorReturn((Throwable throwable) -> new ErrorResource<>(
                                        throwable))
                                .startWith(new LoadingResource<>())))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        libraryResults::setValue,
                        throwable ->
                                timber.log.Timber.d(throwable, "Unable to get search results")
                );

        Disposable onlineSubscription = queryRelay
                .debounce(300, TimeUnit.MILLISECONDS)
                .map((String::trim))
                .distinctUntilChanged()
                .switchMap(this::search)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        onlineResults::setValue,
                        throwable ->
                                timber.log.Timber.d(throwable, "Unable to get search results")
                );

        // Collected together so onCleared disposes both with one call.
        disposables.addAll(lSubscription, onlineSubscription);
    }

    /**
     * combineLatest emits only after both sources have emitted. The startWith empty list on
     * getAllSongs lets the first search result through at once, unchanged by keepSongOrder.
     * Example: search emits [A, B] and shows at once; when all songs arrive with B2 for B, it
     * emits again as [A, B2]. The schedulers casts require an AppSchedulerProvider, or they throw
     * ClassCastException.
     */
    public final io.reactivex.Observable<Resource<List<Track>>> search(String s) {
        return io.reactivex.Observable.combineLatest(
                resultMapper.searchService.search(s, 100, 0)
                        .subscribeOn(((AppSchedulerProvider) resultMapper.schedulers).ioScheduler()),
                resultMapper.searchService.getAllSongs()
                        .toObservable()
                        .subscribeOn(((AppSchedulerProvider) resultMapper.schedulers).ioScheduler())
                        .startWith(new ArrayList<Song>()),
                LibraryManager::keepSongOrder)
                .doOnNext((io.reactivex.functions.Consumer<SearchResult>) result -> resultMapper.cacheResults(s, result))
                .compose((io.reactivex.ObservableTransformer<SearchResult, List<Track>>) source -> LibraryManager.mapToItems(s, source))
                .<Resource<List<Track>>>map((List<Track> data) -> new SuccessResource<>(data))
                .onErrorReturn((Throwable throwable) -> new ErrorResource<>(throwable))
                .startWith(new LoadingResource<>());
    }

    public LiveData<Resource<List<Track>>> getLibraryResults() {
        return libraryResults;
    }

    public LiveData<Resource<List<Track>>> getOnlineResults() {
        return onlineResults;
    }

    public String getQuery() {
        return query;
    }

    public LiveData<Event<Track>> getItems() {
        return items;
    }

    /**
     * RxJava rejects null values, so query must not be null.
     */
    public void setQuery(String query) {
        this.query = query;
        queryRelay.onNext(query);
    }

    // Disposes the search subscriptions when the view model is cleared
    @Override
    public void onCleared() {
        super.onCleared();
        // Skipped if already disposed. The relay itself stays open, but nothing is subscribed to
        // it after this.
        if (!disposables.isDisposed()) disposables.dispose();
    }

    @Override
    public void handleItem(Track item) {
        // Observers of getItems receive the track wrapped in an Event.
        items.setValue(new Event<>(item));
    }

    /**
     * Browsable tracks emit an event, and local playable tracks play by media id. Online tracks and
     * tracks that are neither browsable nor playable do nothing here.
     */
    public void onItemClick(Track track) {
        // Browsable is checked first, so a track that is both browsable and playable emits an
        // event instead of playing.
        if (track.isBrowsable()) {
            emitEvent(track);
        } else if (track.isPlayable() && !track.isOnline()) {
            playTrack(track.getMediaId());
        }
    }

    /**
     * Online results go through the subscription check: browsable ones open in the store, playable
     * ones play only with an active subscription.
     */
    public void onOnlineItemClick(Track track) {
        observeSubscription(track);
    }

    /**
     * create ignores modelClass and always builds a SearchViewModel. The unchecked cast means
     * asking for any other class fails with ClassCastException where the result is used.
     */
    public static class SearchViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

        public final PlaybackController app;

        public LibraryManager mapper;

        public SubscriptionRepository dependencies;

        public SearchViewModelFactory(
                PlaybackController app,
                LibraryManager mapper,
                SubscriptionRepository repository) {
            this.app = app;
            this.mapper = mapper;
            this.dependencies = repository;
        }

        @Override
        public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
            SearchViewModel viewModel = new SearchViewModel(
                    app,
                    mapper,
                    dependencies);
            return (T) viewModel;
        }
    }
}
