/*
 * Concrete binding for the manage-subscription screen, whose only variable is the loading flag.
 * setLoading stores the flag, sets dirty bit 1 and requests a rebind. executeBindings then shows
 * the inner content layout only while loading is false. The swipe-refresh layout is the root, and
 * the content LinearLayout sits in slot 1.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;

public class ManageSubscriptionBindingImpl extends ManageSubscriptionBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout mboundView0;

    static {
        // Each id maps to a slot of the 11-slot array that mapBindings fills. Slots 0 and 1, the
        // root and the content layout, have no entry here.
        sViewsWithIds.put(R.id.textview_manage_subscription_current_subscription_label, 2);
        sViewsWithIds.put(R.id.linearlayout_current_subscription, 3);
        sViewsWithIds.put(R.id.textview_manage_subscription_current_subscription_title, 4);
        sViewsWithIds.put(R.id.textview_manage_subscription_current_subscription_expiry, 5);
        sViewsWithIds.put(R.id.linearlayout_manage_subscription_other_packages, 6);
        sViewsWithIds.put(R.id.textview_manage_subscription_other_options_label, 7);
        sViewsWithIds.put(R.id.textview_manage_subscription_cancel_subscription, 8);
        sViewsWithIds.put(R.id.textview_manage_subscription_cancel_subscription_explanation, 9);
        sViewsWithIds.put(R.id.progressbar_manage_subscription_loading, 10);
    }

    public ManageSubscriptionBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ManageSubscriptionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 4 lands in textView5 and slot 5
        // in textView3. The 0 means no LiveData is observed.
        super(bindingComponent, view, 0, (LinearLayout) bindings[3], (LinearLayout) bindings[6], (ProgressBar) bindings[10], (SwipeRefreshLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag((Object) null);
        this.swipeRefreshLayout.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 17 is the one setLoading notifies. The value is unboxed, so passing null for it
        // throws NullPointerException.
        if (17 == i) {
            setLoading(((Boolean) obj).booleanValue());
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean z = false;
        boolean z2 = this.mLoading;
        // Mask 3 covers bit 1 (loading changed) and bit 2 (full rebind). For example, loading =
        // true gives z = false, and the content is hidden.
        if ((j & 3) != 0) {
            z = !z2;
        }
        if ((j & 3) != 0) {
            BindingAdapters.setVisible(this.mboundView0, z);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, which still falls inside mask 3, so the first pass applies the
            // current loading value.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setLoading(boolean z) {
        this.mLoading = z;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
