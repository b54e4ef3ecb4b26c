/*
 * Binds the subscription layout, which has no variables and no expressions. It resolves the root
 * and five views found by id, and tags the root so the library can find this binding. It keeps a
 * single dirty bit that invalidateAll sets and executeBindings clears, without pushing anything to
 * the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class SubscriptionBinding2 extends AbstractSubscriptionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five ids fill slots 1 to 5, and the root takes slot 0, six slots in all as passed to
        // mapBindings.
        sViewsWithIds.put(R.id.textview_subscription_start_coin_balance, 1);
        sViewsWithIds.put(R.id.textview_subscription_start_subscription_title, 2);
        sViewsWithIds.put(R.id.radiogroup_subscription, 3);
        sViewsWithIds.put(R.id.radio_subscription_start_recharge, 4);
        sViewsWithIds.put(R.id.radio_subscription_start_subscribe, 5);
    }

    /**
     * The value is -1 until the first pass, and invalidateAll makes it 0x1. executeBindings sets
     * it back to 0, so hasPendingBindings reports true only between those points.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public SubscriptionBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, SubscriptionBinding2.sViewsWithIds));
    }

    private SubscriptionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observer slots, since nothing is observed here. The five views follow the
        // superclass's argument order (4, 5, 3, 1, 2), not slot order.
        super(bindingComponent, root, 0, (RadioButton) bindings[4], (RadioButton) bindings[5], (RadioGroup) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, whereas the other bindings here return false
        // for ids they do not know.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observer slots, no change is handled, and every call reports false.
        return false;
    }

}
