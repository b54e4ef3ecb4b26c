/*
 * Holds the list of status responses found under the JSON key response; the constructor stores the
 * given list reference, and the getter returns that same reference.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionStatusResponseWrapper {

    @SerializedName("response")
    public List<SubscriptionStatusResponse> mStatusResponses;

    public SubscriptionStatusResponseWrapper(List<SubscriptionStatusResponse> mStatusResponses) {
        this.mStatusResponses = mStatusResponses;
    }

    public List<SubscriptionStatusResponse> getStatusResponses() {
        return mStatusResponses;
    }
}
