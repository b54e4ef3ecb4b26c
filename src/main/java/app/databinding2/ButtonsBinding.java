/*
 * Abstract base binding that holds typed references to a dialog layout's two buttons, one icon, a
 * progress bar and a title, for a concrete subclass to bind. It extends ViewDataBinding and adds
 * no binding logic. The two public boolean flags are plain fields with no setter, so changing them
 * does not mark anything dirty or request a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ButtonsBinding extends ViewDataBinding {

    public final Button negativeButton;
    public final Button positiveButton;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView titleView;

    public boolean visibleFlag;
    public boolean enabledFlag;

    /**
     * Passes the component, root and local field count up to ViewDataBinding, then keeps only five
     * of the views in final fields. The other two icons, the five text-input edit texts and their
     * layouts, and the four extra text views are accepted but not stored, so they can be reached
     * only through the root view.
     */
    public ButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             Button negativeButton, Button positiveButton,
                             ImageView iconFirst, ImageView iconSecond, ImageView iconView,
                             ProgressBar progressBar,
                             TextInputEditText textinputEmail, TextInputEditText textinputPassword,
                             TextInputEditText textinputConfirmPassword,
                             TextInputEditText textinputName, TextInputEditText textinputCode,
                             TextInputLayout textinputlayoutEmail, TextInputLayout textinputlayoutPassword,
                             TextInputLayout textinputlayoutConfirmPassword,
                             TextInputLayout textinputlayoutName, TextInputLayout textinputlayoutCode,
                             TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth,
                             TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

}
