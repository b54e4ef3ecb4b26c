/*
 * Gson-mapped result of a card top-up request: a status flag, a message, and a nested Data holding
 * an access code, authorization URL and reference. Data does not override equals, so two responses
 * compare equal only when they share the same Data instance or both have a null one.
 */
package com.dalvolor.music.subscription.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CardTopUpResponse {

    /**
     * Read through isSuccessful().
     */
    @SerializedName("status")
    public final boolean mStatus;

    @NonNull
    @SerializedName("message")
    public final String mMessage;

    @NonNull
    @SerializedName("data")
    public final Data mData;

    public CardTopUpResponse(boolean status, @NonNull String message, @NonNull Data data) {
        mStatus = status;
        mMessage = message;
        mData = data;
    }


    @NonNull
    public Data getData() {
        return mData;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccessful() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "CardTopUpResponse{" +
                "mStatus=" + mStatus +
                ", mMessage='" + mMessage + '\'' +
                ", mData=" + mData +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CardTopUpResponse that = (CardTopUpResponse) o;

        if (mStatus != that.mStatus) {
            return false;
        }
        // The null checks still matter even though the fields are marked @NonNull. That annotation
        // is not enforced at runtime, so a field that Gson does not fill can stay null.
        if (mMessage != null ? !mMessage.equals(that.mMessage) : that.mMessage != null) {
            return false;
        }
        return mData != null ? mData.equals(that.mData) : that.mData == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over status (1 or 0), message and data, with null counted as
        // 0.
        int result = (mStatus ? 1 : 0);
        result = 31 * result + (mMessage != null ? mMessage.hashCode() : 0);
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        return result;
    }

    public static class Data {

        @NonNull
        @SerializedName("accessCode")
        public final String mAccessCode;

        @NonNull
        @SerializedName("authorizationUrl")
        public final String mAuthorizationUrl;

        @NonNull
        @SerializedName("reference")
        public final String mReference;

        /**
         * The parameter order is authorizationUrl, then accessCode, then reference, which differs
         * from the field order. Positional callers must follow this order or the two strings swap.
         */
        public Data(@NonNull String authorizationUrl, @NonNull String accessCode, @NonNull String reference) {
            mAccessCode = accessCode;
            mAuthorizationUrl = authorizationUrl;
            mReference = reference;
        }

        @NonNull
        public String getAccessCode() {
            return mAccessCode;
        }

        @NonNull
        public String getAuthorizationUrl() {
            return mAuthorizationUrl;
        }

        @NonNull
        public String getReference() {
            return mReference;
        }
    }


}
