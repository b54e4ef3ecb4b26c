/*
 * Binds a track's artwork, title and artist text to a row and forwards row clicks to a listener.
 * setTrack sets bit 0x1, setActionListener sets bit 0x2, and invalidateAll sets bit 0x4.
 * executeBindings reads title, artist text and image URL from the current track when bit 0x1 or
 * 0x4 is set and pushes them through BindingAdapters.setImageUrl and TextBindings.setText; it
 * attaches the click callback only on invalidation. Clicks reach onItemClick through
 * ClickListener, which reads the item and callback as they are at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

import common.ui.view.text.binding.TextBindings;

import support.binding.BindingAdapters;

import com.dalvolor.music.R;

public class TrackItemBinding4 extends MiniPlayerBinding implements ClickListener.ItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsIdMap = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickCallback;
    public long dirtyFlags = -1;


    static {
        // The guideline has no expression, so it is found by id in slot 4.
        viewsIdMap.put(R.id.guideline2, 4);
    }

    public TrackItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsIdMap));
    }

    private TrackItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observes nothing; slot 0 is the root, slots 1 and 2 the two text views, 3 the artwork
        // and 4 the guideline.
        super(bindingComponent, root, 0, (Guideline) bindings[4], (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.artwork.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created before invalidateAll so the first pass can attach it to the root layout.
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean setVariableSet = true;
        if (12 == variableId) {
            setTrack((Track) variable);
        } else if (22 == variableId) {
            setActionListener((Track.ItemListener) variable);
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    public void setTrack(Track Track) {
        this.item = Track;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setActionListener(Track.ItemListener ActionListener) {
        this.callback = ActionListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Track item = this.item;
        String title = null;
        String itemImageUrl = null;
        String artistText = null;

        // Mask 0x5 covers a track change or invalidation; a listener change alone (0x2) skips
        // this, since the listener is only read on click.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null track leaves all three values null, and they are passed to the adapters as
            // null.
            if (item != null) {
                // read Track.getTitle()
                title = item.getTitle();
                // read Track.getArtistText()
                artistText = item.getArtistText();
                // read Track.getImageUrl()
                itemImageUrl = item.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setImageUrl(this.artwork, itemImageUrl);
            TextBindings.setText(this.titleText, title);
            TextBindings.setText(this.subtitleText, artistText);
        }
        // The click listener is attached only on a full invalidation, such as the first pass after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickCallback);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        Track item = this.item;
        Track.ItemListener callback = this.callback;

        boolean callbackNotNull = callback != null;
        // With no listener set the click is dropped; otherwise the clicked view and the current
        // track go to the listener.
        if (callbackNotNull) {
            callback.onClick(v, item);
        }
    }
}
