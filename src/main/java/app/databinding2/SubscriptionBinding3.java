/*
 * Sets the toolbar title from the message LiveData of a RechargeViewModel. setViewModel sets bit
 * 0x2, a change in that LiveData sets bit 0x1, and invalidateAll sets bit 0x4; each of these
 * requests a rebind. executeBindings copies and clears the flags, registers on the current view
 * model's message LiveData, and passes its value to toolbar.setTitle.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.recharge.RechargeViewModel;

import com.dalvolor.music.R;
import com.google.android.material.appbar.AppBarLayout;

public class SubscriptionBinding3 extends ToolbarBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    public final CoordinatorLayout rootLayout;
    /**
     * Starts as -1 so the binding is pending until the constructor's invalidateAll sets 0x4.
     */
    public long dirtyFlags = -1;

    public SubscriptionBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsIdMap));
    }

    private SubscriptionBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local for the message LiveData; slot 0 is the coordinator root, 1 the
        // toolbar, 2 the app bar and 3 the container.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (FrameLayout) bindings[3], (Toolbar) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The toolbar had a tag because it carries the title expression; it is cleared once
        // mapBindings has found it.
        this.toolbar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewsIdMap.put(R.id.appBarLayout_subscription, 2);
        viewsIdMap.put(R.id.subscriptionContainer, 3);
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
        // Only id 21 is handled; any other id returns false.
        if (21 == variableId) {
            setViewModel((RechargeViewModel) variable);
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                LiveData message = (LiveData) object;
                // Local field 0 is the message LiveData registered in executeBindings.
                return onChangeMessage(fieldId);
        }
        return false;
    }

    public final boolean onChangeMessage(int fieldId) {
        // Only fieldId 0, a change to the whole object, marks bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(RechargeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RechargeViewModel viewModel = mViewModel;
        String currentValue = null;

        // Mask 0x7 covers all three bits, so any trigger re-reads the message.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.getMessage()
            LiveData<String> viewModelGetMessage = null;
            if (viewModel != null) {
                viewModelGetMessage = viewModel.getMessage();
            }

            // Re-registering on each pass moves the observer to the current view model's LiveData.
            updateLiveDataRegistration(0, viewModelGetMessage);

            // read viewModel.getMessage().getValue()
            if (viewModelGetMessage != null) {
                // With no view model or no LiveData, currentValue stays null and setTitle receives
                // null.
                currentValue = viewModelGetMessage.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            toolbar.setTitle(currentValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x7 mask, so the first pass after construction sets the title.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
