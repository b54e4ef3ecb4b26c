/*
 * Base binding for a track row. It keeps a rounded image view and a title text view, along with
 * the Track and item listener that the subclass binds to them.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.item.Track;

public abstract class TrackItemBinding extends ViewDataBinding {
    public final RoundedImageView imageView;
    public final TextView textTitle;
    public Track mItem;
    public Track.ItemListener mListener;

    public TrackItemBinding(Object obj, View view, int i, RoundedImageView roundedImageView, RoundedImageView roundedImageView2, TextView textView) {
        super(obj, view, i);
        this.imageView = roundedImageView2;
        this.textTitle = textView;
    }
}
