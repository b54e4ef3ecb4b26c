/*
 * Binds a layout that carries no variables. The constructor finds the four views listed in
 * sViewsWithIds by id and hands them to ConfirmDialogBinding. The rebind cycle then tracks a
 * single dirty bit: invalidateAll sets it and schedules a pass, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

/**
 * Binds fragment_action_success, which has no variables: the message, its icon and the two buttons, found by id.
 */
public class FragmentActionSuccessBinding extends ConfirmDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the four views take slots 1 to 4 and the array is sized 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_action_success_done, 1);
        sViewsWithIds.put(R.id.textview_action_success_message, 2);
        sViewsWithIds.put(R.id.button_action_success_suggested_action, 3);
        sViewsWithIds.put(R.id.button_action_success_no_thanks, 4);
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x1, the only bit
     * this binding uses.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentActionSuccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentActionSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved. The views are passed in the order the superclass
        // constructor takes them, not in slot order, so slot 4 comes first.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding again from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused and the caller learns it was
        // not set.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the one bit is the whole pass: hasPendingBindings turns false and no view
            // is touched.
            mDirtyFlags = 0;
        }
    }
}
