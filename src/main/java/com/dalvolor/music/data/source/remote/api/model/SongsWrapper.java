/*
 * Gson target whose response key holds an array of BhoodSong; a missing key leaves the list null,
 * and getSongs returns it unchanged.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongsWrapper {

    @SerializedName("response")
    public List<BhoodSong> mSongList;

    public List<BhoodSong> getSongs() { return mSongList; }

    public void setSongList(List<BhoodSong> songList) { this.mSongList = songList; }


}
