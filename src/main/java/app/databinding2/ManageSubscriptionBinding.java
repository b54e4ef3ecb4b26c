/*
 * Base binding for the manage-subscription screen. It keeps the swipe-refresh container, the
 * layout listing other packages and the text views for the current subscription. It also declares
 * a loading flag that the subclass uses to hide the content while data loads.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ManageSubscriptionBinding extends ViewDataBinding {
    public final LinearLayout otherPackagesLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView textviewCurrentSubscriptionLabel;
    public final TextView textviewCurrentSubscriptionTitle;
    public final TextView textviewExpiry;
    /**
     * Set this through setLoading, so the binding marks itself dirty and rebinds.
     */
    public boolean mLoading;

    public ManageSubscriptionBinding(Object obj, View view, int i, LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.otherPackagesLayout = linearLayout2;
        this.swipeRefreshLayout = swipeRefreshLayout2;
        this.textviewCurrentSubscriptionLabel = textView2;
        // The views come in id order (…_expiry before …_title), so the title view is textView5 and
        // the expiry view textView3.
        this.textviewCurrentSubscriptionTitle = textView5;
        this.textviewExpiry = textView3;
    }

    /**
     * Implementations store the flag and schedule a rebind.
     */
    public abstract void setLoading(boolean z);
}
