/*
 * Base binding for the subscription layout, which declares no bindable variables and no view
 * fields; its constructor forwards only the component, root and observer count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

public abstract class AbstractSubscriptionBinding extends androidx.databinding.ViewDataBinding {

  public AbstractSubscriptionBinding(Object bindingComponent, View root, int localFieldCount
    , android.widget.RadioButton radioSubscriptionStartRecharge
    , android.widget.RadioButton radioSubscriptionStartSubscribe
    , android.widget.RadioGroup radiogroupSubscription
    , android.widget.TextView textviewSubscriptionStartCoinBalance
    , android.widget.TextView textviewSubscriptionStartSubscriptionTitle
  ) {
    super(bindingComponent, root, localFieldCount);
  }
}
