/*
 * Declares the base of the amount entry screen's binding. It keeps final references to the preset
 * amount buttons, the continue button, the layout, the progress bar, the clear and hint texts and
 * the amount field. It also holds two @Bindable values that a subclass updates through the
 * abstract setters. AmountEntryBinding is the concrete subclass shown; it reads amountValid when
 * it rebinds views and reads listener when a button is clicked.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.recharge.card.AmountStepListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractAmountEntryBinding extends ViewDataBinding {

    @Bindable
    public boolean amountValid;
    @Bindable
    public AmountStepListener listener;


    /**
     * Views arrive in the order the subclass pulls them from its mapped bindings array; the hint
     * text is kept as minimumHintText and buttonCardAmountEntryContinue as continueButton.
     */
    public AbstractAmountEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button fiveHundredButton, Button thousandButton, Button fifteenHundredButton, Button buttonCardAmountEntryContinue, androidx.constraintlayout.widget.ConstraintLayout rootLayout, ProgressBar progressBar, TextView hintText, TextView clearText, TextInputEditText _Input, TextInputLayout amountInputLayout, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fiveHundredButton = fiveHundredButton;
        this.thousandButton = thousandButton;
        this.fifteenHundredButton = fifteenHundredButton;
        this.continueButton = buttonCardAmountEntryContinue;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.clearText = clearText;
        this.minimumHintText = hintText;
        this.amountEditText = _Input;
    }

    public final Button fiveHundredButton;
    public final Button thousandButton;
    public final Button fifteenHundredButton;
    public final Button continueButton;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView clearText;
    public final TextView minimumHintText;
    public final TextInputEditText amountEditText;

    public abstract void setAmountValid(boolean valid);

    public abstract void setListener(@Nullable AmountStepListener listener);
}
