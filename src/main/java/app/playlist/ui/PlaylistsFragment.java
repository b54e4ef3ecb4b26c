/*
 * Shows the user's playlists as a list, with an action bar offering search and a new-playlist
 * action. onCreateView inflates the binding and sets up the adapter. onActivityCreated then builds
 * PlaylistsViewModel, starts the playlist load, gets the shared PlayerViewModel and binds the view
 * model to the layout. Tapping a row hands that playlist to the shared player rather than opening
 * a detail screen.
 */
package app.playlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.ui.search.SearchActivity;

import androidx.fragment.app.FragmentTransaction;

import app.databinding2.AbstractPlaylistBinding;
import app.di.ServiceLocator;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.browse.PlayerViewModel;
import app.ui.item.ContentItemListeners;
import app.ui.item.Track;

import java.util.Objects;

import timber.log.Timber;

public class PlaylistsFragment extends Fragment {
    public AbstractPlaylistBinding binding;
    public PlayerViewModel sharedViewModel;
    public PlaylistsViewModel viewModel;

    /**
     * Static bridge so the anonymous row listener can reach openPlaylist.
     */
    public static void forwardPlaylistSelected(PlaylistsFragment fragment, Track item) {
        fragment.openPlaylist(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is already set because onCreateView runs before onActivityCreated. The player
        // view model is obtained with the host activity rather than with this fragment.
        this.viewModel = g_2.a(this, new PlaylistsViewModel.PlaylistsViewModelFactory(ServiceLocator.createMusicRepository(BHoodApp.getInstance()))).get(PlaylistsViewModel.class);
        // Runs on every call here; the view model replaces the subscription it held before.
        this.viewModel.loadPlaylists();
        this.sharedViewModel = g_2.a(Objects.requireNonNull(getActivity())).get(PlayerViewModel.class);
        this.binding.setPlaylistViewModel(this.viewModel);
        this.binding.a(this);
        if (getActivity() != null) {
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(this.binding.toolbar);
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.playlists_label));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_playlists, menu);
        // The add-new entry is forced visible each time the menu is built.
        menu.findItem(R.id.action_playlist_add_new).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playlists, container, false);
        // Only taps are acted on; the row overflow button and the bind callback do nothing on this
        // screen.
        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(new Track.ItemListener<Track>() {
            @Override
            public void onItemClick(View view, Track item) {
                Track track = item;
                PlaylistsFragment.forwardPlaylistSelected(PlaylistsFragment.this, track);
            }

            @Override
            public void onItemMenuClick(View view, Track item) {
            }

            @Override
            public void onItemBound(Track item) {
            }

            @Override
            public void onItemToggled(View view, int i, boolean z) {
                ContentItemListeners.onItemToggled(this, view, i, z);
            }
        });
        this.binding.playlistList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.binding.playlistList.setAdapter(adapter);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        return this.binding.h;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_playlist_add_new) {
            if (getFragmentManager() != null) {
                // A ManagePlaylistFragment with empty arguments is added on top inside
                // playListContainer and put on the back stack, so Back removes it and returns to
                // this list. The item counts as handled even when there is no fragment manager.
                ManagePlaylistFragment manageFragment = new ManagePlaylistFragment();
                Bundle args = new Bundle();
                manageFragment.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.playListContainer, manageFragment, null);
                transaction.addToBackStack((String) null);
                transaction.commit();
            }
            return true;
        } else if (itemId != R.id.action_playlist_search_music) {
            return super.onOptionsItemSelected(item);
        } else {
            startActivity(SearchActivity.newIntent((Context) getActivity()));
            return true;
        }
    }

    public final void openPlaylist(Track category) {
        Object[] args = {category.getTitle()};
        Timber.d("%s Selected", args);
        // The playlist row itself goes to the shared player as the item to play.
        this.sharedViewModel.playItem(category);
    }
}
