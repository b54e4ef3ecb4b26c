/*
 * Holds the mini player layout's views, which are left and right album-art images plus artist and
 * title text. Its two bindable variables are a Track as the shown album and a Track.ItemListener
 * as the player state. No setters are declared here, so a subclass decides how those variables are
 * assigned and rebound. The constructor keeps the four image and text views as fields and passes
 * the observer count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.ui.item.Track;

public abstract class AbstractMiniPlayerBinding extends androidx.databinding.ViewDataBinding {
  @Bindable
  public Track.ItemListener playerState;
  @Bindable
  public Track playerAlbum;
  @NonNull
  public final android.widget.ImageView imageMiniPlayerAlbumArtLeft;
  @NonNull
  public final android.widget.ImageView imageMiniPlayerAlbumArtRight;
  @NonNull
  public final android.widget.TextView textMiniPlayerArtist;
  @NonNull
  public final android.widget.TextView textMiniPlayerTitle;

  public AbstractMiniPlayerBinding(Object bindingComponent, View root, int localFieldCount
    , androidx.constraintlayout.widget.Guideline guideLineMiniPlayerMiddle
    , android.widget.ImageView imageMiniPlayerAlbumArtLeft
    , android.widget.ImageView imageMiniPlayerAlbumArtRight
    , android.widget.TextView textMiniPlayerArtist
    , android.widget.TextView textMiniPlayerTitle
  ) {
    super(bindingComponent, root, localFieldCount);
    this.imageMiniPlayerAlbumArtLeft = imageMiniPlayerAlbumArtLeft;
    this.imageMiniPlayerAlbumArtRight = imageMiniPlayerAlbumArtRight;
    this.textMiniPlayerArtist = textMiniPlayerArtist;
    this.textMiniPlayerTitle = textMiniPlayerTitle;
  }
}
