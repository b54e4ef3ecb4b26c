/*
 * Holds one featured item, where FeaturedContentDeserializer fills one of songs, song or album
 * according to type. Equality, hashing and the text form all cover the same four fields through
 * the Apache Commons lang3 builders.
 */
package com.dalvolor.music.data.source.remote.api.model;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class FeaturedContentResponse {
    /**
     * songs is filled for type "playlist", song for "song" and album for "album"; the other two
     * stay null.
     */
    public List<BhoodSong> songs;
    public BhoodSong song;
    public BhoodAlbum album;
    public String type;

    /**
     * @return The songs
     */
    public List<BhoodSong> getSongs() {
        return songs;
    }

    /**
     * @param songs The songs
     */
    public void setSongs(List<BhoodSong> songs) {
        this.songs = songs;
    }

    public BhoodSong getSong() {
        return song;
    }

    public void setSong(BhoodSong song) {
        this.song = song;
    }

    public BhoodAlbum getAlbum() {
        return album;
    }

    public void setAlbum(BhoodAlbum album) {
        this.album = album;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals this one.
        if (o == null || FeaturedContentResponse.class != o.getClass()) {
            return false;
        }

        FeaturedContentResponse response = (FeaturedContentResponse) o;

        return new EqualsBuilder().append(album, response.album)
                        .append(songs, response.songs)
                        .append(song, response.song)
                        .append(type, response.type)
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and, for each field, multiplies by 37 and adds that field's
        // hash; with all four fields null the result is 17 x 37^4 = 31860737.
        return new HashCodeBuilder(17, 37)
                       .append(album)
                       .append(songs)
                       .append(song)
                       .append(type)
                       .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
               .append("album", album).append("songs", songs).append("song", song).append("type", type)
               .toString();
    }
}
