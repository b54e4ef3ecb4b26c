/*
 * An artist as the store API sends it; the JSON key stageName is read into name.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.dalvolor.music.data.model.Artist;

import com.google.gson.annotations.SerializedName;

/**
 * An artist of the store API.
 */
public class BhoodArtist {
    public String id;
    @SerializedName("stageName")
    public String name;
    public String profilePhotoUrl;

    public String getName() {
        return name;
    }

    /**
     * Builds a new Artist: id becomes mediaId, name the title, and profilePhotoUrl the image URI;
     * a value missing from the JSON passes through as null.
     */
    public Artist toMediaArtist() {
        Artist artist = new Artist();
        artist.mediaId = id;
        artist.title = name;
        artist.artistImageUri = profilePhotoUrl;
        return artist;
    }
}
