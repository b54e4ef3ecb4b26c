/*
 * Binds the phone sign-up form: a country code picker, a phone input, a continue button, error and
 * instruction texts and a loading bar inside a linear root. Only the loading bar has a binding
 * expression. setLoading stores the Boolean, sets the loading bit and requests a rebind, and
 * executeBindings passes the value to setVisible for the bar. The other views are found by id and
 * handed to PhoneVerificationBindingBase unchanged.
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

import com.dalvolor.music.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import support.binding.BindingAdapters;

public class SignupPhoneBinding extends PhoneVerificationBindingBase{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids but no expressions get slots 2 to 9; slot 0 is the root container and
        // slot 1 the loading bar.
        sViewsWithIds.put(R.id.textview_signup_phone_instruction, 2);
        sViewsWithIds.put(R.id.textview_signup_phone_verification_explanation, 3);
        sViewsWithIds.put(R.id.ccp_signup_with_phone_country_code, 4);
        sViewsWithIds.put(R.id.textInputLayout_signup_with_phone, 5);
        sViewsWithIds.put(R.id.textinputedittext_signup_with_phone, 6);
        sViewsWithIds.put(R.id.view_signup_phone_edittext_underline, 7);
        sViewsWithIds.put(R.id.button_signup_phone_continue, 8);
        sViewsWithIds.put(R.id.textview_signup_error, 9);
    }

    public SignupPhoneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SignupPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: loading is a plain Boolean rather than an observable, so only
        // setLoading can change it.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (CountryCodePicker) bindings[4]
            , (LinearLayout) bindings[0]
            , (ProgressBar) bindings[1]
            , (TextInputLayout) bindings[5]
            , (TextInputEditText) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[7]
        );
        this.container.setTag(null);
        this.loadingBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 24 is the loading id that setLoading notifies; any other id returns false.
        if (24 == variableId) {
            // This is a cast with no unboxing, so a null Boolean is accepted here and handled in
            // executeBindings.
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(java.lang.Boolean Loading) {
        this.Loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and is included in the 0x3 mask that executeBindings
                // tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingReadAFalseUnbox = false;
        java.lang.Boolean loading = Loading;
        // 0x3 means loading (0x1) or full rebind (0x2). For example, right after construction the
        // flags are 0x2, so the bar is bound from Loading even if setLoading was never called.
        long dirtyFlagsPreloading = dirtyFlags & 0x3L;
        if (dirtyFlagsPreloading != 0) {
            // safeUnbox maps null to false, so an unset or null Loading passes false to
            // setVisible.
            loadingReadAFalseUnbox = ViewDataBinding.safeUnbox(loading);
        }
        if (dirtyFlagsPreloading != 0) {
            BindingAdapters.setVisible(this.loadingBar, loadingReadAFalseUnbox);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never trigger a rebind.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
    flag mapping end*/
}
