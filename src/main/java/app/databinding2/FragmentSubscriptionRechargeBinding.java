/*
 * Binds the recharge screen's layout, which has no variables. The constructor finds the six views
 * in sViewsWithIds by id and hands them to RadioChoiceBinding. The binding cycle keeps a single
 * dirty bit: invalidateAll sets it and schedules a pass, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

/**
 * Binds fragment_subscription_recharge, which has no variables: the two recharge choices and the button that goes on, found by id.
 */
public class FragmentSubscriptionRechargeBinding extends RadioChoiceBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six mapped views take slots 1 to 6 and the root takes 0, so the array holds 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textview_subscription_recharge_recharge_with_caption, 1);
        sViewsWithIds.put(R.id.radiogroup_subscription_recharge_options, 2);
        sViewsWithIds.put(R.id.radio_subscription_recharge_credit_card, 3);
        sViewsWithIds.put(R.id.radio_subscription_recharge_voucher, 4);
        sViewsWithIds.put(R.id.textview_subscription_recharge_explanation, 5);
        sViewsWithIds.put(R.id.button_subscription_recharge_recharge, 6);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSubscriptionRechargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved. The views go in the superclass constructor's parameter
        // order, so the button from slot 6 comes first and the caption from slot 1 comes last.
        super(bindingComponent, root, 0, (Button) bindings[6], (RadioButton) bindings[3], (RadioButton) bindings[4], (RadioGroup) bindings[2], (TextView) bindings[5], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding recover this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to mark that one pass is due.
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
            // The pass only empties the flags; the views keep whatever the layout or the code
            // holding them puts in them.
            mDirtyFlags = 0;
        }
    }
}
