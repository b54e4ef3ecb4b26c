/*
 * Drives the now-playing screen from a BasePlaybackViewModel. Ten LiveData fields of the view
 * model feed the play/pause, repeat and shuffle buttons, the artwork, the seek bar, the buffering
 * indicator and four texts. executeBindings reads each LiveData it needs, registers it in a
 * numbered observer slot and writes only the views whose bits are dirty. When a registered
 * LiveData later changes, onFieldChange turns its slot into a dirty bit and the library schedules
 * another pass. setViewModel and invalidateAll set bits that every mask includes, so both rebind
 * all views and re-register all ten slots against the current view model.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.nowplaying.BasePlaybackViewModel;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;

public class NowPlayingBinding extends PlayerControlsBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 11 to 18 hold views found only by id; mapBindings puts each one at the index given
        // here.
        viewsWithIds.put(R.id.imageView_mask, 11);
        viewsWithIds.put(R.id.dragview_first, 12);
        viewsWithIds.put(R.id.imagebutton_now_playing_skip_previous, 13);
        viewsWithIds.put(R.id.imagebutton_now_playing_skip_next, 14);
        viewsWithIds.put(R.id.dragview_hidden, 15);
        viewsWithIds.put(R.id.imageview_now_playing_dowload_icon, 16);
        viewsWithIds.put(R.id.imageview_now_playing_more_icon, 17);
        viewsWithIds.put(R.id.imageview_back_nav, 18);
    }
    /**
     * Bits 0x1 to 0x200 follow observer slots 0 to 9 in order, 0x400 is the view model and 0x800
     * is a full refresh; bits above 0x800 are branch marks set only on executeBindings' local
     * copy.
     */
    public long mDirtyFlags = -1L;

    public NowPlayingBinding(DataBindingComponent bindingComponent, View root) {
        // The view array has 19 slots: tagged views at 0 to 10 and id-only views at 11 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }
    private NowPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // The 10 passed to the superclass is the number of observer slots, matching slots 0 to 9
        // registered in executeBindings.
        super(bindingComponent, root, 10
            , (ConstraintLayout) _bindings[0]
            , (View) _bindings[12]
            , (View) _bindings[15]
            , (ImageView) _bindings[11]
            , (ImageView) _bindings[5]
            , (ImageView) _bindings[7]
            , (ImageView) _bindings[6]
            , (ImageView) _bindings[14]
            , (ImageView) _bindings[13]
            , (ImageView) _bindings[18]
            , (ImageView) _bindings[1]
            , (ImageView) _bindings[16]
            , (ImageView) _bindings[17]
            , (SeekBar) _bindings[4]
            , (TextView) _bindings[10]
            , (TextView) _bindings[3]
            , (TextView) _bindings[2]
            , (TextView) _bindings[8]
            , (TextView) _bindings[9]
            );
        this.root.setTag(null);
        this.playPauseButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.artwork.setTag(null);
        this.seekBar.setTag(null);
        this.bufferingIndicator.setTag(null);
        this.albumText.setTag(null);
        this.titleText.setTag(null);
        this.elapsedText.setTag(null);
        this.durationText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is in every mask executeBindings tests, so the next pass re-reads all ten
                // LiveData values.
                mDirtyFlags = 0x800L;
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
        // Only the view model id is accepted; any other id returns false.
        if (21 == variableId) {
            setViewModel((BasePlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BasePlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Like 0x800, bit 0x400 is in every mask, so a new view model rebinds every slot. With
            // a null view model each slot is registered with null and each view gets its empty
            // value: deactivated shuffle and repeat icons, position 0, "00:00" and the play icon.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 shuffle mode, 1
        // position, 2 duration, 3 artUri, 4 album, 5 repeatIcon, 6 buffering, 7 title, 8
        // elapsedTime, 9 playing. Each case sets the bit for its slot whatever the helper is
        // called; for example, slot 3 reaches onChangeTitle, which sets 0x8, the artwork bit.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeShuffleMode(fieldId);
            }
            case 1 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangePosition(fieldId);
            }
            case 2 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelSecondary(fieldId);
            }
            case 3 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeTitle(fieldId);
            }
            case 4 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeSubtitle(fieldId);
            }
            case 5 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeRepeatMode(fieldId);
            }
            case 6 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiked(fieldId);
            }
            case 7 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeArtistName(fieldId);
            }
            case 8 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeAlbumName(fieldId);
            }
            case 9 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelPlaying(fieldId);
            }
            default:
                return false;
        }
    }
    /**
     * LiveData observers report changes with fieldId 0, so only that id marks the bit. A true
     * result lets the base class schedule a rebind.
     */
    public final boolean onChangeViewModelPlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShuffleMode(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePosition(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the duration LiveData; bit 0x4 refreshes the seek bar maximum and the duration
     * text.
     */
    public final boolean onChangeViewModelSecondary(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds artUri, so this bit refreshes the artwork image.
     */
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds album; bit 0x10 refreshes albumText.
     */
    public final boolean onChangeSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds repeatIcon; bit 0x20 refreshes the repeat button.
     */
    public final boolean onChangeRepeatMode(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds buffering; bit 0x40 toggles the buffering indicator.
     */
    public final boolean onChangeLiked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the title LiveData; bit 0x80 refreshes titleText.
     */
    public final boolean onChangeArtistName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds elapsedTime; bit 0x100 refreshes elapsedText.
     */
    public final boolean onChangeAlbumName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are taken and cleared under the lock, a LiveData change that
            // arrives during the pass marks the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasePlaybackViewModel viewModel = this.viewModel;
        Drawable shuffleDrawable = null;
        int position = 0;
        int duration = 0;
        String durationString = null;
        String artUri = null;
        String album = null;
        Drawable repeatIcon = null;
        boolean repeatIconIsNull = false;
        boolean buffering = false;
        String title = null;
        String elapsedTime = null;
        Drawable playPauseDrawable = null;
        Drawable repeatDrawable = null;

        // 0xfff covers all slot, view model and refresh bits; each inner mask is 0xc00 (view model
        // or full refresh) plus that slot's own bit.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData viewModelShuffleMode = (viewModel != null) ? viewModel.shuffleMode : null;
                // Registering here points slot 0 at the current LiveData, or removes its observer
                // when the view model is null, so later value changes arrive through
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelShuffleMode);
                // shuffle mode 0 means shuffle is off
                boolean shuffleOff = safeUnbox(viewModelShuffleMode != null ? (Integer) viewModelShuffleMode.getValue() : null) == 0;
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (shuffleOff) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // safeUnbox turns a missing value into 0, so a null LiveData or null value shows
                // the deactivated icon; any non-zero mode shows the active icon.
                shuffleDrawable = getDrawableFromResource(shuffleButton, shuffleOff ? R.drawable.ic_shuffle_deactivated_24dp : R.drawable.ic_shuffle_active_24dp);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData viewModelPosition = (viewModel != null) ? viewModel.position : null;
                updateLiveDataRegistration(1, viewModelPosition);
                // A null position unboxes to 0, which moves the seek bar to its start.
                position = safeUnbox(viewModelPosition != null ? (Integer) viewModelPosition.getValue() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData viewModelDuration = (viewModel != null) ? viewModel.duration : null;
                updateLiveDataRegistration(2, viewModelDuration);
                // Integer division drops partial seconds before formatting: 185999 ms becomes 185
                // s, which DateUtils.formatElapsedTime renders as "03:05".
                duration = safeUnbox(viewModelDuration != null ? (Integer) viewModelDuration.getValue() : null);
                // duration is in milliseconds
                durationString = DateUtils.formatElapsedTime(duration / 1000);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData viewModelArtUri = (viewModel != null) ? viewModel.artUri : null;
                updateLiveDataRegistration(3, viewModelArtUri);
                // artUri is read as a String and passed unchanged to BindingAdapters.loadImage
                // below.
                artUri = (viewModelArtUri != null) ? (String) viewModelArtUri.getValue() : null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData viewModelAlbum = (viewModel != null) ? viewModel.album : null;
                updateLiveDataRegistration(4, viewModelAlbum);
                album = (viewModelAlbum != null) ? (String) viewModelAlbum.getValue() : null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData viewModelRepeatIcon = (viewModel != null) ? viewModel.repeatIcon : null;
                updateLiveDataRegistration(5, viewModelRepeatIcon);
                repeatIcon = (viewModelRepeatIcon != null) ? (Drawable) viewModelRepeatIcon.getValue() : null;
                // A null drawable from the view model, or no view model at all, selects the
                // deactivated repeat icon further down.
                repeatIconIsNull = repeatIcon == null;
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (repeatIconIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData viewModelBuffering = (viewModel != null) ? viewModel.buffering : null;
                updateLiveDataRegistration(6, viewModelBuffering);
                // A null buffering value unboxes to false.
                buffering = safeUnbox(viewModelBuffering != null ? (Boolean) viewModelBuffering.getValue() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData viewModelTitle = (viewModel != null) ? viewModel.title : null;
                updateLiveDataRegistration(7, viewModelTitle);
                title = (viewModelTitle != null) ? (String) viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData viewModelElapsedTime = (viewModel != null) ? viewModel.elapsedTime : null;
                updateLiveDataRegistration(8, viewModelElapsedTime);
                // elapsedTime arrives as a ready-made String, whereas duration is formatted in
                // this binding.
                elapsedTime = (viewModelElapsedTime != null) ? (String) viewModelElapsedTime.getValue() : null;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                LiveData viewModelPlaying = (viewModel != null) ? viewModel.playing : null;
                updateLiveDataRegistration(9, viewModelPlaying);
                // A null playing value unboxes to false, which shows the play icon; true shows the
                // pause icon.
                boolean playing = safeUnbox(viewModelPlaying != null ? (Boolean) viewModelPlaying.getValue() : null);
                if ((dirtyFlags & 0xe00L) != 0) {
                    if (playing) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                playPauseDrawable = getDrawableFromResource(playPauseButton, playing ? R.drawable.ic_pause_circle_filled_red_24dp : R.drawable.ic_play_circle_filled_red_24dp);
            }
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                // without an icon from the view model, repeat is shown as deactivated
                if (repeatIconIsNull) {
                    repeatDrawable = getDrawableFromResource(repeatButton, R.drawable.ic_repeat_deactivated_24dp);
                }
                else {
                    repeatDrawable = repeatIcon;
                }
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.playPauseButton.setImageDrawable(playPauseDrawable);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.repeatButton.setImageDrawable(repeatDrawable);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.shuffleButton.setImageDrawable(shuffleDrawable);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            BindingAdapters.loadImage(this.artwork, artUri);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // The seek bar maximum is the raw millisecond duration, so position has to use the
            // same unit for the bar to follow playback.
            this.seekBar.setMax(duration);
            g_2.a(this.durationText, durationString);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            {
                    int progressJava = this.seekBar.getProgress();
                // setProgress is called only when the bar does not already show the position, for
                // example on a pass started by a view model change.
                if (position != progressJava) {
                    this.seekBar.setProgress(position);
                }
            }
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // The indicator's visibility follows buffering directly, and
            // BindingAdapters.setVisible receives false when the value or the view model is null.
            BindingAdapters.setVisible(this.bufferingIndicator, buffering);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            g_2.a(this.albumText, album);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            g_2.a(this.titleText, title);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // elapsedText takes its string unchanged from slot 8.
            g_2.a(this.elapsedText, elapsedTime);
        }
    }
}
