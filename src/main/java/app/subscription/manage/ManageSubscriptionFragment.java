/*
 * Shows the user's current subscription, its expiry and the other available packages, with
 * pull-to-refresh. onCreate gets a RechargeViewModel and a ManageSubscriptionViewModel and starts
 * loading the status. onCreateView inflates the binding. onActivityCreated attaches a
 * ManageSubscriptionObserver, which calls setLoading, handleLoadError or bindSubscriptionState as
 * the state changes. Those callbacks need binding to be set, and onRefresh and onActivityCreated
 * need the view models from onCreate; reaching either one earlier throws an uninitialized-property
 * exception.
 */
package app.subscription.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding2.ManageSubscriptionBinding;
import app.databinding2.PackageItemBinding;
import app.di.ServiceLocator;
import app.recharge.RechargeViewModel;
import app.subscription.repository.SubscriptionRepository;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.ManageSubscriptionUiState;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionPackage;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ManageSubscriptionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Set in onCreateView; every access checks it and throws if it is still null.
   */
  public ManageSubscriptionBinding binding;
  public ManageSubscriptionViewModel manageViewModel;
  /**
   * Receives the screen label in onActivityCreated.
   */
  public RechargeViewModel subscriptionViewModel;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view cache, if one exists, when the view is torn down.
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToParent is false because the fragment manager adds the returned view to container
    // itself.
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_manage, container, false);
    Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(\u2026manage, container, false)");
    this.binding = (ManageSubscriptionBinding)inflated;
    if(this.binding != null) {
      // The fragment is the refresh listener, so a pull calls onRefresh.
      this.binding.swipeRefreshLayout.setOnRefreshListener(this);
      return this.binding.h;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ManageSubscriptionViewModel viewModel = this.manageViewModel;
    if(viewModel != null) {
      // State is observed with this fragment's view as owner. The screen label is then posted
      // to the recharge model.
      viewModel.getState().observe(this.getViewLifecycleOwner(), new ManageSubscriptionObserver(this));
      RechargeViewModel rechargeViewModel = this.subscriptionViewModel;
      if(rechargeViewModel != null) {
        String label = this.getString(R.string.label_manage_subscription);
        rechargeViewModel.postMessage(label);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  // Called when the user pulls to refresh.
  @Override
  public void onRefresh() {
    ManageSubscriptionViewModel viewModel = this.manageViewModel;
    if(viewModel != null) {
      viewModel.refresh();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both repositories come from ServiceLocator; the recharge factory needs both of them.
    SubscriptionRepository repository = ServiceLocator.getPlaylistRepository();
    RechargeViewModel.RechargeViewModelFactory subscriptionViewModelFactory =
        new RechargeViewModel
            .RechargeViewModelFactory(ServiceLocator.getSongRepository(), repository);
    FragmentActivity activity = this.getActivity();
    ViewModel model;
    if(activity != null) {
      // The recharge model is requested with the activity, and the manage model with this
      // fragment, each through its own factory. A null activity throws here instead.
      model = c.a.a.b.h.g_2
          .a(activity, subscriptionViewModelFactory).get(RechargeViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(ac\u2026ionViewModel::class.java)");
      this.subscriptionViewModel = (RechargeViewModel)model;
      model = c.a.a.b.h.g_2
          .a(this, new ManageSubscriptionViewModel
              .ManageSubscriptionViewModelFactory(ServiceLocator.getSongRepository()))
          .get(ManageSubscriptionViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026ionViewModel::class.java)");
      this.manageViewModel = (ManageSubscriptionViewModel)model;
      ManageSubscriptionViewModel viewModel = this.manageViewModel;
      if(viewModel != null) {
        // Loading starts in onCreate, before any observer is attached, so the latest state may
        // already be waiting when onActivityCreated starts observing.
        viewModel.loadSubscriptionStatus();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
      }
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }

  /**
   * Drives both the swipe indicator and the binding's loading variable from one flag.
   */
  public final void setLoading(boolean loading) {
    ManageSubscriptionBinding current = this.binding;
    if(current == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    } else {
      current.swipeRefreshLayout.setRefreshing(loading);
      current = this.binding;
      if(current == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      } else {
        current.setLoading(loading);
      }
    }
  }

  /**
   * An error only stops the loading indicators; nothing about the error is displayed.
   */
  public static final void handleLoadError(ManageSubscriptionFragment fragment, Throwable err) {
    fragment.setLoading(false);
  }

  public static final void bindSubscriptionState(ManageSubscriptionFragment fragment,
                                                 ManageSubscriptionUiState data) {
    fragment.setLoading(false);
    timber.log.Timber.i(data != null ? data.toString() : null, new Object[0]);
    // The child count is read before rebuilding, because the views after the first are removed and
    // then recreated from data.getOthers().
    int oldCount = fragment.binding.otherPackagesLayout.getChildCount();
    Subscription current = data != null ? data.getCurrent() : null;
    String currentResId = current != null && current.getSubscriptionType() != null
        ? current.getSubscriptionType().getTitle() : null;
    Date expiring = current != null ? current.getExpiring() : null;
    // The template gets the expiry date twice as format arguments; with no current subscription,
    // both are null.
    String currentExpiringResId = fragment.getString(R.string.subscription_expires_in_template,
        expiring,
        expiring);

    fragment.binding.textviewCurrentSubscriptionTitle.setText(currentResId);
    fragment.binding.textviewExpiry.setText(currentExpiringResId);
    // Removes every view after the first: with three children, oldCount is 3 and the views at 1
    // and 2 are removed.
    fragment.binding.otherPackagesLayout.removeViews(1, oldCount - 1);
    if (data != null && data.getOthers() != null) {
      for (SubscriptionPackage otherPackage : (Iterable<SubscriptionPackage>) data.getOthers()) {
        PackageItemBinding view = DataBindingUtil.inflate(fragment.getLayoutInflater(),
            R.layout.item_manage_subscription_package, fragment.binding.otherPackagesLayout, false);
        // Title and subtitle get ids derived from the package hash code: the title gets the hash,
        // and the subtitle gets the hash plus one.
        view.textviewPackageTitle.setId(otherPackage.hashCode());
        view.textviewPackageSubtitle.setId(otherPackage.hashCode() + 1);

        view.textviewPackageTitle.setText(otherPackage.getTitle());
        // The package value is shown through the coins template.
        view.textviewPackageSubtitle.setText(fragment.getString(R.string.template_coins,
            Integer.valueOf(otherPackage.getValue())));
        fragment.binding.otherPackagesLayout.addView(view.h);
      }
    }
    // The pattern gives a two-digit day, the full month name and a four-digit year in the device
    // locale; with no expiry, the current date is used instead.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    fragment.binding.textviewCurrentSubscriptionLabel.setText(fragment.getString(R.string.summary_cancel_subscription_explanation,
        dateFormat.format(expiring != null ? expiring : new Date())));
  }

  public HashMap viewCache;
}
