/*
 * Maps one subscription status entry from JSON, a user id under the key id, an expiry date and a
 * type, onto public mutable fields. equals and hashCode compare all three, and only the type is
 * allowed to be null.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SubscriptionStatusResponse {

    @SerializedName("id")
    public String mUserId;

    @SerializedName("expiring")
    public Date mExpiring;

    @SerializedName("type")
    public SubscriptionType mType;

    public SubscriptionStatusResponse(String mUserId, Date mExpiring,
            SubscriptionType mType) {
        this.mUserId = mUserId;
        this.mExpiring = mExpiring;
        this.mType = mType;
    }

    /**
     @param other Another object. May be null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        SubscriptionStatusResponse response = (SubscriptionStatusResponse) other;

        // mUserId and mExpiring of this object must be non-null, here and in hashCode, because
        // they are dereferenced without a check; the other object's fields may be null, since
        // String.equals and Date.equals return false for a null argument.
        if (!mUserId.equals(response.mUserId)) {
            return false;
        }

        // Date.equals compares millisecond values, so equal instants held in separate Date objects
        // match.
        if (!mExpiring.equals(response.mExpiring)) {
            return false;
        }

        return mType != null ? mType.equals(response.mType) : response.mType == null;
    }

    public Date getExpiring() {
        return mExpiring;
    }

    public SubscriptionType getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public int hashCode() {
        int result = mUserId.hashCode();
        result = 31 * result + mExpiring.hashCode();
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("SubscriptionStatusResponse{")
                .append("mUserId='")
                .append(mUserId)
                .append('\'')
                .append(", mExpiring=")
                .append(mExpiring)
                .append(", mType=")
                .append(mType)
                .append('}')
                .toString();
    }
}
