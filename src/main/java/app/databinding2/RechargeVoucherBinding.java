/*
 * Binds a voucher entry form. Its only bound value, submitEnabled, controls the progress bar's
 * visibility, while the input, button and explanation views are only referenced. setSubmitEnabled,
 * or setVariable with id 3, stores the nullable value and sets bit 0x1. executeBindings takes and
 * clears the bits under the lock, unboxes the value and applies it when that bit or the invalidate
 * bit 0x2 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public class RechargeVoucherBinding extends AbstractFormBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The input layout, edit text, submit button and explanation are looked up by id into slots 2
     * to 5. Slot 0 is the root and slot 1 the progress bar.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textinputlayout_recharge_voucher_entry, 2);
        sViewsWithIds.put(R.id.textinputedittext_recharge_voucher_code, 3);
        sViewsWithIds.put(R.id.button_recharge_voucher_entry_submit, 4);
        sViewsWithIds.put(R.id.textview_recharge_voucher_entry_explanation, 5);
    }
    // views
    public final LinearLayout rootLayout;

    public RechargeVoucherBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RechargeVoucherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are the submit button, the progress bar, the edit text, the input layout
        // and the explanation text, in the order the base constructor takes them.
        super(bindingComponent, root, 0,
                (Button) bindings[4],
                (ProgressBar) bindings[1],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[2],
                (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Starts with every bit set, then invalidateAll in the constructor replaces it with the
     * invalidate bit 0x2.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 goes to setSubmitEnabled, which takes a Boolean, so null is accepted here. Other
        // ids return false.
        if (3 == variableId) {
            setSubmitEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubmitEnabled(Boolean value) {
        this.submitEnabled = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            {
                return false;
            }
        }
        return false;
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean submitEnabled = this.submitEnabled;
        boolean submitEnabledBoolean = false;
        // safeUnbox maps null to false, so before any value is set, and after
        // setSubmitEnabled(null), setVisible receives false. A value of true passes true.
        if ((dirtyFlags & 0x3L) != 0) {
            submitEnabledBoolean = ViewDataBinding.safeUnbox(submitEnabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.progressBar, submitEnabledBoolean);
        }
    }
    /* flag mapping
        flag 0 (0x1L): submitEnabled
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
