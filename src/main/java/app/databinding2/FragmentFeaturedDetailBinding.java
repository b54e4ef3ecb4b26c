/*
 * Binds the featured detail screen to a FeaturedViewModel. Its items LiveData feeds the recycler
 * view and the floating button, and its loading LiveData drives the app bar visibility and the
 * included placeholder. setViewModel marks the model dirty. executeBindings re-reads whichever
 * LiveData its flags cover, registers an observer on it through updateLiveDataRegistration, and
 * pushes the values to the views. When a registered LiveData changes, onFieldChange maps its local
 * field id to one dirty bit, so only the views that depend on it rebind. setLifecycleOwner is
 * passed on to the placeholder binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.content.subscription.FeaturedViewModel;
import app.ui.item.Track;
import app.ui.listener.ClickListener;

import com.dalvolor.music.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import support.binding.BindingAdapters;

public class FragmentFeaturedDetailBinding extends FeaturedDetailBindingBase implements ClickListener.ItemClickCallback{

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The placeholder include lives under the root, and its binding goes to slot 4.
        sIncludes.setIncludes(0, new String[] {"placeholder_shimmer"}, new int[] {4}, new int[] {R.layout.placeholder_shimmer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsibletoolbar_fragment_featured_detail, 5);
        sViewsWithIds.put(R.id.imageview_fragment_featured_detail_backdrop, 6);
        sViewsWithIds.put(R.id.toolbar_fragment_featured_detail, 7);
        sViewsWithIds.put(R.id.progressbar_featured_items_loading, 8);
    }
    // items last handed to the recycler view
    public List<Track> mOldItems;
    public final CoordinatorLayout root;
    // listeners
    public final View.OnClickListener mCallback7;

    public FragmentFeaturedDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: root 0, app bar 1, recycler 2, fab 3, placeholder 4, and the id-only views 5
        // to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentFeaturedDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 for items, 1 for loading and 2 for the placeholder binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[1]
            , (CollapsingToolbarLayout) bindings[5]
            , (FloatingActionButton) bindings[3]
            , (ImageView) bindings[6]
            , (PlaceholderShimmerBinding) bindings[4]
            , (ProgressBar) bindings[8]
            , (RecyclerView) bindings[2]
            , (Toolbar) bindings[7]
        );
        this.appBar.setTag(null);
        this.fab.setTag(null);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // A fab click comes back as onItemClick, which plays the current list.
        mCallback7 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 21 is the viewModel id that setViewModel notifies; any other id is refused.
        if (21 == variableId) {
            setViewModel((FeaturedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangePlaceholder(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // executeBindings never tests the placeholder bit, because its last step flushes
                // the placeholder on every pass.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelIsLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests, so the next pass re-reads
                // both LiveData values and attaches the fab listener.
                mDirtyFlags = 0x10L;
        }
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(FeaturedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeaturedViewModel viewModel = this.viewModel;
        boolean viewModelIsLoadingNot = false;
        List<Track> viewModelGetItems;
        boolean viewModelIsLoading;

        // 0x1b covers items, loading, viewModel or full rebind; only a lone placeholder bit (0x4)
        // skips both reads.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 = items 0x1 + viewModel 0x8 + full 0x10, so either a new model or a new items
            // value re-reads the list.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<List<Track>> viewModelItems = null;
                if (viewModel != null) {
                    // read viewModel.getItems()
                    viewModelItems = viewModel.getItems();
                }
                // The registration is redone on each read so that the observer for local field 0
                // follows the LiveData of the current model.
                updateLiveDataRegistration(0, viewModelItems);
                // A missing model or LiveData yields a null list.
                viewModelGetItems = viewModelItems != null ? viewModelItems.getValue() : null;
            } else {
                viewModelGetItems = null;
            }
            // 0x1a = loading 0x2 + viewModel 0x8 + full 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading);
                // safeUnbox turns a null Boolean into false. With no model, isLoading is therefore
                // false and setVisible receives true for the app bar.
                viewModelIsLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                viewModelIsLoadingNot = !viewModelIsLoading;
            } else {
                viewModelIsLoading = false;
            }
        } else {
            viewModelGetItems = null;
            viewModelIsLoading = false;
        }
        // On an items-only change (0x1), viewModelIsLoadingNot keeps its default of false, but
        // this block is skipped, so that default never reaches the app bar.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setVisible(this.appBar, viewModelIsLoadingNot);
            this.placeholder.setLoading(viewModelIsLoading);
        }
        long dirtyFlagsItems = dirtyFlags & 0x19L;
        if (dirtyFlagsItems != 0) {
            BindingAdapters.bindItems(this.fab, viewModelGetItems);
            // submitItems receives both the list it was given last time and the new one.
            BindingAdapters.submitItems(this.recyclerView, this.mOldItems, viewModelGetItems);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.fab.setOnClickListener(this.mCallback7);
        }
        if (dirtyFlagsItems != 0) {
            // The list is stored only after submitItems has run, so the next call sees this pass's
            // list as the old one.
            this.mOldItems = viewModelGetItems;
        }
        // The included binding is flushed on every pass, whatever the flags.
        this.placeholder.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        placeholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, which means no rebind.
        switch (localFieldId) {
            case 0 : {
                LiveData ViewModelItems = (LiveData) object;
                return onChangeViewModelItems(fieldId);
            }
            case 1 : {
                LiveData ViewModelIsLoading = (LiveData) object;
                return onChangeViewModelIsLoading(fieldId);
            }
            case 2 : {
                PlaceholderShimmerBinding Placeholder = (PlaceholderShimmerBinding) object;
                return onChangePlaceholder(fieldId);
            }
        }
        return false;
    }

    // callback impls
    @Override
    public final void onItemClick(int index, View view) {
        // Plays whatever list the LiveData holds at click time. Nothing happens if the model or
        // its LiveData is null, but a null list value is still passed to playList.
        FeaturedViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<List<Track>> viewModelItems = viewModel.getItems();
            if (viewModelItems != null) {
                viewModel.playList(viewModelItems.getValue());
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getItems()
        flag 1 (0x2L): viewModel.isLoading()
        flag 2 (0x4L): placeholder
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
