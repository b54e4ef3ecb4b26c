package com.dalvolor.music.subscription.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Immutable pair of subscription type and expiry date. Either may be null, and equals, hashCode
 * and the parcel form all handle that.
 */
public class Subscription implements Parcelable {

    @SerializedName("expiring")
    public final Date mExpiring;

    @SerializedName("type")
    public final SubscriptionType mSubscriptionType;

    public Subscription(SubscriptionType subscriptionType, Date mExpiring) {
        this.mSubscriptionType = subscriptionType;
        this.mExpiring = mExpiring;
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

        Subscription subscription = (Subscription) other;
        // Null-safe comparison: two null expiry dates count as equal, but a null and a non-null
        // date do not.
        if (mExpiring != null ? !mExpiring.equals(subscription.mExpiring) : subscription.mExpiring != null) {
            return false;
        }

        return (mSubscriptionType != null
                ? mSubscriptionType.equals(subscription.mSubscriptionType)
                : subscription.mSubscriptionType == null);
    }

    public Date getExpiring() {
        return mExpiring;
    }

    public SubscriptionType getSubscriptionType() {
        return mSubscriptionType;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. For example, with a null expiry the result is 31 * 0 plus the
        // type's hash, which is just the type's hash.
        int result = mExpiring != null ? mExpiring.hashCode() : 0;
        result = 31 * result + (mSubscriptionType != null ? mSubscriptionType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Subscription{")
                .append("mExpiring=")
                .append(mExpiring)
                .append(", mSubscriptionType=")
                .append(mSubscriptionType)
                .append('}')
                .toString();
    }

    /**
     Describe the kinds of special objects contained in this Parcelable's marshaled representation.

     @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     Flatten this object in to a Parcel.

     @param dest The Parcel in which the object should be written.
     @param flags Additional flags about how the object should be written. May be 0 or
     {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Subscription(Parcel): the expiry as a long
        // first, then the type. A null expiry is written as -1.
        dest.writeLong(mExpiring != null ? mExpiring.getTime() : -1);
        // SubscriptionType has to be Parcelable for writeParcelable to accept it.
        dest.writeParcelable(mSubscriptionType, flags);
    }

    public Subscription(Parcel in) {
        long tmpMExpiring = in.readLong();

        // Turns -1 back into null, which undoes the mapping in writeToParcel.
        mExpiring = tmpMExpiring == -1 ? null : new Date(tmpMExpiring);
        mSubscriptionType = in.readParcelable(SubscriptionType.class.getClassLoader());
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        public Subscription createFromParcel(Parcel source) {
            return new Subscription(source);
        }

        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
