/*
 * Redeems a voucher through the repository's service and publishes progress and outcome as a
 * Resource in LiveData. submitVoucher emits a LoadingResource, then either a SuccessResource
 * holding the VoucherTopUpState or an ErrorResource, on the main thread. The fragment observes
 * these through getTopUpState, and onCleared disposes any request still running.
 */
package app.voucher;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.Voucher;
import com.dalvolor.music.subscription.models.VoucherTopUpState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.subscription.data.SubscriptionRepository;
import app.subscription.data.SubscriptionSource;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VoucherTopUpViewModel extends ViewModel {

    public MutableLiveData<Resource<VoucherTopUpState>> topUpState;

    public CompositeDisposable disposables;

    public final SubscriptionSource repository;

    public VoucherTopUpViewModel(SubscriptionSource repository) {
        this.topUpState = new MutableLiveData<>();

        this.disposables = new CompositeDisposable();

        this.repository = repository;
    }

    /**
     * Each call adds a new request without stopping earlier ones, so two quick submits both run
     * and both write topUpState in whichever order they finish. The repository must also be an
     * app.subscription.data.SubscriptionRepository for the cast to reach the service.
     */
    public void submitVoucher(Voucher voucher) {
        Disposable disposable = ((SubscriptionRepository) repository).service.redeemVoucher(voucher)
                .compose(upstream -> upstream.map(VoucherTopUpState::result))
                .onErrorReturn(VoucherTopUpState::error) // If there is a network/HTTP error return VoucherTopUpState.error()
                .compose(upstream -> upstream.map(data -> {
                    // onErrorReturn has already turned request failures into error states, so they
                    // arrive here as data and become an ErrorResource instead of ending the
                    // stream.
                    if (data.hasError()) {
                        Throwable err = data.getError();
                        return new ErrorResource(err);
                    }
                    return new SuccessResource(data);
                }))
                .startWith(new LoadingResource())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    topUpState.setValue(res);
                }, err -> {
                    // Only failures after onErrorReturn, such as one in the mapping above, reach
                    // this handler.
                    topUpState.setValue(new ErrorResource(err));
                });

        disposables.add(disposable);
    }

    @Override
    public void onCleared() {
        if (!disposables.isDisposed()) disposables.dispose();
    }

    public LiveData<Resource<VoucherTopUpState>> getTopUpState() {
        return topUpState;
    }

    public static class VoucherTopUpViewModelFactory implements ViewModelProvider.Factory {

        public SubscriptionSource repository;

        public VoucherTopUpViewModelFactory(SubscriptionSource repository) {
            this.repository = repository;
        }
        @Override
        public <T extends ViewModel> T create(Class<T> aClass) {
            // Builds this view model for any requested class; the unchecked cast holds only when
            // the provider asks for VoucherTopUpViewModel.
            return (T) new VoucherTopUpViewModel(repository);
        }
    }

}
