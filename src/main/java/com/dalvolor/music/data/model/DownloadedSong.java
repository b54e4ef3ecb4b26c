/*
 * Room entity for the downloads table, keyed by a non-null mediaId, with the Song's fields
 * flattened into the same row through @Embedded.
 */
package com.dalvolor.music.data.model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "downloads")
public class DownloadedSong {

    @PrimaryKey
    @NonNull
    public String mediaId;

    @Embedded
    public Song song;

    public DownloadedSong() {}

    public DownloadedSong(String mediaId, Song song) {
        this.mediaId = mediaId;
        this.song = song;
    }
}
