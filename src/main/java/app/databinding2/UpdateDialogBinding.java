/*
 * Abstract binding for an update dialog that keeps only the update button and the close image as
 * public final fields. The three guidelines, the logo image and two text views passed to the
 * constructor are not stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBinding extends ViewDataBinding {
    public final Button updateButton;
    public final ImageView closeImage;

    public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button updateButton, Guideline taskGuideline, Guideline bundleGuideline
        , Guideline structureGuideline, ImageView logoImage, ImageView closeImage
        , TextView newTitleText, TextView explanationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.updateButton = updateButton;
        this.closeImage = closeImage;
    }
}
