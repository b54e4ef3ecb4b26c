package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base for placeholder_shimmer: the shimmer layout and its placeholder lines, shimmering while the
 * screen that includes it loads.
 */
public abstract class PlaceholderShimmerBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final ShimmerFrameLayout shimmerLayout;
    public boolean shimmering;

    public PlaceholderShimmerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, ShimmerFrameLayout shimmerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.shimmerLayout = shimmerLayout;
    }

    public abstract void setShimmering(boolean shimmering);

    /** The including screens pass their loading state. */
    public void setLoading(boolean loading) {
        setShimmering(loading);
    }
}
