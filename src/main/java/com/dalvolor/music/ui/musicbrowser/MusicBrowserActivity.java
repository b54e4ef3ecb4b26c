/*
 * Hosts the music library browser on top of the shared now-playing base activity. PlayerViewModel
 * play events carrying browsable items open either an AlbumDetailFragment or a
 * MediaBrowserFragment in the content frame, all under one tag, and each change of the current
 * song refreshes whichever of those is found under that tag. onCreate inflates the layout, binds
 * the view models, handles a launch intent, hands the now-playing views to the base class and
 * watches Firebase auth state, so that signing out sends the user to LoginActivity. Save results
 * from the playlist-edit view model are only logged.
 */
package com.dalvolor.music.ui.musicbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.ui.login.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.music.core.util.AuthHelper;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.AbstractMainDrawerBinding;
import app.di.ServiceLocator;
import app.media.queue.LogHelper;
import app.nowplaying.BaseNowPlayingActivity;
import app.nowplaying.NowPlayingViews;
import app.playlist.ui.PlaylistEditViewModel;
import app.ui.browse.AlbumDetailFragment;
import app.ui.browse.Event;
import app.ui.browse.MediaBrowserFragment;
import app.ui.browse.PlayerViewModel;
import app.ui.item.AlbumItem;
import app.ui.item.Track;

import io.reactivex.disposables.Disposable;

public class MusicBrowserActivity extends BaseNowPlayingActivity<AbstractMainDrawerBinding> {

    public static final String TAG = LogHelper.getTag(MusicBrowserActivity.class);

    /**
     * Holds the auth-state subscription created in onCreate and cleared in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables3 = new io.reactivex.disposables.CompositeDisposable();

    public PlayerViewModel musicBrowserViewModel;

    @Override
    public void onBackPressed() {

        // Back first collapses an expanded secondary panel; any other panel state falls through to
        // the normal back handling.
        SlidingUpPanelLayout.PanelState panelState = binding.secondaryPanel.getPanelState();

        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.secondaryPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindViewModel() {
        PlayerViewModel.Factory factory =
                new PlayerViewModel.Factory(ServiceLocator.getServiceComponent());
        musicBrowserViewModel = g_2.a(this, factory).get(PlayerViewModel.class);

        // Each non-null song refreshes the fragment found under the library tag; since screens are
        // added rather than replaced, several fragments can share that tag, and findFragmentByTag
        // returns the most recently added one.
        musicBrowserViewModel.currentSong.observe(this, mediaMetadata -> {
            if (mediaMetadata != null) {
                /// Refresh the media browser to update the state.

                final String FRAGMENT_MEDIA_TAG = "bhood_music_library_container";
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_MEDIA_TAG);
                if (fragment instanceof MediaBrowserFragment) {
                    /// We currently have a library fragment loaded, just refresh the media browser

                    MediaBrowserFragment mediaBrowserFragment = (MediaBrowserFragment) fragment;

                    String mediaId;

                    // Arguments set by showLibrary take priority, and the fragment's own mediaId
                    // field is the fallback when no media_id argument exists.
                    Bundle bundle = mediaBrowserFragment.getArguments();
                    if (bundle != null && bundle.containsKey("media_id")) {
                        mediaId = bundle.getString("media_id");
                    } else {
                        mediaId = mediaBrowserFragment.mediaId;
                    }

                    mediaBrowserFragment.setupMediaBrowser(mediaId);

                } else if (fragment instanceof AlbumDetailFragment) {
                    /// The fragment is an album detail fragment so update the fragment contents

                    ((AlbumDetailFragment) fragment).initViewModels();
                }
            }
        });


        musicBrowserViewModel.getPlayEvents().observe(this, event -> {
            Track media = event.getContentIfNotHandled();
            if (media != null) {
                // Playable items are only logged as misrouted; browsable albums open a detail
                // view, other browsable items open a library listing, and anything else is ignored
                // with a warning.
                if (media.isPlayable()) {
                    timber.log.Timber.w("Only browsable media item should be be handled here!", new Object[0]);
                } else {
                    if (media.isBrowsable()) {


                        /// Show the album view

                        if (media instanceof AlbumItem) {
                            timber.log.Timber.i("This is an album item", new Object[0]);

                            AlbumItem albumItem = (AlbumItem) media;

                            /// Check if this is the first screen
                            boolean isFirstScreen =
                                    getSupportFragmentManager()
                                            .findFragmentByTag("bhood_music_library_container") ==
                                            null;

                            AlbumDetailFragment fragment = new AlbumDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("albumItemView", albumItem);
                            fragment.setArguments(bundle);

                            FragmentTransaction transaction =
                                    getSupportFragmentManager().beginTransaction();

                            // The album screen is added, not replaced, so earlier screens stay
                            // beneath it and popping its back stack entry removes only this one.
                            transaction.add(R.id.contentFrame_music_browser, fragment,
                                    "bhood_music_library_container");
                            if (!isFirstScreen) {
                                transaction.addToBackStack((String) null);
                            }

                            transaction.commit();
                        } else {

                            timber.log.Timber.i("This is no album", new Object[0]);
                            String mediaId = media.getMediaId();
                            showLibrary(mediaId, media.getTitle());
                        }

                    } else {
                        timber.log.Timber.w("Ignoring media item that is neither browsable nor playable: " +
                                "mediaId=%s", media.getMediaId());
                    }
                }
            }
        });

        /// Bind the playlist edit view model
        PlaylistEditViewModel.PlaylistEditViewModelFactory playlistEditViewModelFactory = new PlaylistEditViewModel.PlaylistEditViewModelFactory(
                ServiceLocator.createMusicRepository(
                        BHoodApp.getInstance()));
        PlaylistEditViewModel playlistEditViewModel = g_2.a(this,
                playlistEditViewModelFactory).get(PlaylistEditViewModel.class);
        playlistEditViewModel.getSaveResult().observe(this, event -> {
            PlaylistEditViewModel.SaveResult result = event.content;
            // Null content is ignored; success and error are logged, and any other result type is
            // logged as nothing saved.
            if (result != null) {
                if (result instanceof PlaylistEditViewModel.SaveResult.SaveSuccess) {
                    timber.log.Timber.i("Saved", new Object[0]);
                } else if (result instanceof PlaylistEditViewModel.SaveResult.SaveError) {
                    Throwable throwable = ((PlaylistEditViewModel.SaveResult.SaveError) result).error;
                    timber.log.Timber.w(throwable);
                } else {
                    timber.log.Timber.w("Nothing saved!", new Object[0]);
                }
            }
        });
        super.bindViewModel();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_browser);

        // Collects controls from the bottom panel, the now-playing bar, both sliding panels and
        // the queue list; they are handed to the base class only after the view models are bound
        // and the intent is handled.
        NowPlayingViews views = new NowPlayingViews(
                binding.bottomPanel.playPause, /* play_pause */
                binding.bottomPanel.skipNext, /* skip_next */
                binding.bottomPanel.skipPrevious, /* skip_previous */
                binding.bottomPanel.shuffleToggle, /* shuffle_toggle */
                binding.bottomPanel.repeatToggle, /* repeat_toggle */
                binding.nowPlayingBar.playPauseButton, /* play_pause_button */
                binding.nowPlayingBar.skipNextButton, /* skip_next_button */
                binding.nowPlayingBar.moreIcon, /* more_icon */
                binding.bottomPanel.albumArtBackground, /* album_art_background */
                binding.bottomPanel.albumArt, /* album_art */
                binding.bottomPanel.progress, /* progress */
                binding.secondaryPanel, /* now_playing_sliding_panel_main */
                binding.slidingPanel, /* now_playing_sliding_panel_queue */
                binding.bottomPanel.backButton, /* back_button */
                binding.nowPlayingBar.playControlsView, /* play_controls_view */
                binding.currentPlayingList.queueList /* queue_list */
        );

        bindViewModel();

        // The saved state is passed so that a recreated activity does not open a second library
        // screen from the same launch intent, leaving restored fragments to the fragment manager.
        handleIntent(savedInstanceState, getIntent());

        bindViews(views);


        // Auth state is watched for the activity's lifetime; a null current user starts
        // LoginActivity in a new, cleared task, which also removes this activity, so no explicit
        // finish is called.
        Disposable authListenerEvent = AuthHelper.observeAuthState(FirebaseAuth.getInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(firebaseAuth -> {
                    if (firebaseAuth.getCurrentUser() == null) {
                        /// User is logged out, direct them to the login page


                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });

        disposables3.add(authListenerEvent);

    }

    @Override
    public void onDestroy() {
        // clear releases the subscription but leaves the container usable, and it runs before the
        // base class tears down.
        disposables3.clear();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing null state means a new intent carrying extra_media_id always opens a library
        // screen on top of the current one.
        handleIntent(null, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the id and title of the last play event's item, and only when a play event
        // exists.
        Event<Track> event = musicBrowserViewModel.getPlayEvents().getValue();
        if (event != null) {
            Track media = event.content;
            outState.putString("com.dalvolor.music.MEDIA_ID",
                    media.getMediaId());
            outState.putString("com.dalvolor.music.TITLE",
                    media.getTitle());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens a MediaBrowserFragment with the id and title as arguments; the song-change refresh in
     * bindViewModel later reads the same media_id argument back. Like album screens it is added,
     * and it joins the back stack only when a library screen already exists.
     */
    public final void showLibrary(String mediaId, String title) {

        /// Check if this is the first screen
        boolean isFirstScreen =
                getSupportFragmentManager().findFragmentByTag("bhood_music_library_container") == null;

        /// Call the media browser fragment providing it with the media ID
        MediaBrowserFragment fragment = new MediaBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("media_id", mediaId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);

        /// Call a fragment transaction
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.contentFrame_music_browser, fragment,
                "bhood_music_library_container");
        if (!isFirstScreen) {
            transaction.addToBackStack((String) null);
        }

        transaction.commit();
    }

    /**
     * For example, a launch with extra_media_id and no saved state makes showLibrary open that id
     * as the first screen, off the back stack; without the extra, or on recreation, nothing is
     * opened here.
     */
    public final void handleIntent(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            // If there is no saved state, check if the launch Intent has
            // additional instructions of what the view model should display.
            if (savedInstanceState == null && intent.hasExtra(
                    "extra_media_id")) {
                showLibrary(intent.getStringExtra("extra_media_id"),
                        intent.getStringExtra("extra_title"));
            }
        }
    }

}
