/*
 * Concrete binding for the action prompt layout, which has no variables to bind. The static table
 * maps four view ids to slots 1 to 4. The public constructor passes that table and a slot count of
 * 5 to ViewDataBinding.a, and the private constructor casts the returned slots to the parent's
 * views, with slot 0 as the root layout. Construction ends with f, which marks the binding dirty.
 * Later, b only clears the flags, and e reports whether any flag is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class ActionPromptBindingImpl extends ActionPromptBinding {

    public static final f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textview_title, 1);
        sViewsWithIds.put(R.id.textview_explanation, 2);
        sViewsWithIds.put(R.id.button_take_action, 3);
        sViewsWithIds.put(R.id.button_no_thanks, 4);
    }
    public final LinearLayout rootLayout;

    public ActionPromptBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActionPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order, not numeric order: slot 4 is the no-thanks
        // button, 3 take action, 2 the explanation and 1 the title, matching the id table above.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void b() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        synchronized (this) {
            // Starts from all bits set, then narrows the flags to the single bit 1, so e returns
            // true until b clears it.
            this.mDirtyFlags = 1;
        }
        g();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
