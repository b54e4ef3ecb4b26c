/*
 * Keeps the collapsed player bar in step with a BasePlaybackViewModel. Setting the view model,
 * invalidating or a LiveData change sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose bits, or the view-model or invalidate-all bits, are set. Each refreshed section also
 * re-registers its LiveData slot, so the binding keeps observing the current view model's streams.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;

/**
 * Binds the collapsed player bar to viewModel (bit 0x20) through five LiveData slots: art 0x1,
 * title 0x2, album 0x4, playing 0x8 and buffering 0x10; 0x40 is invalidate all.
 */
public class PartialBottomPanelPlayControlsBinding extends PlayControlsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its index in the bindings array; index 0 is left for the root
     * layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_view_bottom_panel_play_controls_album_art, 1);
        sViewsWithIds.put(R.id.textview_bottom_panel_play_controls_song_title, 2);
        sViewsWithIds.put(R.id.textview_bottom_panel_play_controls_song_album, 3);
        sViewsWithIds.put(R.id.imageview_bottom_panel_play_controls_skip_previous_button, 4);
        sViewsWithIds.put(R.id.imageview_bottom_panel_play_controls_play_pause_button, 5);
        sViewsWithIds.put(R.id.imageview_bottom_panel_play_controls_skip_next_button, 6);
        sViewsWithIds.put(R.id.progressbar_bottom_panel_media_loading, 7);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40
     * before any binding runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public PartialBottomPanelPlayControlsBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the eight views, the root plus the seven ids above, and passes them in the order
        // the superclass constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PartialBottomPanelPlayControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per LiveData slot 0 to 4 that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ProgressBar) bindings[7]
            );
        this.bottomPanelPlayControlsView.setTag(null);
        // Stores this binding on the root view under the data binding tag, where DataBindingUtil
        // looks it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 21 is the only one accepted; any other id returns false, so the caller knows
        // it was not applied.
        if (21 == variableId) {
            setViewModel((BasePlaybackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BasePlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        // The lock guards mDirtyFlags, which onFieldChange and executeBindings also change.
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them. Every mask in executeBindings contains
            // 0x40, so the next pass refreshes all five sections.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** A change of LiveData slot n marks bit 1 << n. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) of slots 0 to 4 count. For example, a playing
        // change arrives as slot 3 and sets 0x8, which the 0x68 mask below picks up.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a change that arrives while views are
            // being set marks new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasePlaybackViewModel viewModel = this.viewModel;
        // 0x61 is the art bit 0x1 plus the view-model bit 0x20 and the invalidate-all bit 0x40.
        // The masks below follow the same pattern for bits 0x2, 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x61L) != 0) {
            LiveData<String> artUri = viewModel != null ? viewModel.artUri : null;
            // Moves the slot 0 observer to the current view model's LiveData. With a null view
            // model it passes null, and the image loader then receives null.
            updateLiveDataRegistration(0, artUri);
            BindingAdapters.loadImage(this.albumArt, artUri != null ? artUri.getValue() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            LiveData<String> title = viewModel != null ? viewModel.title : null;
            updateLiveDataRegistration(1, title);
            TextViewBindingAdapter.setText(this.titleText, title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            LiveData<String> album = viewModel != null ? viewModel.album : null;
            updateLiveDataRegistration(2, album);
            TextViewBindingAdapter.setText(this.albumText, album != null ? album.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            LiveData<Boolean> playing = viewModel != null ? viewModel.playing : null;
            updateLiveDataRegistration(3, playing);
            // safeUnbox turns a null or missing value into false, so the play icon shows until the
            // stream reports playing.
            boolean isPlaying = safeUnbox(playing != null ? playing.getValue() : null);
            this.bottomPlayPause.setImageDrawable(getDrawableFromResource(this.bottomPlayPause,
                    isPlaying ? R.drawable.ic_pause_circle_filled_red_24dp : R.drawable.ic_play_circle_filled_red_24dp));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            LiveData<Boolean> buffering = viewModel != null ? viewModel.buffering : null;
            updateLiveDataRegistration(4, buffering);
            // As above, a null buffering value is passed to setVisible as false.
            BindingAdapters.setVisible(this.loadingBar, safeUnbox(buffering != null ? buffering.getValue() : null));
        }
    }
}
