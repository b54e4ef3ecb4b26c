package app.ui.signup;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.UserRegistration;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.databinding2.SignupDetailsBinding;
import app.di.ServiceLocator;
import ui.auth.LoginViewModel;
import ui.auth.RegistrationViewModel;

/**
 * The sign-up details of a signed-in user who has none yet: first name, last name and e-mail are
 * required, the e-mail must be an address and the terms must be accepted. Register creates the
 * subscriber (RegistrationViewModel.register, POST /subscriber) with the user's phone number; on
 * success the success screen follows (submitting), an e-mail already in use is shown on the e-mail
 * field and any other failure under the form.
 */
public class SignUpDetailsFragment extends Fragment {

    public SignupDetailsBinding binding;
    public LoginViewModel viewModel;
    public RegistrationViewModel registration;
    /** Set once this screen sees its registration start, so an earlier result is not acted on. */
    public boolean registering;

    public SignUpDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup_details, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        registration = new ViewModelProvider(requireActivity(),
                new RegistrationViewModel.RegistrationViewModelFactory(ServiceLocator.getSongRepository()))
                .get(RegistrationViewModel.class);
        binding.setLoading(false);

        binding.registerButton.setOnClickListener(view -> register());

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
            if (result.status == 10) {
                viewModel.setSubmitting(true);
            } else if (result.status == 11) {
                binding.emailLayout.setError(getString(R.string.signup_email_in_use));
            } else {
                binding.termsCheckBox.setError(getString(R.string.login_registration_failed));
            }
        });

        return binding.getRoot();
    }

    /** Checks the form, marking each field that is refused, and registers when all pass. */
    public void register() {
        String firstName = required(binding.firstNameLayout, binding.firstNameInput);
        String lastName = required(binding.lastNameLayout, binding.lastNameInput);
        String email = required(binding.emailLayout, binding.emailInput);
        boolean valid = firstName != null && lastName != null && email != null;
        if (email != null && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setError(getString(R.string.signup_email_invalid));
            valid = false;
        }
        if (!binding.termsCheckBox.isChecked()) {
            binding.termsCheckBox.setError(getString(R.string.signup_terms_required));
            valid = false;
        } else {
            binding.termsCheckBox.setError(null);
        }
        if (!valid) {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String phoneNumber = user == null || user.getPhoneNumber() == null ? "" : user.getPhoneNumber();
        registration.register(new User(email, firstName, lastName, null, phoneNumber));
    }

    /** The trimmed text of a required field, or null (with the field marked) when it is empty. */
    private String required(TextInputLayout layout, TextView input) {
        String text = String.valueOf(input.getText()).trim();
        if (text.isEmpty()) {
            layout.setError(getString(R.string.signup_field_required));
            return null;
        }
        layout.setError(null);
        return text;
    }
}
