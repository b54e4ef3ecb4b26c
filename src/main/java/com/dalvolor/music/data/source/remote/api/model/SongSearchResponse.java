/*
 * Gson model of a song search reply: a list of SongSearchResult entries plus the value of the
 * remaining key. Each result nests an Album and a Files record, and toMediaSong flattens a result
 * into the app's Song, taking album title, artist and cover from the nested Album and the stream
 * URL from Files. All fields are final and set by constructor or by Gson, and each class defines
 * equality over every field, with a matching hashCode, through the Apache Commons lang3 builders.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.dalvolor.music.data.model.Song;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class SongSearchResponse {

    /**
     * Matches in this reply; the list given to the constructor is stored by reference.
     */
    @SerializedName("response")
    public final List<SongSearchResult> mSongSearchResults;

    /**
     * Value of the remaining key; a missing key leaves it at 0 because it is a primitive int.
     */
    @SerializedName("remaining")
    public final int mRemaining;

    public SongSearchResponse(List<SongSearchResult> songSearchResults, int remaining) {
        this.mSongSearchResults = songSearchResults;
        this.mRemaining = remaining;
    }

    public List<SongSearchResult> getSongSearchResults() {
        return mSongSearchResults;
    }

    public int getRemaining() {
        return mRemaining;
    }

    /**
     * One song hit with its id, the album it belongs to and its audio file URLs.
     */
    public static class SongSearchResult {
        /**
         * Album data nested in a song hit; its title, artist and coverArtUrl feed toMediaSong.
         */
        public static class Album {
            @SerializedName("id") public final String mId;
            @SerializedName("artist") public final String mArtist;
            @SerializedName("coverArtUrl") public final String mCoverArtUrl;
            @SerializedName("title") public final String mTitle;
            @SerializedName("year") public final int mYear;
            @SerializedName("published") public final boolean mPublished;

            /**
             * Parameters run in a different order from the fields, starting with published and
             * ending with id, so match them by position.
             */
            public Album(boolean isPublished, String title, int year, String coverArtUrl, String artist, String id) {
                mPublished = isPublished;
                mTitle = title;
                mYear = year;
                mCoverArtUrl = coverArtUrl;
                mArtist = artist;
                mId = id;
            }

            public String getId() {
                return mId;
            }

            public String getArtist() {
                return mArtist;
            }

            public String getCoverArtUrl() {
                return mCoverArtUrl;
            }

            public String getTitle() {
                return mTitle;
            }

            public int getYear() {
                return mYear;
            }

            public boolean isPublished() {
                return mPublished;
            }


            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || Album.class != o.getClass()) return false;

                Album that = (Album) o;

                // The primitive year and published are compared by value; the String fields treat
                // two nulls as equal.
                return new EqualsBuilder().append(mPublished, that.mPublished)
                                .append(mYear, that.mYear)
                                .append(mTitle, that.mTitle)
                                .append(mCoverArtUrl, that.mCoverArtUrl)
                                .append(mArtist, that.mArtist)
                                .append(mId, that.mId)
                                .isEquals();
            }

            @Override
            public int hashCode() {
                // Covers the same six fields as equals in a different order; the order changes the
                // hash value but not its agreement with equals.
                return new HashCodeBuilder(17, 37)
                               .append(mPublished)
                               .append(mTitle)
                               .append(mYear)
                               .append(mCoverArtUrl)
                               .append(mArtist)
                               .append(mId)
                               .toHashCode();
            }
        }

        /**
         * Stream URLs at two bit rates; toMediaSong uses only the 128 one.
         */
        public static class Files {
            @SerializedName("bitRate64Url") public final String mBitRate64Url;

            public String getBitRate128Url() {
                return mBitRate128Url;
            }

            public String getBitRate64Url() {
                return mBitRate64Url;
            }

            @SerializedName("bitRate128Url") public final String mBitRate128Url;

            /**
             * Takes the 64 URL first, then the 128 URL.
             */
            public Files(String bitRate64Url, String bitRate128Url) {
                this.mBitRate64Url = bitRate64Url;
                this.mBitRate128Url = bitRate128Url;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || Files.class != o.getClass()) return false;

                Files that = (Files) o;

                return new EqualsBuilder().append(mBitRate64Url, that.mBitRate64Url)
                                .append(mBitRate128Url, that.mBitRate128Url)
                                .isEquals();
            }

            @Override
            public int hashCode() {
                return new HashCodeBuilder(17, 37)
                               .append(mBitRate64Url)
                               .append(mBitRate128Url)
                               .toHashCode();
            }
        }

        @SerializedName("id") public final String mId;
        @SerializedName("title") public final String mTitle;
        @SerializedName("genre") public final String mGenre;
        @SerializedName("createdAt") public final String mCreatedAt;
        @SerializedName("updatedAt") public final String mUpdatedAt;
        @SerializedName("files") public final Files mFiles;
        @SerializedName("album") public final Album mAlbum;
        /**
         * Fractional values are kept here; toMediaSong truncates them after scaling.
         */
        @SerializedName("duration") public final double mDuration;
        @SerializedName("track") public final int mTrack;

        /**
         * Parameters follow neither the field order nor the JSON order; title comes first and id
         * last.
         */
        public SongSearchResult(String title, int track, String genre, Album album, String createdAt, String updatedAt,
                double duration, Files files, String id)
        {
            mTitle = title;
            mTrack = track;
            mGenre = genre;
            mAlbum = album;
            mCreatedAt = createdAt;
            mUpdatedAt = updatedAt;
            mDuration = duration;
            mFiles = files;
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getTrack() {
            return mTrack;
        }

        public String getGenre() {
            return mGenre;
        }

        public Album getAlbum() {
            return mAlbum;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public Files getFiles() {
            return mFiles;
        }

        public double getDuration() {
            return mDuration;
        }

        /**
         * Builds a new Song from this hit. It expects mAlbum to be non-null because the album
         * title, artist and cover URL are read directly, while a null Files only leaves mediaUri
         * null.
         */
        public Song toMediaSong() {
            // The album artist is passed as both the third and the fourth constructor argument.
            Song song = new Song(
                    mTitle, mAlbum.mTitle, mAlbum.mArtist, mAlbum.mArtist
            );
            // The hit id becomes the media id, and the genre is copied as a single string into
            // genres.
            song.mediaId = mId;
            song.genres = mGenre;

            // duration is given in seconds, the song keeps milliseconds
            double dur = mDuration * 1000;
            // The cast truncates toward zero: 215.4567 becomes 215456.7 and then 215456.
            song.duration = (long)dur;
            // Only the 128 URL is taken; with no Files the URI is null, and the 64 URL is never
            // consulted.
            song.mediaUri = mFiles!=null?mFiles.mBitRate128Url:null;
            song.isOnlineSong = true;
            song.albumArtUri = mAlbum.mCoverArtUrl;
            song.track = mTrack;

            return song;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || SongSearchResult.class != o.getClass()) return false;

            SongSearchResult that = (SongSearchResult) o;

            // The double duration goes through EqualsBuilder's bit comparison, so NaN equals NaN
            // but 0.0 differs from -0.0.
            return new EqualsBuilder().append(mTrack, that.mTrack)
                            .append(mDuration, that.mDuration)
                            .append(mTitle, that.mTitle)
                            .append(mGenre, that.mGenre)
                            .append(mAlbum, that.mAlbum)
                            .append(mCreatedAt, that.mCreatedAt)
                            .append(mUpdatedAt, that.mUpdatedAt)
                            .append(mFiles, that.mFiles)
                            .append(mId, that.mId)
                            .isEquals();
        }

        @Override
        public int hashCode() {
            // Built step by step over the same nine fields that equals checks, starting at 17 and
            // multiplying by 37 before adding each field's hash.
            HashCodeBuilder builder = new HashCodeBuilder(17, 37);
            builder.append(mTitle);
            builder.append(mTrack);
            builder.append(mGenre);
            builder.append(mAlbum);
            builder.append(mCreatedAt);
            builder.append(mUpdatedAt);
            builder.append(mDuration);
            builder.append(mFiles);
            builder.append(mId);

            return builder.toHashCode();
        }
    }
}
