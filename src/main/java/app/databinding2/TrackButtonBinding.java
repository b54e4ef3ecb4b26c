/*
 * Binds a single action button for a track and forwards its clicks to a listener. setTrack and
 * setActionListener store their values and set bits 0x1 and 0x2, but the only bound effect is
 * attaching clickCallback during an invalidated pass. A click reaches onItemClick through the
 * ClickListener, which reads the item and listener as they are at click time, so later setter
 * calls take effect without rebinding the button.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;
import app.ui.listener.ClickListener;

public class TrackButtonBinding extends ActionButtonBinding implements ClickListener.ItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because the only view is found by its tag, not by id.
     */
    public static final SparseIntArray viewsIdMap = null;
    public long dirtyFlags = -1;
    public final View.OnClickListener clickCallback;
    public TrackButtonBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, the action button, taken straight from the mapped array.
        super(bindingComponent, root, 0, (AppCompatButton) mapBindings(bindingComponent, root, 1, includes, viewsIdMap)[0]);
        this.actionButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Built before invalidateAll so the first pass has a listener to attach; it calls back
        // into onItemClick with id 1.
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean setVariableSet = true;
        if (12 == variableId) {
            setTrack((Track) variable);
        } else if (22 == variableId) {
            setActionListener((Track.ItemListener) variable);
        } else {
            setVariableSet = false;
        }
        return setVariableSet;
    }

    public void setTrack(Track Track) {
        this.item = Track;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setActionListener(Track.ItemListener ActionListener) {
        this.callback = ActionListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void onItemClick(int position, View v) {
        Track item = this.item;
        Track.ItemListener callback = this.callback;

        boolean callbackNotNull = callback != null;
        // With no listener set the click is ignored; a null item is still passed through if a
        // listener exists.
        if (callbackNotNull) {
            callback.onClick(v, item);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidation (0x4) attaches the listener; track and listener changes need no
        // rewiring because both are read at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(clickCallback);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
