/*
 * Abstract base that keeps a layout's container and ViewPager, passed in by a concrete binding and
 * stored in final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBindingBase extends ViewDataBinding {

  public final LinearLayout container;

  public final ViewPager pager;

  public ViewPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView textview, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The viewPager argument is stored as pager.
    this.pager = viewPager;
  }
}
