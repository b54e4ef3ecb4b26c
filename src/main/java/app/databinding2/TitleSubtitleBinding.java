/*
 * Abstract binding for a title-and-subtitle row that exposes the two text views as final fields,
 * and the track and item listener as mutable public fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    public Track mTrack;
    public Track.ItemListener mListener;
    public final TextView subtitleText;
    public final TextView titleText;

    public TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
