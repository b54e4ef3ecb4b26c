/*
 * Abstract binding for a dialog with two radio options and a submit button, which it keeps as
 * public final fields. The constructor also receives the radio group and two text views but does
 * not store them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioChoiceBinding extends ViewDataBinding {
    public final Button submitButton;
    public final RadioButton firstOption;
    public final RadioButton secondOption;

    public RadioChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton, RadioButton firstOption, RadioButton secondOption
        , RadioGroup choicesGroup, TextView messageText, TextView requiredText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
