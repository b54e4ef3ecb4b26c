package com.dalvolor.music.subscription.models;

import e.j.d.a0.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import k.a.a.a.c.e_2;
import k.a.a.a.c.g_2;
import k.a.a.a.c.h_2;

/**
 * Pairs a subscription with one of the Status codes. Both fields are public and mutable, so
 * hashCode changes if they are reassigned after the object is hashed.
 */
public class SubscriptionState {

    @c_2("subscription")
    public Subscription mSubscription;

    /**
     * Status has source retention, so nothing checks at runtime that status is one of the listed
     * codes, and any int is kept as given.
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

        // The getClass() check means a subclass instance is never equal to a SubscriptionState.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        SubscriptionState that = (SubscriptionState) other;

        k.a.a.a.c.c_2 equalsBuilder = new k.a.a.a.c.c_2();
        equalsBuilder.a(status, that.status);
        equalsBuilder.a(mSubscription, that.mSubscription);
        return equalsBuilder.a_4;
    }

    public Subscription getDetails() {
        return mSubscription;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        e_2 hashCodeBuilder = new e_2(17, 37);
        hashCodeBuilder.a(mSubscription);
        hashCodeBuilder.a(status);
        return hashCodeBuilder.b;
    }

    @SubscriptionState.Status
    public int status;

    @Override
    public String toString() {
        g_2 toStringBuilder = new g_2(this);
        toStringBuilder.c.a(toStringBuilder.a, "mSubscription", mSubscription, null);
        // Appends the "status" field to the buffer through the builder's style.
        h_2 style = toStringBuilder.c;
        StringBuffer buffer = toStringBuilder.a;
        style.a(buffer, "status");
        style.a(buffer, status);
        style.a(buffer);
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
