/*
 * Abstract binding base with a single Track item variable and no views; its constructor only
 * forwards to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class FeaturedItemBindingBase extends ViewDataBinding {

    // variables
    public Track item;

    public FeaturedItemBindingBase(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
