/*
 * Shows the user's downloaded songs in a list, plays a row when it is tapped, and offers an
 * overflow menu on each row whose delete entry removes that download. onCreateView inflates the
 * binding and wires the adapter to itemListener. onActivityCreated then obtains
 * DownloadsViewModel, which starts loading the list as soon as it is built, gets the shared
 * PlayerViewModel and binds the view model as presenter. Deletes run as Rx subscriptions held in
 * disposables until onDestroy disposes them.
 */
package app.downloads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding2.AppBarListBinding;
import app.di.ServiceLocator;
import app.home.adapter.PlaybackAlbumAdapter;
import app.media.browser.MusicProvider;
import app.ui.browse.PlayerViewModel;
import app.ui.item.ContentItemListeners;
import app.ui.item.Track;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.ui.search.SearchActivity;

import androidx.appcompat.view.ContextThemeWrapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import timber.log.Timber;

public class DownloadsFragment extends Fragment {
    public DownloadsViewModel viewModel;
    public PlayerViewModel sharedViewModel;
    public AppBarListBinding binding;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Row callbacks given to the adapter: a tap hands the track to the shared player, the overflow
     * button opens showItemMenu, and toggles go to the shared ContentItemListeners handling.
     */
    public final Track.ItemListener<Track> itemListener = new Track.ItemListener<Track>() {
        @Override
        public void onItemClick(View view, Track item) {
            Track track = item;
            Object[] args = {track.getMediaUri()};
            Timber.d("Store item selected: %s", args);
            DownloadsFragment.this.sharedViewModel.playItem(track);
        }

        @Override
        public void onItemMenuClick(View view, Track item) {
            Track track = item;
            DownloadsFragment.forwardItemMenu(DownloadsFragment.this, view, track);
        }

        @Override
        public void onItemBound(Track item) {
        }

        @Override
        public void onItemToggled(View view, int position, boolean selected) {
            ContentItemListeners.onItemToggled(this, view, position, selected);
        }
    };

    /**
     * Static bridge so the anonymous listener can reach the instance method showItemMenu.
     */
    public static void forwardItemMenu(DownloadsFragment fragment, View view, Track item) {
        fragment.showItemMenu(view, item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Building this view model also starts its cleanup and list subscriptions, so they begin
        // here rather than in onCreateView. binding must already exist at this point, which holds
        // because onCreateView runs before onActivityCreated.
        this.viewModel = g_2.a(this, new DownloadsViewModel.DownloadsViewModelFactory(ServiceLocator.createMusicRepository(BHoodApp.getInstance()), MusicProvider.getInstance(ServiceLocator.createMusicRepository(BHoodApp.getInstance())))).get(DownloadsViewModel.class);
        this.sharedViewModel = g_2.a(Objects.requireNonNull(getActivity())).get(PlayerViewModel.class);
        this.binding.setPresenter(this.viewModel);
        this.binding.a(this);
        if (getActivity() != null) {
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(this.binding.toolbar);
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.downloads_label));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_downloads, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downloads, container, false);
        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(this.itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.binding.list.setLayoutManager(layoutManager);
        this.binding.list.setAdapter(adapter);
        // Without this the fragment's options menu, with its search action, would not be built.
        setHasOptionsMenu(true);
        return this.binding.h;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any delete subscription still in flight, so its toast callbacks cannot run after
        // the fragment is gone.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled here, by starting SearchActivity; every other item
        // falls through to the default handling.
        if (item.getItemId() != R.id.action_downloads_search_music) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(SearchActivity.newIntent((Context) getActivity()));
        return true;
    }

    public final void showItemMenu(View view, Track item) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(getContext(), R.style.Widget_Bhood_PopUpMenu);
        PopupMenu popupMenu = new PopupMenu(themedContext, view);
        popupMenu.inflate(R.menu.overflow_song_item);
        // The delete entry is forced visible on every popup opened from this screen.
        popupMenu.getMenu().findItem(R.id.action_menu_song_item_delete).setVisible(true);
        popupMenu.show();
        // The listener is attached after show(); no click can arrive before this line runs on the
        // same thread.
        popupMenu.setOnMenuItemClickListener(menuItem -> onItemMenuSelected(item, menuItem));
    }

    private boolean onItemMenuSelected(Track item, MenuItem menuItem) {
        // Returning false for other entries leaves them unconsumed.
        if (menuItem.getItemId() != R.id.action_menu_song_item_delete) {
            return false;
        }
        // deleteDownload has already deleted the file by the time it returns; subscribing only
        // removes the repository record and reports the result. true shows a success toast and
        // false an error toast, both with duration 0, which is Toast.LENGTH_SHORT.
        io.reactivex.disposables.Disposable disposable = this.viewModel.deleteDownload(item).subscribe(result -> {
            if (result.booleanValue()) {
                Toast.makeText(getContext(), "Downloaded item deleted successfully", 0).show();
            } else {
                Toast.makeText(getContext(), "Error deleting download", 0).show();
            }
        }, error -> {
            Object[] args = new Object[0];
            Timber.d(error, "Error occurred while attempting to delete download item", args);
        }, () -> {
            Object[] args = new Object[0];
            Timber.d("Action completed but no result received!", args);
        });
        // Kept so onDestroy can cancel it.
        this.disposables.add(disposable);
        return true;
    }
}
