/*
 * Base binding for the login form. It holds the submit button, the container, two progress bars,
 * the text input with its layout, and three text views, all passed in by the subclass. The loading
 * state arrives through setLoading, which each subclass implements. loadingFlag starts false, and
 * this class never changes it.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBinding extends ViewDataBinding {

    public final Button submitButton;
    public boolean loadingFlag;
    public final LinearLayout container;
    public final ProgressBar loadingBar;
    public final ProgressBar uploadBar;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final TextView footerText;
    public final TextView captionText;

    public LoginBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button submitButton,
            LinearLayout container,
            ProgressBar loadingBar,
            ProgressBar progressBar,
            TextInputEditText input,
            TextInputLayout inputLayout,
            TextView titleText,
            TextView secondaryText,
            TextView footerText,
            TextView captionText) {
        super(bindingComponent, root, localFieldCount);

        this.submitButton = submitButton;
        this.container = container;
        this.loadingBar = loadingBar;
        // The constructor parameter named progressBar is stored as uploadBar, which is a separate
        // view from loadingBar.
        this.uploadBar = progressBar;
        this.input = input;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    /**
     * Abstract: each implementation decides how the loading state reaches the bars and the form.
     */
    public abstract void setLoading(boolean s);
}
