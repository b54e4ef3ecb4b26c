/*
 * Concrete binding for the sign-up form, with one variable, loading, which drives the progress
 * bar's visibility. setLoading, or setVariable with id 27, stores the value and sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock.
 * If either bit was set, it passes the loading value to BindingAdapters.setVisible for the
 * progress bar. The other views are only resolved and exposed through the base class fields.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;

public class SignupDetailsBindingImpl extends SignupDetailsBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {

        // Ids start at slot 2. Slot 0 is the root container, and slot 1 is the progress bar, which
        // mapBindings finds without an id entry. Twelve slots are requested in all.
        viewIds.put(R.id.textview_signup_details_instruction, 2);
        viewIds.put(R.id.textview_signup_details_explanation, 3);
        viewIds.put(R.id.textinputlayout_signup_details_first_name, 4);
        viewIds.put(R.id.textinputedittext_signup_details_first_name, 5);
        viewIds.put(R.id.textinputlayout_signup_details_last_name, 6);
        viewIds.put(R.id.textinputedittext_signup_details_last_name, 7);
        viewIds.put(R.id.textinputlayout_signup_details_email, 8);
        viewIds.put(R.id.textiinputedittext_signup_details_email, 9);
        viewIds.put(R.id.button_signup_details_register, 10);
        viewIds.put(R.id.checkbox_signup_terms_conditions, 11);
    }

    public SignupDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }
    private SignupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 10 register button, 11 checkbox, 0 container, 1 progress bar, 5/7/9 inputs,
        // 4/6/8 input layouts, 3 explanation and 2 instruction text.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[10],
            (android.widget.CheckBox) bindings[11], (android.widget.LinearLayout) bindings[0],
            (android.widget.ProgressBar) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[5],
            (com.google.android.material.textfield.TextInputEditText) bindings[7],
            (com.google.android.material.textfield.TextInputEditText) bindings[9],
            (com.google.android.material.textfield.TextInputLayout) bindings[4],
            (com.google.android.material.textfield.TextInputLayout) bindings[6],
            (com.google.android.material.textfield.TextInputLayout) bindings[8],
            (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        // Clears the tags of the two views found without an id mapping, now that the fields hold
        // them.
        this.container.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (27 == variableId) {
            // The value is cast to Boolean and unboxed, so null throws NullPointerException and a
            // value of another type throws ClassCastException.
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        // The field is written before the dirty bit is set under the lock, so the next
        // executeBindings reads the new value.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 27 before scheduling the rebind.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setLoading call during
            // binding sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        // Mask 0x3 covers both bits. After construction the flags are 0x2, so the first pass calls
        // setVisible with the default false. setLoading(true) then sets 0x1, and the next pass
        // passes true.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(progressBar, loading);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
    flag mapping end*/
}
