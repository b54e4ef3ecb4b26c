/*
 * Pairs a Subscription with an int status meant to hold one of the codes in the nested Status
 * annotation. Equality, hashing and the text form are built with Apache Commons Lang builders over
 * both fields.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SubscriptionState {

    @SerializedName("subscription")
    public Subscription mSubscription;

    /**
     * The Status annotation has source retention, so the compiler drops it and nothing at runtime
     * checks that status is one of the listed codes.
     */
    public SubscriptionState(Subscription subscription, @SubscriptionState.Status int status) {
        mSubscription = subscription;
        this.status = status;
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

        SubscriptionState that = (SubscriptionState) other;

        EqualsBuilder equalsBuilder = new EqualsBuilder();
        // EqualsBuilder records the first mismatch, and isEquals reports whether all appended
        // pairs matched; the Subscription pair uses Subscription.equals, with null equal only to
        // null.
        equalsBuilder.append(status, that.status);
        equalsBuilder.append(mSubscription, that.mSubscription);
        return equalsBuilder.isEquals();
    }

    public Subscription getDetails() {
        return mSubscription;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Starts from 17, and for each field multiplies by 37 and adds that field's hash; a null
        // subscription with status 100 gives 17*37=629, then 629*37+100=23373.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);
        hashCodeBuilder.append(mSubscription);
        hashCodeBuilder.append(status);
        return hashCodeBuilder.toHashCode();
    }

    @SubscriptionState.Status
    public int status;

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        toStringBuilder.append("mSubscription", mSubscription);
        // Appends the "status" field to the buffer through the builder's style.
        toStringBuilder.append("status", status);
        return toStringBuilder.toString();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /** Active Subscription. */
        int ACTIVE = 100;

        /** No Information. */
        int NONE = 121;

        /** Network Error. */
        int NETWORK_ERROR = 133;

        /** Subscription Expired. */
        int EXPIRED = 111;

        /** Any other error. */
        int OTHER_ERROR = 131;
    }
}
