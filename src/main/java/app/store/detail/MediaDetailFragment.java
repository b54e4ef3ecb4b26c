/*
 * Detail screen for one album id: lists its tracks, shows the title in a collapsing toolbar and
 * plays a requested track once loading succeeds. onCreate reads mediaId from the arguments or
 * saved state and creates MediaDetailViewModel, whose constructor starts the fetch right away,
 * plus PlaybackViewModel. onCreateView builds the list and the progress dialog. onActivityCreated
 * binds the layout and observes title, subscription state and play request. Track taps go to
 * PlaybackViewModel, download taps to MediaDetailViewModel.playItem, and status taps to loadMedia
 * with the download mission id.
 */
package app.store.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;

import common.media.MediaIdHelper;
import androidx.appcompat.app.AppCompatActivity;

import app.databinding2.StoreDetailBinding;
import app.di.ServiceLocator;
import app.feature.content.MusicItemDecoration;
import app.home.adapter.DownloadAdapter;
import app.ui.item.Track;

import timber.log.Timber;

public class MediaDetailFragment extends Fragment {

    /**
     * The album id; it is also the album element of the media id built for a requested track.
     */
    public String mediaId;
    public MediaDetailViewModel viewModel;
    public StoreDetailBinding binding;
    public ProgressDialog progressDialog;
    public PlaybackViewModel playbackViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

       // getActivity is checked here, while the binding calls below assume a view already exists.
       if(getActivity() != null) {
           ((AppCompatActivity)getActivity()).setSupportActionBar(binding.toolbar);
           androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

           if(actionBar != null) {
               actionBar.setDisplayHomeAsUpEnabled(true);
               actionBar.setTitle((CharSequence)null);
           }
       }

        binding.setViewModel(viewModel);
        binding.a(this);

        // The title comes from the view model's fetchAlbumOnce result.
        viewModel.getTitle().observe(getViewLifecycleOwner(), title -> binding.collapsingToolbar.setTitle(title));

        // Same three-way handling as FeaturedDetailFragment: success forwards the resource to
        // playbackViewModel and hides the spinner, error hides it, loading shows it.
        viewModel.getState().observe(getViewLifecycleOwner(), resource -> {
            if(!resource.hasError() && !resource.isLoading()) {
                playbackViewModel.postState(resource);
                showProgress(false);
            }

            if(resource.hasError()) {
                showProgress(false);
            }

            if(resource.isLoading()){
                showProgress(true);
            }
        });

        // playRequest is true after fetchAlbums succeeds and false after it fails, so only a
        // successful load can start the requested track.
        viewModel.getPlayRequest().observe(getViewLifecycleOwner(), event -> {
            Boolean display = event.getContentIfNotHandled();
            if(display != null && display) {
                Bundle arguments = requireArguments();
                // Nothing happens unless the caller put requestedMediaId into the arguments.
                if(arguments.containsKey("requestedMediaId")) {
                    String requestedMediaIdContent = arguments.getString("requestedMediaId");

                    if(requestedMediaIdContent != null) {
                        // this.mediaId is the album id, not the local mediaId being built here.
                        String mediaId = MediaIdHelper
                                .createMediaId(requestedMediaIdContent,
                                        new String[] { "__BY_ONLINE_ALBUM__", this.mediaId });
                        Timber.i("Song to play: %s", mediaId);
                        playbackViewModel.play(mediaId);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the id comes from the arguments; after that it comes from the bundle
        // that onSaveInstanceState writes.
        if(savedInstanceState == null) {
            mediaId = requireArguments().getString("mediaId");
        } else {
            mediaId = savedInstanceState.getString("mediaId");
        }

        // Creating MediaDetailViewModel starts both fetches for mediaId in its constructor, so
        // mediaId must be set before this point.
        MediaDetailViewModel.Factory factory =
                new MediaDetailViewModel
                        .Factory(ServiceLocator.getPlaylistRepository(),
                        ServiceLocator.getPlaybackController(),
                        mediaId);

        viewModel = g_2
                .a(this, factory)
                .get(MediaDetailViewModel.class);

        PlaybackViewModel.Factory playbackFactory =
                new PlaybackViewModel.Factory(ServiceLocator.getServiceComponent(), ServiceLocator.getPlaylistRepository());
        playbackViewModel = g_2
                .a(requireActivity(), playbackFactory)
                .get(PlaybackViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                (StoreDetailBinding)
                        DataBindingUtil.inflate(inflater, R.layout.fragment_store_media_detail, container, false);
        DownloadAdapter adapter = new DownloadAdapter(itemListener, downloadListener);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Draws the divider drawable between rows.
        MusicItemDecoration divider = new MusicItemDecoration(getContext(), getResources().getDrawable(R.drawable.bg_item_divider));
        binding.recyclerView.addItemDecoration(divider);

        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.text_progress_working));
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return binding.h;
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog so it does not stay on the window after the view is destroyed.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("mediaId", mediaId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hiding calls dismiss directly, whether or not the dialog is showing.
     */
    public final void showProgress(boolean display) {
        if(display) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public final Track.ItemListener<Track> itemListener = new Track.ItemListener() {

        @Override
        public void onDownloadClick(Object item) {
            // A download tap runs playItem, which checks the subscription and saves the track when
            // it is active.
            getViewModel(MediaDetailFragment.this).playItem((Track)item);
        }

        @Override
        public void onItemSelected(View view, Object item) {
            Track track = (Track)item;
            Timber.d("Store item selected: %s", track.getMediaId());
            playbackViewModel.onItemSelected(track);
        }

        @Override
        public void onItemMenu(View view, Object item) { }
    };


    public final Track.DownloadStateEnum<DownloadStatus> downloadListener =
            new Track.DownloadStateEnum<DownloadStatus>() {

                @Override
                public void onStatusClick(View view, DownloadStatus downloadStatus) {
                    // A null status is ignored; otherwise its downloadMissionId goes to loadMedia,
                    // which deletes that album through the repository.
                    if(downloadStatus != null){
                        getViewModel(MediaDetailFragment.this).loadMedia(downloadStatus.downloadMissionId);
                    }
                }
            };

    /**
     * Static accessor the anonymous listeners use to reach viewModel.
     */
    public static MediaDetailViewModel getViewModel(MediaDetailFragment fragment) {
        return fragment.viewModel;
    }
}
