/*
 * Lists the children of one media browser node, by default all songs, as a grid for the album and
 * artist categories and as a divided list otherwise. onCreate restores mediaId and title, and
 * onCreateView builds the RecyclerView and adapter. onActivityCreated creates both view models,
 * sets the toolbar and binds the browser view model. Taps go through itemListener to
 * PlayerViewModel. The other view-taking callback opens a popup menu, whose add-to-playlist entry
 * opens PlaylistDialogFragment with the id that showItemMenu chose.
 */
package app.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

import common.media.MediaIdHelper;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import app.databinding2.ToolbarRecyclerBinding;
import app.di.ServiceLocator;
import app.feature.content.MusicItemDecoration;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.Track;
import app.ui.item.Track.ItemListener;
import app.playlist.ui.PlaylistDialogFragment;

public class MediaBrowserFragment extends Fragment
        implements PopupMenu.OnMenuItemClickListener {
    public ToolbarRecyclerBinding binding;
    /**
     * Both come from the arguments or saved state and are written back in onSaveInstanceState;
     * mediaId picks the layout, the subscription and the playlist dialog key.
     */
    public String title, mediaId;
    /**
     * Set by showItemMenu before the popup opens and read by onMenuItemClick; null when a
     * browsable id does not split into exactly two parts.
     */
    public String selectedMediaId;
    public RecyclerView.LayoutManager layoutManager;
    public PlayerViewModel playerViewModel;
    public MediaBrowserViewModel mediaBrowserViewModel;

    /**
     * Taps go to playItem; the menu callback passes the row's media id to showItemMenu.
     */
    public final ItemListener<Track> itemListener =
            new ItemListener<Track>() {
                @Override
                public void a(View itemView, Track item) {
                    playerViewModel.playItem(item);
                }

                @Override
                public void a(Track item) {
                }

                @Override
                public void b(View itemView, Track item) {
                    showItemMenu(itemView, item.getMediaId());
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns the default for a missing or null entry, so
        // mediaId and title are never null afterwards; the default id is built by MediaIdHelper
        // for the all-songs category.
        if (savedInstanceState == null) {
            mediaId = requireArguments().getString("media_id", MediaIdHelper.createMediaId((String) null, new String[]{"__ALL_SONGS__"}));
            title = requireArguments().getString("title", "Melody Box");
        } else {
            mediaId = savedInstanceState.getString("media_id", MediaIdHelper.createMediaId((String) null, new String[]{"__ALL_SONGS__"}));
            title = savedInstanceState.getString("title", "Melody Box");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_browser, container, false);

        // Albums and artists are shown as a grid, everything else as a divided list.
        switch (mediaId) {
            case "__BY_ALBUM__":
            case "__BY_ARTIST__":
                // Two columns; these categories get no divider decoration.
                layoutManager = new GridLayoutManager(getContext(), 2);
                break;
            // The playlist category falls into default and gets the list layout with dividers,
            // like any id not matched above.
            case "__BY_PLAYLIST__":
            default:
                layoutManager = new LinearLayoutManager(getContext());
                binding.recyclerView.addItemDecoration(new MusicItemDecoration(getContext(), getResources().getDrawable(R.drawable.bg_item_divider)));

        }
        binding.recyclerView.setLayoutManager(layoutManager);

        PlaybackAlbumAdapter playbackAlbumAdapter = new PlaybackAlbumAdapter(this.itemListener);

        binding.recyclerView.setAdapter(playbackAlbumAdapter);


        return binding.h;
    }

    /**
     * Needs an attached AppCompatActivity host, since requireActivity and the casts throw
     * otherwise, and binding must already exist for its toolbar.
     */
    public void setupMediaBrowser(String mbId) {

        PlayerViewModel.Factory playerVmFactory = new PlayerViewModel.Factory(ServiceLocator.getServiceComponent());
        playerViewModel = c.a.a.b.h.g_2.a(requireActivity(), playerVmFactory).get(PlayerViewModel.class);

        // The browser view model subscribes to mbId when built, so the list starts loading here.
        MediaBrowserViewModel.Factory playerVmFactory2 = new MediaBrowserViewModel.Factory(mbId, ServiceLocator.getServiceComponent());
        mediaBrowserViewModel = c.a.a.b.h.g_2.a(this, playerVmFactory2).get(MediaBrowserViewModel.class);

        ((androidx.appcompat.app.AppCompatActivity)requireActivity()).setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar supportActionBar = ((androidx.appcompat.app.AppCompatActivity)requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(title);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // By this point onCreate has set mediaId and onCreateView has created binding, both of
        // which setupMediaBrowser needs.
        setupMediaBrowser(mediaId);

        // mediaBrowserViewModel is only assigned inside setupMediaBrowser, so this line must
        // follow that call.
        binding.setViewModel(mediaBrowserViewModel);
        binding.a(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("media_id", mediaId);
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true to mark the add-to-playlist click as handled; any other menu id returns
        // false.
        if (item.getItemId() == R.id.action_media_item_add_to_playlist) {
            AssignSongToPlaylist(selectedMediaId);
            return true;
        }

        return false;
    }


    /**
     * Does nothing when the fragment is detached. In the album category the selected id is sent as
     * albumId, in every other category as currentSongId.
     */
    private void AssignSongToPlaylist(String selectedId){
        if (getActivity() != null) {
            PlaylistDialogFragment dialog = new PlaylistDialogFragment();
            Bundle bundle = new Bundle();
            if (mediaId.equals("__BY_ALBUM__")){
                bundle.putString("albumId", selectedId);
            } else {
                bundle.putString("currentSongId", selectedId);
            }
            dialog.setArguments(bundle);
            dialog.show(getActivity().getSupportFragmentManager(), "PlaylistDialogFragment");
        }
    }

    private void showItemMenu(View anchor, String mMediaUri){
        // Browsable ids are split into their hierarchy, and only a two-part result yields an id,
        // its second part; one or three parts store null. Playable ids give their music id through
        // MediaIdHelper. Because this runs before the popup opens, onMenuItemClick reads the id of
        // the row that opened it.
        if (MediaIdHelper.isBrowsable(mMediaUri)) {
            String[] pair = MediaIdHelper.getHierarchy(mMediaUri);
            if (pair.length == 2) {
                this.selectedMediaId = pair[1];
            } else {
                this.selectedMediaId = null;
            }
        }else {
            this.selectedMediaId = MediaIdHelper.extractMusicIdFromMediaId(mMediaUri);
        }

        // Themed context so the popup uses the app's popup menu style.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.Widget_Bhood_PopUpMenu);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, anchor);
        // Inflate the menu from XML.
        popup.inflate(R.menu.media_item_overflow);
        popup.show();
        popup.setOnMenuItemClickListener(MediaBrowserFragment.this);
    }

}
