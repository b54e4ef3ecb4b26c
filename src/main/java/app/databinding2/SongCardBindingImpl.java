/*
 * Binds one song card row: a Track's title, subtitle and image URL go into the two text views and
 * the rounded cover image, and clicks on the row or the thumbnail go to the ItemListener. Setting
 * item or listener ORs a bit into mDirtyFlags and requests a rebind. executeBindings reads the
 * item once per pass, while click listeners are attached only on a full invalidation. Both click
 * paths go through ClickListener objects that call back into onItemClick with a source id: 1 for
 * the row and 2 for the thumbnail.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import c.a.a.b.h.g_2;
import support.binding.BindingAdapters;

public class SongCardBindingImpl extends SongCardBinding implements app.ui.listener.ClickListener.ItemClickCallback {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No view is looked up by id. mapBindings fills the five slots from the bound views: slot 0 is
    // the root, 1 the cover, 2 the title, 3 the subtitle and 4 the thumbnail.
    sViewsWithIds = null;
  }
  // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
    public final android.view.View.OnClickListener clickListener;
    public final android.view.View.OnClickListener longClickListener;

  public SongCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SongCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(android.widget.ImageView) bindings[4]
        ,(com.makeramen.roundedimageview.RoundedImageView) bindings[1]
        ,(android.widget.TextView) bindings[3]
        ,(android.widget.TextView) bindings[2]
        );
    this.thumbnail.setTag(null);
    this.coverImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
        clickListener = new app.ui.listener.ClickListener(this, 1);
        longClickListener = new app.ui.listener.ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 attaches the click listeners. Because 0x4 is also part of mask 0x5, it rebinds the
        // item's text and image as well.
        mDirtyFlags = 0x4L;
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
        // 12 is the item id and 22 the listener id. Any other id returns false.
        if (12 == variableId) {
            setItem((app.ui.item.Track) variable);
        }
        else if (22 == variableId) {
            setListener((app.ui.item.Track.ItemListener) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  public void setItem(app.ui.item.Track Item) {
    this.item = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  public void setListener(app.ui.item.Track.ItemListener Listener) {
    this.listener = Listener;
    synchronized(this) {
        // No view update checks 0x2, because the listener is only read when a click arrives.
        // Setting it schedules a pass that changes nothing visible.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    app.ui.item.Track item = this.item;
    java.lang.String itemSubtitle = null;
    java.lang.String itemImageUrl = null;
    java.lang.String itemTitle = null;

    // 0x5 covers a new item or invalidate-all. With a null item the three strings stay null and
    // are still pushed to the views below.
    if ((dirtyFlags & 0x5L) != 0) {



                // read item != null
                boolean itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
            }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        this.thumbnail.setOnClickListener(longClickListener);
        this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        BindingAdapters.loadImage(this.coverImage, itemImageUrl);
        g_2.a(this.subtitleText, itemSubtitle);
        g_2.a(this.titleText, itemTitle);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener
            app.ui.item.Track.ItemListener listener = this.listener;
            // item
            app.ui.item.Track item = this.item;

            // listener and item are read at click time, so a click reports the item current at
            // that moment. With no listener the click is ignored, while a null item is passed on
            // as it is.
            listenerJavaLangObjectNull = (listener) != (null);
            if(listenerJavaLangObjectNull){


                listener.onItemClick(callbackArg_0, item);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener
            app.ui.item.Track.ItemListener listener = this.listener;
            // item
            app.ui.item.Track item = this.item;

            listenerJavaLangObjectNull = (listener) != (null);
            if(listenerJavaLangObjectNull){


                // Source 2 comes from the thumbnail, whose click listener is the one stored in
                // longClickListener.
                listener.onThumbnailClick(callbackArg_0, item);
            }
            break;
        }
    }
  }
  // dirty flags: 0x1 item, 0x2 listener, 0x4 invalidate all
  public long mDirtyFlags = 0xffffffffffffffffL;
}
