/*
 * Playlist model keyed by a string mediaId, which Gson maps to playlist_id. The isUserCreated flag
 * sets apart playlists the user made. equals and hashCode use mediaId, title and that flag,
 * leaving description and numberOfSongs out.
 */
package com.dalvolor.music.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Playlist {

    @SerializedName("playlist_id") public String mediaId;
    public String title;
    @SerializedName("is_user_created") public boolean isUserCreated;
    public String description;

    public int numberOfSongs;

    /**
     * Each playlist made this way gets a random UUID string as its id; Gson uses this constructor
     * too, so JSON without playlist_id keeps the random id.
     */
    public Playlist() {
        mediaId = UUID.randomUUID().toString();
    }

    /**
     * mediaId is taken as given; if it is null, equals and hashCode throw NullPointerException
     * because both dereference it without a check.
     */
    public Playlist(String mediaId, String title, boolean isUserCreated, String description) {
        this.mediaId = mediaId;
        this.title = title;
        this.isUserCreated = isUserCreated;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Playlist.class != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        if (isUserCreated != playlist.isUserCreated) return false;
        if (!mediaId.equals(playlist.mediaId)) return false;
        return title != null ? title.equals(playlist.title) : playlist.title == null;

    }

    @Override
    public int hashCode() {
        int result = mediaId.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (isUserCreated ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "mediaId='" + mediaId + '\'' +
                ", title='" + title + '\'' +
                ", isUserCreated=" + isUserCreated +
                '}';
    }
}
