/*
 * Derives a SubscriptionState from the subscriber information the source provides, using the same
 * status mapping as the first stage of ManageSubscriptionViewModel. A static mapper also turns a
 * stream of SubscriberInformationState into CoinBalanceState values with a result code. The source
 * passed in must also be an app.subscription.data.SubscriptionRepository, since
 * getSubscriptionState casts it before each fetch.
 */
package app.subscription.repository;

import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionState;
import com.dalvolor.music.subscription.models.SubscriptionType;

import app.subscription.data.SubscriptionSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;

public final class SubscriptionRepositoryImpl implements SubscriptionRepository{

    public final SubscriptionSource subscriptionSource;

    public SubscriptionRepositoryImpl(SubscriptionSource api) {
        this.subscriptionSource = api;
    }

    @Override
    public Observable<SubscriptionState> getSubscriptionState() {
        // The cast runs when this method is called, so a source of another type throws
        // ClassCastException here, before any Observable is returned.
        return ((app.subscription.data.SubscriptionRepository) subscriptionSource).getSubscriberInformation()
                .compose(upstream -> upstream.map(state -> {
                    // Any status with no case below returns this (null, 121) state.
                    SubscriptionState subState = new SubscriptionState(null, 121);

                    switch (state.getStatus()) {
                        case 200:
                            boolean hasSubscription = !state.getActiveSubscriptions().isEmpty();

                            if (hasSubscription) {
                                // Pick the first active subscription, otherwise first one
                                SubscriberInformationState.Subscription subscription = null;
                                // The first active entry in list order wins, otherwise the first
                                // entry; the list is known to be non-empty here.
                                for (SubscriberInformationState.Subscription s : state.getActiveSubscriptions()) {
                                    if (s.isActive()) {
                                        subscription = s;
                                        break;
                                    }
                                }
                                if (subscription == null) {
                                    subscription = state.getActiveSubscriptions().get(0);
                                }

                                SubscriptionType type = new SubscriptionType(subscription.getPackage().getId(),
                                        subscription.getPackage().getTitle(), subscription.getPackage().getNumberOfDays(),
                                        subscription.getPackage().getMaxDevices(), subscription.getPackage().getCost());

                                Subscription subscription1 = new Subscription(type, subscription.getExpiry());

                                // Example: an expiry one day ahead gives 100; one already past, or
                                // equal to now, gives 111.
                                boolean activeSubscription = (subscription.getExpiry().after(new Date(System.currentTimeMillis())));
                                subState = (activeSubscription) ? new SubscriptionState(subscription1, 100) :
                                        new SubscriptionState(subscription1, 111);
                            } else {
                                subState = new SubscriptionState(null, 121);
                            }
                            break;
                        case 500:
                        case 404:
                        case 511:
                            subState = new SubscriptionState(null, 131);
                            break;

                        case 131:
                            subState = new SubscriptionState(null, 133);
                            break;
                    }

                    return subState;
                }));
    }

    /**
     * Uses raw types, so the input is checked only when the mapper runs: an item that is not a
     * SubscriberInformationState fails with ClassCastException inside the stream. The coin balance
     * is passed through for every status; only the result code depends on the status.
     */
    public static ObservableSource toCoinBalanceState(Observable single) {
        return single.map((Function<SubscriberInformationState, CoinBalanceState>) state -> {
            // Default: 200 and every status without a case keep 50. Example: 131 gives 52, while
            // 404, 500 and 511 all give 51.
            int resultCode = 50;

            switch (state.getStatus()) {
                case 131:
                    resultCode = 52;
                    break;

                case 200:
                    resultCode = 50;
                    break;

                case 404:
                    resultCode = 51;
                    break;

                case 511:
                    resultCode = 51;
                    break;

                case 500:
                    resultCode = 51;
                    break;
            }

            return new CoinBalanceState(state.getCoinBalance(), resultCode);
        });
    }

}
