/*
 * Parses featured JSON with a Gson set up like the REST client's. It has a date format, an adapter
 * that reads a song's album whether it is an id or an object, and one that reads content by its
 * type field. Album content fills only the album, playlist content only the song list, and the
 * unknown type fails the parse.
 */
package com.dalvolor.music.data.source.remote.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvolor.music.data.model.Song;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

/** Featured detail JSON read with the deserializers the REST client registers. */
public class FeaturedContentDeserializerTest {

    /**
     * Matches createdAt values such as T10:00:00.000+0000, with milliseconds and a numeric zone
     * offset.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .registerTypeAdapter(BhoodSong.AlbumInfo.class, new BhoodSong.SongAlbumInfoDeserializer())
            .registerTypeAdapter(FeaturedContentResponse.class, new FeaturedContentDeserializer())
            .create();

    @Test
    public void albumContentFillsAlbumWithItsSongs() {
        String json = "{\"id\":\"f1\",\"title\":\"Easter\",\"createdAt\":\"2019-04-01T10:00:00.000+0000\","
                + "\"content\":{\"type\":\"album\",\"value\":{\"id\":\"a1\",\"title\":\"Hymns\","
                + "\"artist\":{\"id\":\"r1\",\"stageName\":\"Choir\"},"
                + "\"songs\":[{\"id\":\"s1\",\"title\":\"One\",\"duration\":61.5,\"album\":\"a1\","
                + "\"files\":{\"bitRate128Url\":\"http://127.0.0.1/s1\"}}]}}}";

        FeaturedAlbumDetail detail = gson.fromJson(json, FeaturedAlbumDetail.class);

        FeaturedContentResponse content = detail.getContent();
        assertEquals("album", content.getType());
        // Album content leaves the song list null; its songs sit inside the album.
        assertNull(content.getSongs());
        assertEquals("Choir", content.getAlbum().getArtist().getName());
        BhoodSong song = content.getAlbum().getSongs().get(0);
        // The album was given as the bare string a1, which still yields an AlbumInfo with that id.
        assertEquals("a1", song.getAlbumInfo().getId());
        Song media = song.toMediaSong();
        // A duration of 61.5 seconds becomes 61500 milliseconds in the player's song.
        assertEquals(61500L, media.duration);
        assertEquals("http://127.0.0.1/s1", media.mediaUri);
    }

    @Test
    public void playlistSongsCarryTheirAlbumObject() {
        String json = "{\"type\":\"playlist\",\"value\":[{\"id\":\"s2\",\"title\":\"Two\","
                + "\"album\":{\"id\":\"a2\",\"title\":\"Choruses\",\"coverArtUrl\":\"c.png\",\"artist\":\"r2\"}}]}";

        FeaturedContentResponse content = gson.fromJson(json, FeaturedContentResponse.class);

        BhoodSong.AlbumInfo info = content.getSongs().get(0).getAlbumInfo();
        assertEquals("Choruses", info.getTitle());
        assertEquals("c.png", info.getCoverArtUrl());
        assertEquals("r2", info.getArtistId());
    }

    /**
     * The type video is not known, so the parse throws instead of yielding empty content.
     */
    @Test(expected = JsonParseException.class)
    public void unknownContentTypeFailsTheParse() {
        gson.fromJson("{\"type\":\"video\",\"value\":{}}", FeaturedContentResponse.class);
    }
}
