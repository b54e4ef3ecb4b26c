package com.dalvolor.music.subscription.models;

import java.util.List;

/**
 * Outcome of a registration: a status code, the subscriber id (null on failure) and the devices.
 */
public class UserRegistration {

    public final int status;
    public final String id;
    public final List<Device> devices;

    public UserRegistration(int status, String id, List<Device> devices) {
        this.status = status;
        this.id = id;
        this.devices = devices;
    }
}
