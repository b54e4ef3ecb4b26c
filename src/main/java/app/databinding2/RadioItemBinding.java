/*
 * Abstract base binding that holds only the row's RadioButton for a subclass to bind, and passes
 * the rest to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBinding extends ViewDataBinding {

    public final RadioButton radioButton;

    public RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

}
