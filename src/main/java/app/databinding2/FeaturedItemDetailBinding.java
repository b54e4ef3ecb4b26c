/*
 * Binds one track row: title, artist subtitle, artwork and a check box inside a constraint root,
 * driven by the track, position, selected and click callback variables. Each setter stores its
 * value, sets one dirty bit, notifies the property id and requests a rebind. executeBindings then
 * reads and clears the bits under the lock and updates only the views whose inputs changed. Row
 * clicks reach onItemClick through a ClickListener built with id 1, and check changes go through a
 * CheckedChangeListener built with id 2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;

import com.dalvolor.music.R;

import common.ui.view.text.binding.TextBindings;
import support.binding.BindingAdapters;

public class FeaturedItemDetailBinding extends TrackRowBindingBase implements ClickListener.ItemClickCallback, CheckedChangeListener.Holder{

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The guideline has no bindings; it is captured in slot 5 only so that it can be passed to
        // the base class.
        sViewsWithIds.put(R.id.guideline2, 5);
    }
    public final ConstraintLayout root;
    // listeners
    public final View.OnClickListener mCallback12;
    public final CompoundButton.OnCheckedChangeListener mCallback13;

    public FeaturedItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: root at 0, the four bound views at 1 to 4, and the guideline at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeaturedItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (Guideline) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        // Resets the tags that mapBindings used to find the bound views, once those views are
        // captured in fields.
        this.checkBox.setTag(null);
        this.artwork.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // onItemClick ignores the id passed here, because the root is the only clickable view
        // wired to this listener.
        mCallback12 = new ClickListener(this, 1);
        mCallback13 = new CheckedChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 12, 23, 9 and 22 are the same ids each setter passes to notifyPropertyChanged; any
        // other id returns false, so the caller knows the variable was not taken.
        if (12 == variableId) {
            setTrack((Track) variable);
        }
        else if (23 == variableId) {
            // The position and selected values are unboxed, so a null Integer or Boolean throws
            // NullPointerException here.
            setPosition(((java.lang.Integer) variable).intValue());
        }
        else if (9 == variableId) {
            setSelected(((java.lang.Boolean) variable).booleanValue());
        }
        else {
            if (22 != variableId) {
                return false;
            }
            setClickCallback((Track.ItemListener) variable);
        }
        return true;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // executeBindings tests no mask that contains 0x2, so a position change on its own
            // only updates the stored field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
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
                // 0x10 is the full-rebind bit. It is part of every mask that executeBindings
                // tests, so the next pass binds all views and attaches both listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setTrack(Track Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means that a setter called during
            // binding sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Track track = mTrack;
        boolean selected = mSelected;
        // 0x11 means track or full rebind. For example, after setTrack the flags are 0x1, so 0x1 &
        // 0x11 = 0x1 and the image, title and artist are read again.
        long dirtyFlagsTrack = dirtyFlags & 0x11L;
        java.lang.String trackImage = null;
        java.lang.String trackTitle;
        java.lang.String trackArtist;
        // With a null track, or when the track is not dirty, all three values stay null. They are
        // only applied below when dirtyFlagsTrack is non-zero.
        if (dirtyFlagsTrack != 0 && track != null) {
            trackImage = track.getImage();
            trackTitle = track.getTitle();
            trackArtist = track.getArtist();
        } else {
            trackArtist = null;
            trackTitle = null;
        }
        // 0x14 covers selected (0x4) and full rebind (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            CompoundButton checkBox = this.checkBox;
            // only touch the check box when its state actually differs
            if (checkBox.isChecked() != selected) {
                checkBox.setChecked(selected);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full rebind, which the constructor triggers. They
            // then stay in place and read the current track and callback whenever they fire.
            this.checkBox.setOnCheckedChangeListener(this.mCallback13);
            this.root.setOnClickListener(this.mCallback12);
        }
        if (dirtyFlagsTrack != 0) {
            BindingAdapters.loadImage(this.artwork, trackImage);
            TextBindings.setText(this.subtitleView, trackArtist);
            TextBindings.setText(this.titleView, trackTitle);
        }
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setClickCallback(Track.ItemListener ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            // executeBindings never tests the callback bit; onItemClick reads mClickCallback at
            // click time, so a new callback takes effect without a rebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int index, View view) {
        // Both fields are read when the click happens. With no callback set, the click is dropped;
        // a null track is passed on unchanged.
        Track track = mTrack;
        Track.ItemListener clickCallback = mClickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, track);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is never a field
        // change to react to.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): position
        flag 2 (0x4L): selected
        flag 3 (0x8L): clickCallback
        flag 4 (0x10L): null
    flag mapping end*/
}
