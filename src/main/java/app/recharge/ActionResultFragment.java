/*
 * Shows a confirmation screen and routes its buttons to RechargeViewModel. The view is inflated
 * before the view model is assigned in onActivityCreated, which then observes the card-form event
 * and the info text to update the buttons and the message.
 */
package app.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

import app.di.ServiceLocator;
import app.subscription.repository.SubscriptionRepository;
import app.databinding2.ConfirmDialogBinding;

import java.util.Objects;

public class ActionResultFragment extends Fragment {

    public RechargeViewModel viewModel;
    public ConfirmDialogBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            SubscriptionRepository repository = ServiceLocator.getPlaylistRepository();
            RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), repository);
            viewModel = g_2.a(getActivity(), factory)
                    .get(RechargeViewModel.class);
            // Only whether getContentIfNotHandled returns null matters: any value, true or false,
            // relabels the confirm button to continue, and null shows the no-thanks button.
            viewModel.getCardFormVisible().observe(getViewLifecycleOwner(), event -> {
                Boolean visible = event.getContentIfNotHandled();
                if (visible != null) {
                    binding.confirmButton.setOnClickListener(v -> viewModel.setSubmitEnabled(true));
                    binding.confirmButton.setText(getString(R.string.text_continue));
                } else {
                    binding.noThanksButton.setVisibility(View.VISIBLE);
                }
            });
            // Each info text value replaces the message currently shown.
            viewModel.getInfoText().observe(getViewLifecycleOwner(), s -> binding.messageText.setText(s));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_action_success,
            container,
            false);
        // The lambda reads viewModel when tapped, not when set, so it uses the instance assigned
        // later in onActivityCreated.
        binding.confirmButton.setOnClickListener(v -> viewModel.setSubmitEnabled(true));
        // requireNonNull throws if the fragment has been detached when no-thanks is tapped.
        binding.noThanksButton.setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        binding.noThanksButton.setVisibility(View.VISIBLE);
        return binding.h;
    }
}
