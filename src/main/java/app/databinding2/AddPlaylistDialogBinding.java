/*
 * Base binding for the add-playlist dialog. It keeps the okay and cancel buttons, the name and
 * description edit fields, and the PlaylistEditViewModel that the subclass binds two-way to those
 * fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.playlist.ui.PlaylistEditViewModel;

public abstract class AddPlaylistDialogBinding extends ViewDataBinding {
    public final Button buttonOkay;
    public final Button buttonCancel;
    public final EditText descriptionEdit;
    public final EditText nameEdit;
    public PlaylistEditViewModel mViewModel;

    public AddPlaylistDialogBinding(Object obj, View view, int i, Button button, Button button2, EditText editText, EditText editText2, TextView textView) {
        super(obj, view, i);
        this.buttonOkay = button;
        this.buttonCancel = button2;
        this.descriptionEdit = editText;
        this.nameEdit = editText2;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind.
     */
    public abstract void setViewModel(PlaylistEditViewModel playlistEditViewModel);
}
