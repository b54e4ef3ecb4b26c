/*
 * Base for an expandable sheet binding: it keeps the toggle button, the content container and a
 * @Bindable expanded flag that a subclass sets through setExpanded.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSheetBinding extends ViewDataBinding {

    @Bindable
    public boolean expanded;

    public AbstractSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, LinearLayout container, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = button;
        this.container = container;
    }

    public final Button toggleButton;
    public final LinearLayout container;

    public abstract void setExpanded(boolean expanded);
}
