/*
 * Binds a single TextView root to a track's title and forwards clicks on it to a
 * Track.ItemListener. setItem and setListener store their value, set a dirty bit and request a
 * rebind. executeBindings writes the title when the item bit or the full-rebind bit is set, and
 * attaches the click listener only on a full rebind. The listener itself is looked up again on
 * every click.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

import common.ui.view.text.binding.TextBindings;

public class FeaturedItemTitleBinding extends TrackViewModelBindingBase implements ClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final TextView title;
    // listeners
    public final View.OnClickListener mCallback5;

    public FeaturedItemTitleBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the root view is itself the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FeaturedItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.title = (TextView) bindings[0];
        this.title.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback5 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // 12 is the item id and 22 the listener id, the same ids the setters notify; other ids
        // return false.
        if (12 == variableId) {
            setItem((Track) variable);
        }
        else {
            if (22 != variableId) {
                return false;
            }
            setListener((Track.ItemListener) variable);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        Track item = mTrack;
        // 0x5 means item (0x1) or full rebind (0x4). For example, right after construction the
        // flags are 0x4, so 0x4 & 0x5 is non-zero and the title is set, to null if no item has
        // been given.
        long dirtyFlagsItem = dirtyFlags & 0x5L;
        if (dirtyFlagsItem != 0 && item != null) {
            // read item.title
            itemTitle = item.getTitle();
        }
        // The listener is attached only on a full rebind; later setListener calls do not reattach
        // it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.title.setOnClickListener(this.mCallback5);
        }
        if (dirtyFlagsItem != 0) {
            TextBindings.setText(this.title, itemTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, which both masks in executeBindings contain.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setItem(Track Item) {
        this.mTrack = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setListener(Track.ItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings does not read the listener bit; onItemClick fetches mListener at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int index, View view) {
        // A null listener means the click does nothing; the item is passed even when it is null.
        Track item = mTrack;
        Track.ItemListener listener = mListener;
        if (listener != null) {
            listener.onClick(view, item);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickCallback
        flag 2 (0x4L): null
    flag mapping end*/
}
