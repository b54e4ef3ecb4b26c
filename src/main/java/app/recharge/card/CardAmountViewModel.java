package app.recharge.card;

import androidx.lifecycle.LiveData;

import d.o.r;
import d.o.y;
import d.o.z;

import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.subscription.data.SubscriptionSource;
import app.recharge.data.SubscriptionSourceImpl;

import g.c.f0.b;
import g.c.f0.c_2;

/**
 * Holds the state of starting a card top-up for one CardAmountFragment.
 */
public class CardAmountViewModel extends y {
    public r<Resource<CardTopUpStartState>> topUpState;
    public SubscriptionSource repository;
    public b disposables = new b();

    public CardAmountViewModel(SubscriptionSource repository) {
        topUpState = new r<>();
        this.repository = repository;
    }

    /**
     * amount is passed through as given; the fragment already multiplies it by 100. Requires a
     * SubscriptionSourceImpl. A failure reaching the subscriber is only logged by ErrorLogger, and
     * topUpState receives nothing for it.
     */
    public void startTopUp(int amount) {
        c_2 disposable = ((SubscriptionSourceImpl) repository).service.startTopUp(amount)
                .a(SubscriptionSourceImpl::toCardTopUpState)
                .a(SubscriptionSourceImpl::toCardTopUpErrorState)
                .b(SuccessResource::new)
                .d(new LoadingResource())
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(topUpState::b, ErrorLogger.INSTANCE);
        disposables.c(disposable);
    }

    public LiveData<Resource<CardTopUpStartState>> getTopUpState() {
        return topUpState;
    }

    public static class CardAmountViewModelFactory implements z.b {
        public SubscriptionSource repository;

        public CardAmountViewModelFactory(SubscriptionSource repository) {
            this.repository = repository;
        }

        /**
         * modelClass is ignored; every request gets a CardAmountViewModel.
         */
        @Override
        public <T extends y> T a(final Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CardAmountViewModel(repository);
        }
    }
}
