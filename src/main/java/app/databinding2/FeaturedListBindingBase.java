/*
 * Abstract base for a featured list screen with an app bar, recycler view and toolbar. It keeps
 * the recycler view and toolbar in public final fields and leaves setItems, which takes a
 * SongListViewModel, to subclasses.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.ui.songs.SongListViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FeaturedListBindingBase extends ViewDataBinding {

    public FeaturedListBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appbarFeaturedItemsList
        , RecyclerView recyclerView
        , Toolbar toolbarFeaturedItemsList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbarFeaturedItemsList;
    }
    // views
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public abstract void setItems(SongListViewModel Items);
}
