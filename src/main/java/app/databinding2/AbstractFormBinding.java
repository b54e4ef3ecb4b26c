/*
 * Base for a single-input form binding: it holds the submit button, the progress bar, the text
 * input and its layout, and a @Bindable submitEnabled that a subclass sets through
 * setSubmitEnabled.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractFormBinding extends ViewDataBinding {

    /**
     * A boxed Boolean, so null is a possible value alongside true and false, and setSubmitEnabled
     * accepts null.
     */
    @Bindable
    public Boolean submitEnabled;

    public AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button _Button, ProgressBar loading, TextInputEditText _Input, TextInputLayout _InputLayout, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = _Button;
        this.progressBar = loading;
        this.inputEditText = _Input;
        this.inputLayout = _InputLayout;
    }

    public final Button submitButton;
    public final ProgressBar progressBar;
    public final TextInputEditText inputEditText;
    public final TextInputLayout inputLayout;

    public abstract void setSubmitEnabled(@Nullable Boolean enabled);
}
