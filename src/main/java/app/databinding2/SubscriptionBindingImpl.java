/*
 * Concrete binding for the subscription layout with a single boolean variable, the in-progress
 * state, which drives the loading bar. setInProgress stores the value, sets bit 0x1 under the lock
 * and calls a and g. b copies and clears the flags under the same lock, then passes the stored
 * value to BindingAdapters.setVisible for the loading bar. The constructor ends with f, which sets
 * the initial-bind bit so the first pass also reaches the bar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;

public class SubscriptionBindingImpl extends SubscriptionBinding {

    public static final f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The loading bar, slot 1, has no id entry; slots 2 to 9 map the remaining views, and slot
        // 0 is the root.
        sViewsWithIds.put(R.id.textview_subscription_subscribe_instruction, 2);
        sViewsWithIds.put(R.id.textView_scubsciption_coins, 3);
        sViewsWithIds.put(R.id.radiogroup_subscription_plans, 4);
        sViewsWithIds.put(R.id.button_subscription_subscribe, 5);
        sViewsWithIds.put(R.id.textview_subscription_explanation, 6);
        sViewsWithIds.put(R.id.progressBar_coin_balance, 7);
        sViewsWithIds.put(R.id.progressBar_subscription_in_progress, 8);
        sViewsWithIds.put(R.id.textview_subscription_options_error, 9);
    }
    public final ConstraintLayout rootLayout;

    public SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: button 5, progress bars 7, 8 and 1, radio
        // group 4, then text views 3, 6, 9 and 2.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.RadioGroup) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The loading bar is the only child view that b writes to, and the only child whose tag is
        // cleared.
        this.loadingProgressBar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 17 is unboxed from Boolean: a null value throws NullPointerException and a
        // non-Boolean throws ClassCastException. Other ids return false.
        if (17 == variableId) {
            setInProgress(((Boolean) variable).booleanValue());
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inProgress = mInProgress;

        // Example: right after construction the flags are 2, 2 & 3 is nonzero, and the bar
        // receives the default false. A later setInProgress(true) sets 0x1, so the next pass
        // passes true.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.loadingProgressBar, inProgress);
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        synchronized (this) {
            // Sets only the initial-bind bit 2, which the mask in b includes.
            this.mDirtyFlags = 2;
        }
        g();
    }

    @Override
    public void setInProgress(boolean InProgress) {
        // Stores the value before setting the dirty bit, so the next b pass reads the new value.
        this.mInProgress = InProgress;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
        a(17);
        super.g();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // 0x1 in-progress flag, 0x2 initial bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
