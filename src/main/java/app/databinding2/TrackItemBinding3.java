/*
 * Base binding for a track row with title, artist and subtitle text views. The track to display is
 * the public item field, which stays null until a subclass setter assigns it.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class TrackItemBinding3 extends ViewDataBinding {

    public final TextView subtitleText;
    public final TextView artistText;
    public final TextView titleText;
    public Track item;

    public TrackItemBinding3(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView subtitleText,
            TextView artistText,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.subtitleText = subtitleText;
        this.artistText = artistText;
        this.titleText = titleText;
    }
}
