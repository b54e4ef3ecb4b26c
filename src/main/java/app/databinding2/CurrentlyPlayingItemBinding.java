/*
 * Binds one row of the play queue from a MediaSessionCompat.QueueItem. The description's icon URI,
 * subtitle and title go to the artwork image and the two text views, and a click on the row is
 * passed to a Track.ItemListener together with the item. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock and
 * touches only the views whose bits are set. The row's click listener is attached on a full
 * invalidate, and the item and listener are read again at click time.
 */
package app.databinding2;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.ClickListener;
import app.ui.item.Track;

import com.dalvolor.music.R;

@SuppressWarnings("unchecked")
public class CurrentlyPlayingItemBinding extends AbstractSongItemBinding implements
        ClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The reorder handle and the more button are looked up by id into slots 4 and 5. Slots 0 to 3
     * hold the root, the artwork and the two text views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_currently_playing_list_item_reorder, 4);
        sViewsWithIds.put(R.id.imageview_currently_playing_list_more_button, 5);
    }
    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener clickListener;

    public CurrentlyPlayingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 is the artwork, slots 4 and 5 the reorder and more images, slot 3 the artist text and
     * slot 2 the title text, passed in the order the base constructor takes them.
     */
    private CurrentlyPlayingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.artworkImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built with this binding, which implements ClickListener.ItemClickCallback, and source id
        // 1. The same instance is set on the root on every full pass.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 12 sets the queue item and id 22 the listener. Any id not handled in this chain
        // returns false.
        if (12 == variableId) {
            setItem((MediaSessionCompat.QueueItem) variable);
        } else if (10 == variableId) {
            // accepted, but not bound in this layout
            Boolean playing = (Boolean) variable;
        } else if (22 == variableId) {
            setListener((Track.ItemListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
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
            // Sets only bit 0x8, which is in both the view mask 0x9 and the click-listener mask
            // 0x8, so one full pass refreshes every bound view.
            dirtyFlags = 0x8L;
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
        // Each value starts out null. A null item, or an item with a null description, therefore
        // sends null to the image and to both text views.
        MediaSessionCompat.QueueItem item = this.item;
        String itemDescriptionIconUriToString = null;
        CharSequence itemDescriptionSubtitle = null;
        CharSequence itemDescriptionTitle = null;
        if ((dirtyFlags & 0x9L) != 0) {
            MediaDescriptionCompat itemDescription = null;
            if (item != null) {
                itemDescription = item.getDescription();
            }
            Uri itemDescriptionIconUri = null;
            if (itemDescription != null) {
                itemDescriptionIconUri = itemDescription.getIconUri();
                itemDescriptionSubtitle = itemDescription.getSubtitle();
                itemDescriptionTitle = itemDescription.getTitle();
            }
            // The icon URI is turned into a String only when it exists. For example, a description
            // without an icon passes null to loadImage.
            if (itemDescriptionIconUri != null) {
                itemDescriptionIconUriToString = itemDescriptionIconUri.toString();
            }
        }
        // Mask 0x9 is the item bit 0x1 or the invalidate bit 0x8. The listener bit 0x4 is in no
        // mask, so setListener requests a pass that changes no view.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.loadImage(this.artworkImage, itemDescriptionIconUriToString);
            c.a.a.b.h.g_2.a(this.artistText, itemDescriptionSubtitle);
            TextViewBindingAdapter.setText(this.titleText, itemDescriptionTitle);
        }
        // The root's click listener is set only when the invalidate bit is present, not on item
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Stores the item that both executeBindings and onItemClick read. notifyPropertyChanged(12)
     * tells any registered property callbacks before the rebind runs.
     */
    public void setItem(MediaSessionCompat.QueueItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setListener(Track.ItemListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View clickedView) {
        MediaSessionCompat.QueueItem item = this.item;
        Track.ItemListener listener = this.listener;
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClicked(clickedView, item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): listener
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
