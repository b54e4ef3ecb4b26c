/*
 * Mutable Gson target for a page of albums. The list is read from the "response" key, and
 * remaining, which has no annotation, maps to a key with its own field name under Gson's default
 * naming.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumsWrapper {
    @SerializedName("response")
    public List<BhoodAlbum> mAlbumList;
    public int remaining;

    public List<BhoodAlbum> getAlbumList() {
        return mAlbumList;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setAlbumList(List<BhoodAlbum> albumList) {
        mAlbumList = albumList;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
