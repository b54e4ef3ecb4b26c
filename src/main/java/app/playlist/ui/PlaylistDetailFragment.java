/*
 * Shows the songs of one playlist and lets the user play a song, edit or delete the playlist, or
 * open search. onCreate builds a SelectSongsViewModel, onCreateView inflates the list and attaches
 * the adapter, and onActivityCreated binds the view model, sets up the toolbar and loads songs for
 * the "playlistID" argument. Editing pushes ManagePlaylistFragment with the same id under
 * "arg_playlist_id", and deleting asks for confirmation before calling the view model and popping
 * the back stack. The playlist id read from the arguments is kept in a field so the menu actions
 * can use it.
 */
package app.playlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.ui.search.SearchActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.ListScreenBinding;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.media.browser.MusicProvider;
import app.feature.content.MusicItemDecoration;
import app.ui.browse.PlayerViewModel;
import app.ui.item.Track;
import app.home.adapter.PlaybackAlbumAdapter;

import timber.log.Timber;

public class PlaylistDetailFragment extends Fragment {

    public ListScreenBinding binding;
    /**
     * Assigned in onActivityCreated and used by the item listener when a row is played.
     */
    public PlayerViewModel itemSelector;
    public SelectSongsViewModel playlistViewModel;
    /**
     * Stays null when the arguments have no "playlistID", in which case edit and delete pass a
     * null id.
     */
    public String playlistId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model was already created in onCreate and the binding in onCreateView, in that
        // lifecycle order.
        binding.setViewModel(playlistViewModel);
        binding.setLifecycleOwner(this);
        if (getActivity() != null) {
            // PlayerViewModel is requested with the activity as the argument, unlike the playlist
            // view model, which is requested with this fragment.
            itemSelector = g_2.a(getActivity()).get(PlayerViewModel.class);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(binding.toolbar);
            androidx.appcompat.app.ActionBar a1 = activity.getSupportActionBar();

            if (a1 != null) {
                a1.setDisplayHomeAsUpEnabled(true);
                // Set up the action bar title
                a1.setTitle((CharSequence) null);
            }
        }

        Bundle args = getArguments();

        // This screen reads "playlistID", while ManagePlaylistFragment expects "arg_playlist_id";
        // the edit action below translates between the two.
        if (args != null && args.containsKey("playlistID")) {
            playlistId = args.getString("playlistID");
            playlistViewModel.loadSongs(playlistId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mapper receives a music repository, a MusicProvider over a second repository from
        // ServiceLocator, the shared schedulers and the application; the playlist repository is
        // passed to the factory as a separate argument.
        SelectSongsViewModel.SelectSongsViewModelFactory factory = new SelectSongsViewModel.SelectSongsViewModelFactory(
                new PlaylistSongsMapper(ServiceLocator.createMusicRepository(BHoodApp.getInstance()),
                        MusicProvider.getInstance(ServiceLocator.createMusicRepository(BHoodApp.getInstance())),
                        ServiceLocator2.INSTANCE.getSchedulers(), BHoodApp.getInstance()),

                ServiceLocator.getPlaylistRepository());
        playlistViewModel = g_2
                .a(this, factory).get(SelectSongsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding =  (ListScreenBinding)
                DataBindingUtil.inflate(inflater, R.layout.fragment_playlist_detail,
                        container, false);

        // itemListener is a field initializer, so it already exists when onCreateView runs.
        PlaybackAlbumAdapter storeItemsAdapter =
                new PlaybackAlbumAdapter(itemListener);


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(storeItemsAdapter);
        binding.recyclerView.addItemDecoration(new MusicItemDecoration(getContext(),
                getResources().getDrawable(R.drawable.bg_item_divider)));

        // Needed so that the playlist menu is inflated and its item clicks reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return binding.h;
    }

    /**
     * The two-argument a override plays the tapped track through itemSelector; the other two
     * overrides only cast the item.
     */
    public final Track.ItemListener<Track> itemListener =
            new Track.ItemListener() {
                @Override
                public void a(View itemView, Object item) {
                    Track storeItem = (Track) item;
                    Timber.d("Store item selected: %s", storeItem.getMediaUri());
                    itemSelector.playItem(storeItem);
                }

                @Override
                public void b(View view, Object item) {
                    Track track = (Track) item;

                }

                @Override
                public void a(Object item) {
                    Track playlist = (Track) item;

                }

            };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_playlists, menu);
        // The edit and delete items are forced visible on this screen after the shared playlist
        // menu is inflated.
        menu.findItem(R.id.action_playlist_edit).setVisible(true);
        menu.findItem(R.id.action_playlist_delete).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        if (menuId == R.id.action_playlist_edit) {
            String id = this.playlistId;

            // The editor is added on top inside playListContainer and put on the back stack, so
            // its save pops back to this list.
            if (this.getFragmentManager() != null) {
                Fragment searchFragment = ManagePlaylistFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("arg_playlist_id", id);
                searchFragment.setArguments(bundle);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.playListContainer, searchFragment, null);
                ft.addToBackStack((String) null);
                ft.commit();
            }
            return true;
        } else if (menuId == R.id.action_playlist_search_music) {
            // Search opens as a separate activity, not inside this fragment container.
            startActivity(SearchActivity.newIntent(getActivity()));
            return true;
        } else if (menuId == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }

            return true;
        } else if (menuId == R.id.action_playlist_delete) {
            // The id is captured before the dialog is built so the confirm callback uses the
            // playlist shown when the menu was tapped.
            String id = this.playlistId;
            if (getActivity() != null) {
                final AlertDialog.Builder a1 = new AlertDialog.Builder(getActivity());


                // Cancel does nothing beyond the dialog's own dismissal.
                a1.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {});

                a1.setPositiveButton(getString(R.string.okay), (dialog, which) -> {
                    // User confirmed the deletion
                    playlistViewModel.removeSong(id);

                    // After removal the activity's fragment manager pops this detail screen off
                    // the back stack.
                    getActivity().getSupportFragmentManager().popBackStack();


                });

                // Dialog title and message are written straight into the builder's parameters
                a1.setTitle(R.string.confirm_playlist_delete);
                a1.setMessage(R.string.desc_playlist_delete_all);

                a1.create().show();
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
