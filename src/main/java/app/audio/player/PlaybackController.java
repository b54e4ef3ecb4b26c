/*
 * Turns media session commands into moves of the playing queue held by MediaSessionHelper and into
 * calls on the player, then publishes the resulting PlaybackStateCompat to a PlaybackListener.
 * Commands reach SessionCallback, which changes the queue position or a mode, has the queue helper
 * push metadata, and calls handlePlayRequest or handleStopRequest. Those in turn drive the player
 * and updatePlaybackState. The listener may be null or replaced through setListener, so each call
 * on it is guarded. Repeat and shuffle modes go both to the queue helper and to the user's
 * preferences.
 */
package app.audio.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;
import app.media.browser.CachedSong;
import app.media.browser.MusicProvider;
import app.media.queue.QueueBuilder;
import app.music.core.media.playback.Playback;

import common.media.MediaIdHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * Service side of playback: turns the media session's commands into queue moves and player
 * calls, and reports the player's state to the listener (MusicService).
 */
public class PlaybackController implements PlayerEvents.Listener {

    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackPaused();

        void showNotification();

        void setBufferPercent(int bufferPercentage);

        void setPlaybackState(PlaybackStateCompat playbackState);

        void setRepeatMode(int repeatMode);

        void setShuffleMode(int shuffleMode);

        void setQueue(List<MediaSessionCompat.QueueItem> queue);

        void restoreSavedModes();
    }

    /**
     * May be null; each use below checks it first, so the controller keeps driving the player when
     * no one is listening.
     */
    public PlaybackListener listener;
    public final MusicProvider musicProvider;
    public final MediaSessionHelper queueManager;
    public final Playback player;
    public final UserStore userStore;
    public final SessionCallback sessionCallback = new SessionCallback();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Takes a SongPlayer so that it can set that player's listener field to this controller;
     * afterwards the player is kept only as Playback.
     */
    public PlaybackController(PlaybackListener listener, MusicProvider musicProvider,
                              MediaSessionHelper queueManager, SongPlayer player, UserStore userStore) {
        this.listener = listener;
        this.musicProvider = musicProvider;
        this.queueManager = queueManager;
        this.player = player;
        this.userStore = userStore;
        player.listener = this;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the current queue item.
     */
    public void handlePlayRequest() {
        // With an empty queue or a position outside it, getCurrentMusic gives null and nothing
        // plays; no state is published in that case.
        MediaSessionCompat.QueueItem current = queueManager.getCurrentMusic();
        if (current == null)
            return;
        // Only the music id part of the queue item's media id is used to look up the song.
        String musicId = MediaIdHelper.extractMusicIdFromMediaId(current.getDescription().getMediaId());
        MediaMetadataCompat track = musicProvider.getLocalMetadata(musicId);
        // A queue item whose song the provider cannot find stops playback and publishes an error
        // state.
        if (track == null) {
            handleStopRequest("Unknown song " + musicId);
            return;
        }
        if (listener != null) {
            // The listener hears of the start before player.play is called.
            listener.restoreSavedModes();
            listener.onPlaybackStarted();
        }
        player.play(track);
    }

    public void pause() {
        // Pausing when not playing does nothing, so the listener hears of a pause only when one
        // happened.
        if (player.isPlaying()) {
            player.pausePlayback();
            if (listener != null)
                listener.onPlaybackPaused();
        }
    }

    /**
     * Stops playback; a non-null error is reported in the playback state.
     */
    public void handleStopRequest(String error) {
        // The player is stopped first, so updatePlaybackState reads the player's state after the
        // stop; a non-null error then overrides that state.
        player.stop();
        if (listener != null)
            listener.onPlaybackPaused();
        updatePlaybackState(error);
    }

    public void updateBufferedPercent(int percent) {
        if (listener != null)
            listener.setBufferPercent(percent);
    }

    /**
     * Publishes the player's state with its position and the actions it allows; PLAYING and PAUSED
     * show the notification.
     */
    public void updatePlaybackState(String error) {
        if (listener == null)
            return;
        int state = player.getState();
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(getAvailableActions());
        // An error wins over the player's own state: a playing player with the error "Cannot skip"
        // is published as STATE_ERROR.
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        // Speed 1.0 with the current elapsed realtime lets clients extrapolate the position from
        // this snapshot.
        builder.setState(state, player.getCurrentStreamPosition(), 1.0f, SystemClock.elapsedRealtime());
        MediaSessionCompat.QueueItem current = queueManager.getCurrentMusic();
        // Lets clients mark the active queue entry; skipped when there is no current item.
        if (current != null)
            builder.setActiveQueueItemId(current.getQueueId());
        listener.setPlaybackState(builder.build());
        // Other states, including ERROR and STOPPED, are published without asking for the
        // notification.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED)
            listener.showNotification();
    }

    public long getAvailableActions() {
        // These actions are offered in every state; only PAUSE versus PLAY depends on whether the
        // player is playing.
        long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_URI | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
                | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_SET_REPEAT_MODE | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
        return actions | (player.isPlaying() ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY);
    }

    /**
     * The media session's callback: transport controls from clients, the notification and media
     * buttons arrive here.
     */
    public class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            handlePlayRequest();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Timber.d("playFromMediaId %s", mediaId);
            // When no queue can be built, playback stops with an error; otherwise the new queue
            // goes to the listener before metadata is pushed and playback starts.
            if (queueManager.setQueueFromMusic(mediaId)) {
                if (listener != null)
                    listener.setQueue(queueManager.playingQueue);
                queueManager.updateMetadata();
                handlePlayRequest();
            } else {
                handleStopRequest("Cannot play " + mediaId);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            // An audio file opened from another app plays as a queue of its own.
            disposables.add(musicProvider.getSongFromUri(uri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(metadata -> {
                        // The lookup runs on the io scheduler and this result is handled on the
                        // main thread; the song is cached in the provider's localSongs under its
                        // media id before the queue is built from it.
                        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                        musicProvider.localSongs.put(mediaId, new CachedSong(mediaId, metadata));
                        // A null initial id puts the position at index 0.
                        queueManager.setCurrentQueue(QueueBuilder.queueForFile(metadata), null);
                        if (listener != null)
                            listener.setQueue(queueManager.playingQueue);
                        queueManager.updateMetadata();
                        handlePlayRequest();
                    }, throwable -> {
                        // A failed lookup is logged and published as an error state.
                        Timber.e(throwable, "Cannot play %s", uri);
                        handleStopRequest("Cannot play " + uri);
                    }));
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onStop() {
            handleStopRequest(null);
        }

        @Override
        public void onSkipToNext() {
            skip(1);
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        /**
         * Called with +1 for next and -1 for previous. Without repeat or shuffle, skipping past
         * either end keeps the position and stops with an error; for example next on the last of 5
         * songs gives index 5, which is out of range.
         */
        public void skip(int amount) {
            if (queueManager.skipQueuePosition(amount)) {
                handlePlayRequest();
            } else {
                handleStopRequest("Cannot skip");
            }
            // Runs after both branches, so metadata for the current item is pushed even when the
            // skip failed; an empty queue also reports STATE_ERROR from here.
            queueManager.updateMetadata();
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            // An unknown queue id is ignored: nothing plays and no state is published.
            if (queueManager.setCurrentQueueItem(queueId)) {
                handlePlayRequest();
                queueManager.updateMetadata();
            }
        }

        @Override
        public void onSeekTo(long position) {
            // The session's position is narrowed to the int that the player's seekTo takes.
            player.seekTo((int) position);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            setRepeatMode(repeatMode);
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            setShuffleMode(shuffleMode);
        }

        /**
         * Applies the repeat mode to the queue and the session and keeps it in the preferences.
         */
        public void setRepeatMode(int repeatMode) {
            // Takes effect at the next skipQueuePosition call; the cast throws ClassCastException
            // unless the store is a UserPreferences, and the value is saved under key repeatMode.
            queueManager.repeatMode = repeatMode;
            ((UserPreferences) userStore).rxPreferences.getInteger("repeatMode").set(repeatMode);
            if (listener != null)
                listener.setRepeatMode(repeatMode);
        }

        public void setShuffleMode(int shuffleMode) {
            // Any value other than SHUFFLE_MODE_NONE makes later skips pick a random other song
            // when the queue has more than one item; saved under key shuffleMode.
            queueManager.shuffleMode = shuffleMode;
            ((UserPreferences) userStore).rxPreferences.getInteger("shuffleMode").set(shuffleMode);
            if (listener != null)
                listener.setShuffleMode(shuffleMode);
        }
    }
}
