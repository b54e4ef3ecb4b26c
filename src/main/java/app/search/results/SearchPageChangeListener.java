/*
 * Sets the SearchActivity's search view hint as the pager changes page: page 0 shows the library
 * label, page 1 the music label, and any other position leaves the current hint as it is.
 */
package app.search.results;

import androidx.viewpager.widget.ViewPager;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.search.SearchActivity;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.binding.searchView.setQueryHint(
                        activity.getString(R.string.your_library_label));
                break;
            case 1:
                activity.binding.searchView.setQueryHint(
                        activity.getString(R.string.bhood_music_label));
                break;
            default:
                break;
        }
    }
}
