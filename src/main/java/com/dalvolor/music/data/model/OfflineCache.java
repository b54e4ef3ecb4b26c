/*
 * Room entity for the offline_cache table: one row per mediaId, holding the embedded Song and the
 * Date it was cached.
 */
package com.dalvolor.music.data.model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "offline_cache")

public class OfflineCache {

    @PrimaryKey
    @NonNull
    public String mediaId;

    public Date dateCached;

    @Embedded public Song song;

    public OfflineCache() {}

    public OfflineCache(String mediaId, Date dateCached, Song song) {
        this.mediaId = mediaId;
        this.dateCached = dateCached;
        this.song = song;
    }
}
