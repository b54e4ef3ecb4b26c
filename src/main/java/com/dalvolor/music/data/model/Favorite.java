package com.dalvolor.music.data.model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorites",
        indices = @Index(value = "playListId", name = "playListId_index"))
public class Favorite {

    @NonNull public final String playListId;
    @Embedded public final Song song;

    /**
     * Room fills this on insert when it is 0; it is excluded from equals and hashCode, so two rows
     * with different keys can still be equal.
     */
    @PrimaryKey(autoGenerate = true) public int _id;

    public Favorite(@NonNull String playListId, Song song) {
        this.playListId = playListId;
        this.song = song;
    }

    /**
     * song is dereferenced without a null check, so a Favorite built with a null song throws
     * NullPointerException here; Song's own equals decides the match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Favorite.class != o.getClass()) return false;

        Favorite favorite = (Favorite) o;

        if (!playListId.equals(favorite.playListId)) return false;
        return song.equals(favorite.song);

    }

    @Override
    public int hashCode() {
        int result = playListId.hashCode();
        result = 31 * result + song.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Favorite{" +
                "playListId='" + playListId + '\'' +
                ", song=" + song +
                '}';
    }
}
