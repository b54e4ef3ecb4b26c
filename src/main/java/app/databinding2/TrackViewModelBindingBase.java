/*
 * Abstract base that only holds a track and its item listener for subclasses to set and bind; it
 * declares no views.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class TrackViewModelBindingBase extends ViewDataBinding {

  public Track.ItemListener mListener;

  public Track mTrack;

  public TrackViewModelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
