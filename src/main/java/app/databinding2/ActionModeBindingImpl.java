/*
 * Concrete binding for the action-mode header. It maps the root LinearLayout and two id-tagged
 * text views out of the inflated tree and hands them to the base class. The layout has no bound
 * variables, so the dirty-flag cycle only records that a rebind is pending, and executeBindings
 * just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class ActionModeBindingImpl extends ActionModeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout mboundView0;

    static {
        // Indexes 1 and 2 are slots in the array that mapBindings fills, and slot 0 is the root.
        // The constructor passes slot 2 as the subtitle and slot 1 as the title.
        sViewsWithIds.put(R.id.textview_action_mode_title, 1);
        sViewsWithIds.put(R.id.textview_action_mode_subtitle, 2);
    }

    public ActionModeBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ActionModeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // invalidateAll below replaces this with 1, so hasPendingBindings reports true until the
        // first executeBindings.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // No variable is stored, yet every id reports true.
        return true;
    }
}
