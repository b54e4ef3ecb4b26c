/*
 * Mutable album record in the remote API's shape, with public fields, getters and setters, and a
 * converter to the app's Album type. Both toMediaAlbum methods copy the same seven values the same
 * way. A missing artist becomes an empty artist name, and a missing song list becomes a song count
 * of 0. Equality, hashing and toString cover all seven fields through the Apache Commons Lang
 * builders.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.dalvolor.music.data.model.Album;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class BhoodAlbum {
    public String id;
    public String title;
    public String coverArtUrl;
    public int year;
    public String shareableLink;

    public BhoodArtist artist;

    public List<com.dalvolor.music.data.source.remote.api.model.BhoodSong> songs;

    /**
     * Leaves every field at its default (null, and 0 for year) so it can be filled in later
     * through the setters or the public fields.
     */
    public BhoodAlbum() {

    }

    /**
     * shareableLink is not a parameter, so it stays null here until it is set separately.
     */
    public BhoodAlbum(String id, String title, String coverArtUrl, int year,
                      BhoodArtist artist,
                      List<com.dalvolor.music.data.source.remote.api.model.BhoodSong> songs) {
        this.id = id;
        this.title = title;
        this.coverArtUrl = coverArtUrl;
        this.year = year;
        this.artist = artist;
        this.songs = songs;
    }

    /**
     * Static form of the instance toMediaAlbum with the same mapping. Passing null throws a
     * NullPointerException at the first field read. Example: an album with a null artist and three
     * songs yields albumArtistName "" and numSongs 3.
     */
    public static Album toMediaAlbum(BhoodAlbum bhoodAlbum) {
        final Album album = new Album();
        album.title = bhoodAlbum.title;
        album.albumArtUri = bhoodAlbum.coverArtUrl;
        album.albumArtistName = bhoodAlbum.artist != null ? bhoodAlbum.artist.getName() : "";
        album.mediaId = bhoodAlbum.id;
        album.year = bhoodAlbum.year;
        // Only the size of the song list is carried over; the songs themselves are not copied into
        // the Album.
        album.numSongs = bhoodAlbum.songs != null ? bhoodAlbum.songs.size() : 0;
        album.shareableLink = bhoodAlbum.shareableLink;
        return album;
    }

    public BhoodArtist getArtist() {
        return artist;
    }

    public void setArtist(BhoodArtist artist) {
        this.artist = artist;
    }

    public String getCoverArtUrl() {
        return coverArtUrl;
    }

    public void setCoverArtUrl(String coverArtUrl) {
        this.coverArtUrl = coverArtUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BhoodSong> getSongs() {
        return songs;
    }

    public void setSongs(List<BhoodSong> songs) {
        this.songs = songs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getShareableLink() {
        return shareableLink;
    }

    public void setShareableLink(String shareableLink) {
        this.shareableLink = shareableLink;
    }

    /**
     * Mutable fields take part in equals and hashCode. Changing one through a setter while the
     * object sits in a HashSet, or serves as a HashMap key, leaves it filed under its old hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BhoodAlbum.class != o.getClass()) {
            return false;
        }
        BhoodAlbum album = (BhoodAlbum) o;
        // artist is compared through BhoodArtist.equals and songs through List.equals, so the same
        // songs in a different order make two albums unequal.
        return new EqualsBuilder()
                .append(year, album.year)
                .append(id, album.id)
                .append(title, album.title)
                .append(coverArtUrl, album.coverArtUrl)
                .append(shareableLink, album.shareableLink)
                .append(artist, album.artist)
                .append(songs, album.songs)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(id)
                .append(title)
                .append(coverArtUrl)
                .append(year)
                .append(shareableLink)
                .append(artist)
                .append(songs)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("title", title)
                .append("coverArtUrl", coverArtUrl)
                .append("year", year)
                .append("shareableLink", shareableLink)
                .append("artist", artist)
                .append("songs", songs)
                .toString();
    }

    /**
     * Must stay in step with the static toMediaAlbum. Each call builds a new Album and shares no
     * state with earlier results.
     */
    public Album toMediaAlbum() {
        final Album album = new Album();
        album.title = title;
        album.albumArtUri = coverArtUrl;
        album.albumArtistName = artist != null ? artist.getName() : "";
        album.mediaId = id;
        album.year = year;
        album.numSongs = songs != null ? songs.size() : 0;
        album.shareableLink = shareableLink;
        return album;
    }
}
