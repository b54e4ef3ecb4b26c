/*
 * Builds the add-to-playlist dialog binding from a root view. A static id table gives each view a
 * slot in a bindings array, and the private constructor casts those slots into the base fields.
 * The layout has no variables, so rebinding only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

public class AddToPlaylistDialogBindingImpl extends AddToPlaylistDialogBinding  {

    public static final ViewDataBinding.f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_dialog_add_to_playlist_header, 1);
        sViewsWithIds.put(R.id.dialog_divider, 2);
        sViewsWithIds.put(R.id.recyclerview_dialog_add_to_playlist_playlists, 3);
        sViewsWithIds.put(R.id.button_create_new_playlist, 4);
        sViewsWithIds.put(R.id.textview_add_to_playlist_no_playlist, 5);
    }
    // views
    public final ConstraintLayout rootLayout;

    public AddToPlaylistDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 covers index 0 plus the five indices 1 to 5 listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddToPlaylistDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (View) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root under the data-binding id, so the view carries a reference
        // back to its binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    /**
     * Starts with every bit set; the constructor's call to f() then replaces it with the single
     * bit 0x1.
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
