/*
 * Abstract base for a selectable track row. It keeps the checkbox, the artwork and two text views,
 * plus fields for the click callback, track, position and selection, which subclasses fill through
 * the four abstract setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class TrackRowBindingBase extends ViewDataBinding {

  public final CheckBox checkBox;

  public final ImageView artwork;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * These fields are public and mutable so the subclass setters can write them and the subclass's
   * executeBindings can read them.
   */
  public Track.ItemListener mClickCallback;

  public Track mTrack;

  public int mPosition;
  public boolean mSelected;

  public TrackRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Guideline guideline2, ImageView artwork,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.artwork = artwork;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setClickCallback(Track.ItemListener clickCallback);

  public abstract void setTrack(Track track);

  public abstract void setSelected(boolean selected);

  public abstract void setPosition(int position);
}
