/*
 * Base binding for a screen with an app bar, a toolbar and a RecyclerView. It keeps the recycler,
 * the toolbar and a MediaBrowserViewModel whose items the subclass feeds into the list.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.browse.MediaBrowserViewModel;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public MediaBrowserViewModel mViewModel;

    public ToolbarRecyclerBinding(Object obj, View view, int i, AppBarLayout appBarLayout, RecyclerView recyclerView2, Toolbar toolbar2) {
        super(obj, view, i);
        this.recyclerView = recyclerView2;
        this.toolbar = toolbar2;
    }

    public abstract void setViewModel(MediaBrowserViewModel mediaBrowserViewModel);
}
