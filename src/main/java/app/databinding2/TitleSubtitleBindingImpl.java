/*
 * Binds a track's title and subtitle to a row and forwards clicks on the row to an item listener.
 * setTrack and setListener store their values, set bits 0x1 and 0x2 under the lock and call a and
 * g. b copies and clears the flags, reads the strings from the track when the track or
 * initial-bind bit is set, and attaches the click listener on the initial bind. onItemClick reads
 * the current track and listener when a click arrives.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

public class TitleSubtitleBindingImpl extends TitleSubtitleBinding implements ClickListener.ItemClickCallback {

    public static final f_2 sIncludes = null;
    /**
     * There is no id table; the constructor still passes null to ViewDataBinding.a with a slot
     * count of 3.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    public TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the subtitle and slot 1 the title, in the parent's parameter order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The single ClickListener uses id 1 and routes clicks back to onItemClick.
        this.clickListener = new ClickListener(this, 1);
        f();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 12 takes a Track and 22 an ItemListener; a wrong type throws ClassCastException, and
        // other ids return false.
        if (12 == variableId) {
            setTrack((Track) variable);
        } else if (22 == variableId) {
            setListener((Track.ItemListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.item.Track track = mTrack;
        java.lang.String subtitleTrack = null;
        java.lang.String titleTrack = null;

        // 0x5 means the track or initial-bind bit; a null track leaves both strings null, and they
        // are still passed on below.
        if ((dirtyFlags & 0x5L) != 0) {
                if (track != null) {
                    titleTrack = track.getTitle();
                    subtitleTrack = track.getSubtitle();
                }
        }
        // The listener is attached only on the initial bind; setListener's bit 0x2 matches no mask
        // here, since clicks read mListener directly.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        // Example: after setTrack(t) the flags are 0x1, and 0x1 & 0x5 is nonzero, so both strings
        // are passed to g_2.a; 0x1 & 0x4 is zero, so the click listener is left in place.
        if ((dirtyFlags & 0x5L) != 0) {
            c.a.a.b.h.g_2.a(this.subtitleText, subtitleTrack);
            c.a.a.b.h.g_2.a(this.titleText, titleTrack);
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void f() {
        synchronized (this) {
            // Sets only the initial-bind bit 4, which both masks in b include.
            this.mDirtyFlags = 4;
        }
        g();
    }
    public void setTrack(Track Track) {
        this.mTrack = Track;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
        a(12);
        super.g();
    }
    public void setListener(Track.ItemListener Listener) {
        this.mListener = Listener;
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
        a(22);
        super.g();
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean listenerJavaLangObjectNull = false;
        app.ui.item.Track track = mTrack;
        app.ui.item.Track.ItemListener listener = mListener;

        // sourceId is not checked, since the only ClickListener made here uses id 1. With no
        // listener the click does nothing; with no track the listener receives null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClick(callbackArg_0, track);
        }
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): track
        flag 1 (0x2L): listener
        flag 2 (0x4L): initial bind
    flag mapping end*/
}
