/*
 * Lets the user enter a voucher code, redeems it and shows the outcome. onActivityCreated obtains
 * a VoucherTopUpViewModel and, when an activity is attached, a RechargeViewModel, and starts
 * observing the top-up state. onCreateView wires the apply button and a watcher on the code field.
 * A click submits the uppercased code, and each Resource that comes back drives showTopUpResult:
 * it toggles the button, shows an error on the input, or on success reloads the balance and passes
 * a confirmation text to the activity view model.
 */
package app.voucher;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.Voucher;
import com.dalvolor.music.subscription.models.VoucherTopUpState;

import app.databinding2.AbstractFormBinding;
import app.di.ServiceLocator;
import app.recharge.RechargeViewModel;
import app.subscription.data.SubscriptionSource;
import app.subscription.repository.SubscriptionRepository;
import app.feature.content.Resource;

import java.util.Locale;

public class VoucherTopUpFragment extends Fragment {

    public AbstractFormBinding binding;

    public VoucherTopUpViewModel viewModel;

    public RechargeViewModel activityViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SubscriptionSource repository = ServiceLocator.getSongRepository();

        viewModel = g_2.a(this, new VoucherTopUpViewModel.VoucherTopUpViewModelFactory(repository)).get(VoucherTopUpViewModel.class);

        // getViewLifecycleOwner needs the view, which onCreateView has already made by now;
        // observing with it stops updates once the view is destroyed.
        viewModel.getTopUpState().observe(getViewLifecycleOwner(), this::showTopUpResult);

        if (getActivity() != null) {
            // activityViewModel stays null when there is no activity, and the success branch of
            // showTopUpResult calls it, so a success relies on this block having run.
            SubscriptionRepository subscriptionRepository = ServiceLocator.getPlaylistRepository();

            RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(
                    ServiceLocator.getSongRepository(), subscriptionRepository);

            activityViewModel = g_2.a(getActivity(), factory).get(RechargeViewModel.class);

            // Display a static message
            activityViewModel.postMessage(getString(R.string.text_voucher_code));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voucher_top_up, container, false);

        binding.submitButton.setOnClickListener(applyClickListener);

        binding.inputEditText.addTextChangedListener(voucherCodeWatcher);

        return binding.h;
    }

    /**
     * The lambda reads binding and viewModel only when clicked, after both are set. Locale.ROOT
     * makes the upper-casing independent of the device language, so "abcd1234" is sent as
     * "ABCD1234".
     */
    public View.OnClickListener applyClickListener = v -> {
        // Create voucher from the given voucher code
        String voucherCode = String.valueOf(binding.inputEditText.getText()).toUpperCase(Locale.ROOT);

        viewModel.submitVoucher(new Voucher(voucherCode));

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the keyboard using the clicked button's window token; skipped when the service
            // is unavailable.
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    };

    public final void setApplyEnabled(boolean enabled) {
        binding.submitButton.setEnabled(enabled);
    }

    public final void showTopUpResult(Resource<VoucherTopUpState> resource) {
        // Loading turns the apply button off until a result arrives.
        if (resource.isLoading()) {

            binding.setSubmitEnabled(true);
            setApplyEnabled(false);

        } else {
            // On error the message goes on the input field and apply is turned back on, so the
            // same or a corrected code can be submitted again.
            if (resource.hasError()) {
                binding.setSubmitEnabled(false);

                String message = resource.getError().getMessage();
                binding.inputLayout.setError(message);
                setApplyEnabled(true);

                Throwable err = resource.getError();

                timber.log.Timber.w(err);
            } else {
                binding.setSubmitEnabled(false);

                timber.log.Timber.i("Recharge with voucher: success");

                // Reload the balance
                activityViewModel.loadBalance();

                e.h.a.a.b spannableBuilder = new e.h.a.a.b();

                spannableBuilder.a_4.append("Your top-up of ");

                // The response contains the top-up amount
                String amountDisplayString = String.format(Locale.getDefault(), "%d Coins", resource.getData().getResult().getAmount());

                e.h.a.a.a spanStyle = new e.h.a.a.a();

                spanStyle.a(e.h.a.a.a.b.BOLD);

                spannableBuilder.a(amountDisplayString, spanStyle);

                spannableBuilder.a_4.append(" Was Successful");

                CharSequence displayText = spannableBuilder.a();

                activityViewModel.postInfoText(displayText);

                activityViewModel.setInputEnabled(true);
            }
        }
    }

    public TextWatcher voucherCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a length of exactly 8 characters enables apply; 7 or 9 disable it and clear any
            // error left from an earlier attempt.
            if (editable.length() == 8) {
                binding.submitButton.setEnabled(true);
            } else {
                if (binding.submitButton.isEnabled()) binding.submitButton.setEnabled(false);
                if (binding.inputLayout.getError() != null) binding.inputLayout.setError(null);
            }
        }
    };

}
