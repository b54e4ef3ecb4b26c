package app.subscription.repository;

import com.dalvolor.music.subscription.models.SubscriptionState;

import io.reactivex.Observable;

/**
 * The subscription check callers run before online playback and downloads.
 */
public interface SubscriptionRepository {
    Observable<SubscriptionState> getSubscriptionState();
}
