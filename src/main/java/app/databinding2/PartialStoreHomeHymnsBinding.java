/*
 * Binds the hymns row of the store home screen: a title, a see-all button and a list. The layout
 * declares no variables or observed fields, so the binding only finds the views by id and keeps
 * the dirty-flag protocol of its base. Nothing is set in executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

/**
 * Binds partial_store_home_hymns like its anthems and choruses siblings: the hymns title, its see-all button and list, found by id.
 */
public class PartialStoreHomeHymnsBinding extends FeaturedButtonBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textview_store_home_category_hymn_name, 1);
        sViewsWithIds.put(R.id.button_store_home_category_hymn_see_all, 2);
        sViewsWithIds.put(R.id.recyclerview_store_home_category_hymn, 3);
    }

    /**
     * The constructor's invalidateAll resets this to 0x1, and executeBindings clears it to zero.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public PartialStoreHomeHymnsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * The array order is root 0, title 1, button 2, list 3, while the superclass takes button,
     * root, list, title. Zero local fields means no LiveData slots.
     */
    private PartialStoreHomeHymnsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[2], (ConstraintLayout) bindings[0], (RecyclerView) bindings[3], (TextView) bindings[1]);
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes are never taken.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are still cleared so that hasPendingBindings reports false after a pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
