/*
 * Concrete binding for the navigation header layout, which has no variables. The static table maps
 * three view ids to slots 1 to 3. The public constructor passes that table and a slot count of 4
 * to ViewDataBinding.a, and the private constructor casts the returned slots to the parent's
 * views, with slot 0 as the root layout. After construction, f leaves one dirty bit set; b clears
 * it, and e reports whether any bit remains.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class NavHeaderBindingImpl extends NavHeaderBinding {

    public static final f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_nav_header_subscriber_image, 1);
        sViewsWithIds.put(R.id.textview_nav_header_subscriber_name, 2);
        sViewsWithIds.put(R.id.textview_nav_header_coin_balance, 3);
    }
    public final ConstraintLayout rootLayout;

    public NavHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NavHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the avatar, 3 the coin balance and 2 the name; the parent takes the coin
        // balance before the name, so the slots are not passed in numeric order.
        super(bindingComponent, root, 0
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void b() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        g();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
