/*
 * Base binding for a store home category row. It keeps the see-all button, the root
 * ConstraintLayout (received as constraintLayout2) and the RecyclerView as final fields. Callers
 * attach click handling and list content through them, since nothing is bound here.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoreHomeCategoryBinding extends ViewDataBinding {

    public final AppCompatButton seeAllButton;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    public StoreHomeCategoryBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton seeAllButton,
            ConstraintLayout constraintLayout2,
            RecyclerView recyclerView,
            TextView textView3) {
        super(bindingComponent, root, localFieldCount);

        this.seeAllButton = seeAllButton;
        this.rootLayout = constraintLayout2;
        this.recyclerView = recyclerView;
    }
}
