/*
 * Shows the sign-in success screen. It greets the current Firebase user by display name and opens
 * MainActivity when the proceed button is tapped. All of this happens in onCreateView, which
 * inflates the layout and returns the binding's view.
 */
package ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import androidx.databinding.DataBindingUtil;

import app.databinding2.LoginSuccessBinding;
import com.google.firebase.auth.FirebaseUser;

public class LoginSuccessFragment extends Fragment {

    public LoginSuccessBinding binding;
    public FirebaseAuth auth;

    public LoginSuccessFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_success, container, false);

        auth = FirebaseAuth.getInstance();
        // Reads the signed-in user once, when the view is created, so a later sign-in or sign-out
        // is not reflected here.
        FirebaseUser currentUser = auth.getCurrentUser();

        // With no signed-in user, the name text keeps whatever the layout sets.
        if (currentUser != null) {
            binding.userNameText.setText(currentUser.getDisplayName());
        }

        // Uses the hosting activity as the Intent context.
        binding.proceedButton.setOnClickListener(proceed -> startActivity(new Intent(getActivity(), MainActivity.class)));

        return binding.h;
    }

}
