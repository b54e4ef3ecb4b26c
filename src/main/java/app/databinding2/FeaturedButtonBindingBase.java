/*
 * Abstract base for a layout with a button, a constraint container and a recycler view; subclasses
 * pass the views that mapBindings found into this constructor, which keeps them in public final
 * fields under shorter names.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeaturedButtonBindingBase extends ViewDataBinding {

    public FeaturedButtonBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton button
        , ConstraintLayout clContainer
        , RecyclerView recyclerView
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.container = clContainer;
        this.recyclerView = recyclerView;
    }
    // views
    public final AppCompatButton button;
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;
}
