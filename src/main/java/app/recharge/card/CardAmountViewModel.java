/*
 * Starts a card top-up and exposes its progress as LiveData. startTopUp casts the source to the
 * data SubscriptionRepository, calls its service and converts the response through
 * toCardTopUpState and toCardTopUpErrorState. Each result arrives as a SuccessResource after a
 * leading LoadingResource, on the main thread; a stream error goes to ErrorLogger and is not
 * written to topUpState.
 */
package app.recharge.card;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.subscription.data.SubscriptionSource;
import app.subscription.data.SubscriptionRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableTransformer;
import com.dalvolor.music.subscription.models.CardTopUpResponse;

public class CardAmountViewModel extends ViewModel {
    public MutableLiveData<Resource<CardTopUpStartState>> topUpState;
    public SubscriptionSource repository;
    public CompositeDisposable disposables = new CompositeDisposable();

    public CardAmountViewModel(SubscriptionSource repository) {
        topUpState = new MutableLiveData<>();
        this.repository = repository;
    }

    /**
     * The amount is passed through unchanged; CardAmountFragment has already multiplied it by 100.
     */
    public void startTopUp(int amount) {
        Disposable disposable = ((SubscriptionRepository) repository).service.startTopUp(amount)
                .compose((ObservableTransformer<CardTopUpResponse, CardTopUpStartState>) SubscriptionRepository::toCardTopUpState)
                .compose((ObservableTransformer<CardTopUpStartState, CardTopUpStartState>) SubscriptionRepository::toCardTopUpErrorState)
                .<Resource<CardTopUpStartState>>map(SuccessResource::new)
                .startWith(new LoadingResource<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(topUpState::setValue, ErrorLogger.INSTANCE);
        disposables.add(disposable);
    }

    public LiveData<Resource<CardTopUpStartState>> getTopUpState() {
        return topUpState;
    }

    @Override
    protected void onCleared() {
        // clear() disposes pending requests but, unlike dispose(), leaves the composite usable.
        disposables.clear();
        super.onCleared();
    }

    /**
     * create() ignores modelClass and always returns a CardAmountViewModel built on the stored
     * repository.
     */
    public static class CardAmountViewModelFactory implements ViewModelProvider.Factory {
        public SubscriptionSource repository;

        public CardAmountViewModelFactory(SubscriptionSource repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CardAmountViewModel(repository);
        }
    }
}
