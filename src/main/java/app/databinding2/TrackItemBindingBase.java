/*
 * Abstract base holding the views of a track row: the root, rounded artwork, title, subtitle and
 * duration text. The concrete binding passes them in and they are kept in final fields; no binding
 * variables are declared here.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class TrackItemBindingBase extends ViewDataBinding {

  public final RoundedImageView artwork;

  public final TextView durationText;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  public TrackItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RoundedImageView artwork, TextView titleView,
      TextView subtitleView, TextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.artwork = artwork;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    // The durationView argument is kept under the name durationText.
    this.durationText = durationView;
  }
}
