/*
 * Holds the two text views of an action-mode header layout. Each view sits under two field names
 * that point to the same object, and the generated subclass fills them in.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionModeBinding extends ViewDataBinding {
    public final TextView editTextSubtitle;
    public final TextView editTextTitle;
    /** The same views under the names AllSongsFragment reads. */
    public final TextView subtitleView;
    public final TextView titleView;

    public ActionModeBinding(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.editTextSubtitle = textView;
        this.editTextTitle = textView2;
        this.subtitleView = textView;
        this.titleView = textView2;
    }
}
