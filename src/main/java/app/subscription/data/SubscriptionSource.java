package app.subscription.data;

/**
 * Source of subscription information.
 */
public interface SubscriptionSource {
}
