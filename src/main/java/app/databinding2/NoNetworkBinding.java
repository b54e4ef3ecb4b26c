/*
 * Binds a network-error sheet whose container is shown only while the sheet is not expanded.
 * setExpanded, or setVariable with id 5, stores the flag, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then applies the negated flag to the
 * container's visibility.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;

@SuppressWarnings("unchecked")
public class NoNetworkBinding extends AbstractSheetBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The issue text, the description text and the retry button are looked up by id into slots 1
     * to 3. Slot 0 is the container.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textview_network_error_issue, 1);
        sViewsWithIds.put(R.id.textview_network_error_description, 2);
        sViewsWithIds.put(R.id.button_no_network_screen_retry, 3);
    }

    public NoNetworkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NoNetworkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are the retry button, the container, the description text and the issue
        // text, in the order the base constructor takes them.
        super(bindingComponent, root, 0,
                (Button) bindings[3],
                (LinearLayout) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Starts with every bit set, then invalidateAll in the constructor replaces it with the
     * invalidate bit 0x2.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A null Boolean for id 5 throws NullPointerException when unboxed for setExpanded. Other
        // ids return false.
        if (5 == variableId) {
            setExpanded((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            {
                return false;
            }
        }
        return false;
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
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean expanded = this.expanded;
        boolean expandedBoolean = false;
        // Mask 0x3 is the expanded bit or the invalidate bit. The flag is inverted, so expanded
        // true hides the container, and false, including the default on the first pass, shows it.
        if ((dirtyFlags & 0x3L) != 0) {
            expandedBoolean = !expanded;

            BindingAdapters.setVisible(this.container, expandedBoolean);
        }
    }

    @Override
    public void setExpanded(boolean value) {
        this.expanded = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): expanded
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
