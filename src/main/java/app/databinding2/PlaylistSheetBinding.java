/*
 * Binds the current playing list sheet. The arrow image reflects the hidden flag, a title string
 * is built from the queue size followed by " Songs", and the RecyclerView gets the queue items;
 * the size and the items both come from the playback view model's LiveData. setHidden and
 * setPlayingViewModel, called by MainBinding or through setVariable, mark bits in mDirtyFlags. The
 * two LiveData values are observed as local fields 0 and 1 and mark their own bits when they
 * change. executeBindings reads and clears the bits and updates only the affected views.
 */
package app.databinding2;

import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import support.binding.BindingAdapters;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import com.dalvolor.music.R;

import java.util.List;

public class PlaylistSheetBinding extends AbstractCurrentPlayingBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 queue LiveData changed, 0x2 size LiveData changed, 0x4 hidden, 0x8 view model,
     * 0x10 full rebind.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Queue list last handed to the RecyclerView; it is given to BindingAdapters.setItems as the
     * old list beside the new one and then replaced.
     */
    @Nullable
    public List<MediaSessionCompat.QueueItem> queueItems;

    public PlaylistSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, all four slots are found through binding tags: 0 container, 1 arrow
        // image, 2 title, 3 RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlaylistSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the ids for the queue and size LiveData.
        super(bindingComponent, root, 2,
                (android.widget.ImageView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        this.emptyImage.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.recyclerviewCurrentPlaying.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 18 and 21 are the same ones MainBinding uses for its expanded flag and view model.
        if (18 == variableId) {
            setHidden((Boolean) variable);
        } else if (21 == variableId) {
            setPlayingViewModel((BasePlaybackViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHidden(@Nullable Boolean hidden) {
        this.hidden = hidden;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setPlayingViewModel(@Nullable BasePlaybackViewModel playingViewModel) {
        this.playingViewModel = playingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone passes every mask in executeBindings, so all three views are refreshed
            // and both LiveData registrations redone.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings: 0 for the queue LiveData, 1 for the size
        // LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeItemsLive(fieldId);
            case 1:
                return onChangeCountLive(fieldId);
        }
        return false;
    }

    // a changed LiveData value is reported with field id 0
    public final boolean onChangeItemsLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCountLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hidden = this.hidden;
        BasePlaybackViewModel playingViewModel = this.playingViewModel;
        String countString = null;
        java.lang.Integer counter = null;
        android.graphics.drawable.Drawable arrowDrawable = null;
        boolean isHidden = false;
        LiveData<List<MediaSessionCompat.QueueItem>> playingViewModelItemsLive = null;
        List<MediaSessionCompat.QueueItem> playingViewModelItemsLiveGetValue = null;
        LiveData<Integer> playingViewModelCountLive = null;

        // Mask 0x14 covers a hidden change or a full rebind; safeUnbox treats a null hidden value
        // as false, giving the up arrow.
        if ((dirtyFlags & 0x14L) != 0) {
            isHidden = ViewDataBinding.safeUnbox(hidden);
            if ((dirtyFlags & 0x14L) != 0) {
                if (isHidden) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // the arrow points down while the list is hidden
            arrowDrawable = isHidden
                    ? getDrawableFromResource(this.emptyImage, R.drawable.ic_arrow_down)
                    : getDrawableFromResource(this.emptyImage, R.drawable.ic_arrow_up);
        }
        // 0x1b joins the two masks below: a new view model (0x8) or a full rebind (0x10) refreshes
        // both, while each LiveData change refreshes only its own view.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (playingViewModel != null) {
                    playingViewModelItemsLive = playingViewModel.queue;
                }
                // Re-registering id 0 follows a new view model's queue LiveData; with a null view
                // model nothing stays registered and the list value stays null.
                updateLiveDataRegistration(0, playingViewModelItemsLive);

                if (playingViewModelItemsLive != null) {
                    playingViewModelItemsLiveGetValue = playingViewModelItemsLive.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (playingViewModel != null) {
                    playingViewModelCountLive = playingViewModel.queueSize;
                }
                updateLiveDataRegistration(1, playingViewModelCountLive);

                if (playingViewModelCountLive != null) {
                    counter = playingViewModelCountLive.getValue();
                }

                // For example a size value of 12 gives "12 Songs".
                countString = (counter) + (" Songs");
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.emptyImage.setImageDrawable(arrowDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            c.a.a.b.h.g_2.a(this.titleText, countString);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The previous list is passed before queueItems is overwritten below, so setItems
            // receives old and new in one call.
            BindingAdapters.setItems(this.recyclerviewCurrentPlaying, this.queueItems, playingViewModelItemsLiveGetValue);
        }

        if (((dirtyFlags & 0x19L) != 0)) {
            this.queueItems = playingViewModelItemsLiveGetValue;
        }
    }
}
