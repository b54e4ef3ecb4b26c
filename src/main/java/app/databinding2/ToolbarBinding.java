/*
 * Holds typed references to the search view, tab layout, toolbar and view pager so that callers
 * and subclasses can reach them without lookups. It keeps no dirty-flag state, and its single
 * abstract setter is where a subclass receives the search model.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.search.results.SearchViewModel;

import com.google.android.material.tabs.TabLayout;

/**
 * Base for a toolbar with a search view, tabs and a ViewPager. Subclasses bind them from a
 * SearchViewModel passed through setViewModel.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final SearchView searchView;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * Stores the four views after ViewDataBinding receives the component, root and local field
     * count. Each reference is final and is set only here.
     */
    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             SearchView searchView, TabLayout tabLayout, Toolbar toolbar,
                             ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(SearchViewModel value);

}
