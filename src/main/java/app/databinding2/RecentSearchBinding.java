/*
 * Base binding for the recent searches header. It only passes the binding component, root and
 * local field count to the library, and keeps no view references of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecentSearchBinding extends ViewDataBinding {

    public RecentSearchBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button clearButton,
            TextView headerText) {
        super(bindingComponent, root, localFieldCount);
    }
}
