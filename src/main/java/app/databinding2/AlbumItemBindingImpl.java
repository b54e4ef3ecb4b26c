/*
 * Binds one Track to an album row. setItem and setCallback store their value and mark a bit in
 * mDirtyFlags. b() then copies the track's cover URL, title and subtitle into the views. A row
 * click goes through a ClickListener to onItemClick, which hands the current item to the callback.
 * Every method here reads or writes the flags while holding this object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

import c.a.a.b.h.g_2;

import com.makeramen.roundedimageview.RoundedImageView;

import support.binding.BindingAdapters;

public class AlbumItemBindingImpl extends AlbumItemBinding implements ClickListener.ItemClickCallback {

    public static final ViewDataBinding.f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback3;

    public AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback3 = new ClickListener(this, 1);
        f();
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((Track) variable);
        }
        else if (22 == variableId) {
            setCallback((Track.ItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        String itemCoverUrl = null;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Track item = this.item;
        String itemSubtitle = null;
        String itemTitle = null;

        // 0x5 is item (0x1) or invalidate-all (0x4), so a new item or a full rebind refreshes all
        // three views, and a callback change (0x2) touches none. A null item leaves all three
        // strings null, and they are still passed to the setters.
        if ((dirtyFlags & 0x5L) != 0) {


                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.coverUrl
                    itemCoverUrl = item.getCoverUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadImage(this.image, itemCoverUrl);
            g_2.a(this.subtitleText, itemSubtitle);
            g_2.a(this.titleText, itemTitle);
        }
        // Set only on a full rebind; the listener reads item and callback when a click arrives, so
        // later setter calls need no rebind for it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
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
    public void f() {
        synchronized (this) {
            // Marks a full rebind with only the invalidate-all bit 0x4.
            mDirtyFlags = 0x4L;
        }
        g();
    }

    public void setItem(Track Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is part of the 0x5 test in b(), so the views refresh on the next pass.
            mDirtyFlags |= 0x1L;
        }
        a(12);
        super.g();
    }
    public void setCallback(Track.ItemListener Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Bit 0x2 appears in no test in b(); the new callback is only read when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        a(22);
        super.g();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int item, View view) {


        // Both values are read at click time, so a click sees the latest item and callback; with
        // no callback set, the click does nothing.
        java.lang.Object callbackItem = this.item;

        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        Track.ItemListener callback = this.callback;



        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onItemClicked(view, callbackItem);
        }
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
