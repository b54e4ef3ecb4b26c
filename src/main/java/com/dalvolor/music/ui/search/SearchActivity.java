/*
 * Runs a search screen with two tabs of SearchResultsFragment and a toolbar SearchView, and routes
 * the results the user taps. Each text change is stored in savedSearchQuery and passed to
 * SearchViewModel.setQuery. Browsable items from getItems open StoreBrowserActivity, items from
 * getEvents open MusicBrowserActivity, and a false value from getState shows an
 * inactive-subscription prompt. The starting query comes from the extraSearchQuery extra, or else
 * from the saved bundle, and savedSearchQuery is written out in onSaveInstanceState and read back
 * in onRestoreInstanceState.
 */
package com.dalvolor.music.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.musicbrowser.MusicBrowserActivity;
import com.dalvolor.music.ui.settings.SettingsActivity;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;

import app.databinding2.ActionPromptBinding;
import app.databinding2.ToolbarBinding;
import app.di.ServiceLocator;
import app.ui.item.Track;
import app.search.results.SearchPageChangeListener;
import app.search.results.SearchResultsFragment;
import app.search.results.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    public ToolbarBinding binding;
    public SearchViewModel viewModel;
    public ViewPager viewPager;
    /**
     * Set only from the extraSearchQuery extra; both result fragments are created with it, so it
     * stays null for a launch without that extra.
     */
    public String searchQuery;
    /**
     * Follows the typed text and is what onSaveInstanceState writes; onCreate and
     * onRestoreInstanceState also set it from the saved bundle.
     */
    public String savedSearchQuery;
    /**
     * Built anew for each false subscription state; onDestroy dismisses it if it is showing.
     */
    public AlertDialog dialog;
    /**
     * Kept so onDestroy can remove it from viewPager; it stays null when the layout has no
     * viewPager.
     */
    public ViewPager.OnPageChangeListener pageListener;
    public TabLayout tabLayout;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // The factory takes the service component, the library manager and the playlist
        // repository.
        viewModel = c.a.a.b.h.g_2.a(this, new SearchViewModel.SearchViewModelFactory(ServiceLocator.getServiceComponent(), ServiceLocator.getLibraryManager(), ServiceLocator.getPlaylistRepository()))
                                      .get(SearchViewModel.class);

        binding.a(this);
        binding.setViewModel(viewModel);

        // A browsable item opens StoreBrowserActivity with the openMediaDetailView extra. With no
        // contentCategory extra, its handleIntent calls showMediaDetail with a null song id,
        // unless a dynamic link is found first.
        viewModel.getItems().observe(this, event -> {
            final Track selectedItem = event.getContentIfNotHandled();
            if (selectedItem != null) {
                if (selectedItem.isBrowsable()) {
                    // go to the detail view in the store browser
                    final Intent intent = new Intent(SearchActivity.this, StoreBrowserActivity.class);
                    intent.putExtra("openMediaDetailView", selectedItem.getMediaId());
                    startActivity(intent);
                } else {
                    timber.log.Timber.i("Selected item: %s", selectedItem);
                }
            }
        });

        // Every item from this stream opens MusicBrowserActivity, browsable or not, carrying the
        // media id and the title as extras.
        viewModel.getEvents().observe(this, event -> {
            final Track selectedItem = event.getContentIfNotHandled();
            if (selectedItem != null) {
                // open the item in the music browser
                final Intent intent = new Intent(SearchActivity.this, MusicBrowserActivity.class);
                intent.putExtra("extra_media_id", selectedItem.getMediaId());
                intent.putExtra("extra_title", selectedItem.getTitle());
                startActivity(intent);
            }
        });

        // create the alert dialog
        viewModel.getState().observe(this, resource -> {
            // The prompt appears only when the state is neither loading nor an error and its event
            // holds false; a null or true value shows nothing.
            if (!resource.hasError() && !resource.isLoading()) {
                // Add the buttons and button functions
                final Boolean hasActiveSubscription = resource.getData().getContentIfNotHandled();
                if (hasActiveSubscription != null && !hasActiveSubscription) {
                    final ActionPromptBinding ab = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_with_action_and_no_thanks, null, false);

                    // dialog builder
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);

                    // set the dialog's content view
                    builder.setView(ab.h);

                    // create the dialog
                    dialog = builder.create();

                    ab.titleText.setText(R.string.text_inactive_subscription);
                    ab.explanationText.setText(R.string.text_inactive_subscription_explanation);
                    ab.takeActionButton.setText(R.string.text_activate);
                    // Activate opens SettingsActivity at the subscribeToPlan category, then closes
                    // the dialog; No thanks only closes it.
                    ab.takeActionButton.setOnClickListener(v -> {
                        final Intent intent = new Intent(SearchActivity.this, SettingsActivity.class);
                        intent.putExtra("settingsCategory", "subscribeToPlan");
                        startActivity(intent);
                        dialog.dismiss();

                    });
                    ab.noThanksButton.setOnClickListener(v -> dialog.dismiss());

                    dialog.show();
                }
            }
        });

        // toolbar stuff
        setSupportActionBar(binding.toolbar);
        // The up arrow is shown with an empty title; onOptionsItemSelected handles its click.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle((CharSequence) null);
        }

        final Intent intent = getIntent();
        // getIntent keeps its extras after recreation, so a launch with extraSearchQuery takes
        // that value on every onCreate and the saved-bundle branch runs only for launches without
        // it. The text listener is attached further down, so these setQuery calls reach neither
        // viewModel.setQuery nor savedSearchQuery.
        if (intent != null && intent.hasExtra("extraSearchQuery")) {
            searchQuery = intent.getStringExtra("extraSearchQuery");
            binding.searchView.setQuery(searchQuery, true);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("savedSearchQuery")) {
            savedSearchQuery = savedInstanceState.getString("savedSearchQuery");
            binding.searchView.setQuery(savedSearchQuery, true);
        }

        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        // define adapter
        final SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager());
        // Tab 0 is the library and tab 1 the store, in the order they are added; both get
        // searchQuery.
        adapter.addFragment(SearchResultsFragment.newInstance(searchQuery, 727), getString(R.string.your_library_label));
        adapter.addFragment(SearchResultsFragment.newInstance(searchQuery, 344), getString(R.string.bhood_music_label));

        // Without a viewPager the tabs, the page listener and the query hint are all skipped.
        if (viewPager != null) {
            // now set its components
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            pageListener = new SearchPageChangeListener(this);
            viewPager.addOnPageChangeListener(pageListener);

            // The hint is the first tab's title, the library label.
            binding.searchView.setQueryHint(adapter.getPageTitle(0));
        }

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(final String query) {
                // Returning false leaves a submit to SearchView's default handling; searching is
                // driven by text changes.
                return false;
            }

            // Missing from the decompiled listener: each change of the text is the query both
            // tabs search for (the view model debounces it).
            @Override public boolean onQueryTextChange(final String newText) {
                savedSearchQuery = newText;
                viewModel.setQuery(newText);
                return true;
            }
        });
    }

    @Override public void onDestroy() {
        // A shown dialog is dismissed first so it does not stay attached to the destroyed
        // activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // A non-null pageListener means viewPager was non-null when it was added.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and overwrites savedSearchQuery with the bundle's value, which may
        // be null.
        savedSearchQuery = savedInstanceState.getString("savedSearchQuery");
    }

    /**
     * savedSearchQuery follows the typed query, so it is null only until the first text change.
     */
    @Override public void onSaveInstanceState(final Bundle outState) {
        outState.putString("savedSearchQuery", savedSearchQuery);
        super.onSaveInstanceState(outState);
    }

    /**
     * Always puts an empty extraSearchQuery, so onCreate takes the intent branch and both tabs
     * start with an empty query, not null.
     */
    public static Intent newIntent(final Context context) {
        final Intent staticIntent = new Intent(context, SearchActivity.class);
        staticIntent.putExtra("extraSearchQuery", "");
        return staticIntent;
    }

    /**
     * Keeps fragments and titles in parallel lists indexed by tab position. Every addFragment call
     * must come before setAdapter, because nothing here calls notifyDataSetChanged.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>(2);
        public final List<String> titles = new ArrayList<>(2);

        public SearchPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one; a position past the added
            // count throws IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
