/*
 * Binds the amount entry layout: three preset buttons offer fixed steps of 500, 1000 and 1500 to
 * an AmountStepListener, and the progress bar is passed to BindingAdapters.setVisible with
 * amountValid. Setters record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock and updates only the views whose bits
 * are set. Clicks go through ClickListener objects that call onItemClick with a source id, which
 * picks the amount and reads the current listener at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.listener.ClickListener;
import app.recharge.card.AmountStepListener;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AmountEntryBinding extends AbstractAmountEntryBinding implements ClickListener.ItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array built by mapBindings; slots 0 to 4 are
     * not listed here and are found through their binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView_card_amount_minimum_hint, 5);
        sViewsWithIds.put(R.id.textinputlayout_amount_entry_amount, 6);
        sViewsWithIds.put(R.id.textinputedittext_amount_entry_amount, 7);
        sViewsWithIds.put(R.id.textview_card_amount_entry_amount_label, 8);
        sViewsWithIds.put(R.id.textbutton_card_amount_clear, 9);
        sViewsWithIds.put(R.id.button_card_amount_entry_continue, 10);
    }

    @NonNull
    public final View.OnClickListener fiveHundredClickListener;
    public final View.OnClickListener thousandClickListener;
    public final View.OnClickListener fifteenHundredClickListener;
    /**
     * Bit 0x1 is amountValid, 0x2 the listener and 0x4 a full rebind; the starting -1 sets every
     * bit until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public AmountEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AmountEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable field is watched; slot 0 is the root layout
        // and slot 10 the continue button.
        super(bindingComponent, root, 0,
                (android.widget.Button) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3], (android.widget.Button) bindings[10],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ProgressBar) bindings[4], (TextView) bindings[5],
                (android.widget.TextView) bindings[9], (TextInputEditText) bindings[7], (TextInputLayout) bindings[6], (TextView) bindings[8]);
        this.fiveHundredButton.setTag(null);
        this.thousandButton.setTag(null);
        this.fifteenHundredButton.setTag(null);
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Source ids 1, 2 and 3 are the cases onItemClick switches on for the 500, 1000 and 1500
        // buttons.
        this.fiveHundredClickListener = new ClickListener(this, 1);
        this.thousandClickListener = new ClickListener(this, 2);
        this.fifteenHundredClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id so the caller knows the variable does not belong to this
        // layout; a null value for id 2 throws NullPointerException when unboxed.
        if (2 == variableId) {
            setAmountValid((Boolean) variable);
        } else if (19 == variableId) {
            setListener((AmountStepListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAmountValid(boolean amountValid) {
        this.amountValid = amountValid;
        synchronized (this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings reads
            // and clears mDirtyFlags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable AmountStepListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone makes executeBindings reattach the click
            // listeners and, through mask 0x5, refresh the progress bar.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isAmountValid = this.amountValid;

        // Click listeners need attaching only on a full rebind, because onItemClick reads the
        // listener field when clicked; setListener's bit 0x2 therefore triggers no view update.
        if ((dirtyFlags & 0x4L) != 0) {
            this.fiveHundredButton.setOnClickListener(fiveHundredClickListener);
            this.thousandButton.setOnClickListener(thousandClickListener);
            this.fifteenHundredButton.setOnClickListener(fifteenHundredClickListener);
        }
        // Mask 0x5 covers amountValid (0x1) and a full rebind (0x4); for example
        // setAmountValid(true) leaves flags 0x1, skips the block above and updates only the
        // progress bar.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setVisible(this.progressBar, isAmountValid);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Copied to a local so one click uses one listener value; with no listener set, a click
        // does nothing.
        AmountStepListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onStep(callbackArg_0, 500);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onStep(callbackArg_0, 1000);
                }
                break;
            }
            case 3: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onStep(callbackArg_0, 1500);
                }
                break;
            }

        }
    }
}
