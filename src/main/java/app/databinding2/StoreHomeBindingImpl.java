/*
 * Binds the store home screen to a StoreMainViewModel. The setters and the numbered change
 * handlers mark bits in mDirtyFlags. b() takes the bits, reads the model's error and loading
 * LiveData, and passes the values to BindingAdapters.setVisible for the container and the progress
 * bar. f() and e() repeat on each of the five sections, and setLifecycleOwner and b() call the
 * sections' a and c after handling this binding. All bit changes happen under this object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feature.content.subscription.StoreMainViewModel;

import com.dalvolor.music.R;

import support.binding.BindingAdapters;

public class StoreHomeBindingImpl extends StoreHomeBinding  {

    public static final ViewDataBinding.f_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The middle arrays hold the bindings indices 8 and 4 to 7 that the private constructor
        // casts to noNetworkLayout and the four sections; the last arrays give the matching layout
        // resources.
        sIncludes = new f_2(9);
        sIncludes.a(1, 
            new String[] {"partial_layout_no_network_screen"},
            new int[] {8},
            new int[] {R.layout.partial_layout_no_network_screen});
        sIncludes.a(2, 
            new String[] {"partial_store_home_featured", "partial_store_home_hymns", "partial_store_home_anthems", "partial_store_home_choruses"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.partial_store_home_featured, R.layout.partial_store_home_hymns, R.layout.partial_store_home_anthems, R.layout.partial_store_home_choruses});
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout containerFrame;
    public final LinearLayout containerLayout;

    public StoreHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StoreHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 matches the local field ids 0 to 6 handled by a(int, Object, int). The
        // sections come from indices 8, 6, 7, 4 and 5, the progress bar from 3 and the refresh
        // layout from 0.
        super(bindingComponent, root, 7
            , (AbstractSheetBinding) bindings[8]
            , (StoreHomeCategoryBinding) bindings[6]
            , (SectionListBinding) bindings[7]
            , (ViewPagerBindingBase) bindings[4]
            , (FeaturedButtonBindingBase) bindings[5]
            , (ProgressBar) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            );
        this.containerFrame = (FrameLayout) bindings[1];
        this.containerFrame.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        f();
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            ((Boolean) variable).booleanValue();
        }
        else if (21 == variableId) {
            setViewModel((StoreMainViewModel) variable);
        }
        else if (5 == variableId) {
            // The (boolean) cast unboxes a Boolean, so null for id 5 throws NullPointerException.
            // A null model for id 21 makes the next pass read both LiveData values as false.
            setRefreshing((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(StoreMainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x100 is part of both the error (0x501) and the loading (0x540) masks in b(), so a
            // new model causes both LiveData values to be read again.
            mDirtyFlags |= 0x100L;
        }
        a(21);
        super.g();
    }
    @Override
    public void setRefreshing(boolean Refreshing) {
        this.refreshing = Refreshing;
        synchronized(this) {
            // 0x200 only feeds the 0x600 test, so a refreshing change reaches nothing but
            // noNetworkLayout.
            mDirtyFlags |= 0x200L;
        }
        a(5);
        super.g();
    }

    @Override
    public void f() {
        synchronized (this) {
            // 0x400 is contained in every mask that b() tests; f() is then called on each section
            // before g().
            mDirtyFlags = 0x400L;
        }
        featuredSection.f();
        hymnsSection.f();
        anthemsSection.f();
        choruses.f();
        noNetworkLayout.f();
        g();
    }

    @Override
    public boolean e() {
        // Checks this binding's flags first, then each section in a fixed order, and returns at
        // the first true; it returns false only when every check is clear.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (featuredSection.e()) {
            return true;
        }
        if (hymnsSection.e()) {
            return true;
        }
        if (anthemsSection.e()) {
            return true;
        }
        if (choruses.e()) {
            return true;
        }
        if (noNetworkLayout.e()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Hands the same owner to the superclass and then to each of the five sections through
        // their a(LifecycleOwner).
        super.a(lifecycleOwner);
        featuredSection.a(lifecycleOwner);
        hymnsSection.a(lifecycleOwner);
        anthemsSection.a(lifecycleOwner);
        choruses.a(lifecycleOwner);
        noNetworkLayout.a(lifecycleOwner);
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id to one handler; each handler reacts only to fieldId 0
        // and returns whether it marked a bit, and ids outside 0 to 6 return false.
        switch (localFieldId) {
            case 0 :
                return onContainerVisibilityChanged(fieldId);
            case 1 :
                return onFeaturedChanged(fieldId);
            case 2 :
                return onNoNetworkChanged(fieldId);
            case 3 :
                return onHymnsChanged(fieldId);
            case 4 :
                return onAnthemsChanged(fieldId);
            case 5 :
                return onChorusesChanged(fieldId);
            case 6 :
                return onProgressVisibilityChanged(fieldId);
        }
        return false;
    }
    public final boolean onContainerVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2 to 0x20, set by this handler and the next four, are in none of b()'s masks; b()
     * calls c() on every section on every pass anyway.
     */
    public final boolean onFeaturedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNoNetworkChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHymnsChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAnthemsChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChorusesChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in the 0x540 mask, so a loading change updates the progress bar on the next
     * pass.
     */
    public final boolean onProgressVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void b() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps any bit set while this pass runs for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreMainViewModel viewModel = this.viewModel;
        boolean isRefreshing = this.refreshing;

        LiveData<Boolean> viewModelIsError = null;
        boolean viewModelIsErrorGetValue = false;
        LiveData<Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadingGetValue = false;

        // 0x541 joins the two reads below: invalidate-all 0x400, a new model 0x100, a loading
        // change 0x40 and an error change 0x1. Either inner read is skipped when only the other's
        // bits are set.
        if ((dirtyFlags & 0x541L) != 0) {


                if ((dirtyFlags & 0x501L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getError()
                            viewModelIsError = viewModel.getError();
                        }
                        // Uses local field id 0, which the dispatcher routes to
                        // onContainerVisibilityChanged; the loading read below uses 6, which goes
                        // to onProgressVisibilityChanged.
                        a(0, viewModelIsError);

                        // read viewModelIsError.getValue(), null counts as false
                        viewModelIsErrorGetValue = ViewDataBinding.safeUnbox(viewModelIsError != null ? viewModelIsError.getValue() : null);
                }
                if ((dirtyFlags & 0x540L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getLoading()
                            viewModelIsLoading = viewModel.getLoading();
                        }
                        a(6, viewModelIsLoading);

                        // read viewModelIsLoading.getValue(), null counts as false
                        viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                }
        }
        // 0x600 fires on invalidate-all or a setRefreshing call and passes the refreshing value to
        // noNetworkLayout.setExpanded.
        if ((dirtyFlags & 0x600L) != 0) {
            this.noNetworkLayout.setExpanded(isRefreshing);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            // Example: an error LiveData that holds true passes true here; one that holds null, or
            // a missing model, passes false.
            BindingAdapters.setVisible(this.containerLayout, viewModelIsErrorGetValue);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            BindingAdapters.setVisible(this.progressBar, viewModelIsLoadingGetValue);
        }
        // Each section's c() is called on every pass, whatever flags were set, after this
        // binding's own updates.
        this.featuredSection.c();
        this.hymnsSection.c();
        this.anthemsSection.c();
        this.choruses.c();
        this.noNetworkLayout.c();
    }
    /* flag mapping
        flag 0 (0x1L): viewModelIsError
        flag 1 (0x2L): featuredSection
        flag 2 (0x4L): noNetworkLayout
        flag 3 (0x8L): hymnsSection
        flag 4 (0x10L): anthemsSection
        flag 5 (0x20L): choruses
        flag 6 (0x40L): viewModelIsLoading
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): isRefreshing
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
