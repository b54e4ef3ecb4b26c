/*
 * Base binding for a screen with a toolbar above a list. The constructor keeps the RecyclerView
 * and the Toolbar as final fields. The downloads view model is delivered through setPresenter,
 * which each subclass implements.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.DownloadsViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarListBinding extends ViewDataBinding {

    public final RecyclerView list;
    public final Toolbar toolbar;
    public DownloadsViewModel mPresenter;

    public AppBarListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarLayout appBarLayout,
            RecyclerView recyclerView,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.list = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract: each implementation decides how the view model reaches the views. This class never
     * assigns mPresenter, so it stays null unless a subclass sets it.
     */
    public abstract void setPresenter(DownloadsViewModel s);
}
