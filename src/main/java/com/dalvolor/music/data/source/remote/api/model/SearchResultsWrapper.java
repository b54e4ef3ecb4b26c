/*
 * Gson target for a combined search reply whose albums, artists and songs keys each map to their
 * own response object. Any key absent from the JSON leaves its field null, and the getters return
 * it unchanged, so callers must check each section. Equality, hashing and the string form cover
 * all three sections through the Apache Commons lang3 builders.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SearchResultsWrapper {

    @SerializedName("albums")
    public AlbumSearchResponse mAlbumSearchResponse;

    @SerializedName("artists")
    public ArtistSearchResponse mArtistSearchResponse;

    @SerializedName("songs")
    public SongSearchResponse mSongSearchResponse;

    public AlbumSearchResponse getAlbumSearchResponse() {
        return mAlbumSearchResponse;
    }

    public void setAlbumSearchResponse(AlbumSearchResponse albumSearchResponse) {
        this.mAlbumSearchResponse = albumSearchResponse;
    }

    public ArtistSearchResponse getArtistSearchResponse() {
        return mArtistSearchResponse;
    }

    public void setArtistSearchResponse(ArtistSearchResponse artistSearchResponse) {
        this.mArtistSearchResponse = artistSearchResponse;
    }

    public SongSearchResponse getSongSearchResponse() {
        return mSongSearchResponse;
    }

    public void setSongSearchResponse(SongSearchResponse songSearchResponse) {
        this.mSongSearchResponse = songSearchResponse;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so subclasses never compare equal.
        if (o == null || SearchResultsWrapper.class != o.getClass()) return false;

        SearchResultsWrapper that = (SearchResultsWrapper) o;

        // EqualsBuilder treats two null sections as equal and a null against a non-null as
        // unequal, then defers to each section's own equals.
        return new EqualsBuilder().append(mAlbumSearchResponse, that.mAlbumSearchResponse)
                        .append(mArtistSearchResponse, that.mArtistSearchResponse)
                        .append(mSongSearchResponse, that.mSongSearchResponse)
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal wrappers get equal hashes.
        return new HashCodeBuilder(17, 37)
                       .append(mAlbumSearchResponse)
                       .append(mArtistSearchResponse)
                       .append(mSongSearchResponse)
                       .toHashCode();
    }

    @Override
    public String toString() {
        // Labels each section with its field name, m prefix included.
        return new ToStringBuilder(this)
               .append("mAlbumSearchResponse", mAlbumSearchResponse)
               .append("mArtistSearchResponse", mArtistSearchResponse)
               .append("mSongSearchResponse", mSongSearchResponse)
               .toString();
    }
}
