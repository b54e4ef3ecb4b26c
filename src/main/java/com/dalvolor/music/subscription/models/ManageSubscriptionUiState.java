/*
 * UI state for managing a subscription: the current subscription, a list of other packages and a
 * status code. toString, equals and hashCode cover only current and others. As a result, two
 * states that differ only in status print the same and compare equal.
 */
package com.dalvolor.music.subscription.models;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ManageSubscriptionUiState {

    /**
     * The constants are nested inside the annotation and referenced as Status.NO_ACTIVE and so on.
     * The annotation has SOURCE retention, so it serves lint only.
     */
    @IntDef({
            Status.NO_ACTIVE,
            Status.OTHER_ERROR,
            Status.NETWORK_ERROR,
            Status.SUCCESS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int NO_ACTIVE = 141;
        int OTHER_ERROR = 131;
        int NETWORK_ERROR = 133;
        int SUCCESS = 200;
    }


    public Subscription current;

    public List<SubscriptionPackage> others;

    /**
     * Only status is final; current and others can be reassigned after construction.
     */
    public final int status;


    public ManageSubscriptionUiState(Subscription current,
                                     List<SubscriptionPackage> others,
                                     int status) {
        this.current = current;
        this.others = others;
        this.status = status;
    }


    public Subscription getCurrent() {
        return current;
    }

    public List<SubscriptionPackage> getOthers() {
        return others;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("current", current)
                .append("others", others)
                .toString();
    }

    /**
     * status is left out of the hash, which stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(current)
                .append(others)
                .toHashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ManageSubscriptionUiState that = (ManageSubscriptionUiState) o;

        return new EqualsBuilder()
                .append(current, that.current)
                .append(others, that.others)
                .isEquals();
    }
}
