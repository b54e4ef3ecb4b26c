/*
 * Lets the user pick a subscription package, shows the coin balance and reacts to the result of
 * subscribing. onCreate obtains RechargeViewModel and starts loading packages, onCreateView wires
 * the subscribe button, and onActivityCreated observes the package, balance and result streams, so
 * binding and viewModel must both be set before it runs. Checking a plan's radio button stores it
 * in selectedPackage, which the subscribe button turns into a SubscriptionRequest. The result's
 * status code then picks an inline message, a dialog or a reload, and the package list is
 * re-enabled afterwards.
 */
package app.recharge;

import android.os.Bundle;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionRequest;
import com.dalvolor.music.subscription.models.SubscriptionResultState;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding2.ActionPromptBinding;
import app.databinding2.SubscriptionBinding;
import app.di.ServiceLocator;
import app.feature.content.Resource;
import app.subscription.repository.SubscriptionRepository;
import app.ui.util.TrimLineHeightSpan;
import e.h.a.a.b;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class SubscriptionOptionsFragment extends Fragment {

    public SubscriptionBinding binding;
    public RechargeViewModel viewModel;
    /**
     * Null until a plan is checked; subscribe clicks are ignored while it is null.
     */
    public SubscriptionPackage selectedPackage;

    /**
     * While loading, the plans and the subscribe button are disabled; ending a load re-enables the
     * plans only.
     */
    public final void setLoading(boolean loading) {
        binding.setInProgress(loading);
        setPackagesEnabled(!loading);
    }

    public final void setProgressVisible(boolean visible) {
        if (visible) {
            binding.subscriptionProgressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the coin
            // balance bar.
            binding.subscriptionProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each package emission is handled as error, loading or data, in that priority.
        viewModel.getPackagesState().observe(getViewLifecycleOwner(), resource -> {
            if (resource.hasError()) {
                Throwable error = resource.getError();
                setLoading(false);
                showError(error);
            } else if (resource.isLoading()) {
                setLoading(true);
            } else {
                setLoading(false);
                List<SubscriptionPackage> packages = resource.getData();
                // Old buttons are removed first so a repeated emission replaces the list rather
                // than appending to it.
                binding.planGroup.removeAllViews();
                // Passing null with false clears and hides any earlier error text.
                setErrorMessage(null, false);
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                final int size = packages.size();
                for (int i = 0; i < size; i++) {
                    final SubscriptionPackage sp = packages.get(i);
                    View view = inflater.inflate(R.layout.item_package_selector, binding.planGroup, false);
                    View child = view.findViewById(R.id.radio_package_selector);
                    RadioButton button = (RadioButton) child;
                    // The label is assembled from the title, a newline, the coin price and, after
                    // another newline, the duration in days; a RelativeSizeSpan of 1.5, a
                    // TrimLineHeightSpan and two ALIGN_OPPOSITE AlignmentSpans are passed in
                    // between.
                    b builder = new b();
                    builder.a(new RelativeSizeSpan(1.5f));
                    builder.a_4.append(sp.getTitle());
                    builder.a(new TrimLineHeightSpan());
                    builder.a_4.append("\n");
                    builder.b();
                    builder.a(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE));
                    builder.a_4.append(getString(R.string.template_coins, sp.getValue()));
                    builder.b();
                    builder.b();
                    builder.a(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE));
                    builder.a_4.append("\n");
                    builder.a_4.append(getString(R.string.template_days, sp.getDuration()));
                    builder.b();
                    button.setText(builder.a());
                    // IDs start at 10 and follow the list position, so the third package's button
                    // gets 12 and each button in the group has its own ID.
                    button.setId(10 + i);
                    // Unchecking is ignored; checking records the package and enables subscribe,
                    // which setPackagesEnabled(false) may have turned off.
                    button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            selectedPackage = sp;
                            if (!binding.subscribeButton.isEnabled()) {
                                binding.subscribeButton.setEnabled(true);
                            }
                            Timber.i("Selected plan: %s", sp.getTitle());
                        }
                    });
                    binding.planGroup.addView(button);
                }
            }
        });
        // setButtonVisible toggles the coin balance progress bar. The bar is shown while loading
        // and removed once the balance or an error arrives.
        viewModel.getCoinBalanceState().observe(getViewLifecycleOwner(), coinBalanceStateResource -> {
            if (coinBalanceStateResource.hasError()) {
                Throwable error = coinBalanceStateResource.getError();
                showError(error);
                setButtonVisible(false);
            } else if (coinBalanceStateResource.isLoading()) {
                setButtonVisible(true);
            } else {
                CoinBalanceState coinBalanceState = coinBalanceStateResource.getData();
                setButtonVisible(false);
                // Shows the balance through the same coins template used for package prices.
                binding.coinsText.setText(getString(R.string.template_coins, coinBalanceState.getCoins()));
            }
        });
        viewModel.getSubscriptionResult().observe(getViewLifecycleOwner(), event -> {
            // The body runs only while hasBeenHandled is false, and getContentIfNotHandled is then
            // called to take the resource.
            if (!event.hasBeenHandled) {
                Resource<SubscriptionResultState> resource = event.getContentIfNotHandled();
                if (resource.hasError()) {
                    Throwable error = resource.getError();
                    showError(error);
                    setProgressVisible(false);
                    setPackagesEnabled(true);
                } else if (resource.isLoading()) {
                    // While the request runs, the progress bar shows and the plans and subscribe
                    // are disabled, so no second request can be sent.
                    setProgressVisible(true);
                    setPackagesEnabled(false);
                } else {
                    SubscriptionResultState result = resource.getData();
                    // Codes without a case here only get the shared cleanup after the switch.
                    switch (result.getStatus()) {
                        case 200:
                            // On success the subscription status and balance are reloaded and the
                            // purchased package's type is passed to selectType.
                            viewModel.loadSubscriptionStatus();
                            viewModel.loadBalance();
                            viewModel.selectType(result.getPackage().getSubscriptionType());
                            break;
                        case 500:
                            // 500, 404 and 511 only show inline error text; the 131 branch also
                            // re-enables the plans, which the code after the switch does again.
                            setErrorMessage("Some error encountered! Please try again", true);
                            break;
                        case 409:
                            // The dialog is skipped when the fragment is detached; its only action
                            // finishes the host activity, as no-thanks is hidden.
                            if (getActivity() != null) {
                                final ActionPromptBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                                        R.layout.dialog_with_action_and_no_thanks,
                                        null,
                                        false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setView(dialogBinding.h);
                                AlertDialog dialog = alertDialogBuilder.create();
                                dialogBinding.explanationText.setText("You already have an active subscription. Return to store");
                                dialogBinding.titleText.setText("Already Subscribed");
                                dialogBinding.noThanksButton.setVisibility(View.GONE);
                                dialogBinding.takeActionButton.setText("Go back to store");
                                dialogBinding.takeActionButton.setOnClickListener(view -> getActivity().finish());
                                dialog.show();
                            }
                            break;
                        case 400: {
                                // requireNonNull throws here if getActivity returns null.
                                final ActionPromptBinding dialogBinding = DataBindingUtil.inflate(Objects.requireNonNull(getActivity()).getLayoutInflater(),
                                        R.layout.dialog_with_action_and_no_thanks,
                                        null,
                                        false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setView(dialogBinding.h);
                                AlertDialog dialog = alertDialogBuilder.create();
                                dialogBinding.explanationText.setText(R.string.text_explanation_insufficient_coin);
                                dialogBinding.titleText.setText(R.string.text_insufficient_coins);
                                // Taking action closes the dialog and sets card-form and progress
                                // visibility on the view model; no-thanks only closes it.
                                dialogBinding.takeActionButton.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                viewModel.setCardFormVisible(true);
                                                viewModel.setProgressVisible(true);
                                            }
                                        });
                                dialogBinding.noThanksButton.setOnClickListener(v -> dialog.dismiss());
                                dialog.show();
                            }
                            break;
                        case 404:
                            setErrorMessage("Error! Please select another package and try again", true);
                            break;

                        case 131:
                            setErrorMessage("Network Error! Please check your network connection and try again", true);
                            setPackagesEnabled(true);
                            break;

                        case 511:
                            setErrorMessage("Unknown error! Please try again", true);
                            break;
                    }
                    // Every status ends with the progress bar hidden and plans re-enabled;
                    // subscribe stays off until a plan's check listener enables it again.
                    setProgressVisible(false);
                    setPackagesEnabled(true);
                }
            }
        });
        // The prompt text is posted through the view model after the observers are attached.
        viewModel.postMessage(getString(R.string.choose_subscription_plan));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionRepository repository = ServiceLocator.getPlaylistRepository();
        RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), repository);
        viewModel = c.a.a.b.h.g_2.a(Objects.requireNonNull(getActivity()), factory)
                .get(RechargeViewModel.class);
        // Loading starts here, before onActivityCreated attaches the observer that renders the
        // packages.
        viewModel.loadPackages();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_options, container, false);
        // The request pairs the view model's reference with the selected package's subscription
        // ID.
        binding.subscribeButton.setOnClickListener(v -> {
            if (selectedPackage != null) {
                viewModel.subscribe(new SubscriptionRequest(viewModel.getReference(), selectedPackage.getSubscriptionId()));
            }
        });
        return binding.h;
    }

    /**
     * Only logs the error with Timber; nothing is shown to the user here.
     */
    public final void showError(Throwable error) {
        boolean isNetworkError = error instanceof IOException;
        Timber.e(error, "Some error occurred");
    }

    public final void setButtonVisible(boolean visible) {
        if (visible) {
            binding.coinBalanceProgressBar.setVisibility(View.VISIBLE);
        } else {
            binding.coinBalanceProgressBar.setVisibility(View.GONE);
        }
    }

    public final void setErrorMessage(final String message, boolean visible) {
        binding.optionsErrorText.setText(message);
        if (visible) {
            binding.optionsErrorText.setVisibility(View.VISIBLE);
        } else {
            binding.optionsErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling only turns the plan group and its buttons back on. The subscribe button is re-enabled by a plan's
     * check listener.
     */
    public final void setPackagesEnabled(boolean enabled) {
        binding.planGroup.setEnabled(enabled);
        for (int i = 0; i < binding.planGroup.getChildCount(); i++) {
            binding.planGroup.getChildAt(i).setEnabled(enabled);
        }
        if (!enabled) {
            // Disabling also turns off subscribe, so no request can be sent while loading or
            // submitting.
            binding.subscribeButton.setEnabled(false);
        }
    }
}
