/*
 * Base binding for the mini player row. It keeps the artwork image and the title and subtitle text
 * views. The track and its listener are public fields that start null, and the constructor never
 * assigns them.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class MiniPlayerBinding extends ViewDataBinding {

    public Track item;
    public final ImageView artwork;
    public final TextView subtitleText;
    public Track.ItemListener callback;
    public final TextView titleText;

    public MiniPlayerBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Guideline guideline,
            ImageView artwork,
            TextView subtitleText,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.artwork = artwork;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
