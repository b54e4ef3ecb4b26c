package app.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.UserRegistration;
import com.dalvolor.music.ui.login.LoginActivity;

import app.data.favorites.UserPreferences;
import app.databinding2.PhoneVerificationBinding;
import app.di.ServiceLocator;
import app.ui.auth.signup.CodeSentState;
import app.ui.auth.signup.VerifyingState;
import com.google.firebase.auth.PhoneAuthProvider;
import ui.auth.LoginViewModel;
import ui.auth.RegistrationViewModel;

/**
 * The code step of sign-in. Verify signs in with the code typed for the verification id that
 * LoginActivity keeps in the view model; resend asks for a new code (enabled) and "change number"
 * goes back to the phone step (dialogEvent). A wrong code shows its error. After the sign-in the
 * device registration runs; when it succeeds, a user whose stored profile has no e-mail goes on to
 * the sign-up details (finishEvent), any other to the success screen (submitting).
 */
public class PhoneVerificationFragment extends Fragment {

    public PhoneVerificationBinding binding;
    public LoginViewModel viewModel;
    public RegistrationViewModel registration;
    /** Set once this screen sees the registration start, so an earlier result is not acted on. */
    public boolean registering;

    public PhoneVerificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup_verification, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        registration = new ViewModelProvider(requireActivity(),
                new RegistrationViewModel.RegistrationViewModelFactory(ServiceLocator.getSongRepository()))
                .get(RegistrationViewModel.class);
        binding.setLoading(false);
        binding.uploadBar.setVisibility(View.GONE);

        binding.submitButton.setOnClickListener(view -> {
            String code = String.valueOf(binding.input.getText()).trim();
            if (code.isEmpty()) {
                binding.inputLayout.setError(getString(R.string.login_code_required));
                return;
            }
            binding.inputLayout.setError(null);
            binding.setLoading(true);
            ((LoginActivity) requireActivity()).signInWithCredential(
                    PhoneAuthProvider.getCredential(viewModel.getVerificationId(), code));
        });
        binding.captionText.setOnClickListener(view -> viewModel.setEnabled(true));
        binding.footerText.setOnClickListener(view -> viewModel.setDialogEvent(true));

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            binding.uploadBar.setVisibility(state instanceof VerifyingState ? View.VISIBLE : View.GONE);
            if (state instanceof ErrorState) {
                binding.setLoading(false);
                binding.inputLayout.setError(((ErrorState) state).error.getMessage());
            } else if (state instanceof CodeSentState) {
                binding.inputLayout.setError(null);
            }
        });

        registration.getRegistration().observe(getViewLifecycleOwner(), resource -> {
            if (resource.isLoading()) {
                registering = true;
                binding.setLoading(true);
                return;
            }
            if (!registering) {
                return;
            }
            registering = false;
            binding.setLoading(false);
            UserRegistration result = resource.getData();
            if (result.status != 10) {
                binding.inputLayout.setError(getString(R.string.login_registration_failed));
                return;
            }
            User user = ((UserPreferences) ServiceLocator.getTokenStore()).userPreference.get();
            if (user.getEmail() == null || user.getEmail().isEmpty()) {
                viewModel.setFinishEvent(true);
            } else {
                viewModel.setSubmitting(true);
            }
        });

        return binding.getRoot();
    }
}
