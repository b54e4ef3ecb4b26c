/*
 * Holds the views of the current-playing list layout, which are the empty-state image and the
 * queue RecyclerView. It also holds the playback view model and hidden flag, which a containing
 * binding such as MainDrawerBinding pushes in through the two abstract setters.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.nowplaying.BasePlaybackViewModel;

public abstract class AbstractCurrentPlayingBinding extends androidx.databinding.ViewDataBinding {
  @Bindable
  public BasePlaybackViewModel playingViewModel;
  @Bindable
  public java.lang.Boolean hidden;
  @NonNull
  public final android.widget.ImageView emptyImage;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewCurrentPlaying;

  public AbstractCurrentPlayingBinding(Object bindingComponent, View root, int localFieldCount
    , android.widget.ImageView imageviewCurrentPlayingEmpty
    , androidx.recyclerview.widget.RecyclerView recyclerviewCurrentPlaying
  ) {
    super(bindingComponent, root, localFieldCount);
    // The image arrives as imageviewCurrentPlayingEmpty and is stored under the shorter name
    // emptyImage.
    this.emptyImage = imageviewCurrentPlayingEmpty;
    this.recyclerviewCurrentPlaying = recyclerviewCurrentPlaying;
  }
  public abstract void setPlayingViewModel(@Nullable BasePlaybackViewModel playingViewModel);
  public abstract void setHidden(@Nullable java.lang.Boolean hidden);
}
