package app.feature.content.subscription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;

import d.o.a;
import d.o.r;
import d.o.y;
import d.o.z;

import app.data.source.MusicDataSource;
import app.ui.item.AlbumItem;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.home.model.ContentRepository;
import app.home.model.ContentState;

import g.c.f0.c_2;
import g.c.f0.d_2;
import g.c.g0.g_2;
import g.c.h0.e.b.x;
import g.c.h_2;
import g.c.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads three album categories and the featured content, and publishes them as one ContentState.
 */
public class StoreMainViewModel extends a {
    private final ContentRepository repository;
    private final MusicDataSource api;
    private final r<Boolean> errorState = new r<>();
    private final r<Boolean> loadingState = new r<>();
    private final r<ContentState> state = new r<>();
    private final r<Boolean> hasStarted = new r<>();

    private g.c.f0.b disposables = new g.c.f0.b();

    private StoreMainViewModel(@NonNull Application application,
                               MusicDataSource api,
                               ContentRepository repository) {
        super(application);
        this.repository = repository;
        this.api = api;
        this.errorState.b(false);
        this.hasStarted.b(false);
        this.loadingState.b(true);
        // Loading starts as soon as the factory builds the model, so a later refresh from the
        // fragment starts a second fetch.
        loadData();
    }

    LiveData<Boolean> getLoading() {
        return loadingState;
    }

    LiveData<Boolean> getError() {
        return errorState;
    }

    void loadData() {
        // Each category fetches its first page of up to 10 albums; the keys are "anthem", "hymn"
        // and "chorus".
        h_2<List<Album>> anthems = api.getAlbums("anthem", 0, 10).b(g.c.k0.b.b());
        h_2<List<Album>> hymns = api.getAlbums("hymn", 0, 10).b(g.c.k0.b.b());
        h_2<List<Album>> choruses = api.getAlbums("chorus", 0, 10).b(g.c.k0.b.b());
        h_2<List<FeaturedContent>> featuredContent = repository.fetchContent().a(g.c.a.LATEST).b(g.c.k0.b.b());

        // Builds the sections in a fixed order: anthems, hymns, choruses, then featured. Every
        // album is shown with the store album layout. An empty source list still yields a section,
        // with no items, which the fragment hides.
        g_2<List<Album>, List<Album>, List<Album>, List<FeaturedContent>, List<ContentState.Section>> zipper = (anthemAlbums, hymnAlbums, chorusAlbums, featured) -> {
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
        g.c.h0.b.b.a(anthems, "source1 is null");
        g.c.h0.b.b.a(hymns, "source2 is null");
        g.c.h0.b.b.a(choruses, "source3 is null");
        g.c.h0.b.b.a(featuredContent, "source4 is null");
        g.c.g0.h_2<Object[], List<ContentState.Section>> zipFunction = g.c.h0.b.a.a(zipper);
        int bufferSize = h_2.c;
        k.c.a[] sources = {anthems, hymns, choruses, featuredContent};
        h_2<List<ContentState.Section>> zipped;
        if (sources.length == 0) {
            zipped = h_2.d();
        } else {
            g.c.h0.b.b.a(zipFunction, "zipper is null");
            g.c.h0.b.b.a(bufferSize, "bufferSize");
            zipped = d_2.a(new x(sources, null, zipFunction, bufferSize, false));
        }

        // Sections are matched by type, not by position. A type missing from the list leaves that
        // field null, and the fragment treats null as a hidden section.
        c_2 loadDataDisposable = zipped
                .a((List<ContentState.Section> sections) -> m.a.a.d.c("Got some data of size: %s", sections.size()))
                .a((l_2<List<ContentState.Section>, ContentState>) flowable -> flowable.c(sections -> {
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
                .c(new ContentState.LoadingState(true))
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(data -> {
                    m.a.a.d.c("Delivered some data");
                    state.b(data);
                    // A LoadingState updates state but leaves the loading flag alone; any other
                    // value clears it.
                    if (!(data instanceof ContentState.LoadingState)) {
                        loadingState.a(false);
                        errorState.a(true);
                    }
                }, throwable -> {
                    // Errors reach the UI only through state. The loading and error flags are left
                    // unchanged.
                    state.b(new ContentState.ErrorState(throwable));
                });

        disposables.c(loadDataDisposable);
    }

    void refresh() {
        m.a.a.d.c("About to refresh");
        if (this.disposables != null && !this.disposables.d) {
            this.disposables.b();
            this.disposables = null;
        }

        // A fresh container is created on every refresh, so the new load is tracked apart from the
        // old one.
        this.disposables = new g.c.f0.b();

        loadData();
    }

    LiveData<ContentState> getState() {
        return state;
    }

    @Override
    protected void b() {
        if (this.disposables != null && !this.disposables.d) {
            this.disposables.b();
        }
        this.disposables = null;
    }

    /**
     * Ignores modelClass and always builds a StoreMainViewModel, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    static class ViewModelFactory implements z.b {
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
        public <T extends y> T a(@NonNull Class<T> modelClass) {
            return ((T) new StoreMainViewModel(application, api, repository));
        }
    }
}
