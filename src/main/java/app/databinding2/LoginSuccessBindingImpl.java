/*
 * Builds the login-success binding from a root view by casting entries of a bindings array,
 * indexed through a static id table, into the base fields. The layout has no variables, so
 * rebinding only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

public class LoginSuccessBindingImpl extends LoginSuccessBinding  {

    public static final ViewDataBinding.f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indices 1 to 4 match the casts in the private constructor; index 0 is read there as the
        // root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_login_success_welcome, 1);
        sViewsWithIds.put(R.id.textview_login_success_user_name, 2);
        sViewsWithIds.put(R.id.imageview_login_success_check, 3);
        sViewsWithIds.put(R.id.button_login_success_proceed, 4);
    }
    // views
    public final ConstraintLayout rootLayout;

    public LoginSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers index 0 plus the four id-table entries.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoginSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not index order: bindings[4] is the
        // button and bindings[2] the user-name text.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    /**
     * Overwritten with 0x1 by the constructor's call to f().
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean a(int variableId, Object variable) {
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
    public void f() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            // True only while the flag is nonzero, that is, between a call to f() and the next
            // b().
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
}
