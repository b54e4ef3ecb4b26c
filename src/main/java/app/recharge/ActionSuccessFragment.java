/*
 * Shows the success message after a plan is activated and finishes the host activity when continue
 * is tapped. The message is rebuilt from string resources and the selected subscription type's
 * title each time the view model's selected type emits.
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
import com.dalvolor.music.subscription.models.SubscriptionType;

import app.di.ServiceLocator;
import app.databinding2.ConfirmDialogBinding;
import e.h.a.a.b;

public class ActionSuccessFragment extends Fragment {

    public RechargeViewModel viewModel;
    public ConfirmDialogBinding binding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            app.subscription.repository.SubscriptionRepository repository = ServiceLocator.getPlaylistRepository();
            app.recharge.RechargeViewModel.RechargeViewModelFactory factory = new app.recharge.RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), repository);
                    viewModel = g_2.a(getActivity(), factory)
                    .get(RechargeViewModel.class);

            // The fragment itself is the lifecycle owner here, and event.content is read directly
            // rather than through getContentIfNotHandled, so every delivered event rebuilds the
            // text.
            viewModel.getSelectedType().observe(this, event -> {
                SubscriptionType typeSelected = event.content;
                // Pieces go in this order: congratulations plus a newline, the activation text,
                // the type title, the plan text and the continue hint; two separate e.h.a.a.a
                // objects, each set with BOLD, are passed with the congratulations and the title.
                b builder = new b();
                String congratsMessage = getString(R.string.text_congratulations);
                final e.h.a.a.a style = new e.h.a.a.a();
                style.a(e.h.a.a.a.b.BOLD);
                builder.a(congratsMessage + "\n", style);
                builder.a_4.append(getString(R.string.text_you_have_success_fully_activated_the));
                final e.h.a.a.a style2 = new e.h.a.a.a();
                style2.a(e.h.a.a.a.b.BOLD);
                builder.a(typeSelected.getTitle(), style2);
                builder.a(getString(R.string.plan_and_bhood_account));
                builder.a_4.append(getString(R.string.text_click_continue_enjoy));
                CharSequence infoText = builder.a();
                // This relies on binding, which onCreateView assigns before onActivityCreated
                // runs.
                binding.messageText.setText(infoText);
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_action_success,
                container,
                false);
        // Uses the same fragment_action_success layout as ActionResultFragment, but here confirm
        // is labelled continue and finishes the host activity.
        binding.confirmButton.setText(R.string.text_continue);
        binding.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSuccessFragment.finishHostActivity(ActionSuccessFragment.this);
                    }
                });
        return binding.h;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing once the fragment is detached, since getActivity then returns null.
     */
    public static void finishHostActivity(ActionSuccessFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
