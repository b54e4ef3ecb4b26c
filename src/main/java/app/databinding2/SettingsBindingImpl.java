/*
 * Concrete binding for the settings layout. mapBindings finds the app bar, toolbar and settings
 * container by id. The private constructor hands these to the base class, keeps the
 * ConstraintLayout root, registers the binding on the root view and marks it dirty. The layout has
 * no variables, so executeBindings only clears the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class SettingsBindingImpl extends SettingsBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {

        // Slot 1 is the app bar, 2 the toolbar and 3 the settings container. Slot 0 is the root,
        // giving the four slots mapBindings is asked for.
        viewIds.put(R.id.appBarLayout_settings, 1);
        viewIds.put(R.id.toolbar_settings, 2);
        viewIds.put(R.id.settingsContainer, 3);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the order app bar (slot 1), container frame (slot 3), toolbar (slot 2).
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1],
            (android.widget.FrameLayout) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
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
        // Reports every variable id as set without storing anything.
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
