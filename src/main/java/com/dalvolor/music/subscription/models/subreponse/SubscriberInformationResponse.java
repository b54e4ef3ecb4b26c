/*
 * Receives the subscriber profile as Gson fills it from a response: contact fields, a coin
 * balance, a device list and a list of active subscriptions, with the nested Device and
 * ActiveSubscription types describing the list entries. Fields are public and mutable and have
 * plain getters. toString renders every top-level field by name through ToStringBuilder.
 */
package com.dalvolor.music.subscription.models.subreponse;

import com.dalvolor.music.subscription.models.SubscriptionResultResponse;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The subscriber profile (GET subscriber/profile and the subscriber updates): contact data, coin
 * balance, registered devices and subscriptions.
 */
public class SubscriberInformationResponse {

    @SerializedName("id")
    public String id;
    @SerializedName("email")
    public String email;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    /**
     * An int, so an absent coinBalance reads as 0 rather than as missing.
     */
    @SerializedName("coinBalance")
    public int coinBalance;
    /**
     * Null when the response omits the key, here and for activeSubscriptions, so neither list can
     * be assumed empty rather than null.
     */
    @SerializedName("devices")
    public List<Device> devices;
    @SerializedName("activeSubscriptions")
    public List<ActiveSubscription> activeSubscriptions;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public List<ActiveSubscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    @Override
    public String toString() {
        // Device and ActiveSubscription entries print through their own toString, which neither
        // class overrides, so they show only as class name and hash.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("email", email)
                .append("firstName", firstName)
                .append("lastName", lastName)
                .append("phoneNumber", phoneNumber)
                .append("coinBalance", coinBalance)
                .append("devices", devices)
                .append("activeSubscriptions", activeSubscriptions)
                .toString();
    }

    /**
     * One registered device: its id, name and messaging token.
     */
    public static class Device {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("messagingToken")
        public String messagingToken;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMessagingToken() {
            return messagingToken;
        }
    }

    public static class ActiveSubscription {
        /**
         * The JSON key is package, a Java keyword, so the field is named aPackage.
         */
        @SerializedName("package")
        public SubscriptionResultResponse.Package aPackage;
        /**
         * The subscriber arrives as an id string, not as a nested object.
         */
        @SerializedName("subscriber")
        public String subscriberId;
        @SerializedName("createdAt")
        public Date createdAt;
        /**
         * Parsed as a Date like createdAt; expiry and isActive are separate fields, and nothing
         * here checks one against the other.
         */
        @SerializedName("expiry")
        public Date expiry;
        @SerializedName("isActive")
        public boolean isActive;

        public SubscriptionResultResponse.Package getPackage() {
            return aPackage;
        }

        public String getSubscriberId() {
            return subscriberId;
        }

        public Date getCreatedAt() {
            return createdAt;
        }

        public Date getExpiry() {
            return expiry;
        }

        /**
         * Named isIsActive because the field is isActive; it returns the flag as sent, false when
         * absent.
         */
        public boolean isIsActive() {
            return isActive;
        }
    }
}
