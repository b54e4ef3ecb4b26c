/*
 * Declares the view fields and bindable variables of the album detail binding. The constructor
 * stores the views that a subclass has already looked up, and the two abstract setters are where a
 * subclass records the album or view model and schedules a rebind. trackList, toolbar and
 * collapsingToolbar refer to the same RecyclerView, Toolbar and CollapsingToolbarLayout as the
 * longer-named fields, so a change made through one name shows through the other.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.ui.browse.AlbumDetailViewModel;
import app.ui.item.Track;

public abstract class AbstractAlbumDetailBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds the album whose play-icon state and art URI AlbumDetailBinding binds. It is written by
   * setAlbum, which also marks the binding dirty; assigning the field directly does not cause a
   * rebind.
   */
  @Bindable
  public Track mAlbum;
  @Bindable
  public AlbumDetailViewModel mAlbumsViewModel;
  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsibletoolbarFragmentAlbumDetail;
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabFragmentAlbumDetailPlay;
  @NonNull
  public final android.widget.ImageView imageViewFragmentAlbumDetail;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewFragmentAlbumDetail;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarFragmentAlbumDetail;
  /** The same views under the names AlbumDetailFragment reads. */
  public final androidx.recyclerview.widget.RecyclerView trackList;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  public AbstractAlbumDetailBinding(Object bindingComponent, View root, int localFieldCount
    , com.google.android.material.appbar.AppBarLayout appbarFragmentAlbumDetail
    , com.google.android.material.appbar.CollapsingToolbarLayout collapsibletoolbarFragmentAlbumDetail
    , com.google.android.material.floatingactionbutton.FloatingActionButton fabFragmentAlbumDetailPlay
    , android.widget.ImageView imageViewFragmentAlbumDetail
    , androidx.recyclerview.widget.RecyclerView recyclerviewFragmentAlbumDetail
    , androidx.appcompat.widget.Toolbar toolbarFragmentAlbumDetail
  ) {
    // localFieldCount goes straight to ViewDataBinding as the number of observer slots;
    // AlbumDetailBinding passes 1, for its single items LiveData.
    super(bindingComponent, root, localFieldCount);
    this.collapsibletoolbarFragmentAlbumDetail = collapsibletoolbarFragmentAlbumDetail;
    this.fabFragmentAlbumDetailPlay = fabFragmentAlbumDetailPlay;
    this.imageViewFragmentAlbumDetail = imageViewFragmentAlbumDetail;
    this.recyclerviewFragmentAlbumDetail = recyclerviewFragmentAlbumDetail;
    this.toolbarFragmentAlbumDetail = toolbarFragmentAlbumDetail;
    // Each alias is the same view object, not a copy, so listeners or adapters set through either
    // name act on one view.
    this.trackList = recyclerviewFragmentAlbumDetail;
    this.toolbar = toolbarFragmentAlbumDetail;
    this.collapsingToolbar = collapsibletoolbarFragmentAlbumDetail;
  }
  public abstract void setAlbum(@Nullable Track album);
  public abstract void setAlbumsViewModel(@Nullable AlbumDetailViewModel albumsViewModel);
}
