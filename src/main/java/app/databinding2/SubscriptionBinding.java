/*
 * Abstract binding for a subscription screen that keeps the subscribe button, three progress bars,
 * the plan radio group and two text views as public final fields. The explanation and subscribe
 * texts passed to the constructor are not stored. Subclasses must implement setInProgress, which
 * feeds the mInProgress field.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SubscriptionBinding extends ViewDataBinding {
    /**
     * Holds the last value given to setInProgress; it starts as false and is read when the views
     * are updated.
     */
    public boolean mInProgress;
    public final Button subscribeButton;
    public final ProgressBar coinBalanceProgressBar;
    public final ProgressBar subscriptionProgressBar;
    public final ProgressBar loadingProgressBar;
    public final RadioGroup planGroup;
    public final TextView coinsText;
    public final TextView optionsErrorText;

    public SubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button subscribeButton, ProgressBar coinBalanceProgressBar, ProgressBar subscriptionProgressBar
        , ProgressBar loadingProgressBar, RadioGroup planGroup, TextView coinsText, TextView explanationText
        , TextView optionsErrorText, TextView subscribeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subscribeButton = subscribeButton;
        this.coinBalanceProgressBar = coinBalanceProgressBar;
        this.subscriptionProgressBar = subscriptionProgressBar;
        this.loadingProgressBar = loadingProgressBar;
        this.planGroup = planGroup;
        this.coinsText = coinsText;
        this.optionsErrorText = optionsErrorText;
    }
    public abstract void setInProgress(boolean InProgress);
}
