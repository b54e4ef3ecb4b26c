/*
 * Base binding for the settings screen. Of the views the subclass passes in, only the toolbar is
 * kept as a field for callers.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public SettingsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarLayout appBarLayout,
            FrameLayout frameLayout,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.toolbar = toolbar;
    }
}
