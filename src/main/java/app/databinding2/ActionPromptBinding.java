/*
 * Abstract binding for a prompt layout with a title, an explanation and two buttons. The
 * constructor hands the component, root and local field count to ViewDataBinding and keeps the
 * four views in public final fields, so callers reach them directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionPromptBinding extends ViewDataBinding {
    public final Button noThanksButton;
    public final Button takeActionButton;
    public final TextView explanationText;
    public final TextView titleText;

    public ActionPromptBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button noThanksButton, Button takeActionButton, TextView explanationText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noThanksButton = noThanksButton;
        this.takeActionButton = takeActionButton;
        this.explanationText = explanationText;
        this.titleText = titleText;
    }
}
