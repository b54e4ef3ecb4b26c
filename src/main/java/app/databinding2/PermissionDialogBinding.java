/*
 * Abstract binding for a permission dialog. Of the five views the constructor receives, only the
 * grant button is kept as a field; the two guidelines and two text views are accepted but not
 * stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBinding extends ViewDataBinding {
    public final Button grantButton;

    public PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button grantButton, Guideline guideline5, Guideline guideline6, TextView textViewPermissionRequiredTitle
        , TextView textviewPermissionRequiredExplanation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grantButton = grantButton;
    }
}
