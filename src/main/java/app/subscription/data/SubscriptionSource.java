/*
 * Source of subscriber information as an observable state stream, implemented by
 * SubscriptionRepository.
 */
package app.subscription.data;

import com.dalvolor.music.subscription.models.SubscriberInformationState;

import io.reactivex.Observable;

/**
 * Source of subscription information.
 */
public interface SubscriptionSource {
  Observable<SubscriberInformationState> getSubscriberInformation();
}
