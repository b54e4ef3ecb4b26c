/*
 * Describes a client device by id, name and messaging token, mapped to JSON by Gson.
 * SubscriberFcmService fills it with the device id, device model and a fresh FCM token before
 * calling updateSubscriberDevice. messagingToken is the only field without @Expose, so a Gson
 * instance configured to serialize only exposed fields would omit it.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Device {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("messagingToken")
    public String messagingToken;

    @SerializedName("id")
    @Expose
    public String id;

    /**
     * Leaves messagingToken null.
     */
    public Device(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Device(String id, String name, String messagingToken) {
        this.id = id;
        this.name = name;
        this.messagingToken = messagingToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessagingToken() {
        return messagingToken;
    }

    public void setMessagingToken(String messagingToken) {
        this.messagingToken = messagingToken;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("name", name).append("messagingToken", messagingToken).toString();
    }

    /**
     * Hashes all three fields null-safely, matching the fields equals compares. Because setters
     * mutate those fields, an instance's hash changes if it is edited while held in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).append(name).append(messagingToken).toHashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        return new EqualsBuilder().append(id, device.id)
                .append(name, device.name).append(messagingToken, device.messagingToken).isEquals();
    }
}
