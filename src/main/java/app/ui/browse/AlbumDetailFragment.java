/*
 * Shows one album's tracks. The album comes from the arguments, or from saved state under
 * "albumItemView", and feeds an AlbumDetailViewModel that subscribes to its children. Taps on rows
 * go to a PlayerViewModel. onCreate sets up the album and both view models, and onCreateView
 * builds the track list. onActivityCreated then sets the toolbar and hands the view model to the
 * binding, relying on the binding that onCreateView created.
 */
package app.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;

import app.databinding2.AbstractAlbumDetailBinding;
import app.di.ServiceLocator;
import app.feature.content.MusicItemDecoration;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.AlbumItem;
import app.ui.item.Track;
import app.ui.item.Track.ItemListener;

public class AlbumDetailFragment extends Fragment {
    /**
     * Created in onCreateView; onActivityCreated reads its toolbar and collapsing toolbar, so it
     * must exist before that callback runs.
     */
    public AbstractAlbumDetailBinding binding;
    /**
     * Set in onCreate before initViewModels, which passes it to the album view model factory, and
     * written back in onSaveInstanceState.
     */
    public AlbumItem albumItem;

    public PlayerViewModel playerViewModel;
    public AlbumDetailViewModel albumDetailViewModel;

    /**
     * Of the three callbacks only the one taking a view and a track acts: it hands the track to
     * playItem, which plays it or opens its details; the other two do nothing on this screen.
     */
    public final ItemListener<Track> itemListener =
            new ItemListener<Track>() {
                @Override
                public void a(View itemView, Track item) {
                    playerViewModel.playItem(item);
                }
                @Override
                public void a(Track item) {}
                @Override
                public void b(View itemView, Track item) {}
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the album comes from the arguments; after
        // recreation it comes from the copy onSaveInstanceState stored under the same key.
        if (savedInstanceState == null) {
            albumItem = requireArguments().getParcelable("albumItemView");
        } else {
            albumItem = savedInstanceState.getParcelable("albumItemView");

        }
        // Must follow the albumItem assignment above, since the album view model factory is built
        // with it.
        initViewModels();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_detail, container, false);

        PlaybackAlbumAdapter playbackAlbumAdapter = new PlaybackAlbumAdapter(this.itemListener);
        binding.trackList.setAdapter(playbackAlbumAdapter);
        // Draws the divider drawable between track rows.
        binding.trackList.addItemDecoration(new MusicItemDecoration(getContext(), getResources().getDrawable(R.drawable.bg_item_divider)));

        binding.setAlbum(albumItem);

        return binding.h;
    }

    public void initViewModels(){
        PlayerViewModel.Factory playerVmFactory = new PlayerViewModel.Factory(ServiceLocator.getServiceComponent());
        playerViewModel = g_2.a(requireActivity(), playerVmFactory).get(PlayerViewModel.class);

        // The album view model subscribes to the album's media id in its constructor, so loading
        // starts as soon as it is built here.
        AlbumDetailViewModel.Factory albumDetailVmFactory = new AlbumDetailViewModel.Factory(albumItem, ServiceLocator.getServiceComponent());
        albumDetailViewModel = g_2.a(this, albumDetailVmFactory).get(AlbumDetailViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        ((androidx.appcompat.app.AppCompatActivity)requireActivity()).setSupportActionBar(binding.toolbar);

        // setSupportActionBar above and this call both cast the host to AppCompatActivity; any
        // other host throws ClassCastException.
        androidx.appcompat.app.ActionBar supportActionBar = ((androidx.appcompat.app.AppCompatActivity)requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title is cleared and the album title goes to the collapsing toolbar
            // instead; both happen only when an action bar exists.
            supportActionBar.setTitle((CharSequence) null);
            binding.collapsingToolbar.setTitle(albumItem.title);
        }

        binding.setAlbumsViewModel(albumDetailViewModel);

        binding.a(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored so onCreate can restore the album from saved state rather than from the
        // arguments.
        outState.putParcelable("albumItemView", albumItem);
        super.onSaveInstanceState(outState);
    }

}
