/*
 * Describes a subscription package as immutable values that can pass between Android components as
 * a Parcelable and compare by value. Gson maps each field from its JSON key. The Parcel
 * constructor and writeToParcel must keep the same field order, and equals and hashCode cover the
 * same five fields, so two packages with equal values behave as one key in maps and sets.
 */
package com.dalvolor.music.subscription.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A subscription package on offer: its id, title, length in days, device limit and cost in coins.
 */
public class SubscriptionType implements Parcelable {

    @SerializedName("id")
    public final String id;
    @SerializedName("title")
    public final String title;
    @SerializedName("numberOfDays")
    public final int numberOfDays;
    @SerializedName("maxDevices")
    public final int maxDevices;
    @SerializedName("cost")
    public final int cost;

    public SubscriptionType(String id, String title, int numberOfDays, int maxDevices, int cost) {
        this.id = id;
        this.title = title;
        this.numberOfDays = numberOfDays;
        this.maxDevices = maxDevices;
        this.cost = cost;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: id, title, days, device limit, cost;
     * changing one side without the other shifts every later field.
     */
    protected SubscriptionType(Parcel in) {
        id = in.readString();
        title = in.readString();
        numberOfDays = in.readInt();
        maxDevices = in.readInt();
        cost = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Length of the subscription in days. */
    public int getDuration() {
        return numberOfDays;
    }

    public int getCost() {
        return cost;
    }

    /**
     * Compares all five fields, so the same id with a changed title or cost counts as a different
     * package.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionType that = (SubscriptionType) o;
        return new EqualsBuilder().append(id, that.id).append(title, that.title)
                .append(numberOfDays, that.numberOfDays).append(maxDevices, that.maxDevices)
                .append(cost, that.cost).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with 17 as the builder's start value and 37 as its
        // multiplier, so equal packages hash alike.
        return new HashCodeBuilder(17, 37).append(id).append(title).append(numberOfDays)
                .append(maxDevices).append(cost).toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(numberOfDays);
        dest.writeInt(maxDevices);
        dest.writeInt(cost);
    }

    public static final Creator<SubscriptionType> CREATOR = new Creator<SubscriptionType>() {
        @Override
        public SubscriptionType createFromParcel(Parcel source) {
            return new SubscriptionType(source);
        }

        @Override
        public SubscriptionType[] newArray(int size) {
            return new SubscriptionType[size];
        }
    };
}
