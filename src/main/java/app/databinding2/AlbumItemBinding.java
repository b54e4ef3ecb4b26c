/*
 * Base binding for an album list row: final references to the rounded cover image and the title
 * and subtitle text views, plus item and callback fields that AlbumItemBindingImpl fills through
 * its setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AlbumItemBinding extends ViewDataBinding   {
	
    public final RoundedImageView image;
    public final TextView subtitleText;
    public final TextView titleText;

	public AlbumItemBinding(Object view, View root, int localFieldCount, RoundedImageView image, TextView subtitleText, TextView titleText) {
		
		super(view, root, localFieldCount);
		this.image = image;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		
	}
	public Track item;
	public Track.ItemListener callback;

}
