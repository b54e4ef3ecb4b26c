package app.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalvolor.music.R;

import app.databinding2.SignupPhoneBinding;
import app.ui.auth.signup.CodeSentState;
import app.ui.auth.signup.VerifyingState;
import ui.auth.LoginViewModel;

/**
 * The phone step of sign-in. The number typed goes to LoginActivity as the view model's message,
 * which starts the verification. While the code is requested the progress bar shows; once it is
 * sent the code step follows (navigateEvent), and a failure shows its message. Only the request
 * made from this screen counts: a state left from an earlier request is not acted on.
 */
public class PhoneNumberFragment extends Fragment {

    public SignupPhoneBinding binding;
    public LoginViewModel viewModel;
    public boolean requested;

    public PhoneNumberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup_with_phone, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        binding.setLoading(false);

        binding.submitButton.setOnClickListener(view -> {
            String number = String.valueOf(binding.input.getText()).replaceAll("[\\s()-]", "");
            if (number.isEmpty()) {
                binding.inputLayout.setError(getString(R.string.login_phone_required));
                return;
            }
            binding.inputLayout.setError(null);
            binding.captionText.setText(null);
            requested = true;
            viewModel.setMessage(number);
        });

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (!requested) {
                return;
            }
            binding.setLoading(state instanceof VerifyingState);
            if (state instanceof ErrorState) {
                binding.captionText.setText(((ErrorState) state).error.getMessage());
            } else if (state instanceof CodeSentState) {
                requested = false;
                viewModel.setNavigateEvent(true);
            }
        });

        return binding.getRoot();
    }
}
