/*
 * Abstract base for the featured detail screen binding. It holds the app bar, collapsing toolbar,
 * floating button, backdrop image, recycler view, toolbar and an included placeholder binding,
 * plus the FeaturedViewModel variable. Subclasses fill these from their bindings array and
 * implement setViewModel; the subclass shown here stores the model and requests a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.content.subscription.FeaturedViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FeaturedDetailBindingBase extends ViewDataBinding {

    // variables
    public FeaturedViewModel viewModel;

    public FeaturedDetailBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , CollapsingToolbarLayout collapsibletoolbarFragmentFeaturedDetail
        , FloatingActionButton fab
        , ImageView imageviewFragmentFeaturedDetailBackdrop
        , PlaceholderShimmerBinding placeholder
        , ProgressBar progressbarFeaturedItemsLoading
        , RecyclerView recyclerView
        , Toolbar toolbarFragmentFeaturedDetail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsibletoolbarFragmentFeaturedDetail;
        this.fab = fab;
        this.backdrop = imageviewFragmentFeaturedDetailBackdrop;
        this.placeholder = placeholder;
        // The placeholder is an included layout and may be null; when it is present, its
        // mContainingBinding field is linked back to this binding.
        if (this.placeholder != null) {
            this.placeholder.mContainingBinding = this;
        }
        this.recyclerView = recyclerView;
        this.toolbar = toolbarFragmentFeaturedDetail;
    }
    // views
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FloatingActionButton fab;
    public final ImageView backdrop;
    public final PlaceholderShimmerBinding placeholder;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public abstract void setViewModel(FeaturedViewModel ViewModel);
}
