package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/** Base for content_main: the pager of the main screen's tabs. */
public abstract class ContentMainBinding extends ViewDataBinding {

    public final ViewPager viewPager;

    public ContentMainBinding(Object bindingComponent, View root, int localFieldCount, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
}
