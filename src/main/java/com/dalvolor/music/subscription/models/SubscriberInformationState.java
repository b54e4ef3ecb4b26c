/*
 * Result of a subscriber lookup: identity, devices, coin balance, active subscriptions and a
 * status code from the constants below. The two constructors fill different identity fields: one
 * sets userId and device, the other sets user. Nested Subscription and Package types describe each
 * active plan. equals and hashCode use userId, device, coinBalance and activeSubscriptions, but
 * ignore user and status.
 */
package com.dalvolor.music.subscription.models;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class SubscriberInformationState {

    /**
     * SUCCESS, SUBSCRIBER_NOT_FOUND and SERVER_ERROR mirror HTTP status numbers. UNKNOWN_ERROR and
     * NETWORK_ERROR are app-chosen values.
     */
    public static final int SUCCESS = 200;

    public static final int SUBSCRIBER_NOT_FOUND = 404;
    public static final int SERVER_ERROR = 500;
    public static final int UNKNOWN_ERROR = 511;

    //Network Errors below
    public static final int NETWORK_ERROR = 131;

    /**
     * Represents the status codes used in the SubscriberInformationState model
     */
    @IntDef({
            SUCCESS,
            SERVER_ERROR,
            SUBSCRIBER_NOT_FOUND,
            UNKNOWN_ERROR,
            NETWORK_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface Status {
    }

    /**
     * Null whenever the User-based constructor was used.
     */
    @Nullable
    public String userId;
    public List<Device> device;
    public int coinBalance;

    /**
     * Set only by the second constructor or setUser. It is not part of equals, hashCode or
     * toString.
     */
    public User user;

    public List<Subscription> activeSubscriptions;
    public int status;


    /**
     * Leaves user null; callers can attach one later with setUser.
     */
    public SubscriberInformationState(String userId,
                                      List<Device> device,
                                      int coinBalance,
                                      List<Subscription> activeSubscriptions,
                                      int status) {
        this.userId = userId;
        this.device = device;
        this.coinBalance = coinBalance;
        this.activeSubscriptions = activeSubscriptions;
        this.status = status;
    }

    /**
     * Leaves userId and device null, so equals and hashCode see only coinBalance and
     * activeSubscriptions for these states.
     */
    public SubscriberInformationState(User user,
                                      int coinBalance,
                                      List<Subscription> activeSubscriptions,
                                      int status) {
        this.user = user;
        this.coinBalance = coinBalance;
        this.activeSubscriptions = activeSubscriptions;
        this.status = status;
    }
    /**
     * Changing the user never affects equality or hashing, because both ignore it.
     */
    public void setUser(User user) {
        this.user = user;
    }


    public String getUserId() {
        return userId;
    }

    public List<Device> getDevice() {
        return device;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    public List<Subscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public int getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    /**
     * user and status are not printed.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("userId", userId)
                .append("device", device)
                .append("coinBalance", coinBalance)
                .append("activeSubscriptions", activeSubscriptions)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscriberInformationState that = (SubscriberInformationState) o;

        // The cheap int comparison runs before the null-safe list and string comparisons.
        if (getCoinBalance() != that.getCoinBalance()) return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null)
            return false;
        if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null)
            return false;
        return (getActiveSubscriptions() != null ? getActiveSubscriptions().equals(that.getActiveSubscriptions()) : that.getActiveSubscriptions() == null);
    }

    @Override
    public int hashCode() {
        // Null-safe 31-multiplier hash over exactly the fields equals compares, with a null field
        // counting as 0.
        int result = (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        result = 31 * result + getCoinBalance();
        result = 31 * result + (getActiveSubscriptions() != null ? getActiveSubscriptions().hashCode() : 0);
        return result;
    }

    /**
     * One subscription held by a subscriber: its package, the subscriber id, creation and expiry
     * dates, and an active flag.
     */
    public static class Subscription {

        @NonNull
        public Package mPackage;

        @NonNull
        public String mSubscriberId;

        @NonNull
        public Date mCreated;

        /**
         * The getters return this same Date object, so a caller mutating it changes this
         * subscription and its hash.
         */
        @NonNull
        public Date mExpiry;

        public boolean mIsActive;


        public Subscription(@NonNull Package aPackage,
                            @NonNull String subscriberId,
                            @NonNull Date created,
                            @NonNull Date expiry,
                            boolean isActive) {
            mPackage = aPackage;
            mSubscriberId = subscriberId;
            mCreated = created;
            mExpiry = expiry;
            mIsActive = isActive;
        }

        @NonNull
        public Date getCreated() {
            return mCreated;
        }

        @NonNull
        public Date getExpiry() {
            return mExpiry;
        }

        @NonNull
        public Package getPackage() {
            return mPackage;
        }

        @NonNull
        public String getSubscriberId() {
            return mSubscriberId;
        }

        /**
         * Returns the stored flag as received; it is not computed from mExpiry.
         */
        public boolean isActive() {
            return mIsActive;
        }

        /**
         * A plan's id, title, length in days, device limit and cost. All fields are public and
         * mutable.
         */
        public static class Package {

            public String id;
            public String title;
            public int numberOfDays;
            public int maxDevices;
            public int cost;


            public Package(String id, String title, int numberOfDays, int maxDevices, int cost) {
                this.id = id;
                this.title = title;
                this.numberOfDays = numberOfDays;
                this.maxDevices = maxDevices;
                this.cost = cost;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getNumberOfDays() {
                return numberOfDays;
            }

            public int getMaxDevices() {
                return maxDevices;
            }

            public int getCost() {
                return cost;
            }

            @Override
            public String toString() {
                return "Package{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", numberOfDays=" + numberOfDays +
                        ", maxDevices=" + maxDevices +
                        ", cost=" + cost +
                        '}';
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Package aPackage = (Package) o;

                // Compares the int fields first, then id and title null-safely.
                if (getNumberOfDays() != aPackage.getNumberOfDays()) return false;
                if (getMaxDevices() != aPackage.getMaxDevices()) return false;
                if (getCost() != aPackage.getCost()) return false;
                if (getId() != null ? !getId().equals(aPackage.getId()) : aPackage.getId() != null)
                    return false;
                return (getTitle() != null ? getTitle().equals(aPackage.getTitle()) : aPackage.getTitle() == null);
            }

            @Override
            public int hashCode() {
                // Worked example: with null id, null title, 30 days, 2 devices and cost 0, the
                // steps give 0, 0, 30, 932 and 28892.
                int result = (getId() != null ? getId().hashCode() : 0);
                result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
                result = 31 * result + getNumberOfDays();
                result = 31 * result + getMaxDevices();
                result = 31 * result + getCost();
                return result;
            }
        }

        @Override
        public String toString() {
            return "Subscription{" +
                    "mPackage=" + mPackage +
                    ", mSubscriberId='" + mSubscriberId + '\'' +
                    ", mCreated=" + mCreated +
                    ", mExpiry=" + mExpiry +
                    ", mIsActive=" + mIsActive +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Subscription that = (Subscription) o;

            if (isActive() != that.isActive()) return false;
            if (getPackage() != null ? !getPackage().equals(that.getPackage()) : that.getPackage() != null)
                return false;
            if (getSubscriberId() != null ? !getSubscriberId().equals(that.getSubscriberId()) : that.getSubscriberId() != null)
                return false;
            if (getCreated() != null ? !getCreated().equals(that.getCreated()) : that.getCreated() != null)
                return false;
            return (getExpiry() != null ? getExpiry().equals(that.getExpiry()) : that.getExpiry() == null);
        }

        @Override
        public int hashCode() {
            // Mixes package, subscriber id, both dates and the active flag (1 or 0), in the same
            // order as equals.
            int result = (getPackage() != null ? getPackage().hashCode() : 0);
            result = 31 * result + (getSubscriberId() != null ? getSubscriberId().hashCode() : 0);
            result = 31 * result + (getCreated() != null ? getCreated().hashCode() : 0);
            result = 31 * result + (getExpiry() != null ? getExpiry().hashCode() : 0);
            result = 31 * result + (isActive() ? 1 : 0);
            return result;
        }
    }
}
