/*
 * Binds the confirm dialog layout by looking up the root, the two text views and the two buttons
 * by id and passing them to ActionButtonsBinding. It has no variables and no expressions, so a
 * rebind only clears its dirty flag.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class DialogConfirmBinding extends ActionButtonsBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is the root
    // layout, which is why the constructor asks for 5 slots.
    sViewsWithIds.put(R.id.textView_confirm_title, 1);
    sViewsWithIds.put(R.id.textView_confirm_message, 2);
    sViewsWithIds.put(R.id.button_confirm_cancel, 3);
    sViewsWithIds.put(R.id.button_confirm_okay, 4);
  }

  public DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(android.widget.Button) bindings[3]
        ,(android.widget.Button) bindings[4]
        ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        ,(android.widget.TextView) bindings[2]
        ,(android.widget.TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites the all-ones starting value of mDirtyFlags. hasPendingBindings reports
        // true until executeBindings resets the flag to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any variable id is accepted and true is returned without storing anything, since no code
    // here reads a variable.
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
  // dirty flags: 0x1 invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
