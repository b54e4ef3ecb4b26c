/*
 * Binds a Track to a list row. executeBindings loads the track's image URL through
 * BindingAdapters.loadImage and sets its title with g_2.a. Clicks on the root layout reach
 * onItemClick, which hands the current item to the listener. setItem and setListener each store
 * their variable, set dirty bit 1 or 2 and request a rebind; bit 4 marks a full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.listener.ClickListener;
import app.ui.item.Track;
import c.a.a.b.h.g_2;
import support.binding.BindingAdapters;

public class TrackItemBindingImpl extends TrackItemBinding implements ClickListener.ItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A ClickListener built with this binding as its ItemClickCallback and id 1. It is attached to
     * the root view on a full rebind.
     */
    public final View.OnClickListener mCallback1;
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.imageview_mask, 3);
    }

    public TrackItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private TrackItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3, the mask image, goes to the base constructor's first image argument. Slot 1
        // becomes imageView, and slot 2 is the title.
        super(bindingComponent, view, 0, (RoundedImageView) bindings[3], (RoundedImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.imageView.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.textTitle.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 12 sets the item and id 22 the listener, matching the ids their setters notify. Any
        // other id returns false.
        if (12 == i) {
            setItem((Track) obj);
        } else if (22 != i) {
            return false;
        } else {
            setListener((Track.ItemListener) obj);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Track track = this.mItem;
        // Mask 5 is bit 1 (item changed) plus bit 4 (full rebind). Bit 2 alone, a new listener,
        // needs no view update, because onItemClick reads mListener at click time.
        long itemDirty = 5 & j;
        String str = null;
        String imageUrl;
        // A null track still clears the row: both the URL and the title stay null and are passed
        // on below.
        if (itemDirty != 0 && track != null) {
            str = track.getTitle();
            imageUrl = track.getImageUrl();
        } else {
            imageUrl = null;
        }
        if (itemDirty != 0) {
            BindingAdapters.loadImage(this.imageView, imageUrl);
            g_2.a(this.textTitle, str);
        }
        // The click listener is set only on a full rebind, since mCallback1 is final.
        if ((j & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public void setItem(Track track) {
        this.mItem = track;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setListener(Track.ItemListener itemListener) {
        this.mListener = itemListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Item and listener are read when the click happens, so the latest setItem and setListener
        // values apply. The item passed on may be null, and with no listener the click is ignored.
        Track track = this.mItem;
        Track.ItemListener itemListener = this.mListener;
        boolean z = true;
        if (itemListener == null) {
            z = false;
        }
        if (z) {
            itemListener.onItemClicked(view, track);
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
