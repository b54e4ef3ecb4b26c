package app.home.model;

import app.ui.item.FeaturedContent;
import app.ui.item.Track;

import g.c.r;
import g.c.z;

import java.util.List;

/**
 * Albums and songs are looked up by slug, except fetchAlbums, which takes a name.
 */
public interface ContentRepository {

    r<List<FeaturedContent>> fetchContent();

    r<List<Track>> fetchAlbums(String name);

    void saveAlbum(Track track);

    r<List<Track>> fetchSongs(String slug);

    r<FeaturedContent> fetchAlbum(String slug);

    z<Track> fetchAlbumOnce(String slug);

    void deleteAlbum(String slug);

}
