/*
 * Binds the main activity layout: a coordinator root holding a toolbar, a tab layout and an
 * included content_main layout that has its own binding. The static tables tell mapBindings which
 * slot of a four-element bindings array each include or id view lands in, and the private
 * constructor hands those slots to MainBindingBase. The binding has no variables of its own. Its
 * dirty flags only record that the included binding reported a change or that everything must
 * rebind, and executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner all pass
 * through to contentMain.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvolor.music.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityMainBinding extends MainBindingBase{

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under the root at slot 0, and its binding goes into slot 1, which the
        // private constructor casts to ContentMainBinding.
        sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        // The toolbar and tab layout have no binding expressions and are found by id, in slots 2
        // and 3.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tablayout_appbar_main, 3);
    }
    public final CoordinatorLayout root;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: root, include, toolbar and tab layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, stands for the included binding; onFieldChange routes that id to
        // onChangeContentMain and refuses any other.
        super(bindingComponent, root, 1
            , (ContentMainBinding) bindings[1]
            , (TabLayout) bindings[3]
            , (Toolbar) bindings[2]
        );
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentMain.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeContentMain(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 of the included binding sets the contentMain bit, so
                        // hasPendingBindings reports true until the next executeBindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the included binding is invalidated as well, so both
                // rebuild on the same pass.
                mDirtyFlags = 0x2L;
        }
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        ContentMainBinding ContentMain = (ContentMainBinding) object;
        return onChangeContentMain(fieldId);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No variables are read here, so clearing the flags and flushing the included binding
            // is the whole rebind.
            mDirtyFlags = 0;
        }
        contentMain.executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentMain
        flag 1 (0x2L): null
    flag mapping end*/
}
