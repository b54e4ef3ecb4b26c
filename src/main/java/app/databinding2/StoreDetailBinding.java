/*
 * Declares the views of the store media detail screen, including the included placeholder shimmer
 * binding. It also declares the MediaDetailViewModel variable, which StoreDetailFragmentBinding
 * binds through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.store.detail.MediaDetailViewModel;

public abstract class StoreDetailBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FloatingActionButton fab;

  public final ImageView headerImage;

  public final PlaceholderShimmerBinding shimmer;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public MediaDetailViewModel viewModel;

  public StoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, FloatingActionButton fab,
      ImageView headerImage, PlaceholderShimmerBinding shimmer, ProgressBar progressbar,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.fab = fab;
    this.headerImage = headerImage;
    this.shimmer = shimmer;
    // Registers the included shimmer binding as contained in this one, so it is handled as part of
    // this binding.
    setContainedBinding(this.shimmer);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * StoreDetailFragmentBinding implements this by storing the model, flagging 0x20 and requesting
   * a rebind.
   */
  public abstract void setViewModel(MediaDetailViewModel viewModel);
}
