/*
 * Holds one decoded page of album search results. The outer object pairs a list of hits with a
 * remaining count, each hit holds album fields plus a nested artist, and a @SerializedName
 * annotation ties each field to its JSON key. All fields are final and set only by constructors,
 * so an instance does not change after it is built. The two nested classes define value equality,
 * hashing and a readable string over all of their fields with the Apache Commons Lang builders.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class AlbumSearchResponse {
    @SerializedName("response")
    public final List<AlbumSearchResult> mAlbumSearchResults;
    @SerializedName("remaining")
    public final int mRemaining;

    /**
     * Stores the caller's list reference as given, without copying it or checking for null, so
     * later changes to that list show through getAlbumSearchResults.
     */
    public AlbumSearchResponse(List<AlbumSearchResult> albumSearchResults, int remaining) {
        this.mAlbumSearchResults = albumSearchResults;
        this.mRemaining = remaining;
    }

    public List<AlbumSearchResult> getAlbumSearchResults() {
        return mAlbumSearchResults;
    }

    public int getRemaining() {
        return mRemaining;
    }

    /**
     * One album hit. Every field, id included, takes part in equality, so two hits with the same
     * id but different updatedAt strings compare unequal.
     */
    public static class AlbumSearchResult {
        @SerializedName("published")
        public final boolean mPublished;
        @SerializedName("title")
        public final String mTitle;
        @SerializedName("year")
        public final int mYear;
        @SerializedName("artist")
        public final Artist mArtist;
        @SerializedName("createdAt")
        public final String mCreatedAt;
        @SerializedName("updatedAt")
        public final String mUpdatedAt;
        @SerializedName("coverArtUrl")
        public final String mCoverArtUrl;
        @SerializedName("id")
        public final String mId;

        /**
         * The id comes first here but last among the field declarations, so callers must match
         * this parameter order rather than the field order. Nothing is validated or defaulted.
         */
        public AlbumSearchResult(String id, boolean published, String title, int year, Artist artist,
                                 String createdAt, String updatedAt, String coverArtUrl) {
            this.mId = id;
            this.mPublished = published;
            this.mTitle = title;
            this.mYear = year;
            this.mArtist = artist;
            this.mCreatedAt = createdAt;
            this.mUpdatedAt = updatedAt;
            this.mCoverArtUrl = coverArtUrl;
        }

        public Artist getArtist() {
            return mArtist;
        }

        public String getCoverArtUrl() {
            return mCoverArtUrl;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public int getYear() {
            return mYear;
        }

        public boolean isPublished() {
            return mPublished;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requiring the exact class rather than using instanceof means a subclass instance
            // never equals an AlbumSearchResult, which keeps equals symmetric.
            if (o == null || AlbumSearchResult.class != o.getClass()) {
                return false;
            }
            AlbumSearchResult result = (AlbumSearchResult) o;
            // EqualsBuilder compares each pair in turn, treats two nulls as equal, and skips the
            // remaining checks once a pair differs. mArtist is compared through Artist.equals, so
            // nested artists must match field by field.
            return new EqualsBuilder()
                    .append(mPublished, result.mPublished)
                    .append(mYear, result.mYear)
                    .append(mTitle, result.mTitle)
                    .append(mArtist, result.mArtist)
                    .append(mCreatedAt, result.mCreatedAt)
                    .append(mUpdatedAt, result.mUpdatedAt)
                    .append(mCoverArtUrl, result.mCoverArtUrl)
                    .append(mId, result.mId)
                    .isEquals();
        }

        @Override
        public int hashCode() {
            // Hashes the same eight fields that equals compares, so equal hits always share a
            // hash. The order differs from equals, which only changes the number produced.
            // Starting at 17, each append multiplies the running total by 37 and adds the field's
            // hash, with null adding 0.
            return new HashCodeBuilder(17, 37)
                    .append(mPublished)
                    .append(mTitle)
                    .append(mYear)
                    .append(mArtist)
                    .append(mCreatedAt)
                    .append(mUpdatedAt)
                    .append(mCoverArtUrl)
                    .append(mId)
                    .toHashCode();
        }

        @Override
        public String toString() {
            // The default style prints the class name, the identity hash and each label=value
            // pair. The id appears under the label AlbumId rather than its field name.
            return new ToStringBuilder(this)
                    .append("mPublished", mPublished)
                    .append("mTitle", mTitle)
                    .append("mYear", mYear)
                    .append("mArtist", mArtist)
                    .append("mCreatedAt", mCreatedAt)
                    .append("mUpdatedAt", mUpdatedAt)
                    .append("mCoverArtUrl", mCoverArtUrl)
                    .append("AlbumId", mId)
                    .toString();
        }

        public static class Artist {
            @SerializedName("isActive")
            public final boolean mIsActive;
            @SerializedName("stageName")
            public final String mStageName;
            @SerializedName("profilePhotoUrl")
            public final String mProfilePhotoUrl;

            public Artist(boolean isActive, String stageName, String profilePhotoUrl) {
                this.mIsActive = isActive;
                this.mStageName = stageName;
                this.mProfilePhotoUrl = profilePhotoUrl;
            }

            public String getProfilePhotoUrl() {
                return mProfilePhotoUrl;
            }

            public String getStageName() {
                return mStageName;
            }

            public boolean isActive() {
                return mIsActive;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || Artist.class != o.getClass()) {
                    return false;
                }
                Artist artist = (Artist) o;
                return new EqualsBuilder()
                        .append(mIsActive, artist.mIsActive)
                        .append(mStageName, artist.mStageName)
                        .append(mProfilePhotoUrl, artist.mProfilePhotoUrl)
                        .isEquals();
            }

            @Override
            public int hashCode() {
                // Worked example: an artist with mIsActive true and both strings null gives
                // 17*37+0 = 629, since HashCodeBuilder adds 0 for true and 1 for false. The next
                // step is 629*37 = 23273, and the last is 23273*37 = 861101.
                return new HashCodeBuilder(17, 37)
                        .append(mIsActive)
                        .append(mStageName)
                        .append(mProfilePhotoUrl)
                        .toHashCode();
            }

            @Override
            public String toString() {
                return new ToStringBuilder(this)
                        .append("mIsActive", mIsActive)
                        .append("mStageName", mStageName)
                        .append("mProfilePhotoUrl", mProfilePhotoUrl)
                        .toString();
            }
        }
    }
}
