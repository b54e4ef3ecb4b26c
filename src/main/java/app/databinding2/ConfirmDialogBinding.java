/*
 * Abstract binding for a confirmation dialog that keeps both buttons and the message text as
 * public final fields. The constructor also receives an icon view, which it does not store, and
 * exposes its cancelButton argument under the name noThanksButton.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
    public final Button noThanksButton;
    public final Button confirmButton;
    public final TextView messageText;

    public ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, Button confirmButton, ImageView iconView, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noThanksButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }
}
