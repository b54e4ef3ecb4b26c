/*
 * Abstract base for a toolbar screen binding. It keeps the toolbar view and the current
 * RechargeViewModel, and subclasses implement setViewModel to store the model and schedule a
 * rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.recharge.RechargeViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBindingBase extends ViewDataBinding {

  public final Toolbar toolbar;

  /**
   * Public and mutable so a subclass's setViewModel can assign it and its executeBindings can read
   * it.
   */
  public RechargeViewModel mViewModel;

  public ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout subscriptionContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(RechargeViewModel viewModel);
}
