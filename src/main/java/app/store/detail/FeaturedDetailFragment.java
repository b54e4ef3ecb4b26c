/*
 * Shows a featured collection's track list under a collapsing toolbar header and routes track taps
 * and download actions to two view models. onCreate builds FeaturedViewModel and PlaybackViewModel
 * and starts loading from either a parcelled FeaturedContent or a bare id. onCreateView then
 * builds the layout, list adapter and progress dialog. onActivityCreated wires the observers, so
 * it relies on both earlier callbacks having set binding, viewModel and progressDialog. Loading
 * state is forwarded to the playback view model and mirrored by the progress dialog, and once a
 * non-empty list is signalled, a song id passed in the arguments is played.
 */
package app.store.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.dalvolor.music.ui.search.SearchActivity;

import common.media.MediaIdHelper;
import androidx.appcompat.app.AppCompatActivity;

import app.databinding2.FragmentFeaturedDetailBinding;
import app.di.ServiceLocator;
import app.home.adapter.DownloadAdapter;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.feature.content.subscription.FeaturedViewModel;

public class FeaturedDetailFragment extends Fragment {

    public FragmentFeaturedDetailBinding binding;
    public FeaturedViewModel viewModel;
    public PlaybackViewModel playbackViewModel;
    /**
     * Set by the id-only factory; saved and restored together with featuredContent.
     */
    public String featuredContentId;

    /**
     * Set only by the parcel factory or from saved state; when null, onCreate falls back to
     * featuredContentId.
     */
    public FeaturedContent featuredContent;
    public ProgressDialog progressDialog;


    /**
     * Use when the full item is at hand; onCreate then loads by its id and posts it to fill the
     * header at once.
     */
    public static FeaturedDetailFragment newInstance(FeaturedContent featuredContent) {
        Bundle arg = new Bundle();
        arg.putParcelable("featuredContentArg", featuredContent);

        FeaturedDetailFragment fragment = new FeaturedDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Both keys are written even when their value is null, so requestedSongId may be present yet
     * hold null; a non-null requestedId is played once the list reports non-empty.
     */
    public static FeaturedDetailFragment newInstance(String featuredContentId, String requestedId) {
        Bundle arg = new Bundle();
        arg.putString("featuredContentID", featuredContentId);
        arg.putString("requestedSongId", requestedId);

        FeaturedDetailFragment fragment = new FeaturedDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.setViewModel(viewModel);
        binding.a(this);

        // requireActivity throws if the fragment is detached, and the cast assumes the host is an
        // AppCompatActivity.
        final AppCompatActivity activity = (AppCompatActivity)requireActivity();

        activity.setSupportActionBar(binding.toolbar);

        final androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // The action bar title is cleared so that only the collapsing toolbar, filled by the
        // header observer below, shows a title.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle((CharSequence)null);
        }

        // The three checks are independent. A finished success forwards the resource to
        // playbackViewModel and hides the dialog, an error only hides it, and loading shows it.
        // For example, a LoadingResource shows the spinner, and the success that follows hides it
        // and is posted on.
        viewModel.getState().observe(getViewLifecycleOwner(), contentItemResource -> {
            if(!contentItemResource.hasError() && !contentItemResource.isLoading()) {
                playbackViewModel.postState(contentItemResource);
                showProgress(false);
            }

            if(contentItemResource.hasError()) {
                showProgress(false);
            }

            if(contentItemResource.isLoading()){
                showProgress(true);
            }
        });

        // Each emitted FeaturedContent fills the header: its title goes to the collapsing toolbar
        // and its imageUrl is loaded by Glide into the backdrop.
        viewModel.getDownloadStatus().observe(getViewLifecycleOwner(), featured -> {
            binding.collapsingToolbar.setTitle(featured.title);
            com.bumptech.glide.Glide.with(requireActivity())
                    .load(featured.imageUrl)
                    .into(binding.backdrop);
        });

        viewModel.getNonEmptyEvent().observe(getViewLifecycleOwner(), contentItem -> {
            // A null result from the event is treated the same as false, so nothing is played.
            Boolean nonEmpty = contentItem.getContentIfNotHandled();
            if(nonEmpty != null && nonEmpty) {
                Bundle arguments = requireArguments();
                // containsKey alone is not enough, because the id-only factory stores the key even
                // with a null value; hence the null check below.
                if(arguments.containsKey("requestedSongId")) {
                    String requestedMediaIdContent = arguments.getString("requestedSongId");
                    String featuredId = arguments.getString("featuredContentID");

                    if(requestedMediaIdContent != null) {
                        // The media id joins the requested song with the album marker and the
                        // featured id; for example, song "s1" in featured "f9" gets the path
                        // elements "__BY_ONLINE_ALBUM__" and "f9".
                        String mediaId = MediaIdHelper
                                .createMediaId(requestedMediaIdContent,
                                        new String[] { "__BY_ONLINE_ALBUM__", featuredId });
                        timber.log.Timber.i("Song to play: %s", mediaId);
                        playbackViewModel.play(mediaId);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This view model is requested with the fragment itself as the first argument.
        FeaturedViewModel.FeaturedViewModelFactory factory = new FeaturedViewModel.FeaturedViewModelFactory(ServiceLocator.createPlaybackController(), ServiceLocator.getPlaylistRepository());
        viewModel = g_2
                .a(this, factory)
                .get(FeaturedViewModel.class);

        PlaybackViewModel.Factory playbackFactory =
                new PlaybackViewModel.Factory(ServiceLocator.getServiceComponent(), ServiceLocator.getPlaylistRepository());
        // Unlike the view model above, this one is requested with the activity as the first
        // argument, as MediaDetailFragment also does.
        playbackViewModel = g_2
                .a(requireActivity(), playbackFactory)
                .get(PlaybackViewModel.class);

        // After recreation the saved bundle is used instead of the arguments. onSaveInstanceState
        // writes the same two keys, so both sources give the same fields. requestedSongId is not
        // saved but is read later from requireArguments.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : requireArguments();
        featuredContent = arguments.getParcelable("featuredContentArg");
        featuredContentId = arguments.getString("featuredContentID");

        // The parcel takes precedence: it loads by its id and posts the item for the header. With
        // only an id, refreshItems runs and the header waits on the view model. With neither,
        // nothing is loaded.
        if(featuredContent != null) {
            viewModel.loadItems(featuredContent.id);
            viewModel.postDownloadStatus(featuredContent);
        } else {
            if(featuredContentId != null) {
                viewModel.refreshItems(featuredContentId);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_store_main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentFeaturedDetailBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_featured_detail, container, false);
        DownloadAdapter adapter = new DownloadAdapter(itemListener, downloadListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked.
        setHasOptionsMenu(true);

        // Rebuilt for each view and dismissed in onDestroyView; showProgress dereferences it, so
        // it must exist before the state observer first fires.
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.text_progress_working));
        // Back can close the spinner, but closing it does not stop the load.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return binding.h;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is closed here rather than left showing
        // after the view is gone.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search opens SearchActivity and the home arrow acts like back; both report the item as
        // handled.
        switch(item.getItemId()) {
            case R.id.action_search:
                Intent searchIntent = SearchActivity.newIntent(getActivity());
                startActivity(searchIntent);
                return true;
            case android.R.id.home:
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the same keys that onCreate reads back.
        outState.putParcelable("featuredContentArg", featuredContent);
        outState.putString("featuredContentID", featuredContentId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The hide path checks isShowing first, so repeated false calls do nothing.
     */
    public final void showProgress(boolean display) {
        if(display) {
            progressDialog.show();
        } else {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The raw ItemListener type delivers items as Object, and each callback casts them to Track.
     */
    public final Track.ItemListener<Track> itemListener = new Track.ItemListener() {

        @Override
        public void onDownloadClick(Object item) {
            // A download tap is passed to onSubscriptionChanged with the tapped track.
            viewModel.onSubscriptionChanged((Track)item);
        }

        @Override
        public void onItemSelected(View view, Object item) {
            Track track = (Track)item;
            playbackViewModel.onItemSelected(track);
        }

        // Item menu taps are ignored.
        @Override
        public void onItemMenu(View view, Object item) { }
    };


    /**
     * A status tap hands the DownloadStatus to cancelDownload; the view argument is not used.
     */
    public final Track.DownloadStateEnum<DownloadStatus> downloadListener =
            (view, item) -> {
                viewModel.cancelDownload(item);
            };
}
