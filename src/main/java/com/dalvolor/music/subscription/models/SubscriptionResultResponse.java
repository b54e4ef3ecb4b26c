/*
 * Models the reply to a subscription purchase as objects whose final fields are bound to JSON keys
 * through Gson's @SerializedName: the top level carries the bought package, the subscriber's id,
 * the transaction, the cancellation and expiry dates and an active flag. The nested Package and
 * Transaction types hold the objects behind the package and transaction keys, and Subscriber with
 * its Devices describes a user with a coin balance and devices. Each nested type compares and
 * hashes over all its fields with the same null-tolerant pattern, while the top-level type keeps
 * Object's identity-based equals and hashCode.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class SubscriptionResultResponse {

    @SerializedName("package")
    public final Package mPackage;

    /**
     * Holds the subscriber as a single string, exposed through getSubscriberId.
     */
    @SerializedName("subscriber")
    public final String mSubscriber;

    @SerializedName("cancelledOn")
    public final Date mCancelledOn;

    @SerializedName("transaction")
    public final Transaction mTransaction;

    @SerializedName("expiry")
    public final Date mExpiry;

    /**
     * A primitive boolean, so it can never be null, unlike the date fields.
     */
    @SerializedName("isActive")
    public final boolean mIsActive;

    public SubscriptionResultResponse(Package mPackage, String mSubscriber, Date mCancelledOn,
            Transaction mTransaction, Date mExpiry, boolean mIsActive) {
        this.mPackage = mPackage;
        this.mSubscriber = mSubscriber;
        this.mCancelledOn = mCancelledOn;
        this.mTransaction = mTransaction;
        this.mExpiry = mExpiry;
        this.mIsActive = mIsActive;
    }

    /**
     * Returns the stored Date reference with no copy, as getExpiry does too; Date is mutable, so a
     * caller who changes it changes this response as well.
     */
    public Date getCancelledOn() {
        return mCancelledOn;
    }

    public Date getExpiry() {
        return mExpiry;
    }

    /**
     * Returns the nested package object as stored; it may be null, since the constructor does not
     * check it.
     */
    public Package getPackage() {
        return mPackage;
    }

    public String getSubscriberId() {
        return mSubscriber;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    public boolean isActive() {
        return mIsActive;
    }

    /**
     * Describes a subscriber by id, a list of devices and a coin balance; the fields are final but
     * the list is stored as given, so its contents can still change after construction.
     */
    public static class Subscriber {

        /**
         * These final fields are bound to the JSON keys id, devices and coinBalance.
         */
        @SerializedName("id")
        public final String mId;

        @SerializedName("devices")
        public final List<Subscriber.Devices> mDevices;

        @SerializedName("coinBalance")
        public final int mCoinBalance;

        /**
         * Stores the arguments as given; mDevices may be null, and a null list is treated as equal
         * only to another null list.
         */
        public Subscriber(String mId, List<Subscriber.Devices> mDevices,
                int mCoinBalance) {
            this.mId = mId;
            this.mDevices = mDevices;
            this.mCoinBalance = mCoinBalance;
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

            Subscriber that = (Subscriber) other;

            // The int balance is compared first as the cheapest test; then id and devices follow
            // the null-safe pattern in which null matches only null.
            if (mCoinBalance != that.mCoinBalance) {
                return false;
            }
            if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
                return false;
            }
            // List.equals compares element by element in order, so the same devices in another
            // order make two subscribers unequal, and each pair is judged by Devices.equals.
            return mDevices != null ? mDevices.equals(that.mDevices) : that.mDevices == null;
        }

        public int getCoinBalance() {
            return mCoinBalance;
        }

        public List<Devices> getDevices() {
            return mDevices;
        }

        public String getId() {
            return mId;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal subscribers hash alike;
            // List.hashCode folds in each device's hashCode in order.
            int result = mId != null ? mId.hashCode() : 0;
            result = 31 * result + (mDevices != null ? mDevices.hashCode() : 0);
            result = 31 * result + mCoinBalance;
            return result;
        }

        @Override
        public String toString() {
            // Includes mDevices through List.toString, which prints each Devices entry through its
            // own toString.
            return new StringBuilder("Subscriber{")
                    .append("mId='")
                    .append(mId)
                    .append('\'')
                    .append(", mDevices=")
                    .append(mDevices)
                    .append(", mCoinBalance=")
                    .append(mCoinBalance)
                    .append('}')
                    .toString();
        }

        /**
         * One device entry of a subscriber, identified by an id and a name; equality and hashing
         * use both fields.
         */
        public static class Devices {

            @SerializedName("id")
            public final String mId;

            @SerializedName("name")
            public final String mName;

            public Devices(String mId, String mName) {
                this.mId = mId;
                this.mName = mName;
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

                Devices devices = (Devices) other;

                // A null id or name matches only null in the other object; otherwise String.equals
                // decides.
                if (mId != null ? !mId.equals(devices.mId) : devices.mId != null) {
                    return false;
                }
                return mName != null ? mName.equals(devices.mName) : devices.mName == null;
            }

            public String getId() {
                return mId;
            }

            public String getName() {
                return mName;
            }

            @Override
            public int hashCode() {
                // Example: id null and name null give 0, then 31*0+0=0, the same hash as any other
                // all-null Devices.
                int result = mId != null ? mId.hashCode() : 0;
                result = 31 * result + (mName != null ? mName.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return new StringBuilder("Devices{")
                        .append("mId='")
                        .append(mId)
                        .append('\'')
                        .append(", mName='")
                        .append(mName)
                        .append('\'')
                        .append('}')
                        .toString();
            }
        }
    }

    /**
     * One payment record: id, user, date, an int amount, a type string and a description, all
     * final and all part of equality and hashing.
     */
    public static class Transaction {

        @SerializedName("id")
        public final String mId;

        @SerializedName("user")
        public final String mUser;

        @SerializedName("date")
        public final Date mDate;

        @SerializedName("amount")
        public final int mAmount;

        @SerializedName("type")
        public final String mType;

        @SerializedName("desc")
        public final String mDesc;

        public Transaction(String mId, String mUser, Date mDate, int mAmount,
                String mType, String mDesc) {
            this.mId = mId;
            this.mUser = mUser;
            // Stores the Date reference itself, so changes the caller later makes to it show up
            // here and alter equals and hashCode.
            this.mDate = mDate;
            this.mAmount = mAmount;
            this.mType = mType;
            this.mDesc = mDesc;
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

            Transaction that = (Transaction) other;

            // The int amount is checked first; the five reference fields then each use the
            // null-safe comparison, so a null field equals only a null field.
            if (mAmount != that.mAmount) {
                return false;
            }
            if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
                return false;
            }
            if (mUser != null ? !mUser.equals(that.mUser) : that.mUser != null) {
                return false;
            }
            // Date.equals compares millisecond time values, so two distinct Date objects for the
            // same instant count as equal.
            if (mDate != null ? !mDate.equals(that.mDate) : that.mDate != null) {
                return false;
            }
            if (mType != null ? !mType.equals(that.mType) : that.mType != null) {
                return false;
            }
            return mDesc != null ? mDesc.equals(that.mDesc) : that.mDesc == null;
        }

        public int getAmount() {
            return mAmount;
        }

        public Date getDate() {
            return mDate;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }

        public String getUser() {
            return mUser;
        }

        @Override
        public int hashCode() {
            // Folds the six fields in the same order that equals compares them, multiplying by 31
            // before each, so equal transactions always hash alike.
            int result = mId != null ? mId.hashCode() : 0;
            result = 31 * result + (mUser != null ? mUser.hashCode() : 0);
            result = 31 * result + (mDate != null ? mDate.hashCode() : 0);
            result = 31 * result + mAmount;
            result = 31 * result + (mType != null ? mType.hashCode() : 0);
            result = 31 * result + (mDesc != null ? mDesc.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Dates print through Date.toString in the JVM's default time zone; strings are
            // quoted, and numbers and dates are not.
            return new StringBuilder("Transaction{")
                    .append("mId='")
                    .append(mId)
                    .append('\'')
                    .append(", mUser='")
                    .append(mUser)
                    .append('\'')
                    .append(", mDate=")
                    .append(mDate)
                    .append(", mAmount=")
                    .append(mAmount)
                    .append(", mType='")
                    .append(mType)
                    .append('\'')
                    .append(", mDesc='")
                    .append(mDesc)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }

    /**
     * A package with id, title, day count, device limit, integer cost and creator, all final and
     * all covered by equals and hashCode.
     */
    public static class Package {

        @SerializedName("id")
        public final String mId;

        @SerializedName("title")
        public final String mTitle;

        @SerializedName("numberOfDays")
        public final int mNumberOfDays;

        @SerializedName("maxDevices")
        public final int mMaxDevices;

        @SerializedName("cost")
        public final int mCost;

        @SerializedName("createdBy")
        public final String mCreatedBy;

        public Package(String mId, String mTitle, int mNumberOfDays,
                int mMaxDevices,
                int mCost, String mCreatedBy) {
            this.mId = mId;
            this.mTitle = mTitle;
            this.mNumberOfDays = mNumberOfDays;
            this.mMaxDevices = mMaxDevices;
            this.mCost = mCost;
            this.mCreatedBy = mCreatedBy;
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

            Package aPackage = (Package) other;

            // The three int fields are compared first, then id, title and creator with the
            // null-safe pattern; any one difference returns false.
            if (mNumberOfDays != aPackage.mNumberOfDays) {
                return false;
            }
            if (mMaxDevices != aPackage.mMaxDevices) {
                return false;
            }
            if (mCost != aPackage.mCost) {
                return false;
            }
            if (mId != null ? !mId.equals(aPackage.mId) : aPackage.mId != null) {
                return false;
            }
            if (mTitle != null ? !mTitle.equals(aPackage.mTitle) : aPackage.mTitle != null) {
                return false;
            }
            return mCreatedBy != null ? mCreatedBy.equals(aPackage.mCreatedBy) : aPackage.mCreatedBy == null;
        }

        public int getCost() {
            return mCost;
        }

        public String getCreatedBy() {
            return mCreatedBy;
        }

        public String getId() {
            return mId;
        }

        public int getMaxDevices() {
            return mMaxDevices;
        }

        public int getNumberOfDays() {
            return mNumberOfDays;
        }

        public String getTitle() {
            return mTitle;
        }

        @Override
        public int hashCode() {
            // Example with all strings null, 30 days, 2 devices and cost 0: 0, 31*0+30=30,
            // 31*30+2=932, 31*932+0=28892, 31*28892+0=895652.
            int result = mId != null ? mId.hashCode() : 0;
            result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
            result = 31 * result + mNumberOfDays;
            result = 31 * result + mMaxDevices;
            result = 31 * result + mCost;
            result = 31 * result + (mCreatedBy != null ? mCreatedBy.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Lists all six fields; strings appear in single quotes, so a null string prints as
            // 'null'.
            return new StringBuilder("Package{")
                    .append("mId='")
                    .append(mId)
                    .append('\'')
                    .append(", mTitle='")
                    .append(mTitle)
                    .append('\'')
                    .append(", mNumberOfDays=")
                    .append(mNumberOfDays)
                    .append(", mMaxDevices=")
                    .append(mMaxDevices)
                    .append(", mCost=")
                    .append(mCost)
                    .append(", mCreatedBy='")
                    .append(mCreatedBy)
                    .append('\'')
                    .append('}')
                    .toString();
        }
    }
}
