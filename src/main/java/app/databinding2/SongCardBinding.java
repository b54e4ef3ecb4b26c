/*
 * Holds the four views of a song card row and two variables that SongCardBindingImpl sets and
 * reads: the Track shown and the ItemListener called on clicks.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.item.Track;

public abstract class SongCardBinding extends ViewDataBinding {
  public final ImageView thumbnail;

  public final RoundedImageView coverImage;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The click handler reads this field when a click arrives, so it can be set after the views are
   * bound.
   */
  public Track.ItemListener listener;

  public Track item;

  public SongCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, RoundedImageView coverImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
