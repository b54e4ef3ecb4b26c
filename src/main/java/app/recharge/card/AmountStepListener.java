/*
 * Callback bound into the amount layout; CardAmountFragment's implementation adds the step to the
 * typed amount.
 */
package app.recharge.card;

import android.view.View;

public interface AmountStepListener {
    void onStep(View view, int step);
}
