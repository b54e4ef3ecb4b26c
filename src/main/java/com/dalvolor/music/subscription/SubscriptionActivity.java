/*
 * Hosts the subscription flow: it sets up a toolbar with up navigation, builds a RechargeViewModel
 * from a song repository and a subscription repository, and shows the options fragment first. Four
 * view-model events each swap a fragment into the subscription container; the voucher and
 * subscription charge screens go on the back stack, while the options and result screens do not.
 * Each event is acted on only when getContentIfNotHandled returns true; a null or false value does
 * nothing.
 */
package com.dalvolor.music.subscription;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.ToolbarBindingBase;
import app.di.ServiceLocator;
import app.recharge.ActionResultFragment;
import app.recharge.RechargeViewModel;
import app.recharge.SubscriptionOptionsFragment;
import app.recharge.SubscriptionRechargeFragment;
import app.subscription.repository.SubscriptionRepository;
import app.voucher.VoucherTopUpFragment;

public class SubscriptionActivity extends AppCompatActivity {
    public RechargeViewModel viewModel;
    public ToolbarBindingBase binding;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription);
        binding.a(this);
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.text_subscription);
        }

        SubscriptionRepository subscriptionRepository = ServiceLocator.getPlaylistRepository();
        RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), subscriptionRepository);
        viewModel = c.a.a.b.h.g_2.a(this, factory).get(RechargeViewModel.class);

        // Added to the back stack, so back or up returns to the screen underneath.
        viewModel.getNavigateToVoucher().observe(this, booleanEvent -> {
            Boolean navigateToVoucher = booleanEvent.getContentIfNotHandled();
            if (navigateToVoucher != null && navigateToVoucher) {
                //navigate to check in for voucher
                showFragment(new VoucherTopUpFragment(), true);
            }
        });

        viewModel.getNavigateToSubscription().observe(this, booleanEvent -> {
            Boolean navigateToSubscription = booleanEvent.getContentIfNotHandled();
            if (navigateToSubscription != null && navigateToSubscription) {
                // navigate to subscription charge
                showFragment(new SubscriptionRechargeFragment(), true);
            }
        });

        // Shown without a back-stack entry, so back skips past it instead of undoing it.
        viewModel.getShowSubscriptionOptions().observe(this, booleanEvent -> {
            Boolean showSubOption = booleanEvent.getContentIfNotHandled();
            if (showSubOption != null && showSubOption) {
                showFragment(new SubscriptionOptionsFragment(), false);
            }

        });

        viewModel.getShowResult().observe(this, booleanEvent -> {
            Boolean showingResult = booleanEvent.getContentIfNotHandled();
            if (showingResult != null && showingResult) {
                showFragment(new ActionResultFragment(), false);
            }

        });

        binding.setViewModel(viewModel);
        // Initial screen, added without a back-stack entry so back from it leaves the activity.
        showFragment(new SubscriptionOptionsFragment(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id is the up arrow enabled in onCreate; it behaves like back, popping the back
        // stack or finishing.
        if (item.getItemId() == android.R.id.home
                ) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment in the subscription container, optionally adding the transaction to
     * the back stack.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // add keeps earlier fragments in the container beneath the new one, and every fragment
        // shares the "subscriptionFragment" tag.
        fragmentTransaction.add(R.id.subscriptionContainer, fragment,
                "subscriptionFragment");
        if (addToBackStack) {
            fragmentTransaction.addToBackStack((String) null);
        }
        fragmentTransaction.commit();
    }
}
