/*
 * Forwards a checkbox toggle from a track row to the row binding's click callback, along with the
 * position stored in the binding.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.databinding2.FeaturedItemDetailBinding;
import app.databinding2.TrackRowBindingBase;
import app.ui.item.Track;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckedChangeListener.Holder holder;
    public final int position;

    public CheckedChangeListener(CheckedChangeListener.Holder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The holder must be a FeaturedItemDetailBinding; any other Holder implementation makes
        // this cast throw ClassCastException.
        TrackRowBindingBase binding = (FeaturedItemDetailBinding) holder;
        // The reported position is read from the binding when the toggle happens, so it reflects
        // whatever position the binding holds at that moment.
        int originalPosition = binding.mPosition;
        Track.ItemListener clickCallback = binding.mClickCallback;
        // With no callback set, the toggle is ignored.
        if (clickCallback != null) {
            clickCallback.onCheckedChanged(compoundButton, originalPosition, isChecked);
        }

    }

    public interface Holder {

    }
}
