/*
 * Shows the albums of one store category. onCreate reads the category from the arguments or saved
 * state, builds a plural title and gets the fragment-scoped ListingViewModel. onCreateView
 * inflates the binding and sets the scroll listener and the adapter, whose item listener forwards
 * selections to the playback model and opens an overflow menu. onActivityCreated then gets the
 * activity-scoped playback model, binds both and loads page 0. onCreate and onCreateView must
 * therefore have run first. The menu either shares the item's link, logging the share to the
 * analytics database, or opens the playlist dialog.
 */
package app.store.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;


import com.dalvolor.music.R;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ShareCompat;
import androidx.lifecycle.ViewModelProviders;

import common.media.MediaIdHelper;

import app.analytics.AlbumShare;
import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsLogger;
import app.data.remote.RemoteMusicDataSource;
import app.databinding2.StoreBrowserBinding;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.home.adapter.PlaybackAlbumAdapter;
import app.playlist.ui.PlaylistDialogFragment;
import app.ui.item.Track;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public class MediaListingFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {

    public ListingViewModel listingViewModel;
    public PlaybackViewModel actionViewModel;

    public CompositeDisposable disposables = new CompositeDisposable();

    public StoreBrowserBinding binding;

    public Track selectedItem;
    public String category;
    public String title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PlaybackViewModel.Factory factory = new PlaybackViewModel.Factory(
                ServiceLocator.getServiceComponent(),
                ServiceLocator.getPlaylistRepository()
        );

        // Scoped to the activity rather than to this fragment
        actionViewModel = ViewModelProviders.of(requireActivity(), factory).get(PlaybackViewModel.class);

        binding.setViewModel(listingViewModel);
        binding.setFragment(this);
        binding.a(this);

        // Loads the first page with refresh false, so the loading flag stays off for this load.
        listingViewModel.loadAlbums(category, 0, false);

        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title built in onCreate is shown in the toolbar.
            actionBar.setTitle(title);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = requireArguments();
            // If the argument is missing, the category falls back to a string resource.
            category = args.getString("storeListingCategory", getString(R.string.hymn_category_label));
        } else {
            category = savedInstanceState.getString("storeListingCategory", getString(R.string.hymn_category_label));
        }

        // The category must not be empty, since its first character is capitalised. For example,
        // "album" becomes "Albums" and "chorus" becomes "Choruses".
        title = category.substring(0, 1).toUpperCase() + category.substring(1);
        String suffix = "chorus".equals(category) ? "es" : "s";
        title = title + suffix;

        ListingViewModel.Factory factory = new ListingViewModel.Factory(
                RemoteMusicDataSource.getInstance(ServiceLocator.getLocalComponent()));

        // Scoped to this fragment, so loaded albums survive configuration changes.
        listingViewModel = ViewModelProviders.of(this, factory).get(ListingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_browser_media_listing, container, false);
        binding.recyclerView.addOnScrollListener(new ListingScrollListener(this));

        Track.ItemListener itemListener = new Track.ItemListener() {
            @Override public void onItemSelected(View view, Object item) {
                Track selectedItem = (Track) item;
                // Relies on actionViewModel, which is set only in onActivityCreated.
                actionViewModel.onItemSelected(selectedItem);
            }

            @Override public void onItemClick(Object item) {
                Track selectedItem = (Track) item;
            }

            @Override
            public void onItemMenu(View view, Object item) {
                // Kept in a field so the menu click handlers know which item the menu was opened
                // for.
                selectedItem = (Track) item;

                ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.Widget_Bhood_PopUpMenu);
                PopupMenu popup = new PopupMenu(wrapper, view);
                popup.inflate(R.menu.media_item_overflow);
                popup.getMenu().findItem(R.id.action_media_item_share).setVisible(true);
                popup.getMenu().findItem(R.id.action_media_item_add_to_playlist).setVisible(true);
                popup.show();
                popup.setOnMenuItemClickListener(MediaListingFragment.this);
            }

        };

        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(itemListener);
        binding.recyclerView.setAdapter(adapter);

        return binding.h;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Each handled action returns its helper's result. Any other item returns false so the
        // click is passed on.
        switch (menuItem.getItemId()) {
            case R.id.action_media_item_share:
                return shareLink();

            case R.id.action_media_item_add_to_playlist:
                return addToPlaylist();

            default:
                break;
        }
        return false;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the same category after the fragment is recreated.
        outState.putString("storeListingCategory", category);
        super.onSaveInstanceState(outState);
    }

    private boolean shareLink() {
        // selectedItem is null until an overflow menu has been opened.
        if (selectedItem == null) {
            return false;
        }
        String albumId = selectedItem.getMediaId();
        String onlineUrl = selectedItem.getShareLink();

        // With no share link, a snackbar is shown and true is still returned, because the click
        // was handled.
        if (TextUtils.isEmpty(onlineUrl)) {
            Snackbar.make(binding.getRoot(), R.string.no_share_link, Snackbar.LENGTH_SHORT).show();
        } else {
            logAlbumShared(albumId);
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(activity);
            shareIntent.setChooserTitle("Share album");
            shareIntent.getIntent().putExtra("android.intent.extra.TEXT", (CharSequence) onlineUrl);
            shareIntent.setType("text/plain");
            shareIntent.startChooser();
        }

        return true;
    }

    private boolean addToPlaylist() {
        // Reached only from the menu, which sets selectedItem first.
        String itemId = selectedItem.getMediaId();
        PlaylistDialogFragment bottomSheet = new PlaylistDialogFragment();
        Bundle args = new Bundle();
        // A browsable media id is passed as albumId, and any other id as currentSongId.
        if (MediaIdHelper.isBrowsable(itemId)) {
            args.putString("albumId", itemId);
        } else {
            args.putString("currentSongId", itemId);
        }
        bottomSheet.setArguments(args);
        bottomSheet.show(requireFragmentManager(), "PlaylistDialogFragment");
        return true;
    }

    private void logAlbumShared(String albumId) {
        AnalyticsLogger analyticsLogger = ServiceLocator2.INSTANCE.getAnalyticsRepo2();
        AnalyticsDao analyticsDao = analyticsLogger.database.analyticsDao();
        // Records the share with the current time.
        AlbumShare albumShare = new AlbumShare(0, albumId, new Date(), 1);
        io.reactivex.disposables.Disposable disposable = analyticsDao.insertAlbumShare(albumShare)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> {
                    timber.log.Timber.i("Album share logged, %s", selectedItem.getMediaId());
                }, ThrowableLogger.INSTANCE);

        // Kept so onDestroy disposes an insert still pending.
        disposables.add(disposable);
    }

}
