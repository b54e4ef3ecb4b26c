/*
 * Mutable Gson target holding only the artist list found under the "response" key. Unlike
 * AlbumsWrapper, it has no remaining count.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtistsWrapper {
    @SerializedName("response")
    public List<BhoodArtist> mBhoodArtists;

    public List<BhoodArtist> getBhoodArtists() {
        return mBhoodArtists;
    }

    public void setBhoodArtists(List<BhoodArtist> bhoodArtists) {
        mBhoodArtists = bhoodArtists;
    }
}
