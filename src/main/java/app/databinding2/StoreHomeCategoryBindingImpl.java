/*
 * Concrete binding for the store home category row. mapBindings finds the name text, see-all
 * button and list by id, and the private constructor passes them to the base class with the root.
 * It then clears the root's tag, registers the binding on the root view and marks it dirty. There
 * are no variables, so executeBindings only resets the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class StoreHomeCategoryBindingImpl extends StoreHomeCategoryBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {

        // Slot 1 is the name text, 2 the see-all button and 3 the RecyclerView. Slot 0 is the
        // root, giving four slots.
        viewIds.put(R.id.textview_store_home_category_anthem_name, 1);
        viewIds.put(R.id.button_store_home_category_anthem_see_all, 2);
        viewIds.put(R.id.recyclerview_store_home_category_anthem, 3);
    }

    public StoreHomeCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private StoreHomeCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the order see-all button (slot 2), root (slot 0), RecyclerView (slot 3),
        // name text (slot 1).
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[2],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[3],
            (android.widget.TextView) bindings[1]);
        // The root is reached through the base class field rootLayout, which was set from slot 0.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
