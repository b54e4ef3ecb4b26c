/*
 * Holds one decoded page of artist search results, shaped like the album search response: an outer
 * object with the hit list and a remaining count, where each hit describes an artist and each
 * artist lists its members. Fields are final, tied to JSON keys by @SerializedName, and set only
 * through constructors. ArtistSearchResult and Members define equality, hashing and toString over
 * every field with the Apache Commons Lang builders. A hit's equality reaches down into its member
 * list, so two hits match only when every member matches in the same order.
 */
package com.dalvolor.music.data.source.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ArtistSearchResponse {
    @SerializedName("response")
    public final List<ArtistSearchResult> mArtistSearchResults;
    @SerializedName("remaining")
    public final int mRemaining;

    /**
     * Keeps the caller's list reference without copying it or checking for null, so the response
     * shares that list with whoever built it.
     */
    public ArtistSearchResponse(List<ArtistSearchResult> artistSearchResults, int remaining) {
        mArtistSearchResults = artistSearchResults;
        mRemaining = remaining;
    }

    public List<ArtistSearchResult> getArtistSearchResults() {
        return mArtistSearchResults;
    }

    public int getRemaining() {
        return mRemaining;
    }

    /**
     * One artist hit. Unlike the artist nested in album hits, it also carries an id, timestamps
     * and the member list.
     */
    public static class ArtistSearchResult {
        @SerializedName("isActive")
        public final boolean mIsActive;
        @SerializedName("stageName")
        public final String mStageName;
        @SerializedName("profilePhotoUrl")
        public final String mProfilePhotoUrl;
        @SerializedName("members")
        public final List<Members> mMembers;
        @SerializedName("createdAt")
        public final String mCreatedAt;
        @SerializedName("updatedAt")
        public final String mUpdatedAt;
        @SerializedName("id")
        public final String mId;

        /**
         * Arguments are stored as given. The member list may be null or empty, and equals and
         * hashCode handle both without throwing.
         */
        public ArtistSearchResult(boolean isActive, String stageName, String profilePhotoUrl, List<Members> members, String createdAt, String updatedAt, String id) {
            mIsActive = isActive;
            mStageName = stageName;
            mProfilePhotoUrl = profilePhotoUrl;
            mMembers = members;
            mCreatedAt = createdAt;
            mUpdatedAt = updatedAt;
            mId = id;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public String getId() {
            return mId;
        }

        public List<Members> getMembers() {
            return mMembers;
        }

        public String getProfilePhotoUrl() {
            return mProfilePhotoUrl;
        }

        public String getStageName() {
            return mStageName;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public boolean isActive() {
            return mIsActive;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only an exact class match passes, so subclass instances never compare equal to this
            // type.
            if (o == null || ArtistSearchResult.class != o.getClass()) {
                return false;
            }
            ArtistSearchResult result = (ArtistSearchResult) o;
            // mMembers is compared with List.equals, which needs the same size and pairwise equal
            // Members in the same positions. One member listed at a different position makes two
            // otherwise identical hits unequal.
            return new EqualsBuilder()
                    .append(mIsActive, result.mIsActive)
                    .append(mStageName, result.mStageName)
                    .append(mProfilePhotoUrl, result.mProfilePhotoUrl)
                    .append(mMembers, result.mMembers)
                    .append(mCreatedAt, result.mCreatedAt)
                    .append(mUpdatedAt, result.mUpdatedAt)
                    .append(mId, result.mId)
                    .isEquals();
        }

        @Override
        public int hashCode() {
            // Uses exactly the fields that equals uses, in the same order, so equal hits hash
            // alike. The list's own hashCode folds in each member's hash from Members.hashCode.
            // Example with mIsActive false and all other fields null: 17*37+1 = 630, then 630*37+0
            // = 23310, and so on for each null. The int total wraps silently once it overflows.
            return new HashCodeBuilder(17, 37)
                    .append(mIsActive)
                    .append(mStageName)
                    .append(mProfilePhotoUrl)
                    .append(mMembers)
                    .append(mCreatedAt)
                    .append(mUpdatedAt)
                    .append(mId)
                    .toHashCode();
        }

        @Override
        public String toString() {
            // Members are printed through their own toString, so the text for one hit includes
            // every member's full field list.
            return new ToStringBuilder(this)
                    .append("mIsActive", mIsActive)
                    .append("mStageName", mStageName)
                    .append("mProfilePhotoUrl", mProfilePhotoUrl)
                    .append("mMembers", mMembers)
                    .append("mCreatedAt", mCreatedAt)
                    .append("mUpdatedAt", mUpdatedAt)
                    .append("mId", mId)
                    .toString();
        }

        /**
         * One member of an artist. voiceType is a list of strings, and every other field is a
         * plain string taken from the JSON without parsing, so dateOfBirth stays text in whatever
         * format arrives.
         */
        public static class Members {
            @SerializedName("voiceType")
            public final List<String> mVoiceType;
            @SerializedName("email")
            public final String mEmail;
            @SerializedName("firstName")
            public final String mFirstName;
            @SerializedName("lastName")
            public final String mLastName;
            @SerializedName("phoneNumber")
            public final String mPhoneNumber;
            @SerializedName("profilePhotoUrl")
            public final String mProfilePhotoUrl;
            @SerializedName("gender")
            public final String mGender;
            @SerializedName("dateOfBirth")
            public final String mDateOfBirth;
            @SerializedName("branch")
            public final String mBranch;
            @SerializedName("id")
            public final String mId;

            /**
             * Takes ten positional parameters in declaration order, nine of them Strings, so
             * swapped arguments still compile. Match each argument to its field by position.
             */
            public Members(List<String> voiceType, String email, String firstName, String lastName, String phoneNumber, String profilePhotoUrl, String gender, String dateOfBirth, String branch, String id) {
                mVoiceType = voiceType;
                mEmail = email;
                mFirstName = firstName;
                mLastName = lastName;
                mPhoneNumber = phoneNumber;
                mProfilePhotoUrl = profilePhotoUrl;
                mGender = gender;
                mDateOfBirth = dateOfBirth;
                mBranch = branch;
                mId = id;
            }

            public String getBranch() {
                return mBranch;
            }

            public String getDateOfBirth() {
                return mDateOfBirth;
            }

            public String getEmail() {
                return mEmail;
            }

            public String getFirstName() {
                return mFirstName;
            }

            public String getGender() {
                return mGender;
            }

            public String getId() {
                return mId;
            }

            public String getLastName() {
                return mLastName;
            }

            public String getPhoneNumber() {
                return mPhoneNumber;
            }

            public String getProfilePhotoUrl() {
                return mProfilePhotoUrl;
            }

            public List<String> getVoiceType() {
                return mVoiceType;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || Members.class != o.getClass()) {
                    return false;
                }
                Members members = (Members) o;
                // Compares all ten fields, including mVoiceType through the order-sensitive
                // List.equals. Two members with the same mId but any other differing field are
                // unequal.
                return new EqualsBuilder()
                        .append(mVoiceType, members.mVoiceType)
                        .append(mEmail, members.mEmail)
                        .append(mFirstName, members.mFirstName)
                        .append(mLastName, members.mLastName)
                        .append(mPhoneNumber, members.mPhoneNumber)
                        .append(mProfilePhotoUrl, members.mProfilePhotoUrl)
                        .append(mGender, members.mGender)
                        .append(mDateOfBirth, members.mDateOfBirth)
                        .append(mBranch, members.mBranch)
                        .append(mId, members.mId)
                        .isEquals();
            }

            @Override
            public int hashCode() {
                // Hashes the same ten fields in the same order as equals, so equal members always
                // share a hash. The running int total wraps on overflow.
                return new HashCodeBuilder(17, 37)
                        .append(mVoiceType)
                        .append(mEmail)
                        .append(mFirstName)
                        .append(mLastName)
                        .append(mPhoneNumber)
                        .append(mProfilePhotoUrl)
                        .append(mGender)
                        .append(mDateOfBirth)
                        .append(mBranch)
                        .append(mId)
                        .toHashCode();
            }

            @Override
            public String toString() {
                return new ToStringBuilder(this)
                        .append("mVoiceType", mVoiceType)
                        .append("mEmail", mEmail)
                        .append("mFirstName", mFirstName)
                        .append("mLastName", mLastName)
                        .append("mPhoneNumber", mPhoneNumber)
                        .append("mProfilePhotoUrl", mProfilePhotoUrl)
                        .append("mGender", mGender)
                        .append("mDateOfBirth", mDateOfBirth)
                        .append("mBranch", mBranch)
                        .append("mId", mId)
                        .toString();
            }
        }
    }
}
