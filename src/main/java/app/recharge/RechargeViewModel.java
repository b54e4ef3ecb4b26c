/*
 * Holds the recharge flow's shared state as LiveData. loadBalance, loadSubscriptionStatus,
 * loadPackages and subscribe each run an RxJava chain on the io scheduler. Each chain emits a
 * LoadingResource first, then a SuccessResource per item, or an ErrorResource when it fails, and
 * delivers results on the main thread. The boolean, type and authorization setters wrap each value
 * in a new Event, and the navigation getters return those same LiveData objects under other names.
 * Every subscription goes into mDisposables, which refresh() replaces before reloading balance and
 * status, and which onCleared() disposes.
 */
package app.recharge;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionResultResponse;
import com.dalvolor.music.subscription.models.SubscriptionRequest;
import com.dalvolor.music.subscription.models.SubscriptionResultState;
import com.dalvolor.music.subscription.models.SubscriptionState;
import com.dalvolor.music.subscription.models.SubscriptionType;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.recharge.card.CardAuthorization;
import app.subscription.data.SubscriptionSource;
import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class RechargeViewModel extends ViewModel {

     /**
      * Title text posted by the fragments, for example R.string.text_recharge_with_card from
      * CardAmountFragment; it is a plain String, so it is not wrapped in an Event like the flags
      * below.
      */
     public final MutableLiveData<String> mMessage;
     public final MutableLiveData<Event<Boolean>> mProgressVisible;
     public final MutableLiveData<Event<Boolean>> mSubmitEnabled;
     public final MutableLiveData<Event<Boolean>> mInputEnabled;
     public final MutableLiveData<Event<Boolean>> mRetryVisible;
     public final MutableLiveData<Event<Boolean>> mNextVisible;
     public final MutableLiveData<Resource<SubscriptionState>> mSubscriptionState;
     public final MutableLiveData<Resource<CoinBalanceState>> mCoinBalanceState;
     public final MutableLiveData<Resource<List<SubscriptionPackage>>> mPackagesState;
     /**
      * Unlike the other three Resource fields, each subscription result is wrapped in an Event,
      * and so is its loading state.
      */
     public final MutableLiveData<Event<Resource<SubscriptionResultState>>> mSubscriptionResult;

     /**
      * CardTopUpFragment posts its completion message here once the payment page redirects to the
      * reference URL.
      */
     public final MutableLiveData<CharSequence> mInfoText;
     public final MutableLiveData<Event<SubscriptionType>> mSelectedType;
     /**
      * CardAmountFragment posts this when a top-up start returns status 201; CardTopUpFragment
      * reads its current value once, with getValue(), rather than observing it.
      */
     public final MutableLiveData<Event<CardAuthorization>> mAuthorization;

     /**
      * Not final because refresh() swaps in a new CompositeDisposable and onCleared() sets it to
      * null.
      */
     public CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Cast to app.subscription.data.SubscriptionRepository, a different type from the imported
     * repository SubscriptionRepository, for loading packages and for subscribe().
     */
    public final SubscriptionSource mRepository;
    /**
     * Cast to SubscriptionRepositoryImpl for the balance and status loads; any other
     * implementation fails those casts.
     */
    public final SubscriptionRepository mDataSource;
    /**
     * Only stored and returned through setReference and getReference; nothing in this class reads
     * it.
     */
    public String mReference;

    public RechargeViewModel(SubscriptionSource repository, SubscriptionRepository dataSource) {
        mMessage = new MutableLiveData<>();
        mProgressVisible = new MutableLiveData<>();
        mSubmitEnabled = new MutableLiveData<>();
        mInputEnabled = new MutableLiveData<>();
        mRetryVisible = new MutableLiveData<>();
        mNextVisible = new MutableLiveData<>();

        mSubscriptionState = new MutableLiveData<>();
        mCoinBalanceState = new MutableLiveData<>();
        mPackagesState = new MutableLiveData<>();
        mSubscriptionResult = new MutableLiveData<>();
        // mCardFormVisible is declared further down, but as a final field it still has to be
        // assigned in this constructor.
        mCardFormVisible = new MutableLiveData<>();
        mSelectedType = new MutableLiveData<>();
        mInfoText = new MutableLiveData<>();
        mAuthorization = new MutableLiveData<>();
        mRepository = repository;
        mDataSource = dataSource;
    }

    /**
     * Requires mDataSource to be a SubscriptionRepositoryImpl whose subscriptionSource is a
     * SubscriptionSourceImpl; any other implementation throws ClassCastException. A failure here
     * is logged, and observers get an ErrorResource.
     */
    public void loadBalance() {
        // startWith sits before observeOn, so the LoadingResource is the first value that reaches
        // mCoinBalanceState on the main thread, ahead of any balance.
        Disposable disposable = ((app.subscription.data.SubscriptionRepository) ((SubscriptionRepositoryImpl) mDataSource).subscriptionSource).getSubscriberInformation()
                .compose((ObservableTransformer<SubscriberInformationState, CoinBalanceState>) SubscriptionRepositoryImpl::toCoinBalanceState)
                .compose(subscriptionStateResource -> subscriptionStateResource.<Resource<CoinBalanceState>>map(SuccessResource::new)
                        .startWith(new LoadingResource<>()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mCoinBalanceState::setValue, error -> {
                    Timber.e(error, "Some error occurred");
                    mCoinBalanceState.setValue(new ErrorResource(error));
                });
        mDisposables.add(disposable);
    }

    public void loadSubscriptionStatus() {
        // getSubscriptionState here is the repository's stream, not this class's LiveData getter
        // of the same name.
        Disposable disposable = ((SubscriptionRepositoryImpl) mDataSource).getSubscriptionState()
                .compose(subscriptionStateResource -> subscriptionStateResource.<Resource<SubscriptionState>>map(SuccessResource::new)
                        .startWith(new LoadingResource<>()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mSubscriptionState::setValue, error -> {
                    Timber.e(error, "Some error occurred while getting subscription status");
                    mSubscriptionState.setValue(new ErrorResource(error));
                });
        mDisposables.add(disposable);
    }

    public void loadPackages() {
        // Packages come from mRepository and need no transformer: each emitted list is wrapped
        // directly in a SuccessResource.
        Disposable disposable = ((app.subscription.data.SubscriptionRepository) mRepository).getSubscriptionPackages()
                .<Resource<List<SubscriptionPackage>>>map(SuccessResource::new)
                .startWith(new LoadingResource<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mPackagesState::setValue, error -> {
                    Timber.e(error, "Some error occurred while getting subscription packages");
                    mPackagesState.setValue(new ErrorResource(error));
                });
        mDisposables.add(disposable);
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

    public void refresh() {
        // Disposing the old composite first means a slow earlier load cannot overwrite the new
        // results. A new composite is needed because a disposed CompositeDisposable disposes
        // anything added to it later. Packages are not reloaded here.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }
        mDisposables = new CompositeDisposable();
        loadBalance();
        loadSubscriptionStatus();
    }

    /**
     * Both card fragments build this with ServiceLocator's song and playlist repositories;
     * create() ignores modelClass and always returns a new RechargeViewModel.
     */
    public static class RechargeViewModelFactory implements ViewModelProvider.Factory {
        public SubscriptionSource mRepository;
        public final SubscriptionRepository mDataSource;

        public RechargeViewModelFactory(SubscriptionSource repository, SubscriptionRepository dataSource) {
            mRepository = repository;
            mDataSource = dataSource;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new RechargeViewModel(mRepository, mDataSource);
        }
    }

    public LiveData<Event<Boolean>> getCardFormVisible() {
        return mCardFormVisible;
    }

    /**
     * Set through setCardFormVisible and read through getCardFormVisible, the same way as the
     * other Event flags.
     */
    public final MutableLiveData<Event<Boolean>> mCardFormVisible;


    public LiveData<Resource<List<SubscriptionPackage>>> getPackagesState() {
        return mPackagesState;
    }

    public LiveData<Event<Resource<SubscriptionResultState>>> getSubscriptionResult() {
        return mSubscriptionResult;
    }

    public LiveData<Resource<SubscriptionState>> getSubscriptionState() {
        return mSubscriptionState;
    }

    public String getReference() {
        return mReference;
    }

    public LiveData<String> getMessage() {
        return mMessage;
    }

    /**
     * CardTopUpFragment calls this with true when the transaction completes; getShowResult()
     * returns this same LiveData, so its observers receive the event.
     */
    public void setInputEnabled(boolean shouldEnable) {
        mInputEnabled.setValue(new Event<>(shouldEnable));
    }

    public void postMessage(String message) {
        mMessage.setValue(message);
    }

    @Override
    public void onCleared() {
        // The field is set to null after disposing, so a refresh() after this still builds a fresh
        // composite, because it checks for null first.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }
    }

    public LiveData<Resource<CoinBalanceState>> getCoinBalanceState() {
        return mCoinBalanceState;
    }

    public void setSubmitEnabled(boolean enabled) {
        mSubmitEnabled.setValue(new Event<>(enabled));
    }

    public void setCardFormVisible(boolean visible) {
        mCardFormVisible.setValue(new Event<>(visible));
    }

    public void subscribe(SubscriptionRequest request) {
        // Only the package id from the request is sent. The response goes through
        // toSubscriptionResultState and then toSubscriptionResultErrorState before wrapping.
        // Event::new comes after startWith, so the loading value is delivered as an Event too.
        Disposable disposable = ((app.subscription.data.SubscriptionRepository) mRepository).service.subscribe(request.getSubscriptionPackageId())
                .compose((ObservableTransformer<SubscriptionResultResponse, SubscriptionResultState>) app.subscription.data.SubscriptionRepository::toSubscriptionResultState)
                .compose((ObservableTransformer<SubscriptionResultState, SubscriptionResultState>) app.subscription.data.SubscriptionRepository::toSubscriptionResultErrorState)
                .compose(result -> result.<Resource<SubscriptionResultState>>map(SuccessResource::new).startWith(new LoadingResource<>()))
                .map(Event::new)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mSubscriptionResult::setValue, error -> {
                    Timber.e(error, "Some error occurred!");
                    mSubscriptionResult.setValue(new Event<>(new ErrorResource(error)));
                });
        mDisposables.add(disposable);
    }

    /**
     * Plain field, not LiveData: nothing is notified when it changes.
     */
    public void setReference(String reference) {
        mReference = reference;
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible.setValue(new Event<>(visible));
    }

    public void setRetryVisible(boolean visible) {
        mRetryVisible.setValue(new Event<>(visible));
    }

    /**
     * Not wrapped in an Event, unlike the boolean setters.
     */
    public void postInfoText(CharSequence text) {
        mInfoText.setValue(text);
    }

    public void setNextVisible(boolean visible) {
        mNextVisible.setValue(new Event<>(visible));
    }
    public void selectType(SubscriptionType type) {
        mSelectedType.setValue(new Event<>(type));
    }

    /**
     * The Event wraps the authorization built from a status-201 start state, holding its URL and
     * reference.
     */
    public void postAuthorization(CardAuthorization cardAuthorization) {
        mAuthorization.setValue(new Event<>(cardAuthorization));
    }

    // SubscriptionActivity names the flags by the screen each one leads to: a voucher choice
    // (retryVisible), a recharge request (progressVisible), continue after a result (submitEnabled)
    // and a finished top-up (inputEnabled).
    public LiveData<Event<Boolean>> getNavigateToVoucher() {
        // This is the same object getRetryVisible() returns, so observers of either getter get
        // each setRetryVisible value.
        return mRetryVisible;
    }

    public LiveData<Event<Boolean>> getNavigateToSubscription() {
        // This is the same object as getProgressVisible(), fed by setProgressVisible.
        return mProgressVisible;
    }

    public LiveData<Event<Boolean>> getShowSubscriptionOptions() {
        // This is the same object as getSubmitEnabled(), fed by setSubmitEnabled.
        return mSubmitEnabled;
    }

    public LiveData<Event<Boolean>> getShowResult() {
        // This is the same object as getInputEnabled(), fed by setInputEnabled, which
        // CardTopUpFragment calls on completion.
        return mInputEnabled;
    }
}
