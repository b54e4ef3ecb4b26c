/*
 * Binds the playlist edit screen to a PlaylistEditViewModel. Four LiveData values feed the two
 * text inputs, the song list and the count text, and the two inputs write typed text back through
 * inverse listeners. Setters and LiveData observers only OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those flags under the lock and updates just the
 * views whose mask bits are set. The list adapter call receives both the previous list kept in
 * songs and the new value, and songs is replaced only after that call.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import c.a.a.b.h.g_2;
import com.dalvolor.music.R;
import support.binding.BindingAdapters;

import java.util.List;

public class PlaylistManageBinding extends SearchScreenBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The toolbar and the add-songs button have no expressions, so they are found by id into slots
    // 5 and 6 of the 7-slot array. Slots 0 to 4 hold the root and the bound views.
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.button_manage_playlist_add_songs, 6);
  }
  // views
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  // last song list handed to the list adapter
  public List<app.ui.item.Track> songs;

  public PlaylistManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PlaylistManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed LiveData slots, which matches cases 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
        ,(android.widget.Button) bindings[6]
        ,(android.widget.EditText) bindings[2]
        ,(android.widget.EditText) bindings[1]
        ,(androidx.recyclerview.widget.RecyclerView) bindings[3]
        ,(android.widget.TextView) bindings[4]
        ,(androidx.appcompat.widget.Toolbar) bindings[5]
        );
    this.searchInput.setTag(null);
    this.filterInput.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.resultsList.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough because every mask in executeBindings includes it. A full rebind
        // therefore re-reads all four LiveData values and also attaches the inverse listeners.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
        // 21 is the view model id. Any other id leaves the binding untouched and returns false, so
        // the caller can tell the variable was not handled.
        if (21 == variableId) {
            setViewModel((app.playlist.ui.PlaylistEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setViewModel(app.playlist.ui.PlaylistEditViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x10 is in masks 0x31, 0x32, 0x34 and 0x38, so a new view model makes all four values be
        // re-read and their observers move to its LiveData. The inverse listeners are not
        // re-attached, because they read viewModel each time they fire.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
    // titleInput, 1 is descriptionInput, 2 is the song items and 3 is songCount.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelSongs((androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>>) object, fieldId);
        case 3 :
            return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Only a fieldId of 0 sets the flag and reports a change. Any other fieldId returns false, so
    // no rebind follows. The three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelSongs(androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>> ViewModelSongs, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
    }
    return false;
  }
  private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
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
    // The flags are copied and cleared in one locked step. A change that arrives during this pass
    // therefore sets fresh bits for another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelName = null;
    androidx.lifecycle.LiveData<java.util.List<app.ui.item.Track>> viewModelSongs = null;
    java.lang.Integer viewModelCountGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
    java.lang.String songCountText = null;
    app.playlist.ui.PlaylistEditViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle1 = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelName1 = null;
    java.util.List<app.ui.item.Track> viewModelSongsGetValue = null;

    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x31 means titleInput changed, the view model was replaced, or everything was
        // invalidated. For example, after only titleInput changes the flags are 0x1, so only this
        // block and the filterInput update run, and the other three views are left alone.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleInput
                    viewModelTitle1 = viewModel.titleInput;
                }
                // With no view model, null is registered here, which drops any observer left on
                // slot 0 from an earlier view model.
                updateLiveDataRegistration(0, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.titleInput.getValue()
                    viewModelTitle = viewModelTitle1.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.descriptionInput
                    viewModelName1 = viewModel.descriptionInput;
                }
                updateLiveDataRegistration(1, viewModelName1);


                if (viewModelName1 != null) {
                    // read viewModel.descriptionInput.getValue()
                    viewModelName = viewModelName1.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSongItems()
                    viewModelSongs = viewModel.getSongItems();
                }
                updateLiveDataRegistration(2, viewModelSongs);


                if (viewModelSongs != null) {
                    // read viewModel.getSongItems().getValue()
                    viewModelSongsGetValue = viewModelSongs.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.songCount
                    viewModelCount = viewModel.songCount;
                }
                updateLiveDataRegistration(3, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.songCount.getValue()
                    viewModelCountGetValue = viewModelCount.getValue();
                }


                // read emptyText.getResources().getString(R.string.number_of_songs_ing_list, viewModelCountGetValue)
                songCountText = this.emptyText.getResources().getString(R.string.number_of_songs_ing_list, viewModelCountGetValue);
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // searchInput shows descriptionInput, and filterInput below shows titleInput.
        g_2.a(this.searchInput, viewModelName);
    }
    if ((dirtyFlags & 0x20L) != 0) {

        // This runs only when the invalidate-all bit is set, as it is after the constructor. That
        // is when each input gets its inverse listener through g_2.a.
        g_2.a(this.searchInput, null, null, null, descriptionCallback);
        g_2.a(this.filterInput, null, null, null, titleCallback);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        g_2.a(this.filterInput, viewModelTitle);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // setItems receives the list from the previous pass in songs plus the new value. That is
        // why songs is overwritten only at the end of this method.
        BindingAdapters.setItems(this.resultsList, this.songs, viewModelSongsGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        g_2.a(this.emptyText, songCountText);
    }
      if ((dirtyFlags & 0x34L) != 0) {
        this.songs = viewModelSongsGetValue;
    }
  }
  // callback impls
  public InverseBindingListener descriptionCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
          // writes the text of searchInput back into viewModel.descriptionInput
          java.lang.String callbackArg_0 = g_2.c(searchInput);
          // localize variables for thread safety
          // viewModel
          app.playlist.ui.PlaylistEditViewModel viewModel = PlaylistManageBinding.this.viewModel;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.descriptionInput
          MutableLiveData<java.lang.String> viewModelDescriptionInput = null;
          // viewModel.descriptionInput != null
          boolean viewModelDescriptionInputJavaLangObjectNull = false;

          // With no view model or no descriptionInput the typed text is dropped. Otherwise
          // setValue notifies the slot 1 observer, which flags 0x2, and the rebind passes the same
          // text back to searchInput.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelDescriptionInput = viewModel.descriptionInput;

              viewModelDescriptionInputJavaLangObjectNull = (viewModelDescriptionInput) != (null);
              if (viewModelDescriptionInputJavaLangObjectNull) {




                  viewModelDescriptionInput.setValue(callbackArg_0);
              }
          }
      }
  };
  public InverseBindingListener titleCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
          // writes the text of filterInput back into viewModel.titleInput
          java.lang.String callbackArg_0 = g_2.c(filterInput);
          // localize variables for thread safety
          // viewModel
          app.playlist.ui.PlaylistEditViewModel viewModel = PlaylistManageBinding.this.viewModel;
          // viewModel.titleInput != null
          boolean viewModelTitleInputJavaLangObjectNull = false;
          // viewModel.titleInput
          MutableLiveData<java.lang.String> viewModelTitleInput = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;


          // Same guard as descriptionCallback. A stored value reaches the slot 0 observer and
          // flags 0x1, so filterInput is rebound with the text.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelTitleInput = viewModel.titleInput;

              viewModelTitleInputJavaLangObjectNull = (viewModelTitleInput) != (null);
              if (viewModelTitleInputJavaLangObjectNull) {




                  viewModelTitleInput.setValue(callbackArg_0);
              }
          }
      }
  };
  // dirty flags: 0x1 titleInput, 0x2 descriptionInput, 0x4 song items, 0x8 songCount, 0x10 viewModel, 0x20 invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
