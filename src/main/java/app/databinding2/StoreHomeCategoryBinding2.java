/*
 * Binding for a store home category section: a title, a "see all" button and a RecyclerView, none
 * of which carries a binding expression. It keeps only the dirty-flag bookkeeping that
 * ViewDataBinding requires. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings
 * just clears the flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

public class StoreHomeCategoryBinding2 extends SectionListBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    public StoreHomeCategoryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsIdMap));
    }

    private StoreHomeCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observes nothing; slot 0 is the root layout, 1 the title, 2 the button and 3 the
        // RecyclerView, matching the static id map.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[2], (ConstraintLayout) bindings[0], (RecyclerView) bindings[3], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewsIdMap.put(R.id.textview_store_home_category_chorus_name, 1);
        viewsIdMap.put(R.id.button_store_home_category_chorus_see_all, 2);
        viewsIdMap.put(R.id.recyclerview_store_home_category_chorus, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so callers are told each variable was taken although nothing
        // is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, and afterwards hasPendingBindings reports
            // false.
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Sets bit 0x1 so the binding counts as pending until the next pass clears it.
        requestRebind();
    }
}
