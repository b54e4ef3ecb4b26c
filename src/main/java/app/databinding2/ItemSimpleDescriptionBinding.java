/*
 * Binds one Track's description into a layout whose only view is the root TextView. setItem, also
 * reached through setVariable with id 12, keeps the track in the inherited item field, sets bit
 * 0x1 and schedules a rebind; invalidateAll sets 0x2. executeBindings writes the description
 * whenever either bit is set, and writes null when there is no track.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.item.Track;

import com.dalvolor.music.R;

/**
 * Binds item_simple_description: a playlist's description as one text.
 */
public class ItemSimpleDescriptionBinding extends FeaturedEpisodeBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root is the only view to find, so mapBindings fills a single slot.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView textView;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSimpleDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSimpleDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[0];
        // The root is the bound view itself, so its tag is cleared directly.
        this.textView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            setItem((Track) variable);
            return true;
        }
        return false;
    }

    public void setItem(Track item) {
        this.item = item;
        synchronized (this) {
            // The track is not observed, so edits to the same Track object show only after another
            // setItem or invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the 0x3 mask, so a full invalidation rewrites the text from the
            // current item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots reserved, no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Track item = this.item;
        // 0x3 is 0x1 | 0x2: a new item or a full invalidation. After a pass the flags are zero and
        // nothing runs until one of them is set again.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            TextViewBindingAdapter.setText(this.textView, item != null ? item.getDescription() : null);
        }
    }
}
