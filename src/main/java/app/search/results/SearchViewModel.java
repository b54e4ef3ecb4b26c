package app.search.results;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;
import com.dalvolor.music.data.model.Artist;
import com.dalvolor.music.data.model.SearchResult;
import com.dalvolor.music.data.model.Song;

import d.o.r;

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

import g.c.f0.c_2;
import g.c.l0.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs library and online searches for each query that setQuery pushes into queryRelay. It
 * publishes each kind of result to its own LiveData.
 */
public class SearchViewModel extends BaseSubscriptionViewModel {

    public final r<Resource<List<Track>>> libraryResults = new r<>();
    public final r<Resource<List<Track>>> onlineResults = new r<>();
    public final b<String> queryRelay = new b<>();

    public g.c.f0.b disposables = new g.c.f0.b();

    public final MusicProvider repository2;

    public final r<Event<Track>> items = new r<>();

    public final LibraryManager resultMapper;

    public String query;

    public SearchViewModel(
            PlaybackController app,
            LibraryManager resultMapper,
            SubscriptionRepository dependencies) {
        super(app, dependencies);
        this.resultMapper = resultMapper;
        repository2 = MusicProvider.getInstance(ServiceLocator.createMusicRepository(
                BHoodApp.getInstance()));

        // Library search pipeline. The query is trimmed, matched against the local library, and
        // turned into items. Here songs, albums and artists are all listed, and song ids are left
        // unchanged.
        c_2 lSubscription = queryRelay
                .a(300, TimeUnit.MILLISECONDS)
                .b((String::trim))
                .c()
                .d(query -> repository2.library.search(query)
                        .c(matches -> repository2.getSearchResult(query, matches))
                        .b(g.c.k0.b.b())
                        .c()
                        .a((g.c.w<SearchResult, List<Track>>) results -> results
                                .b(
                                        (SearchResult result) -> {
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
                                                m.a.a.d.c("Song_id: %s, Song uri: %s", song.mediaId, song.mediaUri);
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
                        .a((g.c.w<List<Track>, Resource<List<Track>>>) source -> source
                                .<Resource<List<Track>>>b((List<Track> data) -> new SuccessResource<>(
                                        data))
                                .c((Throwable throwable) -> new ErrorResource<>(
                                        throwable))
                                .d(new LoadingResource<>())))
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(
                        libraryResults::b,
                        throwable ->
                                m.a.a.d.a(throwable, "Unable to get search results")
                );

        // Online search runs on the same queryRelay, so every query feeds both pipelines.
        c_2 onlineSubscription = queryRelay
                .a(300, TimeUnit.MILLISECONDS)
                .b((String::trim))
                .c()
                .d(this::search)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(
                        onlineResults::b,
                        throwable ->
                                m.a.a.d.a(throwable, "Unable to get search results")
                );

        // Both subscriptions are held here so that b() can dispose them together.
        disposables.a(lSubscription, onlineSubscription);
    }

    /**
     * Pairs the online search result with the source's song list through keepSongOrder. Then it
     * caches the songs under s and maps them with s, so song ids carry this query. 100 and 0 are
     * passed to search as they are.
     */
    public final g.c.r<Resource<List<Track>>> search(String s) {
        return g.c.r.a(
                resultMapper.searchService.search(s, 100, 0)
                        .b(((AppSchedulerProvider) resultMapper.schedulers).io()),
                resultMapper.searchService.getSongs()
                        .c()
                        .b(((AppSchedulerProvider) resultMapper.schedulers).io())
                        .d(new ArrayList<>()),
                LibraryManager::keepSongOrder)
                .b((g.c.g0.e_2<SearchResult>) result -> resultMapper.cacheResults(s, result))
                .a((g.c.w<SearchResult, List<Track>>) source -> LibraryManager.mapToItems(s, source))
                .<Resource<List<Track>>>b((List<Track> data) -> new SuccessResource<>(data))
                .c((Throwable throwable) -> new ErrorResource<>(throwable))
                .d(new LoadingResource<>());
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
     * The query is stored before it is pushed, so getQuery already returns it when results for it
     * arrive.
     */
    public void setQuery(String query) {
        this.query = query;
        queryRelay.b(query);
    }

    // Disposes the search subscriptions when the view model is cleared
    @Override
    public void b() {
        super.b();
        if (!disposables.d) disposables.b();
    }

    @Override
    public void handleItem(Track item) {
        items.b(new Event<>(item));
    }

    /**
     * Browsable tracks emit an event, and local playable tracks play by URI. Online tracks and
     * tracks that are neither browsable nor playable do nothing here.
     */
    public void onItemClick(Track track) {
        if (track.isBrowsable()) {
            emitEvent(track);
        } else if (track.isPlayable() && !track.isOnline()) {
            playTrack(track.getMediaUri());
        }
    }

    /**
     * Builds SearchViewModel instances with the given dependencies.
     */
    public static class SearchViewModelFactory implements d.o.z.b {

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
        public <T extends d.o.y> T a(Class<T> modelClass) {
            SearchViewModel viewModel = new SearchViewModel(
                    app,
                    mapper,
                    dependencies);
            return (T) viewModel;
        }
    }
}
