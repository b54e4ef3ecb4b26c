/*
 * Abstract binding for a list screen that keeps a toolbar, a recycler view and a loading bar as
 * public final fields, plus a mutable view model field. The app bar passed to the constructor is
 * not stored. Subclasses must implement setViewModel to assign the view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.ui.SelectSongsViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListScreenBinding extends ViewDataBinding {
    public SelectSongsViewModel mViewModel;
    public final ProgressBar loadingBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar, ProgressBar loadingBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(SelectSongsViewModel ViewModel);
}
