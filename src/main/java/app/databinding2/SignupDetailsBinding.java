/*
 * Base binding for the sign-up details form. It keeps the register button, the terms checkbox, the
 * container, the progress bar, and the first name, last name and email inputs with their layouts.
 * The loading state reaches the views through setLoading, which each subclass implements. mLoading
 * is a public field that starts false.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignupDetailsBinding extends ViewDataBinding {

    public final Button registerButton;
    public final CheckBox termsCheckBox;
    public boolean mLoading;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText emailInput;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout emailLayout;

    public SignupDetailsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button registerButton,
            CheckBox termsCheckBox,
            LinearLayout container,
            ProgressBar progressBar,
            TextInputEditText firstNameInput,
            TextInputEditText lastNameInput,
            TextInputEditText emailInput,
            TextInputLayout firstNameLayout,
            TextInputLayout lastNameLayout,
            TextInputLayout emailLayout,
            TextView explanationText,
            TextView instructionText) {
        super(bindingComponent, root, localFieldCount);

        this.registerButton = registerButton;
        this.termsCheckBox = termsCheckBox;
        this.container = container;
        this.progressBar = progressBar;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.emailLayout = emailLayout;
    }

    /**
     * Receives the current loading state. The subclass shown stores it in mLoading and schedules a
     * rebind that toggles the progress bar.
     */
    public abstract void setLoading(boolean s);
}
