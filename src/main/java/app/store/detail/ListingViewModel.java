package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Album;

import d.o.r;
import d.o.y;
import d.o.z;

import app.data.remote.RemoteMusicDataSource;
import app.data.source.MusicDataSource;
import app.ui.item.AlbumItem;
import app.ui.item.Track;

import g.c.f0.c_2;

import java.util.ArrayList;
import java.util.List;

public class ListingViewModel extends y {

    public RemoteMusicDataSource albumRepository;

    public int totalCount;
    public final r<List<Track>> albums = new r<>();
    public final r<Boolean> loaded = new r<>();
    public final r<Boolean> refreshing = new r<>();

    public final r<Boolean> loading = new r<>();

    public final g.c.f0.b disposables = new g.c.f0.b();

    public ListingViewModel(MusicDataSource albumRepository) {
        loaded.b(false);
        refreshing.b(false);
        // Requires a RemoteMusicDataSource. Any other MusicDataSource fails this cast with
        // ClassCastException.
        this.albumRepository = (RemoteMusicDataSource) albumRepository;
    }

    public void loadAlbums(String category, int page, boolean refresh) {
        // loading starts as the refresh flag and is set to false when the request ends, whether it
        // succeeded or failed.
        loading.b(refresh);

        // Page size is fixed at 20. totalCount takes the count reported with the page.
        c_2 disposable = albumRepository.api.getAlbums(category, 20, page).c(RemoteMusicDataSource::toAlbumPage)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a()).a(result -> {

                    List<Album> data = result.first;
                    totalCount = result.second;
                    // A new list is built on every call, so albums holds only the latest page and
                    // not the pages loaded before it.
                    List<Track> items = new ArrayList<>(data.size());

                    AlbumItem item;
                    for (int i = 0; i < data.size(); i++) {
                        item = new AlbumItem(data.get(i));
                        item.viewItemType = R.layout.item_store_album_large;
                        item.large = true;
                        items.add(item);
                    }

                    albums.b(items);
                    loaded.b(true);
                    loading.b(false);
                }, throwable -> {
                    m.a.a.d.a(throwable, "Something happened! We could not get the requested albums! %s", throwable.getMessage());
                    // On failure albums keeps its previous value, but loaded still becomes true.
                    loaded.b(true);
                    loading.b(false);
                });

        disposables.c(disposable);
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

    public static class Factory implements z.b {

        public final MusicDataSource repository;

        public Factory(MusicDataSource repository) {
            this.repository = repository;
        }

        @SuppressWarnings("unchecked")
        @Override public <T extends y> T a(Class<T> modelClass) {
            return (T) new ListingViewModel(repository);
        }

    }
}
