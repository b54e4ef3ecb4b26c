/*
 * Holds the outcome of a subscription attempt: the resulting Subscription, whether it is active,
 * and an int status code meant to take one of the constants declared here. All three fields are
 * public and mutable. equals and hashCode use only the subscription and the active flag, so two
 * states that differ only in status compare equal and hash alike.
 */
package com.dalvolor.music.subscription.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubscriptionResultState {

    /**
     * SUCCESS, NOT_ENOUGH_COINS, UNKNOWN_PACKAGE, ALREADY_SUBSCRIBED and SERVER_ERROR carry the
     * numbers of the standard HTTP status codes 200, 400, 404, 409 and 500.
     */
    public static final int SUCCESS = 200;
    public static final int ALREADY_SUBSCRIBED = 409;
    public static final int SERVER_ERROR = 500;
    public static final int NOT_ENOUGH_COINS = 400;
    public static final int UNKNOWN_PACKAGE = 404;
    public static final int NETWORK_ERROR = 131;
    public static final int UNKNOWN_ERROR = 511;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public Subscription mPackage;
    public boolean mIsActive;
    public int mStatus;

    public SubscriptionResultState(Subscription aPackage, boolean isActive, int status) {
        mPackage = aPackage;
        mIsActive = isActive;
        mStatus = status;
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

        SubscriptionResultState that = (SubscriptionResultState) other;

        if (mIsActive != that.mIsActive) {
            return false;
        }
        return mPackage != null ? mPackage.equals(that.mPackage) : that.mPackage == null;
    }

    public Subscription getPackage() {
        return mPackage;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public int hashCode() {
        int result = mPackage != null ? mPackage.hashCode() : 0;
        // The boolean adds 1 or 0; for example, a null package that is active hashes to 31*0+1=1.
        result = 31 * result + (mIsActive ? 1 : 0);
        return result;
    }

    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public String toString() {
        return new StringBuilder("SubscriptionResultState{")
                .append("mPackage=")
                .append(mPackage)
                .append(", mIsActive=")
                .append(mIsActive)
                .append('}')
                .toString();
    }
}
