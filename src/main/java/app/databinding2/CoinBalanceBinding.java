/*
 * Base binding for the coin balance view. It keeps the recharge button, the loading progress bar
 * and the balance text that the subclass finds and passes in. No data is bound to them here, so
 * callers update the views directly through these final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CoinBalanceBinding extends ViewDataBinding {

    public final Button rechargeButton;
    public final ProgressBar progressBar;
    public final TextView balanceText;

    public CoinBalanceBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button rechargeButton,
            LinearLayout linearLayout,
            ProgressBar progressBar,
            TextView balanceText) {
        super(bindingComponent, root, localFieldCount);

        this.rechargeButton = rechargeButton;
        this.progressBar = progressBar;
        this.balanceText = balanceText;
    }
}
