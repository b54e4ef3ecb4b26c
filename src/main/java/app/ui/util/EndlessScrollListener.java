/*
 * Requests more albums for a media listing when scrolling stops at the bottom, provided no load is
 * running and the total count is positive.
 */
package app.ui.util;

import androidx.recyclerview.widget.RecyclerView;

import app.store.detail.ListingScrollListener;
import app.store.detail.MediaListingFragment;

import java.util.Objects;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Loads the next page once the list can no longer scroll down and has come to rest.
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            // The downcast means only ListingScrollListener subclasses can use this; any other
            // subclass throws ClassCastException here.
            ListingScrollListener listener = (ListingScrollListener) this;
            if (!Objects.requireNonNull(listener.fragment.listingViewModel.getLoading().getValue()).booleanValue()
                    && listener.fragment.listingViewModel.getTotalCount() > 0) {
                // With 20 rows loaded, loadAlbums receives 20 along with the fragment's category
                // and true.
                int itemCount = Objects.requireNonNull(listener.fragment.binding.recyclerView.getLayoutManager()).getItemCount();
                MediaListingFragment fragment = listener.fragment;
                fragment.listingViewModel.loadAlbums(fragment.category, itemCount, true);
            }
        }
    }
}
