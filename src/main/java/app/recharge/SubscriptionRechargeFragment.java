/*
 * Offers two recharge choices and reports the submitted one to RechargeViewModel:
 * onActivityCreated obtains the view model and posts the recharge prompt, and onCreateView wires
 * the submit button.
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

import app.databinding2.RadioChoiceBinding;
import app.di.ServiceLocator;
import app.subscription.repository.SubscriptionRepository;

public class SubscriptionRechargeFragment extends Fragment {

    public RadioChoiceBinding binding;
    public RechargeViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            SubscriptionRepository repository = ServiceLocator.getPlaylistRepository();
            RechargeViewModel.RechargeViewModelFactory factory = new RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), repository);
            viewModel = g_2.a(getActivity(), factory)
                    .get(RechargeViewModel.class);
            // Posted only when attached to an activity, after the view model is assigned.
            viewModel.postMessage(getString(R.string.text_recharge));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_recharge, container, false);
        // The lambda reads viewModel when tapped, after onActivityCreated has assigned it; the
        // second option is checked first and sets retry visible, the first sets next visible, and
        // with neither checked submit does nothing.
        binding.submitButton.setOnClickListener(v -> {
            if (binding.secondOption.isChecked()) {
                viewModel.setRetryVisible(true);
            } else if (binding.firstOption.isChecked()) {
                viewModel.setNextVisible(true);
            }
        });
        return binding.h;
    }
}
