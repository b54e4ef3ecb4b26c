/*
 * Abstract base that holds the main layout's included content binding, tab layout and toolbar in
 * public final fields. It links the included binding back to this one through the included
 * binding's mContainingBinding field.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class MainBindingBase extends ViewDataBinding {

    public MainBindingBase(Object bindingComponent, View root, int localFieldCount
        , ContentMainBinding contentMain
        , TabLayout tablayoutAppbarMain
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentMain = contentMain;
        // The include may be null, so the back link is set only when one exists.
        if (this.contentMain != null) {
            this.contentMain.mContainingBinding = this;
        }
        this.tablayoutAppbarMain = tablayoutAppbarMain;
        this.toolbar = toolbar;
    }
    // views
    public final ContentMainBinding contentMain;
    public final TabLayout tablayoutAppbarMain;
    public final Toolbar toolbar;
}
