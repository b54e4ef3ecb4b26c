/*
 * Describes one purchasable subscription offer as four public mutable fields set by a single
 * constructor, with getters that return them unchanged. Equality and hashing cover title, value
 * and duration but leave out subscriptionId, so the two stay consistent with each other and a
 * hash-based set keeps only one of two offers that differ only by id.
 */
package com.dalvolor.music.subscription.models;

public class SubscriptionPackage {

    public String      subscriptionId;
    public CharSequence title;
    public int         value;
    public int         duration;

    public SubscriptionPackage(String subscriptionId,
            CharSequence title,
            int value,
            int duration) {
        this.title          = title;
        this.value          = value;
        this.duration       = duration;
        this.subscriptionId = subscriptionId;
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

        SubscriptionPackage that = (SubscriptionPackage) other;

        if (value != that.value) {
            return false;
        }
        if (duration != that.duration) {
            return false;
        }
        // A null title matches only another null title; otherwise the title's own equals decides.
        return (title != null ? title.equals(that.title) : that.title == null);
    }

    public int getDuration() {
        return duration;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        // Example: title null, value 5, duration 30 gives 0, then 31*0+5=5, then 31*5+30=185; int
        // overflow wraps silently for large values.
        result = 31 * result + value;
        result = 31 * result + duration;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("SubscriptionPackageState{")
                .append("title=")
                .append(title)
                .append(", value=")
                .append(value)
                .append(", duration=")
                .append(duration)
                .append('}')
                .toString();
    }
}
