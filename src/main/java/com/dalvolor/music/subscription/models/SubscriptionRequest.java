/*
 * Pairs a user id with the id of the subscription package that user asks for; both fields are
 * public and mutable, and equality, hashing and the text form all use exactly these two.
 */
package com.dalvolor.music.subscription.models;

public class SubscriptionRequest {

    public String userId;
    public String subscriptionPackageId;

    public SubscriptionRequest(String userId, String subscriptionPackageId) {
        this.userId                = userId;
        this.subscriptionPackageId = subscriptionPackageId;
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

        SubscriptionRequest that = (SubscriptionRequest) other;

        // Both userId and subscriptionPackageId must be non-null here and in hashCode, since each
        // is dereferenced without a check; a null field throws NullPointerException.
        if (!userId.equals(that.userId)) {
            return false;
        }
        return subscriptionPackageId.equals(that.subscriptionPackageId);
    }

    public String getSubscriptionPackageId() {
        return subscriptionPackageId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        int result = userId.hashCode();
        result = 31 * result + subscriptionPackageId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Wraps each id in single quotes, e.g. SubscriptionRequest{userId='u1',
        // subscriptionPackageId='p2'}.
        return new StringBuilder("SubscriptionRequest{")
                .append("userId='")
                .append(userId)
                .append('\'')
                .append(", subscriptionPackageId='")
                .append(subscriptionPackageId)
                .append('\'')
                .append('}')
                .toString();
    }
}
