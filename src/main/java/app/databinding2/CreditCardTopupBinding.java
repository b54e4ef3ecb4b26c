/*
 * Binds a layout holding a web view and a progress bar, and shows the progress bar only while the
 * loading flag is set. The public constructor maps the inflated views into an array. The private
 * constructor casts them into fields and marks everything dirty. setLoading, or setVariable with
 * its id, stores the flag, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and applies the visibility.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;

@SuppressWarnings("unchecked")
public class CreditCardTopupBinding extends WebViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the web view is looked up by id, into slot 2 of the three-slot array built in the
     * public constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.webview_credit_card_topup_payment, 2);
    }
    // views
    public final FrameLayout rootLayout;

    public CreditCardTopupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the root frame, slot 1 the progress bar and slot 2 the web view. The bound views'
     * tags are cleared and the root is tagged with this binding before invalidateAll schedules the
     * first pass.
     */
    private CreditCardTopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[1],
                (WebView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Starts with every bit set. invalidateAll in the constructor then replaces this with only the
     * invalidate bit 0x2.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 16 goes to setLoading, and a null Boolean would throw NullPointerException
        // when unboxed for that call. Any other id returns false to report that the variable was
        // not handled.
        if (16 == variableId) {
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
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
        // Copies and clears the dirty bits under the lock. A setter that runs during this pass
        // then sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean showProgress = this.showProgress;
        // Mask 0x3 covers the loading bit 0x1 and the invalidate bit 0x2, so the visibility is
        // applied after setLoading and on the first full pass.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.progressBar, showProgress);
        }
    }

    @Override
    public void setLoading(boolean value) {
        this.showProgress = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): showProgress
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
