/*
 * Binds a Track to a row of three text views. setItem, or setVariable with id 12, stores the track
 * and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings copies and clears the flags.
 * If either bit is set, it reads the title, artist and subtitle from the track. The artist and
 * subtitle views are shown only when their value is non-null. No view ids are mapped, so
 * mapBindings finds all four views by their tags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;

import app.ui.item.Track;

public class TrackItemBindingImpl2 extends TrackItemBinding3  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With viewIds null, every slot comes from view tags: 0 is the root, 1 the title, 2 the artist
     * and 3 the subtitle.
     */
    public static final SparseIntArray viewIds = null;
    public final android.widget.LinearLayout rootLayout;

    public TrackItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private TrackItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears each view's tag once its field holds the view.
        this.subtitleText.setTag(null);
        this.artistText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            // The value is cast to Track, so a value of another type throws ClassCastException. A
            // null track is accepted and yields null values on the next pass.
            setItem((Track) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Not declared in the base class. It is reached directly on this type or through setVariable.
     */
    public void setItem(Track Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Track item = this.item;
        // Nonzero when either the item bit or the full-invalidation bit is set.
        long itemDirty = dirtyFlags & 0x3L;
        String artistValue = null;
        boolean hasSubtitle = false;
        String subtitleValue;
        String titleValue;
        boolean hasArtist;

        if (itemDirty != 0) {
            // For a null item, title and subtitle are set to null here and artistValue keeps its
            // initial null, so both optional views are hidden.
            if (item != null) {
                titleValue = item.getTitle();
                artistValue = item.getArtist();
                subtitleValue = item.getSubtitle();
            } else {
                subtitleValue = null;
                titleValue = null;
            }
            // Example: title "Song", artist null, subtitle "Live" gives hasArtist false and
            // hasSubtitle true. The artist view is hidden and the subtitle view is shown.
            hasArtist = artistValue != null;
            if (subtitleValue != null) {
                hasSubtitle = true;
            }
        } else {
            // These assignments satisfy Java's definite-assignment rule. The values are never
            // used, because the second block runs only under the same itemDirty condition.
            subtitleValue = null;
            titleValue = null;
            hasArtist = false;
        }
        if (itemDirty != 0) {
            // optional lines are only shown when they have a value
            BindingAdapters.setVisible(this.subtitleText, hasSubtitle);
            c.a.a.b.h.g_2.a(this.subtitleText, subtitleValue);
            BindingAdapters.setVisible(this.artistText, hasArtist);
            c.a.a.b.h.g_2.a(this.artistText, artistValue);
            c.a.a.b.h.g_2.a(this.titleText, titleValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
