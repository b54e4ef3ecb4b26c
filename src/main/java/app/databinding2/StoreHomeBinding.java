/*
 * Base binding for the store home screen. It holds the five included section bindings, the
 * progress bar and the swipe-refresh layout, plus the view model and a refreshing flag that
 * implementations set through the two abstract setters. The constructor stores each section and,
 * for each section that is not null, writes this binding into that section's n field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feature.content.subscription.StoreMainViewModel;

public abstract class StoreHomeBinding extends ViewDataBinding   {

	public final AbstractSheetBinding noNetworkLayout;
	public final StoreHomeCategoryBinding anthemsSection;
	public final SectionListBinding choruses;
	public final ViewPagerBindingBase featuredSection;
	public final FeaturedButtonBindingBase hymnsSection;
	public final ProgressBar progressBar;
	public final SwipeRefreshLayout refreshLayout;
	public StoreMainViewModel viewModel;
	public boolean refreshing;

	public StoreHomeBinding(Object view, View root, int localFieldCount, AbstractSheetBinding noNetworkLayout, StoreHomeCategoryBinding anthemsSection, SectionListBinding choruses, ViewPagerBindingBase featuredSection, FeaturedButtonBindingBase hymnsSection, ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
		super(view, root, localFieldCount);
		this.noNetworkLayout = noNetworkLayout;
		// The null checks let any section be null without the constructor failing; progressBar and
		// refreshLayout are stored without such a check.
		if (this.noNetworkLayout != null) {
			this.noNetworkLayout.n = this;
		}
		this.anthemsSection = anthemsSection;
		if (this.anthemsSection != null) {
			this.anthemsSection.n = this;
		}
		this.choruses = choruses;
		if (this.choruses != null) {
			this.choruses.n = this;
		}
		this.featuredSection = featuredSection;
		if (this.featuredSection != null) {
			this.featuredSection.n = this;
		}
		this.hymnsSection = hymnsSection;
		if (this.hymnsSection != null) {
			this.hymnsSection.n = this;
		}
		this.progressBar = progressBar;
		this.refreshLayout = refreshLayout;
	}

	public abstract void setRefreshing(boolean var1);

	public abstract void setViewModel(StoreMainViewModel var1);

}
