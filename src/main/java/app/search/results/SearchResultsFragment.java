/*
 * Shows one list of search results, library or online, chosen by the searchType integer that
 * newInstance stores in the fragment arguments. onCreate reads the type and onCreateView inflates
 * the binding with an adapter whose clicks come back through resultListener. onActivityCreated
 * then gets the SearchViewModel and observes the LiveData that matches the type. Each Resource it
 * receives sets the binding's items, loading and empty state, and clicks go to the view model's
 * local or online handler based on the same type.
 */
package app.search.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

import app.databinding2.AbstractListBinding;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.Track;

import e.h.a.a.b;

public class SearchResultsFragment extends Fragment {

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onActivityCreated uses it.
     */
    public AbstractListBinding binding;

    public SearchViewModel viewModel;

    /**
     * Stays 0 when no arguments are set. 0 matches neither branch in onActivityCreated, and clicks
     * then go to the online handler.
     */
    public int searchType;

    public SearchResultsFragment() {
    }

    /**
     * Values are passed through the arguments Bundle rather than the constructor because Android
     * restores the arguments when it recreates the fragment, but not the fields.
     */
    public static SearchResultsFragment newInstance(String query, int searchType) {
        Bundle args = new Bundle();
        args.putString("searchQuery", query);
        args.putInt("searchType", searchType);

        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no activity attached, no observer is registered and the list stays in its inflated
        // state.
        if (getActivity() != null) {
            viewModel = g_2.a(getActivity()).get(SearchViewModel.class);
            binding.a(this);

            switch (searchType) {
                // library search
                case 727:
                    // Passing the fragment as lifecycle owner makes LiveData stop delivering once
                    // the fragment is destroyed.
                    viewModel.getLibraryResults().observe(
                            this,
                            result -> {
                                // The three checks are independent, and any resource that is
                                // neither loading nor an error is treated as data. Trace: a
                                // LoadingResource sets loading on and empty off; a following
                                // SuccessResource with [] clears loading, sets empty and builds
                                // the message below.
                                if (!result.hasError() && !result.isLoading()) {
                                    binding.setItems(result.getData());
                                    binding.setLoading(false);
                                    binding.setEmpty(result.getData().isEmpty());
                                    if (result.getData().isEmpty()) {
                                        // The message is the not-found string, then the view
                                        // model's current query with the style made just above,
                                        // then the try-something-else string.
                                        b builder = new b();
                                        builder.a_4.append(getString(R.string.search_result_not_found_message));
                                        e.h.a.a.a boldStyle = new e.h.a.a.a();
                                        boldStyle.a(e.h.a.a.a.b.BOLD);
                                        builder.a(viewModel.getQuery(), boldStyle);
                                        builder.a_4.append(getString(R.string.search_result_try_something_else));
                                        binding.emptyText.setText(builder.a());
                                    }
                                }
                                if (result.isLoading()) {
                                    binding.setLoading(true);
                                    binding.setEmpty(false);
                                }
                                // On error the empty view shows the error text, and the items from
                                // the last success stay set on the binding.
                                if (result.hasError()) {
                                    binding.setLoading(false);
                                    binding.setEmpty(true);
                                    binding.emptyText.setText(
                                            R.string.could_not_complete_search_error);
                                }
                            }
                    );
                    break;
                // online search
                case 344:
                    // Same handling as the library branch, driven by the online LiveData.
                    viewModel.getOnlineResults().observe(
                            this,
                            result -> {
                                if (!result.hasError() && !result.isLoading()) {
                                    binding.setItems(result.getData());
                                    binding.setLoading(false);
                                    binding.setEmpty(result.getData().isEmpty());
                                    if (result.getData().isEmpty()) {
                                        b builder = new b();
                                        builder.a_4.append(getString(R.string.search_result_not_found_message));
                                        e.h.a.a.a boldStyle = new e.h.a.a.a();
                                        boldStyle.a(e.h.a.a.a.b.BOLD);
                                        builder.a(viewModel.getQuery(), boldStyle);
                                        builder.a_4.append(getString(R.string.search_result_try_something_else));
                                        binding.emptyText.setText(builder.a());
                                    }
                                }
                                if (result.isLoading()) {
                                    binding.setLoading(true);
                                    binding.setEmpty(false);
                                }
                                if (result.hasError()) {
                                    binding.setLoading(false);
                                    binding.setEmpty(true);
                                    binding.emptyText.setText(
                                            R.string.could_not_complete_search_error);
                                }
                            }
                    );
                    break;
                default:
                    // An unknown type only logs, and nothing is observed.
                    Object[] args = new Object[0];
                    timber.log.Timber.w("Unrecognised search source specified", args);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("searchQuery");
            // Must be read here, before onActivityCreated picks which LiveData to observe and
            // before any click is routed.
            searchType = getArguments().getInt("searchType");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_search_results, container, false);

        // resultListener is a field initialised at construction, so it is already set when the
        // adapter receives it.
        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(resultListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        return binding.h;
    }

    /**
     * Only taps act. Long clicks and selection are ignored.
     */
    public final Track.ItemListener<Track> resultListener = new Track.ItemListener<Track>() {
        @Override
        public void onItemClick(View view, Track item) {
            // Any value other than 727 takes the online path.
            if (searchType == 727) {
                viewModel.onItemClick(item);
            } else {
                viewModel.onOnlineItemClick(item);
            }
        }

        @Override
        public void onItemLongClick(View view, Track item) {

        }

        @Override
        public void onItemSelected(Track item) {

        }
    };
}
