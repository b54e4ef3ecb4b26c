/*
 * Base binding for a list section. It keeps references to the see-all button, the root
 * ConstraintLayout and the RecyclerView, so callers can attach click handling and an adapter. No
 * data is bound to them here.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionListBinding extends ViewDataBinding {

    public final AppCompatButton seeAllButton;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    public SectionListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton seeAllButton,
            ConstraintLayout rootLayout,
            RecyclerView recyclerView,
            TextView textView3) {
        super(bindingComponent, root, localFieldCount);

        this.seeAllButton = seeAllButton;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
