/*
 * Base binding for a layout built around one action button. The subclass passes in the button
 * view. The track and its listener sit in the public item and callback fields, which start null.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

/**
 * Subclasses supply the button and fill item and callback; this class binds nothing to the views
 * itself.
 */
public abstract class ActionButtonBinding extends ViewDataBinding {

    public Track item;
    public Track.ItemListener callback;
    public final AppCompatButton actionButton;

    public ActionButtonBinding(
            final Object bindingComponent,
            final View root,
            final int localFieldCount,
            final AppCompatButton actionButton) {
        super(bindingComponent, root, localFieldCount);

        this.actionButton = actionButton;
    }
}
