/*
 * Hosts the offline screen, which shows a playlist list or the downloads list in playListContainer
 * beside the now-playing panels, and sends signed-out users to login. onCreate puts the layout
 * into the inherited binding, gathers sixteen views from the nowPlaying, miniPlayer and queue
 * includes into NowPlayingViews, and calls bindViewModel before bindViews. On a fresh start the
 * offlineType extra picks the first fragment; on restore, no fragment is added here. A browsable
 * playlist emitted by PlayerViewModel pushes a PlaylistDetailFragment. An auth-state subscription
 * lives in disposables until onDestroy disposes it.
 */
package com.dalvolor.music.ui.offline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.login.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.music.core.util.AuthHelper;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.AbstractMainBinding;
import app.di.ServiceLocator;
import app.ui.item.PlaylistItem;
import app.ui.item.Track;
import app.ui.browse.PlayerViewModel;
import app.nowplaying.BaseNowPlayingActivity;
import app.nowplaying.NowPlayingViews;
import app.downloads.DownloadsFragment;
import app.playlist.ui.PlaylistDetailFragment;
import app.playlist.ui.PlaylistsFragment;

import io.reactivex.disposables.Disposable;

public class OfflineMediaActivity extends BaseNowPlayingActivity<AbstractMainBinding> {

    public static final String TAG = OfflineMediaActivity.class.getSimpleName();

    /**
     * Holds the auth subscription made in onCreate; onDestroy disposes it, and by RxJava's rules
     * anything added after that is disposed at once.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void bindViewModel() {
        // PlayerViewModel is built by its Factory from the service component.
        final PlayerViewModel viewModel = g_2.a(this,
                new PlayerViewModel.Factory(ServiceLocator.getServiceComponent()))
                .get(PlayerViewModel.class);

        // The current song is observed, but this screen does not react to it
        viewModel.currentSong.observe(this, metadataCompat -> {
        });

        viewModel.getPlayEvents().observe(this, trackEvent -> {
            // The media id is read from the raw content before unwrapping, so every event is
            // logged, even one already handled.
            timber.log.Timber.d("ItemSelected: %s", trackEvent.content.getMediaId());
            // Only a non-null result is acted on, so a null from getContentIfNotHandled makes the
            // event a no-op.
            final Track item = trackEvent.getContentIfNotHandled();
            if (item != null) {
                // Playable items are only logged; this observer navigates for browsable ones
                // alone.
                if (item.isPlayable()) {
                    // Playable item selected
                    timber.log.Timber.w("Only browsable media item should be be handled here!");
                } else if (item.isBrowsable()) {
                    // navigate into item by adding a new fragment
                    if (item instanceof PlaylistItem) {
                        // Navigate to the playlist detail
                        final String playlistId = item.getMediaId();
                        // Looks up the current playlist fragment; the result is not used
                        getSupportFragmentManager().findFragmentByTag("PlaylistFragment");
                        // The playlist's media id reaches PlaylistDetailFragment under the
                        // argument key playlistID.
                        final Fragment playlistFragment = new PlaylistDetailFragment();
                        final Bundle playListDetailsFragmentArgs = new Bundle();
                        playListDetailsFragmentArgs.putString("playlistID", playlistId);
                        playlistFragment.setArguments(playListDetailsFragmentArgs);
                        final FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                        // The detail is added over the current fragment and shares the
                        // PlaylistFragment tag with the list fragments.
                        transaction2.add(R.id.playListContainer, playlistFragment,
                                "PlaylistFragment");
                        // Unlike the list fragments, the detail is always pushed, so popping the
                        // back stack removes it and leaves the list underneath.
                        transaction2.addToBackStack((String) null);
                        // Commit the transaction
                        transaction2.commit();
                    } else {
                        // Browsable items of any type other than PlaylistItem open nothing.
                        timber.log.Timber.e("Expected playlist itemview, but got something else!");
                    }
                } else {
                    timber.log.Timber.w("Ignoring " + "media item " + "that is " + "neither browsable nor " +
                            "playable: " + "mediaId=%s", item.getMediaId());
                }
            }
        });

        // Let the base activity bind its own view model
        super.bindViewModel();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below read the binding stored here, so it must be set before them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_media);

        // The nowPlaying include gives the full player, miniPlayer the bottom bar and queue the
        // song list; the NowPlayingViews arguments must keep the constructor's order, since many
        // share the type ImageView and a swap would still compile.
        ImageView playPauseButton = binding.nowPlaying.playPauseButton;
        ImageView skipNextButton = binding.nowPlaying.skipNextButton;
        ImageView skipPreviousButton = binding.nowPlaying.skipPreviousButton;
        ImageView shuffleToggle = binding.nowPlaying.shuffleToggle;
        ImageView repeatToggle = binding.nowPlaying.repeatToggle;
        ImageView bottomPlayPause = binding.miniPlayer.playPauseButton;
        ImageView bottomSkipNextButton = binding.miniPlayer.skipNextButton;
        ImageView bottomSkipPreviousButton = binding.miniPlayer.skipPreviousButton;
        ImageView moreIcon = binding.nowPlaying.moreIcon;
        ImageView backNav = binding.nowPlaying.backNav;
        SeekBar seekbar = binding.nowPlaying.seekbar;
        SlidingUpPanelLayout secondaryPanel = binding.secondaryPanel;
        SlidingUpPanelLayout mainPanel = binding.slidingPanel;
        ImageView upNavigation = binding.nowPlaying.upNavigation;
        ConstraintLayout upNavigationContainer = binding.miniPlayer.container;
        RecyclerView currentSongList = binding.queue.currentSongList;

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

        // Observers are registered before the views are bound and before any fragment is added.
        bindViewModel();

        bindViews(views);

        if (savedInstanceState == null) { // only create fragment if not restored
            // App was called via intent, so we handle the intent
            final Intent intent = getIntent();
            // Without an intent or an offlineType extra the playlists list is shown; an
            // offlineType other than playlist or downloads adds no fragment.
            if (intent != null && intent.hasExtra("offlineType")) {

                String offlineMediaType = intent.getStringExtra("offlineType");

                if (offlineMediaType.equals("playlist")) {
                    showPlaylistFragment();
                } else if (offlineMediaType.equals("downloads")) {
                    // On a fresh start nothing is tagged yet, so this is false and the downloads
                    // list is not put on the back stack.
                    final boolean addToBackStack =
                            getSupportFragmentManager().findFragmentByTag("PlaylistFragment") != null;

                    final Fragment downloadFragment = new DownloadsFragment();
                    // Replace the container's fragment, pushing onto the back stack only if one was shown
                    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The PlaylistFragment tag is shared with the list fragments, so
                    // showPlaylistFragment's lookup also finds the downloads list.
                    transaction.add(R.id.playListContainer, downloadFragment, "PlaylistFragment");
                    if (addToBackStack) {
                        transaction.addToBackStack((String) null);
                    }
                    // Commit the transaction
                    transaction.commit();
                }
            } else {
                showPlaylistFragment();
            }
        }

        // The auth state is watched for the life of the activity; each time firebaseAuth.getCurrentUser() is
        // null, login starts in a cleared task.
        final Disposable authDisposable =
                AuthHelper.observeAuthState(FirebaseAuth.getInstance())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(firebaseAuth -> {
                    if (firebaseAuth.getCurrentUser() == null) {
                        // User is signed out
                        final Intent loginActivityIntent = new Intent(this,
                                LoginActivity.class);
                        // New task and clear task flags drop the activities already on the stack
                        loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginActivityIntent);
                    }
                });

        // Kept here so onDestroy ends the subscription and the callback no longer fires.
        disposables.add(authDisposable);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The isDisposed check avoids a second dispose of the same container.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Adds a PlaylistsFragment to playListContainer under the PlaylistFragment tag. It is pushed
     * onto the back stack only when a fragment with that tag already exists: the first call from
     * onCreate is not pushed, but a later call is.
     */
    public final void showPlaylistFragment() {
        final boolean addToBackStack =
                getSupportFragmentManager().findFragmentByTag("PlaylistFragment") != null;

        final Fragment playlistFragment = new PlaylistsFragment();
        // Replace the container's fragment, pushing onto the back stack only if one was shown
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.playListContainer, playlistFragment, "PlaylistFragment");
        if (addToBackStack) {
            transaction.addToBackStack((String) null);
        }
        // Commit the transaction
        transaction.commit();

    }
}
