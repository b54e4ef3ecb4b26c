/*
 * Scroll listener for the listing fragment's list that only stores the fragment it was made for.
 */
package app.store.detail;

import app.ui.util.EndlessScrollListener;

public class ListingScrollListener extends EndlessScrollListener {

    public final MediaListingFragment fragment;

    public ListingScrollListener(MediaListingFragment fragment) {
        this.fragment = fragment;
    }
}
