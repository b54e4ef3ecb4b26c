package com.dalvolor.music.data.source.remote.api.model;

import com.dalvolor.music.data.model.Song;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * One song of the store API, as it comes inside an album, a playlist or a featured entry.
 */
public class BhoodSong {
    public String id;
    public String title;
    public String genre;
    /** Seconds, possibly fractional. */
    public double duration;
    public int track;
    public String shareableLink;
    public Files files;
    public AlbumInfo album;

    public AlbumInfo getAlbumInfo() {
        return album;
    }

    /**
     * The app's Song for this entry; album name, art and artist are left to the caller, which
     * takes them from the album or from {@link #getAlbumInfo()}.
     */
    public Song toMediaSong() {
        Song song = new Song();
        song.mediaId = id;
        song.title = title;
        song.genres = genre;
        song.duration = (long) (duration * 1000);
        song.mediaUri = files != null ? files.bitRate128Url : null;
        song.isOnlineSong = true;
        song.track = track;
        song.shareableLink = shareableLink;
        song.onlineAlbumId = album != null ? album.getId() : null;
        return song;
    }

    public static class Files {
        public String bitRate64Url;
        public String bitRate128Url;
    }

    public static class AlbumInfo {
        private String id;
        private String title;
        private String coverArtUrl;
        private String artistId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverArtUrl() {
            return coverArtUrl;
        }

        public void setCoverArtUrl(String coverArtUrl) {
            this.coverArtUrl = coverArtUrl;
        }

        public String getArtistId() {
            return artistId;
        }

        public void setArtistId(String artistId) {
            this.artistId = artistId;
        }
    }

    /**
     * A song's "album" is either the bare album id (songs listed inside their album) or the album
     * object, whose "artist" is again an id or an object.
     */
    public static class SongAlbumInfoDeserializer implements JsonDeserializer<AlbumInfo> {
        @Override
        public AlbumInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            AlbumInfo info = new AlbumInfo();
            if (json == null || json.isJsonNull()) {
                return info;
            }
            if (json.isJsonPrimitive()) {
                info.setId(json.getAsString());
                return info;
            }
            JsonObject object = json.getAsJsonObject();
            info.setId(stringOf(object, "id"));
            info.setTitle(stringOf(object, "title"));
            info.setCoverArtUrl(stringOf(object, "coverArtUrl"));
            JsonElement artist = object.get("artist");
            if (artist != null && artist.isJsonObject()) {
                info.setArtistId(stringOf(artist.getAsJsonObject(), "id"));
            } else if (artist != null && artist.isJsonPrimitive()) {
                info.setArtistId(artist.getAsString());
            }
            return info;
        }

        private static String stringOf(JsonObject object, String key) {
            JsonElement element = object.get(key);
            return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
        }
    }
}
