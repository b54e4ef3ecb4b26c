/*
 * Binds a mini player row to a Track: album art, title and artist come from the song, and clicks
 * on the row or its left image go to a Track.ItemListener. setSong and setListener store into the
 * inherited playerAlbum and playerState fields and mark bits 0x1 and 0x2. executeBindings
 * refreshes the artwork and text when the song changes, and attaches the two click listeners on a
 * full rebind. onItemClick reads the song and listener at click time, so a later setListener needs
 * no view update.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.ClickListener;
import app.ui.item.Track;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;

public class SongItemBinding extends AbstractMiniPlayerBinding implements ClickListener.ItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Only the guideline, slot 5, is found by id; slots 0 to 4 come from binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline2, 5);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @Nullable
    public final android.view.View.OnClickListener playClickListener;
    @Nullable
    public final android.view.View.OnClickListener rootClickListener;
    /**
     * 0x1 song, 0x2 listener, 0x4 full rebind; starts with every bit set until invalidateAll sets
     * 0x4.
     */
    public long mDirtyFlags = -1L;

    public SongItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SongItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Guideline) bindings[5], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
        this.imageMiniPlayerAlbumArtLeft.setTag(null);
        this.imageMiniPlayerAlbumArtRight.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.textMiniPlayerTitle.setTag(null);
        this.textMiniPlayerArtist.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 2 is the left album art image and 1 the whole row, matching the cases in
        // onItemClick.
        this.playClickListener = new ClickListener(this, 2);
        this.rootClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 12 and 22 select the song and the listener; any other id returns false.
        if (12 == variableId) {
            setSong((Track) variable);
        } else if (22 == variableId) {
            setListener((Track.ItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null song all three strings stay null and are still passed to the image loader
        // and text setters below.
        final Track song = playerAlbum;
        java.lang.String songAlbum = null;
        java.lang.String songTitle = null;
        java.lang.String songArtist = null;

        if ((dirtyFlags & 0x5L) != 0) {
            if (song != null) {
                songAlbum = song.getAlbumArt();
                songTitle = song.getTitle();
                songArtist = song.getArtist();
            }
        }
        // Click listeners are attached only on a full rebind, because onItemClick looks up the
        // song and listener when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageMiniPlayerAlbumArtLeft.setOnClickListener(playClickListener);
            this.container.setOnClickListener(rootClickListener);
        }
        // Mask 0x5 covers a new song or a full rebind; for example setSong(track) leaves flags
        // 0x1, which passes this mask but not 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadImage(this.imageMiniPlayerAlbumArtRight, songAlbum);
            TextViewBindingAdapter.setText(this.textMiniPlayerTitle, songTitle);
            TextViewBindingAdapter.setText(this.textMiniPlayerArtist, songArtist);
        }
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
            // Replaces the flags with 0x4, which the 0x5 mask also covers, so the views are
            // refreshed from the current song.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setSong(@Nullable Track song) {
        this.playerAlbum = song;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setListener(@Nullable Track.ItemListener listener) {
        this.playerState = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        Track song = playerAlbum;
        Track.ItemListener listener = playerState;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                // Case 1 is a row click and calls onItemClick with the clicked view and the
                // current song; with no listener nothing happens.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onItemClick(callbackArg_0, song);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Case 2 is the left image and calls onImageClick instead; song is null if
                    // none was set.
                    listener.onImageClick(callbackArg_0, song);
                }
            }
        }
    }
}
