package com.dalvolor.music.subscription.models;

import e.j.d.a0.c_2;

import java.util.List;

/**
 * Wraps the list of status responses; the list is stored and returned as given, not copied.
 */
public class SubscriptionStatusResponseWrapper {

    @c_2("response")
    public List<SubscriptionStatusResponse> mStatusResponses;

    public SubscriptionStatusResponseWrapper(List<SubscriptionStatusResponse> mStatusResponses) {
        this.mStatusResponses = mStatusResponses;
    }

    public List<SubscriptionStatusResponse> getStatusResponses() {
        return mStatusResponses;
    }
}
