/*
 * Shows the store home screen: a featured pager plus anthem, hymn and chorus album rows, all
 * filled from the ContentState stream of StoreMainViewModel. onCreateView inflates the binding and
 * creates the adapters, and onActivityCreated then obtains the view model and observes its state,
 * so the adapters exist before the observer can run. Pull-to-refresh and the no-network button ask
 * the view model to reload and start a ten-second timer that stops the spinner. Album taps and the
 * see-all buttons open StoreBrowserActivity, first requesting READ_EXTERNAL_STORAGE when it is not
 * held. Permission requests and timers share one CompositeDisposable that is disposed in
 * onDestroy.
 */
package app.feature.content.subscription;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.android.material.snackbar.Snackbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.databinding2.StoreHomeBinding;
import app.di.ServiceLocator;
import app.events.Command;
import app.events.EventBus;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.ContentItemListeners;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.home.model.ContentState;

import com.vanniktech.rxpermission.Permission;
import com.vanniktech.rxpermission.RealRxPermission;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleTimer;
import io.reactivex.Scheduler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fields are assigned in lifecycle callbacks rather than the constructor, so binding and the
 * adapters are null before onCreateView and permissions is null before onCreate.
 */
public class StoreMainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RealRxPermission permissions;
    private StoreHomeBinding binding;
    private StoreMainViewModel viewModel;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * One PlaybackAlbumAdapter per row; all three share itemListener, so a tap behaves the same
     * whichever row it came from.
     */
    private PlaybackAlbumAdapter anthemAdapter, hymnAdapter, chorusAdapter;

    /**
     * Final and never replaced, so once onDestroy disposes it, anything added afterwards is
     * disposed at once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built through StoreMainViewModel.ViewModelFactory because the view model's constructor
        // is private.
        viewModel = g_2.a(this,
                new StoreMainViewModel.ViewModelFactory(
                        BHoodApp.getInstance(),
                        ServiceLocator.createMusicRepository(BHoodApp.getInstance()),
                        ServiceLocator.createPlaybackController())
        ).get(StoreMainViewModel.class);
        binding.setViewModel(viewModel);
        // Sets the binding's refreshing variable, which the layout reads; it is separate from the
        // SwipeRefreshLayout spinner that setRefreshing drives.
        binding.setRefreshing(true);
        binding.a(getViewLifecycleOwner());
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // a newly created view receives the latest state.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state instanceof ContentState.LoadingState) {
                // The spinner follows the loading flag; the first LoadingState(true) from the view
                // model keeps it spinning until data or an error arrives.
                setRefreshing(((ContentState.LoadingState) state).loading);
                setContentVisible(false);
            } else if (state instanceof ContentState.SuccessState) {
                ContentState.SuccessState content = (ContentState.SuccessState) state;

                //data was loaded, hide progress views
                setRefreshing(false);
                setContentVisible(false);

                ContentState.Section.FeaturedSection featuredContent = content.getFeaturedContent();
                // A null section or an empty list hides the whole block, and each row below
                // follows the same rule; three featured items give a pager of three pages, none
                // hides it.
                if (featuredContent == null || featuredContent.getItems().isEmpty()) {
                    binding.featuredSection.container.setVisibility(View.GONE);
                } else {
                    // Replacing the list and calling notifyDataSetChanged makes the pager ask
                    // getItemPosition for each live page, so pages whose item left the list are
                    // dropped.
                    pagerAdapter.categories = featuredContent.getItems();
                    pagerAdapter.notifyDataSetChanged();
                    binding.featuredSection.container.setVisibility(View.VISIBLE);
                }

                ContentState.Section.AnthemsSection anthems = content.anthems;
                if (anthems == null || anthems.getAlbums().isEmpty()) {
                    binding.anthemsSection.rootLayout.setVisibility(View.GONE);
                } else {
                    anthemAdapter.submitList(anthems.getAlbums());
                    binding.anthemsSection.rootLayout.setVisibility(View.VISIBLE);
                }
                ContentState.Section.ChorusesSection choruses = content.choruses;
                if (choruses == null || choruses.getAlbums().isEmpty()) {
                    binding.choruses.rootLayout.setVisibility(View.GONE);
                } else {
                    chorusAdapter.submitList(choruses.getAlbums());
                    binding.choruses.rootLayout.setVisibility(View.VISIBLE);
                }
                ContentState.Section.HymnsSection hymns = content.hymns;
                if (hymns == null || hymns.getAlbums().isEmpty()) {
                    binding.hymnsSection.container.setVisibility(View.GONE);
                } else {
                    hymnAdapter.submitList(hymns.getAlbums());
                    binding.hymnsSection.container.setVisibility(View.VISIBLE);
                }
            } else if (state instanceof ContentState.ErrorState) {
                setRefreshing(false);
                Throwable error = ((ContentState.ErrorState) state).error;
                // Only an IOException flips the binding variable through setContentVisible(true);
                // any other error just stops the spinner.
                if (error instanceof IOException) {
                    setContentVisible(true);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so the click handlers set up in
        // onCreateView always find it.
        permissions = RealRxPermission.getInstance(requireActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_main, container, false);
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), Collections.emptyList());
        // With padding clipping off and an 8 px page margin, the pager can draw part of the
        // neighbouring page beside the current one.
        binding.featuredSection.pager.setClipToPadding(false);
        binding.featuredSection.pager.setPageMargin(8);
        // The adapter starts with an empty list, so the pager has no pages until a SuccessState
        // fills it.
        binding.featuredSection.pager.setAdapter(pagerAdapter);

        anthemAdapter = new PlaybackAlbumAdapter(itemListener);
        hymnAdapter = new PlaybackAlbumAdapter(itemListener);
        chorusAdapter = new PlaybackAlbumAdapter(itemListener);
        binding.anthemsSection.recyclerView.setAdapter(anthemAdapter);
        binding.hymnsSection.recyclerView.setAdapter(hymnAdapter);
        binding.choruses.recyclerView.setAdapter(chorusAdapter);
        // Each see-all button passes its localized category label, which openCategoryListing sends
        // as both the listing key and the title.
        binding.hymnsSection.button.setOnClickListener(view -> openCategoryListing(getString(R.string.hymn_category_label)));
        binding.anthemsSection.seeAllButton.setOnClickListener(view -> openCategoryListing(getString(R.string.anthem_category_label)));
        binding.choruses.seeAllButton.setOnClickListener(view -> openCategoryListing(getString(R.string.chorus_category_label)));
        // The no-network layout's button retries through the same path as a pull gesture.
        binding.noNetworkLayout.toggleButton.setOnClickListener(view -> onRefresh());

        // This fragment is the OnRefreshListener, so a pull calls onRefresh.
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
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
    public void onResume() {
        super.onResume();
        // Clears any spinner still showing when the fragment comes back to the foreground.
        setRefreshing(false);
    }

    /**
     * A field initializer runs at construction, so the listener already exists when onCreateView
     * hands it to the adapters; only click and check events act.
     */
    final Track.ItemListener<Track> itemListener = new Track.ItemListener<Track>() {
        @Override
        public void onItemLongClick(View v, Track item) {
        }

        @Override
        public void onItemSelected(Track item) {

        }

        @Override
        public void onItemClick(View v, Track item) {
            // When the permission is already held the detail opens directly; otherwise the request
            // result decides, and a denial only shows a Snackbar.
            if (getPermissions(StoreMainFragment.this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                startDetailForCategory(StoreMainFragment.this, item.getMediaId());
            } else {
                disposables.add(getPermissions(StoreMainFragment.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe((Permission permission) -> {
                            if (permission.state() == Permission.State.GRANTED) {
                                // Command.Dismiss is posted on the EventBus only on this
                                // just-granted path, before the detail opens.
                                EventBus.instance.post(Command.Dismiss.INSTANCE);
                                startDetailForCategory(StoreMainFragment.this, item.getMediaId());
                            } else {
                                Snackbar.make(requireView(), "Permission is required to prepare music player", Snackbar.LENGTH_LONG).show();
                            }
                        }));
            }
        }

        @Override
        public void onItemChecked(View view, int position, boolean checked) {
            ContentItemListeners.onItemChecked(this, view, position, checked);
        }
    };

    /**
     * Static wrapper that takes the fragment explicitly and forwards to startDetailActivity.
     */
    private static void startDetailForCategory(StoreMainFragment fragment, String mediaId) {
        fragment.startDetailActivity(mediaId);
    }

    private void startDetailActivity(String mediaId) {
        // requireContext throws IllegalStateException when the fragment is not attached; the catch
        // logs that, and any failure from startActivity, instead of crashing.
        try {
            Intent intent = new Intent(requireContext(), StoreBrowserActivity.class);
            // The extra openMediaDetailView carries the tapped item's media id to
            // StoreBrowserActivity.
            intent.putExtra("openMediaDetailView", mediaId);
            startActivity(intent);
        } catch (Exception e) {
            timber.log.Timber.e(e, "Unable to start activity! Context not ready");
        }
    }

    /**
     * mediaId receives the button's category label: tapping the hymn button passes
     * getString(R.string.hymn_category_label), which goes out as both openMediaListing and title.
     */
    private void openCategoryListing(String mediaId) {
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent openCategoryIntent = new Intent(getActivity(), StoreBrowserActivity.class);
            openCategoryIntent.putExtra("openMediaListing", mediaId);
            openCategoryIntent.putExtra("title", mediaId);
            startActivity(openCategoryIntent);
        } else {
            // The granted branch repeats the direct path after posting Command.Dismiss; a denial
            // shows the Snackbar.
            disposables.add(permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe((Permission permission) -> {
                        if (permission.state() == Permission.State.GRANTED) {
                            EventBus.instance.post(Command.Dismiss.INSTANCE);
                            Intent openCategoryIntent = new Intent(getActivity(), StoreBrowserActivity.class);
                            openCategoryIntent.putExtra("openMediaListing", mediaId);
                            openCategoryIntent.putExtra("title", mediaId);
                            startActivity(openCategoryIntent);
                        } else {
                            Snackbar.make(requireView(), "Permission is required to prepare music player", Snackbar.LENGTH_LONG).show();
                        }
                    }));
        }
    }

    /**
     * Static accessor used by itemListener; it returns the same permissions field.
     */
    private static RealRxPermission getPermissions(StoreMainFragment fragment) {
        return fragment.permissions;
    }

    /**
     * Needs binding, so it is only valid between onCreateView and the view's destruction.
     */
    private void setRefreshing(boolean refreshing) {
        binding.refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // The view model cancels any load still in flight before starting a new one.
        viewModel.refresh();
        // hide the refresh indicator after ten seconds
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // SingleTimer emits once on the computation scheduler, and observeOn moves the result to
        // the main thread because SwipeRefreshLayout must be touched there; each pull adds its own
        // timer, so an earlier one can stop the spinner during a later pull.
        Disposable timerDisposable = io.reactivex.plugins.RxJavaPlugins.onAssembly(new SingleTimer(10L, unit, scheduler))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    setRefreshing(false);
                });
        // Added to the composite so onDestroy cancels a timer that has not yet fired.
        disposables.add(timerDisposable);
    }

    private void setContentVisible(boolean show) {
        // Writes the inverse of show into the binding variable: show true sets refreshing false.
        binding.setRefreshing(!show);
    }

    /**
     * Pager adapter over the featured list; the state observer replaces categories wholesale
     * rather than editing it.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private List<FeaturedContent> categories;

        CategoryPagerAdapter(@NonNull FragmentManager fm, List<FeaturedContent> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // -2: the item is no longer present
            return categories.contains(object) ? categories.indexOf(object) : -2;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 98% of the pager width, leaving room for the next page's edge.
            return 0.98f;
        }

        /**
         * The decompiled class had no getItem; each page shows one featured item.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only for pages it must create, so a
            // FeaturedFragment can be destroyed and rebuilt from the list as the user swipes.
            return FeaturedFragment.newInstance(categories.get(position));
        }
    }
}
