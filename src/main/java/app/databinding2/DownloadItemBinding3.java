/*
 * Binds one downloadable track row. A track and a download status feed the two texts, the
 * artwork's visibility and the status shown on the artwork, action icon and progress ring, while
 * three click listeners send taps back to the item listener or the status callback. Each setter
 * stores its value in a superclass field, sets its own dirty bit and asks for a rebind;
 * executeBindings later takes and clears the bits in one locked step and updates only the views
 * whose inputs changed. Click listeners are attached only on a full refresh, which the constructor
 * triggers through invalidateAll.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.ui.item.Track;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

import support.binding.BindingAdapters;

public class DownloadItemBinding3 extends TrackItemBinding2 implements ClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Puts the guideline at slot 6 of the array mapBindings fills; the views at slots 0 to 5 are
     * found through their binding tags instead.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.guideline3, 6);
    }
    // download status of the previous binding pass
    public DownloadStatus downloadStatus3;
    /**
     * Bits: 0x1 track, 0x2 status callback, 0x4 action listener, 0x8 download status, 0x10 full
     * refresh; 0x20 to 0x100 are branch marks that executeBindings sets only on its local copy.
     * The constructor's invalidateAll replaces the initial -1 before any pass runs.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener mAndroidViewViewOnClickListener;
    public final View.OnClickListener mLevelTwoItemBackActionListenerCancelActionAndroidViewViewOnClickListener;
    public final View.OnClickListener mLevelTwoItemBackActionListenerPlayTrackAndroidViewViewOnClickListener;

    public DownloadItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 7-slot array, one slot per bound or id-marked
        // view, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private DownloadItemBinding3(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
            , (Guideline) _bindings[6]
            , (ImageView) _bindings[4]
            , (ImageView) _bindings[5]
            , (CircularProgressBar) _bindings[3]
            , (TextView) _bindings[1]
            , (TextView) _bindings[2]
            );
        // The views are now held in fields, so the binding tags the layout used to find them are
        // cleared.
        this.artworkView.setTag(null);
        this.actionIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.progressRing.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Storing this binding on the root view lets the library hand back the same binding for
        // that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mAndroidViewViewOnClickListener = new ClickListener(this, 1);
        mLevelTwoItemBackActionListenerCancelActionAndroidViewViewOnClickListener = new ClickListener(this, 2);
        mLevelTwoItemBackActionListenerPlayTrackAndroidViewViewOnClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches every mask executeBindings tests (0x19, 0x18, 0x11 and 0x10), so
                // the next pass rewrites every view and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id stores nothing and returns false, telling the caller the variable does not
        // belong to this layout.
        if (12 == variableId) {
            setTrack((Track) variable);
        }
        else if (1 == variableId) {
            setStatusCallback((Track.DownloadStateEnum) variable);
        }
        else if (22 == variableId) {
            setActionListener((Track.ItemListener) variable);
        }
        else if (10 == variableId) {
            setDownloadStatus((DownloadStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrack(Track track) {
        this.track = track;
        synchronized(this) {
            // Bit 0x1 sends the next pass through the text and visibility branches (masks 0x11 and
            // 0x19) but not through the status adapters (mask 0x18).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setStatusCallback(Track.DownloadStateEnum statusCallback) {
        this.statusCallback = statusCallback;
        synchronized(this) {
            // Bit 0x2 drives no view update, because the callback is read from the field only when
            // the progress ring is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setActionListener(Track.ItemListener actionListener) {
        this.listener = actionListener;
        synchronized(this) {
            // The listener is also read only at click time, so this bit just marks the binding as
            // pending.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        synchronized(this) {
            // Bit 0x8 reruns the visibility logic (0x19) and the three status adapters (0x18), and
            // makes the pass keep this status as the previous one.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in this binding is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are copied and cleared under the lock, a setter that runs during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Track track = this.track;
        DownloadStatus downloadStatus = this.downloadStatus;
        String trackDownloadUrl = null;
        boolean trackDownloadUrlIsEmpty = false;
        int trackGetAlbumId = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxDownloadStatusInProgress = false;
        boolean artworkViewVisible = false;
        String trackTitle = null;
        String trackGetAlbumIdJavaLangString = null;
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                // With a null track the title stays null and the album id stays 0, so the text
                // built below is "0".
                if (track != null) {
                    trackTitle = track.getTitle();
                    trackGetAlbumId = track.getAlbumId();
                }
                trackGetAlbumIdJavaLangString = String.valueOf(trackGetAlbumId);
            }
            trackDownloadUrl = (track != null) ? track.getDownloadUrl() : null;
            // A null track gives a null URL, which TextUtils.isEmpty counts as empty, so the row
            // is treated as downloaded and the artwork is hidden.
            trackDownloadUrlIsEmpty = TextUtils.isEmpty(trackDownloadUrl);
            if ((dirtyFlags & 0x19L) != 0) {
                // Bit 0x80 (URL present) is what allows the stored status's isDownloadSuccess to
                // be read next; bit 0x100 marks the empty case.
                if (trackDownloadUrlIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess = downloadStatus != null ? downloadStatus.isDownloadSuccess : false;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // a track without a download URL is treated like a finished download
            androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess = (trackDownloadUrlIsEmpty) ? true : androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess;
            if ((dirtyFlags & 0x19L) != 0) {
                // Bit 0x20 is set only when the result so far is not success, so inProgress() is
                // queried only in that case.
                if (androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxDownloadStatusInProgress = downloadStatus != null ? downloadStatus.inProgress() : false;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The artwork is hidden when the download counts as finished or is still running. For
            // example, with a URL present, success false and inProgress true, visible = !(false ?
            // true : true) = false; with a null status both reads are false, so the artwork shows.
            artworkViewVisible = !((androidxDatabindingViewDataBindingSafeUnboxDownloadStatusIsDownloadSuccess) ? true : androidxDatabindingViewDataBindingSafeUnboxDownloadStatusInProgress);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.artworkView, artworkViewVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setDownloadStatus(this.artworkView, downloadStatus);
            // previous and current status
            BindingAdapters.setDownloadStatus(this.actionIcon, downloadStatus3, downloadStatus);
            BindingAdapters.setDownloadStatus(this.progressRing, downloadStatus);
        }
        // Only a full refresh (bit 0x10) attaches the listeners, because no setter sets that bit.
        if ((dirtyFlags & 0x10L) != 0) {
            this.artworkView.setOnClickListener(mLevelTwoItemBackActionListenerPlayTrackAndroidViewViewOnClickListener);
            this.rootLayout.setOnClickListener(mAndroidViewViewOnClickListener);
            this.progressRing.setOnClickListener(mLevelTwoItemBackActionListenerCancelActionAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The album id, as text, is written to titleView and the track title to subtitleView.
            g_2.a(this.titleView, trackGetAlbumIdJavaLangString);
            g_2.a(this.subtitleView, trackTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // This is saved last so that the adapters above still saw the old value as the
                // previous status.
                this.downloadStatus3 = downloadStatus;
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        // The ids come from the ClickListener instances built in the constructor. Each case does
        // nothing when the callback it needs is null.
        switch(id) {
            case 1: {
                // localize variables for thread safety
                // track
                Track track = this.track;
                // listener
                Track.ItemListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectIsNull = false;

                listenerJavaLangObjectIsNull = (listener) != (null);
                if (listenerJavaLangObjectIsNull) {
                    // Row tap: passes the clicked view and the current track, which may be null.
                    listener.onItemClick(view, track);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // downloadStatus
                DownloadStatus downloadStatus = this.downloadStatus;
                // listener
                Track.DownloadStateEnum listener = this.statusCallback;
                // listener != null
                boolean listenerJavaLangObjectIsNull = false;

                listenerJavaLangObjectIsNull = (listener) != (null);
                if (listenerJavaLangObjectIsNull) {
                    // Progress ring tap: goes to the status callback rather than the item
                    // listener, and carries the current download status.
                    listener.onStatusClick(view, downloadStatus);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // track
                Track track = this.track;
                // listener
                Track.ItemListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectIsNull = false;

                listenerJavaLangObjectIsNull = (listener) != (null);
                if (listenerJavaLangObjectIsNull) {
                    // Artwork tap: passes only the track, not the view.
                    listener.onActionClick(track);
                }
                break;
            }
        }
    }
}
