/*
 * Sets the signup form's submit state from two booleans. submitting and formEnabled are stored by
 * their setters, each of which marks its own dirty bit. executeBindings combines them into the
 * enabled state of both buttons and the visibility of the icon, progress bar and one text view.
 * The input fields and layouts are only mapped into superclass fields, and this binding writes
 * nothing to them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import support.binding.BindingAdapters;

public class SignupFormBinding extends ButtonsBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Views 6 to 21 are found only by id; executeBindings updates only the tagged views at
        // slots 1 to 5.
        viewsWithIds.put(R.id.imageview_signup_background, 6);
        viewsWithIds.put(R.id.imageview_signup_background_mask, 7);
        viewsWithIds.put(R.id.textview_signup_hello, 8);
        viewsWithIds.put(R.id.textinputlayout_signup_first_name, 9);
        viewsWithIds.put(R.id.textinputedittext_signup_first_name, 10);
        viewsWithIds.put(R.id.textinputlayout_signup_phone, 11);
        viewsWithIds.put(R.id.textinputedittext_signup_phone, 12);
        viewsWithIds.put(R.id.textinputlayout_signup_email, 13);
        viewsWithIds.put(R.id.textinputedittext_signup_email, 14);
        viewsWithIds.put(R.id.textinputlayout_signup_password, 15);
        viewsWithIds.put(R.id.textinputedittext_signup_password, 16);
        viewsWithIds.put(R.id.textview_login_or, 17);
        viewsWithIds.put(R.id.textview_already_have_account, 18);
        viewsWithIds.put(R.id.textinputlayout_signup_last_name, 19);
        viewsWithIds.put(R.id.textinputedittext_signup_last_name, 20);
        viewsWithIds.put(R.id.textview_signup_login_instead, 21);
    }
    /**
     * Bits: 0x1 submitting, 0x2 formEnabled, 0x4 full refresh; 0x8 and 0x10 are branch marks set
     * only on the pass's local copy.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    public SignupFormBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 22 slots: the root at 0, the five bound views at 1 to 5 and the id-only
        // views at 6 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }
    private SignupFormBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
            , (Button) _bindings[2]
            , (Button) _bindings[1]
            , (ImageView) _bindings[6]
            , (ImageView) _bindings[7]
            , (ImageView) _bindings[3]
            , (ProgressBar) _bindings[4]
            , (TextInputEditText) _bindings[14]
            , (TextInputEditText) _bindings[10]
            , (TextInputEditText) _bindings[20]
            , (TextInputEditText) _bindings[16]
            , (TextInputEditText) _bindings[12]
            , (TextInputLayout) _bindings[13]
            , (TextInputLayout) _bindings[9]
            , (TextInputLayout) _bindings[19]
            , (TextInputLayout) _bindings[15]
            , (TextInputLayout) _bindings[11]
            , (TextView) _bindings[18]
            , (TextView) _bindings[17]
            , (TextView) _bindings[8]
            , (TextView) _bindings[21]
            , (TextView) _bindings[5]
            );
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks used below (0x7 and 0x5), so the first pass sets every
                // bound view.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (14 == variableId) {
            // Casting the Object to boolean unboxes it, so a null value throws
            // NullPointerException.
            setSubmitting((boolean) variable);
        }
        else if (15 == variableId) {
            setFormEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFormEnabled(boolean formEnabled) {
        // Bit 0x2 is in mask 0x7 but not in 0x5, so a formEnabled change never touches the title
        // view.
        this.enabledFlag = formEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setSubmitting(boolean submitting) {
        // Bit 0x1 is in both masks, so it refreshes the buttons, the icon, the progress bar and
        // the title view.
        this.visibleFlag = submitting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean submitting = this.visibleFlag;
        boolean formEnabled = this.enabledFlag;
        boolean androidLangBooleanFormEnabledEnabledJavaLangBooleanFalse = false;
        boolean androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue = false;
        // The combined value is submitting OR formEnabled, and the buttons get its negation. For
        // example, submitting false and formEnabled true give combined true, so both buttons are
        // disabled and the icon and progress bar are shown; with both false, the buttons are
        // enabled and the icon and progress bar are hidden.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x7L) != 0) {
                    if (submitting) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
                // read androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue
            androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue = (submitting) ? true : formEnabled;
            // read !androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue
            androidLangBooleanFormEnabledEnabledJavaLangBooleanFalse = !androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both buttons take the same value, so they are always enabled or disabled together.
            this.positiveButton.setEnabled(androidLangBooleanFormEnabledEnabledJavaLangBooleanFalse);
            this.negativeButton.setEnabled(androidLangBooleanFormEnabledEnabledJavaLangBooleanFalse);
            BindingAdapters.setVisible(this.iconView, androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue);
            BindingAdapters.setVisible(this.progressBar, androidLangBooleanSubmittingVisibleFormEnabledEnabledEnabledFlagJavaLangBooleanFalseJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // titleView follows submitting alone and is updated only on bit 0x1 or a full refresh.
            BindingAdapters.setVisible(this.titleView, submitting);
        }
    }
}
