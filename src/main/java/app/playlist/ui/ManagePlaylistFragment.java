/*
 * Screen for creating a playlist, or editing one when "arg_playlist_id" is passed, backed by
 * PlaylistEditViewModel. onCreateView inflates the layout and wires the button that opens a song
 * picker, and onActivityCreated then creates the view model, binds it, loads an existing playlist
 * and observes save results. Song selections published on EventBus as LocalSelection are appended
 * to the view model, and the accept menu item triggers the save. A successful save or a plain
 * update pops this fragment off the back stack.
 */
package app.playlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.SearchScreenBinding;
import app.di.ServiceLocator;
import app.events.EventBus;
import app.events.Selection;
import app.playlist.ui.songs.AllSongsFragment;
import app.ui.item.Track;
import app.home.adapter.PlaybackAlbumAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ManagePlaylistFragment extends Fragment {
    /**
     * Assigned in onCreateView and read in onActivityCreated, which the fragment lifecycle runs
     * afterwards.
     */
    public SearchScreenBinding binding;
    public PlaylistEditViewModel playlistViewModel;
    /**
     * Holds the event-bus subscription; it is created with the fragment so onDestroy can always
     * dispose it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static ManagePlaylistFragment newInstance() {
        return new ManagePlaylistFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is created here and not in onCreate, so the selection handler registered
        // in onCreate depends on this assignment having run before a selection arrives.
        PlaylistEditViewModel.PlaylistEditViewModelFactory factory = new PlaylistEditViewModel.PlaylistEditViewModelFactory(
                ServiceLocator.createMusicRepository(BHoodApp.getInstance()));
        playlistViewModel = g_2
                .a(this, factory).get(PlaylistEditViewModel.class);

        binding.setViewModel(playlistViewModel);
        binding.setLifecycleOwner(this);

        String pageTitle = getString(R.string.new_playlist_title);
        Bundle args = getArguments();
        // Edit mode: the playlist's title, description and songs are loaded, and the song and
        // album ids are cleared so savePlaylist falls through to the selected-songs or
        // existing-playlist branch.
        if (args != null && args.containsKey("arg_playlist_id")) {
            String playlistId = args.getString("arg_playlist_id");
            playlistViewModel.loadPlaylist(playlistId);
            playlistViewModel.setSongId((String)null);
            playlistViewModel.setAlbumId(null);

            // Without the argument the title stays at the new-playlist string.
            pageTitle = getString(R.string.edit_playlist_title);
        }

        if (getActivity() != null) {
            // The cast assumes the host activity is an AppCompatActivity; the binding's toolbar
            // becomes its action bar so the options menu and up arrow appear on it.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(binding.toolbar);
            androidx.appcompat.app.ActionBar a1 = activity.getSupportActionBar();

            if (a1 != null) {
                a1.setDisplayHomeAsUpEnabled(true);
                // Set up the action bar title
                a1.setTitle(pageTitle);
            }
        }

        // SaveSuccess and SaveDone close the screen by popping the back stack; SaveError only
        // shows a toast, so the user stays on the screen and can try again.
        playlistViewModel.getSaveResult().observe(this, event -> {
            PlaylistEditViewModel.SaveResult saveResult = event.getContentIfNotHandled();
            timber.log.Timber.i("received %s", saveResult);

            if (saveResult != null) {
                if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveSuccess) {
                    Toast.makeText(requireContext(), "Playlist Saved", Toast.LENGTH_SHORT).show();
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveError) {
                    PlaylistEditViewModel.SaveResult.SaveError error =
                            (PlaylistEditViewModel.SaveResult.SaveError) saveResult;
                    timber.log.Timber.w(error.error);
                    Toast.makeText(requireContext(), "Error saving playlist!", Toast.LENGTH_SHORT).show();
                } else if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveDone) {
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    timber.log.Timber.w("Nothing to do");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lives from onCreate to onDestroy, so selections made on a screen
        // stacked above this one still reach the view model while this fragment is on the back
        // stack. For example, a LocalSelection with two ids adds two songs to the list. Other
        // Selection types are ignored, and stream errors go to ThrowableLogger.
        Disposable selectionDisposable = EventBus.INSTANCE
                .observe(Selection.class)
                .subscribe(selection -> {
                    if (selection instanceof Selection.LocalSelection) {
                        timber.log.Timber.i("SelectedSongs received");
                        playlistViewModel.updateSelectedSongs(
                                ((Selection.LocalSelection) selection).selectedIds);
                    }
                }, ThrowableLogger.INSTANCE);

        disposables.add(selectionDisposable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast ties this fragment to the binding type generated for
        // R.layout.fragment_manage_playlist.
        binding =  (SearchScreenBinding)
                DataBindingUtil.inflate(inflater, R.layout.fragment_manage_playlist,
                        container, false);

        PlaybackAlbumAdapter tracksAdapter = new PlaybackAlbumAdapter(
                new Track.ItemListener() {

                    @Override
                    public void a(Object item) {
                        Track storeItem = (Track) item;
                    }

                    @Override
                    public void a(View itemView, Object item) {
                        Track storeItem = (Track) item;

                    }

                    @Override
                    public void b(View itemView, Object item) {
                        Track storeItem = (Track) item;
                    }
                });
        // The list shows the view model's songs; the adapter is set once here.
        final LinearLayoutManager recyclerManager = new LinearLayoutManager(getContext());

        binding.resultsList.setLayoutManager(recyclerManager);
        binding.resultsList.setAdapter(tracksAdapter);

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        // The song picker is added over this screen rather than replacing it, and it goes on the
        // back stack, so going back returns here with the view model and its pending songs intact.
        binding.submitButton.setOnClickListener((View v) -> {
            Fragment albumDetailFragment = new AllSongsFragment();
            FragmentTransaction ft = requireFragmentManager().beginTransaction();
            ft.add(R.id.playListContainer, albumDetailFragment, "PlaylistFragment");
            ft.addToBackStack((String) null);
            ft.commit();
        });

        return binding.h;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops the event-bus subscription so no later selection reaches a destroyed
        // screen.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.manage_playlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        // The accept item only starts the save; navigation happens later in the save-result
        // observer.
        if (menuId == R.id.action_menu_accept_playlist_changes) {

            playlistViewModel.savePlaylist();

            return true;
        } else if (menuId == android.R.id.home) {
            // Up is handled like the back button, which pops this screen if it is on the back
            // stack.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
