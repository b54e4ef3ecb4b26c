/*
 * Shows store content (media details, featured details and listings) stacked in
 * contentFrame_store_browser, beside the now-playing panels of the base class. onCreate binds the
 * view model, then starts resolveDynamicLink, then binds the views. When the link lookup finishes,
 * a recognised link path opens an album or featured detail; otherwise handleIntent reads the
 * intent extras. onNewIntent repeats the same resolution with no saved state. Each show method
 * tags its fragment bhood_store_fagment_container and pushes it only when a fragment with that tag
 * already exists, and an auth subscription held in disposables sends signed-out users to
 * LoginActivity.
 */
package com.dalvolor.music.ui.store.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.login.LoginActivity;
import com.dalvolor.music.ui.settings.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.music.core.util.AuthHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.ActionPromptBinding;
import app.databinding2.MainActivityBinding;
import app.di.ServiceLocator;
import app.store.detail.FeaturedDetailFragment;
import app.store.detail.PlaybackViewModel;
import app.store.detail.MediaDetailFragment;
import app.store.detail.MediaListingFragment;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.ui.browse.Event;
import app.nowplaying.NowPlayingViews;
import app.nowplaying.BaseNowPlayingActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class StoreBrowserActivity
        extends BaseNowPlayingActivity<MainActivityBinding> {

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Replaced by each false subscription state; onDestroy dismisses it if it is showing.
     */
    public AlertDialog dialog;
    /**
     * Set only by handleIntent from the featuredContent extra and written out by
     * onSaveInstanceState.
     */
    public FeaturedContent featuredContent;
    /**
     * A field because onSaveInstanceState reads its content LiveData.
     */
    public PlaybackViewModel viewModel;

    @Override
    public void bindViewModel() {
        viewModel = g_2.a(this,
                new PlaybackViewModel.Factory(ServiceLocator.getServiceComponent(), ServiceLocator.getPlaylistRepository()))
                .get(PlaybackViewModel.class);
        // Each content event opens a media detail with an empty requestedSongId, which
        // showMediaDetail leaves out of the fragment's arguments.
        viewModel.getContent().observe(this, trackEvent -> {
            final Track item = trackEvent.getContentIfNotHandled();
            if (item != null) {
                showMediaDetail( item.getMediaId(), "");
            }
        });

        // Same inactive-subscription prompt as the search screen: a new dialog is built and shown
        // only when the state is neither loading nor failed and its event holds false.
        viewModel.getSubscriptionState().observe(this, resource -> {
            if (!resource.hasError() && !resource.isLoading()) {
                // Add the buttons and button functions
                final Boolean hasActiveSubscription = resource.getData().getContentIfNotHandled();
                if (hasActiveSubscription != null && !hasActiveSubscription) {

                    final ActionPromptBinding ab = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_with_action_and_no_thanks, null, false);

                    // dialog builder
                    final AlertDialog.Builder builder = new AlertDialog.Builder(StoreBrowserActivity.this);

                    // set the dialog's content view
                    builder.setView(ab.h);

                    // create the dialog
                    dialog = builder.create();

                    ab.titleText.setText(R.string.text_inactive_subscription);
                    ab.explanationText.setText(R.string.text_inactive_subscription_explanation);
                    ab.takeActionButton.setText(R.string.text_activate);
                    ab.takeActionButton.setOnClickListener(v -> {
                        final Intent intent = new Intent(StoreBrowserActivity.this, SettingsActivity.class);
                        intent.putExtra("settingsCategory", "subscribeToPlan");
                        startActivity(intent);
                        dialog.dismiss();

                    });
                    ab.noThanksButton.setOnClickListener(v -> dialog.dismiss());

                    dialog.show();
                }
            }
        });

        // Let the base activity bind its own view model
        super.bindViewModel();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded secondaryPanel; only when it is not expanded does the
        // base class handle Back.
        final SlidingUpPanelLayout.PanelState panelState = binding.secondaryPanel.getPanelState();
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // close it
            binding.secondaryPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_browser);

        // The view ids differ from the offline layout: queue holds the full player, playerBar the
        // bottom bar and playerControls the song list, and backNav is filled from lyricsButton
        // while upNavigation is filled from the queue's backNav. The argument order must still
        // match the NowPlayingViews constructor.
        ImageView playPauseButton = binding.queue.playPauseButton;
        ImageView skipNextButton = binding.queue.skipNextButton;
        ImageView skipPreviousButton = binding.queue.skipPreviousButton;
        ImageView shuffleToggle = binding.queue.shuffleButton;
        ImageView repeatToggle = binding.queue.repeatButton;
        ImageView bottomPlayPause = binding.playerBar.bottomPlayPause;
        ImageView bottomSkipNextButton = binding.playerBar.bottomSkipNextButton;
        ImageView bottomSkipPreviousButton = binding.playerBar.bottomSkipPreviousButton;
        ImageView moreIcon = binding.queue.moreIcon;
        ImageView backNav = binding.queue.lyricsButton;
        SeekBar seekbar = binding.queue.seekBar;
        SlidingUpPanelLayout secondaryPanel = binding.secondaryPanel;
        SlidingUpPanelLayout mainPanel = binding.mainPanel;
        ImageView upNavigation = binding.queue.backNav;
        ConstraintLayout upNavigationContainer = binding.playerBar.bottomPanelPlayControlsView;
        RecyclerView currentSongList = binding.playerControls.recyclerviewCurrentPlaying;

        NowPlayingViews views = new NowPlayingViews(
                playPauseButton,
                skipNextButton,
                skipPreviousButton,
                shuffleToggle,
                repeatToggle,
                bottomPlayPause,
                bottomSkipNextButton,
                bottomSkipPreviousButton,
                moreIcon,
                backNav,
                seekbar,
                secondaryPanel,
                mainPanel,
                upNavigation,
                upNavigationContainer,
                currentSongList);


        // Observers exist before resolveDynamicLink starts; its listeners run when the lookup task
        // completes, which can be after onCreate returns and after bindViews.
        bindViewModel();

        // If there are any dynamic links in the intent then
        // resolve. Otherwise handle the intent data
        resolveDynamicLink(savedInstanceState, getIntent());

        bindViews(views);

        // start auth check
        final io.reactivex.disposables.Disposable authDisposable = AuthHelper.observeAuthState(FirebaseAuth.getInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(firebaseAuth -> {
            if (firebaseAuth.getCurrentUser() == null) {
                // User is signed out, go to login
                Intent intent = new Intent(this, LoginActivity.class);
                // New task and clear task flags drop the activities already on the stack
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        disposables.add(authDisposable);
    }

    @Override public void onDestroy() {
        // The dialog is dismissed before super.onDestroy; the subscriptions are disposed after it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

    }

    @Override
    public void onNewIntent(final Intent intent) {
        // A null saved state lets handleIntent act on the new intent. getIntent is not updated
        // here, so later getIntent calls still return the launch intent.
        super.onNewIntent(intent);
        // handle this intent
        resolveDynamicLink(null, intent);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow goes through onBackPressed, so it too collapses an expanded secondary panel
        // first.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onSaveInstanceState(final Bundle outState) {
        // play media callback
        final Event<Track> stringEvent = viewModel.getContent().getValue();
        if(stringEvent != null) {
            outState.putString("sprinthub.com.dalvolor.music.MEDIA_ID", stringEvent.content.getMediaId());
        }
        if(this.featuredContent != null){
            outState.putParcelable("com.dalvolor.music.FEATURED_CONTENT", this.featuredContent);
        }
        super.onSaveInstanceState(outState);
    }

    public final void handleIntent(Bundle savedInstanceState, final Intent intent) {
        // Acts only on a fresh start. The extras are checked in the order openMediaDetailView,
        // openMediaListing, featuredContent; the first one present wins, and with none of them no
        // fragment is added.
        if (savedInstanceState == null) {
            // App was called via intent, so we handle the intent and show the content
            if (intent.hasExtra("openMediaDetailView")) {
                final String mediaID = intent.getStringExtra("openMediaDetailView");
                // Null when the extra is absent, in which case showMediaDetail leaves
                // requestedMediaId out.
                final String requestedSongId = intent.getStringExtra("requestedSongId");
                // Once "contentCategory" is present, "featured" and "albums" show their detail as
                // resolveDynamicLink maps them; any other value adds no fragment. newIntent always
                // puts this extra, so its launches come here.
                if (intent.hasExtra("contentCategory")) {
                    String contentCategory = intent.getStringExtra("contentCategory");
                    if ("featured".equals(contentCategory)) {
                        showFeaturedDetail(mediaID, requestedSongId);
                    } else if ("albums".equals(contentCategory)) {
                        showMediaDetail(mediaID, requestedSongId);
                    }
                } else {
                    showMediaDetail(mediaID, requestedSongId);
                }
            } else if (intent.hasExtra("openMediaListing")) {
                final String title = intent.getStringExtra("title");
                // The openMediaListing value becomes MediaListingFragment's listing category.
                final String storeListingCategory = intent.getStringExtra("openMediaListing");
                showMediaListing(storeListingCategory);
            } else if (intent.hasExtra("featuredContent")) {
                // Show featured detail
                FeaturedContent featuredContent =
                        intent.getParcelableExtra("featuredContent");
                // Kept so onSaveInstanceState can write it out.
                this.featuredContent = featuredContent;

                final boolean addToBackStack =
                        getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container") !=
                                null;

                // Built from the parcelable object, unlike showFeaturedDetail, which passes a name
                // and a song id.
                final Fragment detailFragment = FeaturedDetailFragment.newInstance(featuredContent);
                // Replace the container's fragment, pushing onto the back stack only if one was shown
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentFrame_store_browser, detailFragment,
                        "bhood_store_fagment_container");
                if (addToBackStack) {
                    transaction.addToBackStack((String) null);
                }
                // Commit the transaction
                transaction.commit();
            }
        }
    }

    public final void showFeaturedDetail(final String featuredContentName, String requestedSongId) {

        // Same add-then-maybe-push pattern as showMediaDetail; the fragment comes from the name
        // and the song id.
        final boolean addToBackStack =
                getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container") !=
                        null;

        final Fragment detailFragment = FeaturedDetailFragment
                .newInstance(featuredContentName,
                        requestedSongId);
        // Replace the container's fragment, pushing onto the back stack only if one was shown
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame_store_browser, detailFragment,
                "bhood_store_fagment_container");
        if (addToBackStack) {
            transaction.addToBackStack((String) null);
        }
        // Commit the transaction
        transaction.commit();
    }

    public final void showMediaDetail(final String mediaId, String requestedSongId) {
        timber.log.Timber.i("Navigating to %s", mediaId);

        // Example: the first call on an empty container adds the fragment without a back-stack
        // entry; a second call, such as one from a content event, finds the tag and pushes, so
        // popping the back stack leaves the first detail.
        final boolean addToBackStack =
                getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container") !=
                        null;

        final Fragment detailFragment = new MediaDetailFragment();
        // Create fragment and give it an argument for the selected album
        final Bundle args = new Bundle();
        args.putString("mediaId", mediaId);
        // A null or empty song id is left out, so the fragment then gets no requestedMediaId key.
        if (!TextUtils.isEmpty(requestedSongId)) {
            args.putString("requestedMediaId", requestedSongId);
        }
        detailFragment.setArguments(args);

        // Replace the container's fragment, pushing onto the back stack only if one was shown
        final FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.add(R.id.contentFrame_store_browser, detailFragment, "bhood_store_fagment_container");
        if (addToBackStack) {
            transaction2.addToBackStack((String) null);
        }
        // Commit the transaction
        transaction2.commit();
    }

    public final void showMediaListing(final String mediaType) {
        // Shares the container and tag with the detail fragments, so a listing opened over a
        // detail is pushed.
        final boolean addToBackStack =
                getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container") !=
                        null;

        final Fragment storeListFragment = new MediaListingFragment();
        // Create fragment and give it the listing category
        final Bundle args = new Bundle();
        args.putString("storeListingCategory", mediaType);
        storeListFragment.setArguments(args);

        // Replace the container's fragment, pushing onto the back stack only if one was shown
        final FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.add(R.id.contentFrame_store_browser, storeListFragment,
                "bhood_store_fagment_container");
        if (addToBackStack) {
            transaction2.addToBackStack((String) null);
        }
        // Commit the transaction
        transaction2.commit();
    }

    public static Intent newIntent(final Context context, String contentCategory,
                                   final String mediaCompatId, String requestedSongId) {
        // contentCategory is always put, even when null, so handleIntent takes its contentCategory
        // branch, where a null or unknown category adds no fragment. Example: newIntent(ctx,
        // "albums", "42", null) ends in showMediaDetail("42", null) when no dynamic link is found.
        Intent intent = new Intent(context, StoreBrowserActivity.class);
        intent.putExtra("openMediaDetailView", mediaCompatId);
        intent.putExtra("requestedSongId", requestedSongId);
        intent.putExtra("contentCategory", contentCategory);
        return intent;
    }

    // Resolve dynamic deep links
    public final void resolveDynamicLink(final Bundle savedInstanceState, final Intent intent) {
        // Both listeners are tied to this activity, so they are dropped if it stops before the
        // task ends. A failure falls back to handleIntent, as the no-link case does.
        e.j.c.i.a.a().a(intent)
                .addOnSuccessListener(this, (OnSuccessListener<e.j.c.i.b>) pendingDynamicLinkData -> {

                    // All four stay null unless a link with a three- or five-segment path is
                    // found.
                    Uri deepLink = null;
                    String mediaType = null;
                    String mediaId = null;
                    String requestedSongId = null;

                    if (pendingDynamicLinkData != null) {
                        final e.j.c.i.d.a dynamicLink = pendingDynamicLinkData
                                .a;
                        if (dynamicLink != null && dynamicLink
                                .d_4 != null) {
                            deepLink = Uri.parse(dynamicLink.d_4);
                        }
                        timber.log.Timber.i("%s", deepLink);
                        if (deepLink != null) {
                            final List<String> pathSegments = deepLink.getPathSegments();
                            // if path segments is 5 then a specific song of the media is requested
                            // if path segments is 3 then we have regular media detail
                            if (pathSegments.size() == 5) {
                                requestedSongId = deepLink.getLastPathSegment();
                                mediaId = pathSegments.get(2);
                                mediaType = pathSegments.get(1);

                            } else if (pathSegments.size() == 3) {
                                mediaId = deepLink.getLastPathSegment();
                                mediaType = pathSegments.get(1);
                            } else {
                                timber.log.Timber.w("Uri not understood: %s", deepLink);
                            }
                        }
                    }

                    // A mediaId containing undefined anywhere ends the activity. A null mediaId
                    // (no link, or a path of another length) goes to handleIntent.
                    if (mediaId != null && !mediaId.contains("undefined")) {
                        // mediaType is non-null here because both path branches set it together
                        // with mediaId; only albums and featured navigate directly.
                        switch (mediaType) {
                            case "albums":
                                showMediaDetail(mediaId, requestedSongId);
                                break;
                            case "featured":
                                // Show featured detail view
                                showFeaturedDetail(mediaId, requestedSongId);
                                break;
                            default:
                                // Let's handle the main intent
                                timber.log.Timber.i("Request not understood, don't know where to go!");
                                handleIntent(savedInstanceState, intent);
                                break;
                        }
                    } else if (mediaId != null && mediaId.contains("undefined")) {
                        // Handle the situation where we have an undefined id
                        Throwable throwable = new Throwable("requested content id is 'undefined'");
                        timber.log.Timber.d(throwable);
                        // The activity closes without falling back to the intent extras.
                        finish();
                    } else {
                        // Handle the main intent
                        handleIntent(savedInstanceState, intent);
                    }
                })
                .addOnFailureListener(this, (com.google.android.gms.tasks.OnFailureListener) e -> {
                    timber.log.Timber.w(e);
                    // Handle the main intent
                    handleIntent(savedInstanceState, intent);

                });
    }
}
