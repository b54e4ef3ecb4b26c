/*
 * Concrete binding for the coin balance layout. The public constructor resolves the layout's views
 * into an array through mapBindings. The private constructor casts those slots into the base class
 * fields, registers the binding on the root view and marks it dirty. The layout has no variables,
 * so the dirty flag only records whether a rebind is pending, and executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class CoinBalanceBindingImpl extends CoinBalanceBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root
     * FrameLayout, so the 5 passed below covers the root plus these four ids.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {

        viewIds.put(R.id.progressbar_coin_balance_loading, 1);
        viewIds.put(R.id.linearlayout_coin_balance, 2);
        viewIds.put(R.id.textview_coin_balance_balance, 3);
        viewIds.put(R.id.button_coin_balance_recharge, 4);
    }
    public final android.widget.FrameLayout rootLayout;

    public CoinBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private CoinBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slots above: 4 is the recharge button, 2 the LinearLayout, 1 the
        // progress bar and 3 the balance text.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[4],
            (android.widget.LinearLayout) bindings[2], (android.widget.ProgressBar) bindings[1],
            (android.widget.TextView) bindings[3]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key, so the binding
        // can later be looked up from the view.
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        // Sets the single dirty bit so that the first rebind runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Flag writes share this object's monitor with executeBindings, which reads and clears the
        // flags under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Reports every variable id as set and stores nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
