/*
 * Binds a package row layout that has no variables. The constructor finds the title and subtitle
 * views by id and passes them to PackageItemBinding. One dirty bit runs the cycle: invalidateAll
 * sets it and schedules a pass, and executeBindings clears it without writing text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

/**
 * Binds item_manage_subscription_package, which has no variables: a package's title and price line, found by id.
 */
public class ItemManageSubscriptionPackageBinding extends PackageItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two mapped views plus the root make the 3 slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textview_package_title, 1);
        sViewsWithIds.put(R.id.textview_package_subtitle, 2);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemManageSubscriptionPackageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemManageSubscriptionPackageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The subtitle from slot 2 is passed before the title from slot 1, following the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor relies on this to put the binding in a pending state for its first
            // pass.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is written here, so the two texts keep what the layout or their holder gives
            // them.
            mDirtyFlags = 0;
        }
    }
}
