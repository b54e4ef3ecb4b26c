/*
 * Collects a card top-up amount, checks it and starts the top-up, then hands the returned
 * authorization to the shared RechargeViewModel. onCreateView binds the amount field, the step
 * listener and the continue button. A click parses the text, accepts 500 to 10,000 and calls
 * CardAmountViewModel.startTopUp with the amount times 100. onActivityCreated, which runs after
 * onCreateView so binding is already set, observes the top-up state. Loading disables continue;
 * status 201 posts a CardAuthorization once per state object, and other known statuses show a
 * Snackbar.
 */
package app.recharge.card;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.google.android.material.snackbar.Snackbar;

import app.databinding2.AbstractAmountEntryBinding;
import app.di.ServiceLocator;
import app.recharge.RechargeViewModel;
import app.subscription.data.SubscriptionSource;
import app.subscription.repository.SubscriptionRepository;

public class CardAmountFragment extends Fragment {
    public CardAmountViewModel viewModel;
    public AbstractAmountEntryBinding binding;
    public RechargeViewModel mRechargeViewModel;
    /**
     * Last start state whose authorization was posted. It is compared by identity, not equals():
     * LiveData hands the same object to a re-attached observer and that must not post twice, while
     * a new response object posts even if its fields are equal.
     */
    private CardTopUpStartState mHandledStartState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final SubscriptionSource repository = ServiceLocator.getSongRepository();
        final CardAmountViewModel.CardAmountViewModelFactory modelFactory = new CardAmountViewModel.CardAmountViewModelFactory(repository);
        viewModel = g_2.a(this, modelFactory).get(CardAmountViewModel.class);
        viewModel.getTopUpState().observe(getViewLifecycleOwner(), resource -> {
            // While a start request is in flight, continue is disabled so the same amount cannot
            // be submitted again.
            if (resource.isLoading()) {
                binding.continueButton.setEnabled(false);
                binding.setAmountValid(true);
            } else if (resource.hasError()) {
                // Logs, restores the continue button and amount flag, and tells the user.
                timber.log.Timber.e(resource.getError(), "Some error occurred");
                binding.continueButton.setEnabled(true);
                binding.setAmountValid(false);
                showError("Some error occurred! Please try again");
            } else {
                // Every result re-enables continue before the status is checked, so the user can
                // retry after any message.
                final CardTopUpStartState startState = resource.getData();
                binding.continueButton.setEnabled(true);
                binding.setAmountValid(false);
                // A status not listed here, for example 200, shows no message; only the button and
                // flag reset above take effect.
                switch (startState.status) {
                    case 201:
                        if (startState != mHandledStartState) {
                            mHandledStartState = startState;
                            mRechargeViewModel.postAuthorization(new CardAuthorization(startState.authorizationUrl, startState.reference));
                        }
                        break;
                    case 400:
                        showError("Amount not up to N100");
                        break;
                    case 300:
                        showError("Unable to continue with this transaction");
                        break;
                    case 500:
                        // This Throwable is built only to be logged at debug level; it is never
                        // thrown.
                        Throwable error = new Throwable("Internal Server error: 500 - Error occurred on the server end when user tried to start a card transaction");
                        timber.log.Timber.d(error);
                        showError("Some error occurred! Please try again");
                        break;
                    case 131:
                        showError("Check your network connection");
                        break;
                    case 511:
                        showError("Some error occurred: " + startState.message);
                        break;

                }
            }
        });

        // Without an activity, mRechargeViewModel stays null and no title is posted.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            SubscriptionRepository dataSource = ServiceLocator.getPlaylistRepository();
            RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), dataSource);
            mRechargeViewModel = g_2.a(activity, factory).get(RechargeViewModel.class);
            mRechargeViewModel.postMessage(this.getString(R.string.text_recharge_with_card));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_amount_entry, container, false);
        binding.setListener(stepListener);
        // Tapping the minimum hint empties the field and disables continue directly, without
        // waiting for the text watcher.
        binding.minimumHintText.setOnClickListener(view -> {
            binding.amountEditText.setText(null);
            binding.continueButton.setEnabled(false);
        });
        // When the field loses focus, the soft keyboard is hidden; this needs both an attached
        // activity and an input method service.
        binding.amountEditText.setOnFocusChangeListener((v, hasFocus) -> {
         if (!hasFocus) {
             FragmentActivity activity = getActivity();
             if (activity != null) {
                 InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                 if (inputMethodManager != null) {
                     inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                 }
             }
         }
        });

        binding.amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing!
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing!
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The test uses character count, not value. For example, "50" keeps continue
                // disabled and "500" enables it. Checking isEnabled first avoids setting the same
                // state again on every keystroke.
                if (!binding.continueButton.isEnabled() && s.length() > 2) {
                    setSubmitEnabled(true);
                } else if (binding.continueButton.isEnabled() && s.length() <= 2) {
                    setSubmitEnabled(false);
                }
            }
        });
        binding.continueButton.setOnClickListener(view -> {
            final Editable text = binding.amountEditText.getText();
            // The value is checked again here because three characters can still be non-numeric or
            // below 500.
            if (text != null) {
                final int amount;
                try {
                    // Empty text, separators such as "1,000", or digits beyond the int range all
                    // throw NumberFormatException and end in the error Snackbar.
                    amount = Integer.parseInt(text.toString());
                } catch (NumberFormatException e) {
                    timber.log.Timber.w("Invalid number entered");
                    showError("Invalid amount entered");
                    return;
                }
                // Both bounds are inclusive: 500 and 10,000 go through, while 499 and 10,001 only
                // get a Toast.
                if (amount < 500) {
                    String message = getString(R.string.text_minimum_recharge_error);
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
                } else if (amount > 10_000) {
                    String message = getString(R.string.text_maximum_recharge_error);
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // The service receives the amount scaled by 100; for example, 2,500 is sent as
                    // 250,000, and the largest accepted value, 10,000, becomes 1,000,000, well
                    // within int range.
                    viewModel.startTopUp(amount * 100);
                }
            }
        });
        return binding.h;
    }

    /**
     * This only toggles the local button; it does not touch RechargeViewModel's submit flag.
     */
    private void setSubmitEnabled(boolean b) {
        binding.continueButton.setEnabled(b);
    }

    /**
     * This is a field initializer, so the listener already exists when onCreateView passes it to
     * the binding. For example, "500" with step 100 becomes "600", and an empty field becomes the
     * step itself. setText also fires the text watcher, which updates the continue button.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public AmountStepListener stepListener = (view, step) -> {
        final Editable text = binding.amountEditText.getText();
        if (!TextUtils.isEmpty(text)) {
            try {
                int amount = Integer.parseInt(text.toString().trim());
                amount = amount + step;
                binding.amountEditText.setText(String.valueOf(amount));
            } catch (NumberFormatException e) {
                timber.log.Timber.w("Invalid number entered");
                // Text that cannot be parsed, after trimming, is cleared rather than stepped.
                text.clear();
            }
        } else {
            binding.amountEditText.setText(String.valueOf(step));
        }
    };

    /**
     * requireView() throws if the fragment has no view, so this must only run while the view
     * exists.
     */
    public final void showError(String message) {
        timber.log.Timber.w(message);
        Snackbar.make(requireView().getRootView(), message, Snackbar.LENGTH_SHORT)
                .show();
    }
}
