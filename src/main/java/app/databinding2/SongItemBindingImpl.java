/*
 * Binds a song row from four variables. b() pushes title and artist into their text views. The
 * media item and the callback are only stored, and onItemClick reads them when the row is clicked.
 * Each setter marks its own bit in mDirtyFlags under this object's lock, and b() takes and clears
 * all the bits at once before applying the ones it tests.
 */
package app.databinding2;

import android.support.v4.media.MediaBrowserCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

public class SongItemBindingImpl extends SongItemBinding2 implements ClickListener.ItemClickCallback {

    public static final ViewDataBinding.f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the art image is listed, at index 3; indices 0 to 2, which the private constructor
        // casts to the root and the two text views, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_song_item_art, 3);
    }
    // views
    public final ConstraintLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback3;

    public SongItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.artistText.setTag(null);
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
        if (6 == variableId) {
            setTitle((String) variable);
        }
        else if (22 == variableId) {
            setCallback((Track.ItemListener) variable);
        }
        else if (8 == variableId) {
            setItem((MediaBrowserCompat.MediaItem) variable);
        }
        else if (4 == variableId) {
            setArtist((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(6);
        super.g();
    }
    public void setCallback(Track.ItemListener Callback) {
        this.callback = Callback;
        synchronized(this) {
            // Like the item bit below, 0x2 appears in no test in b(), so a new callback updates no
            // view.
            mDirtyFlags |= 0x2L;
        }
        a(22);
        super.g();
    }
    public void setItem(MediaBrowserCompat.MediaItem Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x4 appears in no test in b(); onItemClick reads the new item on the next click.
            mDirtyFlags |= 0x4L;
        }
        a(8);
        super.g();
    }
    public void setArtist(String Artist) {
        this.artist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        a(4);
        super.g();
    }

    @Override
    public void f() {
        synchronized (this) {
            // Sets only 0x10, which every mask tested in b() contains, so a full rebind updates
            // all three views.
            mDirtyFlags = 0x10L;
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

    @Override
    public void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        String artist = this.artist;

        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
        // 0x18 is artist (0x8) or invalidate-all (0x10), so a title change alone leaves the artist
        // text untouched; 0x11 below pairs title (0x1) with 0x10 in the same way.
        if ((dirtyFlags & 0x18L) != 0) {
            g_2.a(this.artistText, artist);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            g_2.a(this.titleText, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int item, View view) {


        // The item and callback are read at click time, so the latest setter values apply; with no
        // callback set, the click does nothing.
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
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): callback
        flag 2 (0x4L): item
        flag 3 (0x8L): artist
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
