package app.recharge;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionRequest;
import com.dalvolor.music.subscription.models.SubscriptionResultState;
import com.dalvolor.music.subscription.models.SubscriptionState;
import com.dalvolor.music.subscription.models.SubscriptionType;

import d.o.r;
import d.o.y;
import d.o.z;

import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.recharge.card.CardAuthorization;
import app.subscription.data.SubscriptionSource;
import app.recharge.data.SubscriptionSourceImpl;
import app.recharge.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;

import g.c.f0.b;
import g.c.f0.c_2;

import java.util.List;

import m.a.a.d;

/**
 * State shared by the recharge screens. Both card fragments build it with the activity passed in,
 * so an authorization or message posted by one fragment can be read by the other.
 */
public class RechargeViewModel extends y {

     public final r<String> mMessage;
     public final r<Event<Boolean>> mProgressVisible;
     public final r<Event<Boolean>> mSubmitEnabled;
     public final r<Event<Boolean>> mInputEnabled;
     public final r<Event<Boolean>> mRetryVisible;
     public final r<Event<Boolean>> mNextVisible;
     public final r<Resource<SubscriptionState>> mSubscriptionState;
     public final r<Resource<CoinBalanceState>> mCoinBalanceState;
     public final r<Resource<List<SubscriptionPackage>>> mPackagesState;
     public final r<Event<Resource<SubscriptionResultState>>> mSubscriptionResult;

     public final r<CharSequence> mInfoText;
     public final r<Event<SubscriptionType>> mSelectedType;
     public final r<Event<CardAuthorization>> mAuthorization;

     public b mDisposables = new b();
    /**
     * The names are crossed: mRepository holds the SubscriptionSource and mDataSource holds the
     * SubscriptionRepository. The constructor and the factory keep the same order.
     */
    public final SubscriptionSource mRepository;
    public final SubscriptionRepository mDataSource;
    public String mReference;

    public RechargeViewModel(SubscriptionSource repository, SubscriptionRepository dataSource) {
        mMessage = new r<>();
        mProgressVisible = new r<>();
        mSubmitEnabled = new r<>();
        mInputEnabled = new r<>();
        mRetryVisible = new r<>();
        mNextVisible = new r<>();

        mSubscriptionState = new r<>();
        mCoinBalanceState = new r<>();
        mPackagesState = new r<>();
        mSubscriptionResult = new r<>();
        // mCardFormVisible is declared further down, but like the other final fields it must be
        // assigned in this constructor.
        mCardFormVisible = new r<>();
        mSelectedType = new r<>();
        mInfoText = new r<>();
        mAuthorization = new r<>();
        mRepository = repository;
        mDataSource = dataSource;
    }

    /**
     * Requires mDataSource to be a SubscriptionRepositoryImpl whose subscriptionSource is a
     * SubscriptionSourceImpl; any other implementation throws ClassCastException. A failure here
     * is only logged, and mCoinBalanceState keeps whatever it last held.
     */
    public void loadBalance() {
        c_2 disposable = ((SubscriptionSourceImpl) ((SubscriptionRepositoryImpl) mDataSource).subscriptionSource).getSubscriberInformation()
                .a(SubscriptionRepositoryImpl::toCoinBalanceState)
                .a(subscriptionStateResource -> subscriptionStateResource.b(SuccessResource::new)
                        .d(new LoadingResource()))
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(mCoinBalanceState::b, error -> d.b(error, "Some error occurred"));
        // Collected so that refresh() and b() can handle it with the rest. A load after b()
        // without a refresh() finds mDisposables null and throws NullPointerException.
        mDisposables.c(disposable);
    }

    /**
     * Requires mDataSource to be a SubscriptionRepositoryImpl. On failure, observers get an
     * ErrorResource after the log entry.
     */
    public void loadSubscriptionStatus() {
        c_2 disposable = ((SubscriptionRepositoryImpl) mDataSource).getSubscriptionState()
                .a(subscriptionStateResource -> subscriptionStateResource.b(SuccessResource::new)
                        .d(new LoadingResource()))
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(mSubscriptionState::b, error -> {
                    d.b(error, "Some error occurred while getting subscription status");
                    mSubscriptionState.b(new ErrorResource(error));
                });
        mDisposables.c(disposable);
    }

    /**
     * Requires mRepository to be a SubscriptionSourceImpl. On failure, observers get an
     * ErrorResource. refresh() does not call this, so packages load only when asked for directly.
     */
    public void loadPackages() {
        c_2 disposable = ((SubscriptionSourceImpl) mRepository).getSubscriptionPackages()
                .b(SuccessResource::new)
                .d(new LoadingResource())
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(mPackagesState::b, error -> {
                    d.b(error, "Some error occurred while getting subscription packages");
                    mPackagesState.b(new ErrorResource(error));
                });
        mDisposables.c(disposable);
    }

     public LiveData<Event<CardAuthorization>> getAuthorization() {
        return mAuthorization;
    }

     public LiveData<Event<Boolean>> getNextVisible() {
        return mNextVisible;
    }

     public LiveData<Event<Boolean>> getProgressVisible() {
        return mProgressVisible;
    }

     public LiveData<Event<Boolean>> getSubmitEnabled() {
        return mSubmitEnabled;
    }

     public LiveData<Event<Boolean>> getInputEnabled() {
        return mInputEnabled;
    }

     public LiveData<Event<SubscriptionType>> getSelectedType() {
        return mSelectedType;
    }

     public LiveData<Event<Boolean>> getRetryVisible() {
        return mRetryVisible;
    }

     public LiveData<CharSequence> getInfoText() {
        return mInfoText;
    }

    /**
     * Only balance and status are reloaded; packages are not.
     */
    public void refresh() {
        if (mDisposables != null && !mDisposables.d) {
            mDisposables.b();
            mDisposables = null;
        }
        // A new instance is needed even when b() has already set the field to null, because the
        // loaders below add to it straight away.
        mDisposables = new b();
        loadBalance();
        loadSubscriptionStatus();
    }

    public static class RechargeViewModelFactory implements z.b {
        public SubscriptionSource mRepository;
        public final SubscriptionRepository mDataSource;

        public RechargeViewModelFactory(SubscriptionSource repository, SubscriptionRepository dataSource) {
            mRepository = repository;
            mDataSource = dataSource;
        }

        /**
         * modelClass is not checked. Any requested type gets a RechargeViewModel, so asking for
         * another class fails with ClassCastException where the result is assigned.
         */
        @Override
        public <T extends y> T a(Class<T> modelClass) {
            return (T) new RechargeViewModel(mRepository, mDataSource);
        }
    }

    public LiveData<Event<Boolean>> getCardFormVisible() {
        return mCardFormVisible;
    }

    public final r<Event<Boolean>> mCardFormVisible;


    public LiveData<Resource<List<SubscriptionPackage>>> getPackagesState() {
        return mPackagesState;
    }

    public LiveData<Event<Resource<SubscriptionResultState>>> getSubscriptionResult() {
        return mSubscriptionResult;
    }

    public LiveData<Resource<SubscriptionState>> getSubscriptionState() {
        return mSubscriptionState;
    }

    /**
     * Plain field, not LiveData, so changes to it are not observed and are lost if the view model
     * is recreated.
     */
    public String getReference() {
        return mReference;
    }

    public LiveData<String> getMessage() {
        return mMessage;
    }

    public void setInputEnabled(boolean shouldEnable) {
        mInputEnabled.b(new Event<>(shouldEnable));
    }

    public void postMessage(String message) {
        mMessage.b(message);
    }

    /**
     * Leaves mDisposables null. Only refresh() creates a new one, so later load or subscribe calls
     * need refresh() first.
     */
    @Override
    public void b() {
        if (mDisposables != null && !mDisposables.d) {
            mDisposables.b();
            mDisposables = null;
        }
    }

    public LiveData<Resource<CoinBalanceState>> getCoinBalanceState() {
        return mCoinBalanceState;
    }

    public void setSubmitEnabled(boolean enabled) {
        mSubmitEnabled.b(new Event<>(enabled));
    }

    public void setCardFormVisible(boolean visible) {
        mCardFormVisible.b(new Event<>(visible));
    }

    /**
     * Uses only the package id from the request, so the request must be non-null. Requires
     * mRepository to be a SubscriptionSourceImpl. A failure is also delivered as an Event holding
     * an ErrorResource, so observers of mSubscriptionResult see it on the same stream.
     */
    public void subscribe(SubscriptionRequest request) {
        c_2 disposable = ((SubscriptionSourceImpl) mRepository).service.subscribe(request.getSubscriptionPackageId())
                .a(SubscriptionSourceImpl::toSubscriptionResultState)
                .a(SubscriptionSourceImpl::toSubscriptionResultErrorState)
                .a(result -> result.b(SuccessResource::new).d(new LoadingResource()))
                .b(Event::new)
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(mSubscriptionResult::b, error -> {
                    d.b(error, "Some error occurred!");
                    mSubscriptionResult.b(new Event<>(new ErrorResource(error)));
                });
        mDisposables.c(disposable);
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible.b(new Event<>(visible));
    }

    public void setRetryVisible(boolean visible) {
        mRetryVisible.b(new Event<>(visible));
    }

    public void postInfoText(CharSequence text) {
        mInfoText.b(text);
    }

    public void setNextVisible(boolean visible) {
        mNextVisible.b(new Event<>(visible));
    }
    public void selectType(SubscriptionType type) {
        mSelectedType.b(new Event<>(type));
    }

    public void postAuthorization(CardAuthorization cardAuthorization) {
        mAuthorization.b(new Event<>(cardAuthorization));
    }
}
