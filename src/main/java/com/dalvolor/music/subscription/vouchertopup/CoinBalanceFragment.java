/*
 * Shows the signed-in user's coin balance. A ViewModel built from service-locator sources supplies
 * balance states, and this fragment observes them to toggle a progress bar and write a formatted
 * balance into a text view. The binding is inflated in onCreateView and the ViewModel is attached
 * in onActivityCreated, which the fragment lifecycle runs afterwards, so the observer always finds
 * the binding set.
 */
package com.dalvolor.music.subscription.vouchertopup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import app.recharge.RechargeViewModel;
import app.subscription.repository.SubscriptionRepository;
import app.databinding2.CoinBalanceBinding;
import app.di.ServiceLocator;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.google.firebase.auth.FirebaseAuth;

import e.h.a.a.a;
import e.h.a.a.b;

import java.util.Locale;

@Keep
public class CoinBalanceFragment extends Fragment {

  public RechargeViewModel mViewModel;

  public CoinBalanceBinding mBinding;

  /**
   * Observing with the view lifecycle owner ties updates to the current view, so a rebuilt view
   * does not stack observers.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() == null) return;
    SubscriptionRepository topUpRepository = ServiceLocator.getTopUpRepository();
    RechargeViewModel.RechargeViewModelFactory factory1 =
        new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSubscriptionSource(), topUpRepository);
    mViewModel = g_2.a(getActivity(), factory1)
        .get(RechargeViewModel.class);
    // Only a finished state with status 50 is displayed. An error hides the progress bar; any
    // other finished state leaves the progress bar and the text as they were.
    mViewModel.getCoinBalanceState().observe(getViewLifecycleOwner(), balanceState -> {
      timber.log.Timber.i(" something loaded: %s", balanceState);
      // Loading is checked first, so a state that is both loading and in error shows only the
      // progress bar.
      if (balanceState.isLoading()) {
        showLoadingProgress(true);
      } else if (balanceState.hasError()) {
        showLoadingProgress(false);
        showError(balanceState.getError());
      } else if (balanceState.getData().getStatus() == CoinBalanceState.SUCCESS) {
        showLoadingProgress(false);
        showCoinBalance(balanceState.getData());
      }
    });
    mViewModel.postMessage(getString(R.string.label_coins));
    // A load needs a signed-in user and a fresh creation; a recreated fragment has a non-null
    // savedInstanceState, so it does not call loadBalance again.
    if (FirebaseAuth.getInstance()
        .getCurrentUser() != null && savedInstanceState == null) {
      mViewModel.loadBalance();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    super.onCreateView(inflater, container, bundle);
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_coin_balance, container, false);
    // The button only flags progress visibility on the ViewModel and does not start a load itself.
    mBinding.rechargeButton.setOnClickListener(v -> {
      mViewModel.setProgressVisible(true);
    });
    return mBinding.h;
  }

  private void showError(Throwable error) {

  }

  private void showCoinBalance(CoinBalanceState state) {
    long balance = state.getCoins();
    mBinding.balanceText.setText(getCoinBalanceMessage(balance));
  }

  /**
   * Builds the text in this order: the remaining-coins label with a newline, a " \n" spacer passed
   * with 0.7f, the colorAccent color, the balance passed with 2.0f, another 0.7f spacer, and the
   * coins label; b() then closes the builder and a() returns the result. For a balance of 120 the
   * visible lines read label, blank, 120, blank, coins label.
   */
  private CharSequence getCoinBalanceMessage(long balance) {
    b builder = new b();
    String labelText = getString(R.string.text_coin_remaining) + "\n";
    builder.a_4.append(labelText);
    a wsStyle = new a();
    wsStyle.a(0.7f);
    builder.a(" \n", wsStyle);
    a colorStyle = new a();
    colorStyle.a(getResources().getColor(R.color.colorAccent));
    builder.a(colorStyle);
    // Formatting with Locale.getDefault() lets %d use the digits of the device locale.
    String valueText = String.format(Locale.getDefault(), "%d", balance);
    a valueStyle = new a();
    valueStyle.a(2.0f);
    builder.a(valueText, valueStyle);
    a ws2Style = new a();
    ws2Style.a(0.7f);
    builder.a(" \n", ws2Style);
    String coinsText = getString(R.string.label_coins);
    builder.a_4.append(coinsText);
    builder.b();
    return builder.a();
  }

  /**
   * GONE, unlike INVISIBLE, also gives the bar's space in the layout back to its neighbours.
   */
  private void showLoadingProgress(boolean showLoading) {
    if (showLoading) {
      mBinding.progressBar.setVisibility(View.VISIBLE);
    } else {
      mBinding.progressBar.setVisibility(View.GONE);
    }
  }
}
