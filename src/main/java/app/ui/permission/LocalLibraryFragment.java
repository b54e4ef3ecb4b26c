/*
 * Shows the local music library screen. It has buttons that open other activities, with intent
 * extras choosing which offline list or browse category to show, and a list of recently added
 * songs. onCreateView inflates the layout and wires the buttons and the list adapter.
 * onActivityCreated runs after that: it builds the two view models with the activity as owner and
 * binds the recent-songs model into the layout. A tap on a song passes its Track to the player
 * view model through the inner click handler.
 */
package app.ui.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.musicbrowser.MusicBrowserActivity;
import com.dalvolor.music.ui.offline.OfflineMediaActivity;

import app.databinding2.FragmentLocalLibraryBinding;
import app.di.ServiceLocator;
import app.feature.content.MusicItemDecoration;
import app.feature.content.MusicPlayerViewModel;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.ContentItemListeners;
import app.ui.item.Track;

public class LocalLibraryFragment extends Fragment {

    public FragmentLocalLibraryBinding binding;
    /**
     * Set in onActivityCreated and bound into the layout, which supplies the recent songs list.
     */
    public RecentSongsViewModel recentSongsModel;
    /**
     * Receives tapped tracks. It is assigned in onActivityCreated, so it is still unset while
     * onCreateView runs.
     */
    public MusicPlayerViewModel libraryViewModel;

    public LocalLibraryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_local_library, container, false);


        // The handler reads libraryViewModel only when a click happens, by which time
        // onActivityCreated has assigned it.
        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(new LibraryItemClickHandler());

        // Playlist and downloads open the same OfflineMediaActivity and differ only in the
        // "offlineType" extra it reads.
        binding.playlistButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), OfflineMediaActivity.class);
            intent.putExtra("offlineType", "playlist");
            startActivity(intent);
        });

        binding.downloadsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), OfflineMediaActivity.class);
            intent.putExtra("offlineType", "downloads");
            startActivity(intent);
        });

        // Albums, artists and all songs share MusicBrowserActivity: the media id extra names the
        // browse node to list, and the title extra names the screen.
        binding.albumsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), MusicBrowserActivity.class);
            intent.putExtra("extra_media_id", "__BY_ALBUM__");
            intent.putExtra("extra_title", "Albums");
            startActivity(intent);
        });

        binding.artistsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), MusicBrowserActivity.class);
            intent.putExtra("extra_media_id", "__BY_ARTIST__");
            intent.putExtra("extra_title", "Artists");
            startActivity(intent);
        });

        binding.allSongsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), MusicBrowserActivity.class);
            intent.putExtra("extra_media_id", "__ALL_SONGS__");
            intent.putExtra("extra_title", "All Songs");
            startActivity(intent);
        });
        binding.recyclerView.setAdapter(adapter);
        // Draws the bg_item_divider drawable between list rows.
        binding.recyclerView.addItemDecoration(new MusicItemDecoration(getContext(),
                getResources().getDrawable(R.drawable.bg_item_divider)));


        timber.log.Timber.i("LocalLibraryFragment: onCreateView", new Object[0]);
        return binding.h;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are obtained with the activity as owner, so this block needs an
        // attached activity.
        if (getActivity() != null) {
            MusicPlayerViewModel.PlayerViewModelFactory vmFactory =
                    new MusicPlayerViewModel.PlayerViewModelFactory(ServiceLocator.getServiceComponent());
            // The view model subscribes to the "__BY_RECENTLY_ADDED__" node, so the list shows
            // that node's children.
            RecentSongsViewModel.RecentSongsViewModelFactory factory =
                    new RecentSongsViewModel.RecentSongsViewModelFactory("__BY_RECENTLY_ADDED__",
                            ServiceLocator.getServiceComponent());
            libraryViewModel = c.a.a.b.h.g_2.a(getActivity(), vmFactory).get(MusicPlayerViewModel.class);
            recentSongsModel = c.a.a.b.h.g_2.a(getActivity(), factory).get(RecentSongsViewModel.class);
        }
        // The layout reads the list from this model; if the activity check failed, null is bound
        // here.
        binding.setRecentSongsModel(recentSongsModel);
        binding.a(getViewLifecycleOwner());
        timber.log.Timber.i("onActivityCreated", new Object[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        timber.log.Timber.i("onResume called", new Object[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        timber.log.Timber.i("onPause called", new Object[0]);
    }

    private class LibraryItemClickHandler implements Track.ItemListener {
        @Override
        public void onItemClick(View view, Object data) {
            // Every item the adapter reports must be a Track, or this cast throws
            // ClassCastException.
            Track item = (Track) data;
            libraryViewModel.handleResult(item);
        }

        @Override
        public void onItemLongClick(View view, Object data) {
            Track item = (Track) data;
        }

        @Override
        public void onItemChecked(View view, int position, boolean isChecked) {
            // Checkbox changes go to the shared ContentItemListeners helper, which receives this
            // handler as its listener.
            ContentItemListeners.onItemChecked(this, view, position, isChecked);
        }


        @Override
        public void onItemSelected(Object data) {
            Track item = (Track) data;
        }
    }
}
