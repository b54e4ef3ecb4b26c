/*
 * Binds one download list row to a track, a download status and two listeners. Each setter stores
 * its value and sets one dirty bit under the lock, then calls a and g. b takes and clears the bits
 * under the same lock, works out whether the row is finished or still downloading, and updates
 * only the views whose inputs changed. Clicks on the row, the action button and the progress bar
 * all arrive in onItemClick. That method uses the id given to each ClickListener to pick the
 * listener, and it reads the fields when the click happens.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;

public class DownloadItemBinding2 extends DownloadItemBinding implements ClickListener.ItemClickCallback {

    public static final f_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the guideline has an id entry, at slot 7; slots 1 to 6, which the constructor casts
        // to the views b writes to, are not listed here.
        sViewsWithIds.put(R.id.guideline, 7);
    }
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener actionClickListener;
    public final View.OnClickListener itemClickListener;
    public final View.OnClickListener retryClickListener;
    // status that was last bound, handed to the overflow view together with the new one
    public DownloadStatus downloadStatus2;
    // 0x1 track, 0x2 status listener, 0x4 track listener, 0x8 download status, 0x10 initial bind
    public long mDirtyFlags = -1L;

    public DownloadItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 for the root layout, 1 to 6 for bound views, 7 for the guideline.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DownloadItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (com.budiyev.android.circularprogressbar.CircularProgressBar) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the tag of each view that b writes to.
        this.imageViewIcon.setTag(null);
        this.actionButton.setTag(null);
        this.overflowButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.textTitle.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // All three listeners use this binding as their callback and differ only by source id: 3
        // is set on the progress bar, 1 on the row, and 2 on the action button.
        this.actionClickListener = new ClickListener(this, 3);
        this.itemClickListener = new ClickListener(this, 1);
        this.retryClickListener = new ClickListener(this, 2);
        f();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches by variable id: 12 track, 1 status listener, 22 track listener, 10 download
        // status. A value of the wrong type throws ClassCastException; other ids return false and
        // change nothing.
        if (12 == variableId) {
            setTrack((Track) variable);
        } else if (1 == variableId) {
            setStatusListener((Track.DownloadStateEnum) variable);
        } else if (22 == variableId) {
            setTrackListener((Track.ItemListener) variable);
        } else if (10 == variableId) {
            setDownloadStatus((DownloadStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.item.Track track = mTrack;
        String imageLink = null;
        String title = null;
        String subtitle = null;
        String downloadUrl = null;
        boolean completed = false;
        boolean inProgress = false;
        boolean isActionEnabled = false;
        com.dalvolor.music.data.model.DownloadStatus downloadStatus1 = mDownloadStatus;
        boolean downloadUrlIsEmpty = false;

        // 0x19 covers track, status and initial bind, the only inputs to completion and to the
        // action button's visibility.
        if ((dirtyFlags & 0x19L) != 0) {
                // Image and text values depend on the track alone, so they are read only when the
                // track or initial-bind bit is set and a track exists.
                if ((dirtyFlags & 0x11L) != 0 && track != null) {
                    imageLink = track.getImageUrl();
                    title = track.getTitle();
                    subtitle = track.getSubtitle();
                }
                if (track != null) {
                    downloadUrl = track.getDownloadUrl();
                }
            // A null track leaves downloadUrl null, which TextUtils.isEmpty counts as empty, so a
            // row without a track is handled like one without a link.
            downloadUrlIsEmpty = TextUtils.isEmpty(downloadUrl);
            if((dirtyFlags & 0x19L) != 0) {
                // 0x100 (empty link) and 0x80 (link present) are local bits that never reach
                // mDirtyFlags; only 0x80 lets the success flag be read from the status.
                if(downloadUrlIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

                // Example: with a link present and a status whose isDownloadSuccess is true,
                // completed becomes true; with a null status it stays false.
                if ((dirtyFlags & 0x80L) != 0 && downloadStatus1 != null) {
                    completed = downloadStatus1.isDownloadSuccess;
                }

        if ((dirtyFlags & 0x19L) != 0) {
            // without a download link the item counts as finished
            if(downloadUrlIsEmpty) {
                    completed = true;
            }
            if((dirtyFlags & 0x19L) != 0) {
                // 0x40 (completed) and 0x20 (not completed) are local bits too. Progress is read
                // from the status only under 0x20, so inProgress stays false for a completed row.
                if(completed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            // With none of track, status or initial bind dirty, completed is unused below, because
            // the visibility step checks the same mask.
            completed = false;
        }

                if ((dirtyFlags & 0x20L) != 0 && downloadStatus1 != null) {
                    inProgress = downloadStatus1.inProgress();
                }

        if ((dirtyFlags & 0x19L) != 0) {
            // Example: with a link, an unsuccessful status and inProgress true, completed is false
            // and inProgress is true, so setVisible receives false; with neither condition it
            // receives true.
            isActionEnabled = !(completed || inProgress);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.loadImage(this.imageViewIcon, imageLink);
            TextViewBindingAdapter.setText(this.textTitle, title);
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
        // On a status change or initial bind, the overflow view receives downloadStatus2, which
        // still holds the previously bound status, together with the new one.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setDownloadStatus(this.actionButton, downloadStatus1);
            BindingAdapters.setDownloadStatus(this.overflowButton, this.downloadStatus2, downloadStatus1);
            BindingAdapters.setDownloadStatus(this.progressBar, downloadStatus1);
        }
        // Listeners are attached only on the initial bind. The 0x2 and 0x4 bits match no mask in
        // this method, because onItemClick reads the listener fields when a click arrives.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(this.retryClickListener);
            this.rootLayout.setOnClickListener(this.itemClickListener);
            this.progressBar.setOnClickListener(this.actionClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.actionButton, isActionEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // This runs after the overflow call above has used the old value; moving it earlier
            // would pass the new status twice.
            this.downloadStatus2 = downloadStatus1;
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
            // Sets only the initial-bind bit 16, which every mask in b includes, so the first pass
            // fills all views and attaches the listeners.
            this.mDirtyFlags = 16;
        }
        g();
    }
    /**
     * Stores the track and sets bit 0x1 under the lock, then calls a with id 12 and g. The views
     * change only when b next runs.
     */
    public void setTrack(Track Track) {
        this.mTrack = Track;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
        a(12);
        super.g();
    }
    /**
     * Same pattern with bit 0x2 and id 1; b updates no view for this bit alone.
     */
    public void setStatusListener(Track.DownloadStateEnum StatusListener) {
        this.mStatusListener = StatusListener;
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
        a(1);
        super.g();
    }
    /**
     * Same pattern with bit 0x4 and id 22; like 0x2, this bit alone leaves every view unchanged.
     */
    public void setTrackListener(Track.ItemListener TrackListener) {
        this.mTrackListener = TrackListener;
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
        a(22);
        super.g();
    }
    /**
     * Same pattern with bit 0x8 and id 10; it re-runs the status, completion and visibility steps
     * but not the image and text step.
     */
    public void setDownloadStatus(DownloadStatus DownloadStatus) {
        this.mDownloadStatus = DownloadStatus;
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
        a(10);
        super.g();
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean trackListenerJavaLangObjectNull = false;
        app.ui.item.Track.ItemListener trackListener = mTrackListener;
        com.dalvolor.music.data.model.DownloadStatus downloadStatus = mDownloadStatus;
        boolean statusListenerJavaLangObjectNull = false;
        Track.DownloadStateEnum statusListener = mStatusListener;
        Track track = mTrack;

        // A null listener makes the click do nothing, and ids other than 1, 2 and 3 fall through
        // the switch without effect.
        switch(sourceId) {
            // Progress bar click: the status listener gets the clicked view and the current
            // status, which may be null.
            case 3: {
                statusListenerJavaLangObjectNull = (statusListener) != (null);
                if (statusListenerJavaLangObjectNull) {
                    statusListener.onStatusClick(callbackArg_0, downloadStatus);
                }
                break;
            }
            case 1: {
                trackListenerJavaLangObjectNull = (trackListener) != (null);
                if (trackListenerJavaLangObjectNull) {
                    trackListener.onItemClick(callbackArg_0, track);
                }
                break;
            }
            // Action button click: the track listener's download call gets only the track, not the
            // view.
            case 2: {
                trackListenerJavaLangObjectNull = (trackListener) != (null);
                if (trackListenerJavaLangObjectNull) {
                    trackListener.onDownloadClick(track);
                }
                break;
            }
        }
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
