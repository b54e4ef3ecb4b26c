package app.home.model;

import app.ui.item.FeaturedContent;
import app.ui.item.Track;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Albums and songs are looked up by slug, except fetchAlbums, which takes a name.
 * A repository that leaves a lookup out gets the default from HomeStubs: nothing, or the
 * "Not implemented" error.
 */
public interface ContentRepository {

    default Observable<List<FeaturedContent>> fetchContent() {
        return HomeStubs.loadContent(this);
    }

    default Observable<List<Track>> fetchAlbums(String name) {
        return HomeStubs.loadAlbums(this, name);
    }

    void saveAlbum(Track track);

    default Observable<List<Track>> fetchSongs(String slug) {
        return HomeStubs.loadPlaylist(this, slug);
    }

    default Observable<FeaturedContent> fetchAlbum(String slug) {
        return HomeStubs.loadAlbumDetails(this, slug);
    }

    default Single<Track> fetchAlbumOnce(String slug) {
        return HomeStubs.loadAlbum(this, slug);
    }

    void deleteAlbum(String slug);

}
