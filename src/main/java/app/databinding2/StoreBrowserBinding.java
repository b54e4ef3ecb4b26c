/*
 * Declares the app bar, loading bar, list and toolbar of a store category's album listing, along
 * with the listing view model and hosting fragment. A subclass supplies setViewModel and fills the
 * views from the view model. The fragment is only stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.store.detail.ListingViewModel;
import app.store.detail.MediaListingFragment;

import com.google.android.material.appbar.AppBarLayout;

/** Base for fragment_store_browser_media_listing: the album list of one store category. */
public abstract class StoreBrowserBinding extends ViewDataBinding {

    public final AppBarLayout appbar;
    public final ProgressBar loadingBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * Written by the subclass's setViewModel, not by this class.
     */
    public ListingViewModel mViewModel;
    public MediaListingFragment mFragment;

    public StoreBrowserBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbar, ProgressBar loadingBar,
            RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Implementations decide how the view model reaches the loading bar and list.
     */
    public abstract void setViewModel(ListingViewModel viewModel);

    /** The hosting fragment; no view binds to it. */
    public void setFragment(MediaListingFragment fragment) {
        // Only stores the reference; no rebind is requested, since nothing in the layout reads it.
        this.mFragment = fragment;
    }
}
