package app.home.model;

import g.c.r;
import g.c.z;

/**
 * Every method ignores its arguments; loadAlbum always fails with a Throwable whose message is
 * "Not implemented".
 */
public final class HomeStubs {

    public static r loadContent(ContentRepository repository){
        return r.l();}

    public static r loadAlbums(ContentRepository repository,String name){
        return r.l();
    }
    public static r loadAlbumDetails(ContentRepository repository,String slug){
        return r.l();
    }
    public static r loadPlaylist(ContentRepository repository,String name){
        return r.l();
    }
    public static z loadAlbum(ContentRepository repository, String title) {
        return z.a(new Throwable("Not implemented"));
    }
}
