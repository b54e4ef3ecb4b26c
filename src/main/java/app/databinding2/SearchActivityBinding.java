/*
 * Binding for the search screen that fills the ToolbarBinding fields with the search view, tab
 * layout, toolbar and view pager, found by id. The constructor registers the binding on the root
 * view and marks dirty bit 0x2. setVariable routes variable id 21 to setViewModel. executeBindings
 * only clears the flags, so no view is updated from data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.search.results.SearchViewModel;

import com.dalvolor.music.R;

public class SearchActivityBinding extends ToolbarBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {

        // Slot 1 is the toolbar, 2 the search view, 3 the tab layout and 4 the view pager. Slot 0
        // is the CoordinatorLayout root, giving the five slots requested below.
        viewIds.put(R.id.toolbar_activity_search, 1);
        viewIds.put(R.id.searchview_activity_search, 2);
        viewIds.put(R.id.tablayout_activity_search, 3);
        viewIds.put(R.id.viewpager_activity_search, 4);
    }
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the order search view, tab layout, toolbar, view pager, taken from slots
        // 2, 3, 1 and 4.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.SearchView) bindings[2],
            (com.google.android.material.tabs.TabLayout) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[1],
            (androidx.viewpager.widget.ViewPager) bindings[4]);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Unlike the single-bit layouts, this one marks a full invalidation with 0x2.
                // hasPendingBindings returns true until executeBindings zeroes the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted, and its value is cast to SearchViewModel, so a value of another
        // type throws ClassCastException. Every other id returns false.
        if (21 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The view model is not bound to any view of this layout.
    @Override
    public void setViewModel(SearchViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
