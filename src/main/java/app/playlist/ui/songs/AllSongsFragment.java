package app.playlist.ui.songs;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvolor.music.R;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding2.ActionModeBinding;
import app.databinding2.FeaturedListBindingBase;
import app.di.ServiceLocator;
import app.events.EventBus;
import app.events.Selection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Lists all songs for multi-selection. An action mode stays open while at least one song is
 * selected, and its done item posts the selected titles.
 */
public class AllSongsFragment extends Fragment {

    public FeaturedListBindingBase binding;
    public SelectableSongAdapter adapter;
    public SongListViewModel viewModel;
    public ActionMode actionMode;
    public CompositeDisposable disposable;
    public ActionModeBinding headerBinding;

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_selection, menu);

            // Until this runs, headerBinding is null and the count observer skips setting the
            // title text.
            headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.action_mode_header_select_songs, null, false);
            headerBinding.subtitleView.setText(getString(R.string.add_songs_button_text));
            mode.setCustomView(headerBinding.h);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            Timber.i("MenuItem clicked: %s", item.getItemId());
            if (item.getItemId() == R.id.menu_multiselect_done) {
                // Titles are read before finish(), because finish() leads to onDestroyActionMode,
                // which empties the adapter's selection.
                EventBus.INSTANCE.post(new Selection.LocalSelection(adapter.getSelectedTitles()));
                mode.finish(); // Action picked, so close the CAB

                // Leaves this screen once the selection has been posted.
                requireActivity().onBackPressed();

                return true;
            } else {
                return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting actionMode lets the count observer start a fresh mode on the next
            // selection. The maps are cleared and a count of zero is published, so the next
            // selection publishes a size counted from empty.
            actionMode = null;
            adapter.selectedPositions.clear();
            adapter.selectedTitles.clear();
            adapter.selectedCount.onNext(0);
            adapter.notifyDataSetChanged();
            Timber.i("onDestroyActionMode called");
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.all_songs);
        }

        // onViewCreated runs before this, so adapter already exists when its count is observed
        // here. The subscriptions are released in onDestroyView.
        disposable = new CompositeDisposable();

        Disposable disposable = adapter.selectedCount.distinctUntilChanged().hide().subscribe(count -> {
            Timber.i("selected items: %s", count);
            // Any positive count keeps a single action mode open, and zero closes it.
            if (count > 0) {
                // Start the CAB using the ActionMode.Callback defined above
                if (actionMode == null) {
                    actionMode = requireActivity().startActionMode(actionModeCallback);
                }
                // count is passed twice: once to pick the plural form and once as the format
                // argument.
                String selectedMessage = getResources().getQuantityString(R.plurals.songs_selected, count, count);

                if (headerBinding != null) {
                    headerBinding.titleView.setText(selectedMessage);
                }
            } else {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }

        }, ThrowableLogger.INSTANCE);

        this.disposable.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onViewCreated, so viewModel is ready when the binding and the song
        // observer use it.
        viewModel = c.a.a.b.h.g_2.a(this, new SongListViewModel
            .SongListViewModelFactory(ServiceLocator.getMediaManager()))
            .get(SongListViewModel.class);
    }

    /**
     * Inflates and initialises the layout for this fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the
     *                           fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be
     *                           attached to. The Fragment should not add the view itself, but this can be used to
     *                           generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     * @return the layout root view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_songs_filter, container, false);

        // Without this, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true);
        return binding.h;
    }

    /**
     * Initialise the RecyclerView when the layout is created.
     *
     * @param savedInstanceState Saved state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SelectableSongAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.setItems(viewModel);
        binding.a(getViewLifecycleOwner());

        // Song lists are handed to adapter.a, tied to the view's lifecycle owner.
        viewModel.getSongItems().observe(getViewLifecycleOwner(), adapter::submitList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // disposable is still null if the view is destroyed before onActivityCreated has run.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item behaves like the back button.
        if (itemId == android.R.id.home) {
            requireActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
