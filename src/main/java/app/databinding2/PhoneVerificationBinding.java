/*
 * Drives the loading indicator of a phone verification form from a single boolean variable.
 * setLoading stores the flag, sets bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings copies and clears the bits, and when either bit is set it passes the flag
 * to BindingAdapters.setLoading for loadingBar. No observable objects are registered, so
 * onFieldChange returns false for every input.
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

public class PhoneVerificationBinding extends LoginBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    static {
        // The ids listed here fill slots 2 to 9 for views without expressions; slots 0 and 1, the
        // container and the loading bar, are found by their tags.
        viewsIdMap.put(R.id.textview_signup_code_instruction, 2);
        viewsIdMap.put(R.id.textview_signup_code_explanation, 3);
        viewsIdMap.put(R.id.textinputlayout_verification_code, 4);
        viewsIdMap.put(R.id.textinputedittext_verification_code, 5);
        viewsIdMap.put(R.id.textview_verification_resend_sms, 6);
        viewsIdMap.put(R.id.textview_signup_verification_change_phone_number, 7);
        viewsIdMap.put(R.id.progressbar_verification_sms_resend, 8);
        viewsIdMap.put(R.id.button_signup_verification_verify, 9);
    }
    /**
     * Starts as -1, with every bit set, so the binding reports pending work until the
     * constructor's invalidateAll sets 0x2.
     */
    public long dirtyFlags = -1;

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsIdMap));
    }

    private PhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed; the casts pick the ten slots in the
        // order the superclass constructor expects.
        super(bindingComponent, root, 0, (Button) bindings[9], (LinearLayout) bindings[0], (ProgressBar) bindings[1], (ProgressBar) bindings[8], (TextInputEditText) bindings[5], (TextInputLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6]);
        this.container.setTag(null);
        this.loadingBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean setVariableSet = true;
        if (13 == variableId) {
            // Unboxes the value, so passing null for id 13 throws a NullPointerException here
            // instead of returning false.
            setLoading(((Boolean) variable).booleanValue());
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loadingFlag = Loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners for property id 13, the same id setVariable routes here.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loadingFlag = this.loadingFlag;

        // Mask 0x3 covers both setLoading and invalidation. For example, after construction
        // dirtyFlags is 0x2, so the first pass applies the initial loadingFlag.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setLoading(this.loadingBar, loadingFlag);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits; 0x2 alone is enough to pass the 0x3 mask in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
