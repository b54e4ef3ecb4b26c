/*
 * Data binding for a layout with no variables: it finds the root and the pager by id, and its
 * dirty flags only record whether a rebind is pending, since executeBindings binds nothing and
 * just clears them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalvolor.music.R;

/** Binds content_main, which has no variables: its root and the pager found by id. */
public class ContentMainBinding2 extends ContentMainBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The pager's id maps to slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.viewpager_content_main, 1);
    }

    /**
     * Starts with every bit set, so a binding counts as pending even before invalidateAll narrows
     * it to one bit.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ContentMainBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContentMainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Tags the root so the data binding library can find this binding from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so each id is rejected.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
