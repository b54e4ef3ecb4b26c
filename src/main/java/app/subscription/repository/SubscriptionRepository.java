package app.subscription.repository;

/**
 * Declares no members; implementations add their own.
 */
public interface SubscriptionRepository {
}
