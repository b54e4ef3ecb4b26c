/*
 * Holds a subscriber's profile as immutable fields that Gson writes under the shown JSON keys.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

/**
 * The subscriber's profile as sent to the backend and kept in the preferences.
 */
public class User {

    @SerializedName("email")
    public final String email;
    @SerializedName("firstName")
    public final String firstName;
    @SerializedName("lastName")
    public final String lastName;
    /**
     * May be null: the sign-up details screen builds a User with no device.
     */
    @SerializedName("device")
    public final Device device;
    /**
     * The sign-up screen puts the signed-in user's phone number here, or an empty string when
     * there is none.
     */
    @SerializedName("phoneNumber")
    public final String phoneNumber;

    public User(String email, String firstName, String lastName, Device device, String phoneNumber) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.device = device;
        this.phoneNumber = phoneNumber;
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
}
