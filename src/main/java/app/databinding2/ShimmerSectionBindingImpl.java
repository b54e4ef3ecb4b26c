/*
 * Drives a shimmer placeholder from one boolean. setShimmering stores the value and marks a dirty
 * bit. b() then starts or stops the ShimmerFrameLayout animation and passes the value to
 * BindingAdapters.setShimmering. lastShimmering remembers the value last applied, so the start and
 * stop calls happen only when the value changes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import support.binding.BindingAdapters;

public class ShimmerSectionBindingImpl extends PlaceholderShimmerBinding  {

    public static final ViewDataBinding.f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // shimmering value last applied to shimmerLayout
    public boolean lastShimmering;

    public ShimmerSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShimmerSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ShimmerFrameLayout) bindings[0]
            );
        this.container.setTag(null);
        this.shimmerLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            // The cast unboxes a Boolean, so a null value for id 16 throws NullPointerException.
            setShimmering((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShimmering(boolean Shimmering) {
        this.shimmering = Shimmering;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(16);
        super.g();
    }

    @Override
    public void f() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together keeps any bit that setShimmering sets during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean shimmering = this.shimmering;

        // 0x3 covers a shimmering change (0x1) and invalidate-all (0x2). For example, with
        // lastShimmering false and shimmering set to true, startShimmer runs; setting true again
        // does nothing here because the values match.
        if ((dirtyFlags & 0x3L) != 0) {
            // only start or stop the shimmer when the value changed
            if (this.shimmerLayout != null && lastShimmering != shimmering) {
                if (shimmering) {
                    this.shimmerLayout.startShimmer();
                }else {
                    this.shimmerLayout.stopShimmer();
                }
            }
        }
        // Runs on every flagged pass even when the value is unchanged, and records the value so
        // the comparison above sees it next time.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setShimmering(this.shimmerLayout, shimmering);
            lastShimmering = shimmering;
        }
    }
    /* flag mapping
        flag 0 (0x1L): shimmering
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
