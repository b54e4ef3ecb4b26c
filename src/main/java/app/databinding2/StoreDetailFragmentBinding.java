/*
 * Binds the store media detail screen to a MediaDetailViewModel. Its song items fill the list and
 * the floating button, an image URL LiveData drives the header image, and a loading flag toggles
 * the app bar and the included shimmer placeholder. setViewModel and the observed LiveData set
 * bits in mDirtyFlags. executeBindings then reads only the values whose bits are set, updates
 * their views, and runs the shimmer's own pending bindings. A click on the floating button hands
 * the current song list to the view model's loadItems.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.store.detail.MediaDetailViewModel;
import com.dalvolor.music.R;
import support.binding.BindingAdapters;

public class StoreDetailFragmentBinding extends StoreDetailBinding implements app.ui.listener.ClickListener.ItemClickCallback {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // The include sits in the root (index 0), and its binding goes into slot 5 of the 9-slot array
    // that mapBindings fills.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0,
            new String[] {"placeholder_shimmer"},
            new int[] {5},
            new int[] {R.layout.placeholder_shimmer});
  }
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // These views have no expressions, so they are looked up by id into slots 6 to 8.
    sViewsWithIds.put(R.id.collapsibletoolbar_fragment_store_media_detail, 6);
    sViewsWithIds.put(R.id.toolbar_fragment_store_media_detail, 7);
    sViewsWithIds.put(R.id.progressbar_store_detail_loading, 8);
  }
  // views
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  // listeners
    public final android.view.View.OnClickListener clickListener;
  // last song list handed to the list adapter
    public java.util.List<app.ui.item.Track> songs;

  public StoreDetailFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private StoreDetailFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed slots, which matches cases 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
        ,(com.google.android.material.appbar.AppBarLayout) bindings[1]
        ,(com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
        ,(com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        ,(android.widget.ImageView) bindings[2]
        ,(app.databinding2.PlaceholderShimmerBinding) bindings[5]
        ,(android.widget.ProgressBar) bindings[8]
        ,(androidx.recyclerview.widget.RecyclerView) bindings[3]
        ,(androidx.appcompat.widget.Toolbar) bindings[7]
        );
    this.appBar.setTag(null);
    this.fab.setTag(null);
    this.headerImage.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // listeners
        clickListener = new app.ui.listener.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is part of every mask in executeBindings, so a full rebind re-reads all values and
        // attaches the button listener. Invalidating shimmer as well makes the included layout
        // rebind too.
        mDirtyFlags = 0x40L;
    }
    shimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included shimmer binding counts as pending for this binding as well.
    if (shimmer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
          // Any id other than 21 and 26 returns false.
          if (21 == variableId) {
              setViewModel((MediaDetailViewModel) variable);
          }
          else if (26 == variableId) {
              // the item variable is accepted but not bound in this layout
              app.ui.item.Track item = (app.ui.item.Track) variable;
          }
          else {
              variableSet = false;
          }
      return variableSet;
  }

    @Override
    public void setViewModel(MediaDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x20 is in masks 0x61, 0x64 and 0x68. A new view model therefore re-reads all three
        // LiveData values and moves the observers to them.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The lifecycle owner is passed on to the included binding as well, so both bindings share the
    // same owner.
    shimmer.setLifecycleOwner(lifecycleOwner);
  }

    @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0, 2 and 3 are the LiveData registered in executeBindings: song items, image URL and
    // loading. Slot 1 is the shimmer binding.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelSongs((androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>>) object, fieldId);
        case 1 :
            return onChangeShimmer((app.databinding2.PlaceholderShimmerBinding) object, fieldId);
        case 2 :
            return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSongs(androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>> ViewModelSongs, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeShimmer(app.databinding2.PlaceholderShimmerBinding Shimmer, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so changes made during this pass set fresh bits
    // for a later pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>> viewModelSongs = null;
    java.lang.String viewModelTitleGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
    java.lang.Boolean viewModelLoadingGetValue = null;
    MediaDetailViewModel viewModel = this.viewModel;
    java.lang.Boolean viewModelLoadingBoxedViewModelIsNotNullViewModelLoadingGetValue = null;
    java.util.List<app.ui.item.Track> viewModelSongsGetValue = null;
    boolean viewModelLoadingUnboxed = false;
    boolean viewModelLoadingViewModelIsNotNullViewModelLoadingGetValue = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

    if ((dirtyFlags & 0x6dL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSongItems()
                    viewModelSongs = viewModel.getSongItems();
                }
                updateLiveDataRegistration(0, viewModelSongs);


                if (viewModelSongs != null) {
                    // read viewModel.getSongItems().getValue()
                    viewModelSongsGetValue = viewModelSongs.getValue();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                // Slot 2 holds getImageUrl even though its locals carry a title name. Its value
                // goes to loadImage for the header image.
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelTitle = viewModel.getImageUrl();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getImageUrl().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                viewModelLoadingBoxedViewModelIsNotNullViewModelLoadingGetValue = viewModelLoadingGetValue;


                // safeUnbox turns a null Boolean into false. With no view model or no loading
                // value, setVisible gets true for the app bar and the shimmer gets
                // setLoading(false). With loading true, the app bar gets false and the shimmer
                // gets true.
                viewModelLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingBoxedViewModelIsNotNullViewModelLoadingGetValue);
                viewModelLoadingViewModelIsNotNullViewModelLoadingGetValue = !(viewModelLoadingUnboxed);
        }
    }
    if ((dirtyFlags & 0x68L) != 0) {

        BindingAdapters.setVisible(this.appBar, viewModelLoadingViewModelIsNotNullViewModelLoadingGetValue);
        this.shimmer.setLoading(viewModelLoadingUnboxed);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        // fab receives the same song list as the recycler. setItems also receives the previous
        // list still held in songs, which is replaced only after this call.
        BindingAdapters.bindItems(this.fab, viewModelSongsGetValue);
        BindingAdapters.setItems(this.recyclerView, this.songs, viewModelSongsGetValue);
    }
    if ((dirtyFlags & 0x40L) != 0) {

        // This listener is attached only on a full invalidation. It reads viewModel at click time,
        // so later view model swaps need no re-attach.
        this.fab.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        BindingAdapters.loadImage(this.headerImage, viewModelTitleGetValue);
    }
      if ((dirtyFlags & 0x61L) != 0) {
        this.songs = viewModelSongsGetValue;
    }
    // Runs the shimmer's pending bindings after this binding's own, so the setLoading call above
    // is reflected in the same pass.
    executeBindingsOn(shimmer);
  }
  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The source id is not checked, because clickListener is the only ClickListener this class
        // creates. With no view model or no song LiveData the click does nothing. Otherwise the
        // LiveData's current value, which may be null, goes to loadItems.
        MediaDetailViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>> viewModelSongs = viewModel.getSongItems();
            if ((viewModelSongs) != (null)) {
                viewModel.loadItems(viewModelSongs.getValue());
            }
        }
  }
  // dirty flags: 0x1 song items, 0x2 shimmer, 0x4 image url, 0x8 loading, 0x20 viewModel, 0x40 invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
