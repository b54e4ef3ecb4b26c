/*
 * Binds a PlaylistEditViewModel both ways to the dialog's name and description fields.
 * executeBindings reads titleInput and descriptionInput, observes them in LiveData slots 0 and 1,
 * and writes them to nameEdit and descriptionEdit. User edits flow back through two
 * InverseBindingListeners that set the same MutableLiveData. mDirtyFlags bits record what changed:
 * 1 is title data, 2 is description data, 4 is a new view model and 8 is a full invalidation.
 * executeBindings clears them and refreshes only the affected views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;

import app.playlist.ui.PlaylistEditViewModel;
import c.a.a.b.h.g_2;
import androidx.lifecycle.MutableLiveData;

public class AddPlaylistDialogBindingImpl extends AddPlaylistDialogBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These listeners are handed to g_2.a on a full rebind. Each copies the text read by g_2.c
     * into the matching MutableLiveData of mViewModel.
     */
    public InverseBindingListener descriptionListener;
    public InverseBindingListener nameListener;
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.textview_dialog_add_playlist_header, 3);
        sViewsWithIds.put(R.id.button_create_new_play_list_okay, 4);
        sViewsWithIds.put(R.id.button_create_new_playlist_cancel, 5);
    }

    public AddPlaylistDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private AddPlaylistDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4 and 5 are the buttons, 2 and 1 are the description and name fields, and 3 is the
        // header. The 2 reserves two LiveData observer slots in the base class.
        super(bindingComponent, view, 2, (Button) bindings[4], (Button) bindings[5], (EditText) bindings[2], (EditText) bindings[1], (TextView) bindings[3]);
        this.descriptionListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = g_2.c(AddPlaylistDialogBindingImpl.this.descriptionEdit);
                PlaylistEditViewModel playlistEditViewModel = AddPlaylistDialogBindingImpl.this.mViewModel;
                boolean z = true;
                // Writes back only when a view model is set and its descriptionInput exists, so
                // edits made before setViewModel are not stored anywhere.
                if ((playlistEditViewModel != null ? true : null) != null) {
                    MutableLiveData<String> input = playlistEditViewModel.descriptionInput;
                    if (input == null) {
                        z = false;
                    }
                    if (z) {
                        input.setValue(text);
                    }
                }
            }
        };
        this.nameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = g_2.c(AddPlaylistDialogBindingImpl.this.nameEdit);
                PlaylistEditViewModel playlistEditViewModel = AddPlaylistDialogBindingImpl.this.mViewModel;
                boolean z = true;
                if ((playlistEditViewModel != null ? true : null) != null) {
                    MutableLiveData<String> input = playlistEditViewModel.titleInput;
                    if (input == null) {
                        z = false;
                    }
                    if (z) {
                        input.setValue(text);
                    }
                }
            }
        };
        // invalidateAll below replaces this with 8. The first executeBindings then does a full
        // rebind that reads both inputs and attaches both listeners.
        this.mDirtyFlags = -1;
        this.descriptionEdit.setTag((Object) null);
        this.nameEdit.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 21 is accepted, the same id setViewModel notifies. Any other id returns false,
        // so the caller knows the variable was not handled.
        if (21 == i) {
            setViewModel((PlaylistEditViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Handles LiveData slot 1, which holds descriptionInput. A change reason of 0 sets bit 2, so
     * the next pass refreshes only the description field.
     */
    private boolean onChangeViewModelDescription(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 0 holds titleInput, so this sets bit 1 and the next pass refreshes the name field.
     */
    private boolean onChangeViewModelName(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(PlaylistEditViewModel playlistEditViewModel) {
        this.mViewModel = playlistEditViewModel;
        synchronized (this) {
            // Bit 4 falls inside both masks 13 and 14, so a new model re-reads and re-registers
            // both inputs.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        String str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlaylistEditViewModel playlistEditViewModel = this.mViewModel;
        // Mask 15 covers every bit. With j = 0, both strings stay null and none of the updates
        // below runs.
        if ((15 & j) != 0) {
            if ((j & 13) != 0) {
                LiveData<String> titleInput = playlistEditViewModel != null ? playlistEditViewModel.titleInput : null;
                // Registering on each pass moves observation from the old model's LiveData to the
                // new one, or drops it when the model or field is null.
                updateLiveDataRegistration(0, titleInput);
                if (titleInput != null) {
                    str = titleInput.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            if ((j & 14) != 0) {
                LiveData<String> descriptionInput = playlistEditViewModel != null ? playlistEditViewModel.descriptionInput : null;
                updateLiveDataRegistration(1, descriptionInput);
                if (descriptionInput != null) {
                    str2 = descriptionInput.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
        } else {
            str2 = null;
            str = null;
        }
        // Example: if only the description data changed, j = 2. Then j & 14 is 2 and the field is
        // updated, while j & 8 and j & 13 are 0, so the listeners and the name field are left
        // alone.
        if ((j & 14) != 0) {
            g_2.a(this.descriptionEdit, str2);
        }
        // Listeners are attached only on a full rebind (bit 8), which the constructor's
        // invalidateAll triggers.
        if ((j & 8) != 0) {
            g_2.a(this.descriptionEdit, null, null, null, this.descriptionListener);
            g_2.a(this.nameEdit, null, null, null, this.nameListener);
        }
        if ((j & 13) != 0) {
            g_2.a(this.nameEdit, str);
        }
    }

    /**
     * Slot 0 goes to the name handler and slot 1 to the description handler. Any other slot is
     * reported as not handled.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeViewModelDescription(i2);
        }
        return onChangeViewModelName(i2);
    }
}
