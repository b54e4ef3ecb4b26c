package app.voucher;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.Voucher;
import com.dalvolor.music.subscription.models.VoucherTopUpState;

import d.o.r;
import d.o.y;
import d.o.z;

import app.subscription.data.SubscriptionRepository;
import app.subscription.data.SubscriptionSource;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;

import g.c.f0.b;
import g.c.f0.c_2;

public class VoucherTopUpViewModel extends y {

    public r<Resource<VoucherTopUpState>> topUpState;

    public b disposables;

    public final SubscriptionSource repository;

    public VoucherTopUpViewModel(SubscriptionSource repository) {
        this.topUpState = new r<>();

        this.disposables = new b();

        this.repository = repository;
    }

    /**
     * Each submit starts a separate chain held in disposables, so overlapping submits each post
     * their own result.
     */
    public void submitVoucher(Voucher voucher) {
        c_2 disposable = ((SubscriptionRepository) repository).service.redeemVoucher(voucher)
                .a(upstream -> upstream.b(VoucherTopUpState::result))
                .c(VoucherTopUpState::error) // If there is a network/HTTP error return VoucherTopUpState.error()
                .a(upstream -> upstream.b(data -> {
                    // Failures already turned into a VoucherTopUpState arrive here as data. Both
                    // network and result errors therefore reach the UI as an ErrorResource.
                    if (data.hasError()) {
                        Throwable err = data.getError();
                        return new ErrorResource(err);
                    }
                    return new SuccessResource(data);
                }))
                .d(new LoadingResource())
                .b(g.c.k0.b.b())
                .a(g.c.e0.a.a.a())
                .a(res -> {
                    topUpState.b(res);
                }, err -> {
                    topUpState.b(new ErrorResource(err));
                });

        disposables.c(disposable);
    }

    @Override
    public void b() {
        if (!disposables.d) disposables.b();
    }

    public LiveData<Resource<VoucherTopUpState>> getTopUpState() {
        return topUpState;
    }

    public static class VoucherTopUpViewModelFactory implements z.b {

        public SubscriptionSource repository;

        public VoucherTopUpViewModelFactory(SubscriptionSource repository) {
            this.repository = repository;
        }
        @Override
        public <T extends y> T a(Class<T> aClass) {
            // Ignores aClass and always builds this view model.
            return (T) new VoucherTopUpViewModel(repository);
        }
    }

}
