/*
 * Fallbacks for ContentRepository's default methods: the four list and detail loaders return an
 * observable that completes at once with no items, and loadAlbum returns a Single that fails with
 * a Throwable.
 */
package app.home.model;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class HomeStubs {

    public static Observable loadContent(ContentRepository repository){
        return Observable.empty();}

    public static Observable loadAlbums(ContentRepository repository,String name){
        return Observable.empty();
    }
    public static Observable loadAlbumDetails(ContentRepository repository,String slug){
        return Observable.empty();
    }
    public static Observable loadPlaylist(ContentRepository repository,String name){
        return Observable.empty();
    }
    public static Single loadAlbum(ContentRepository repository, String title) {
        return Single.error(new Throwable("Not implemented"));
    }
}
