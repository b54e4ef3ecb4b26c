/*
 * Plays one track at a time through an Android MediaPlayer, on top of BasePlayer's audio-focus
 * handling. play() either resumes the paused current track or drops the previous one; downloaded
 * songs are decrypted on an io thread first. prepareSource() then resets or creates the
 * MediaPlayer and prepares it asynchronously. When preparation ends, applyState() starts playback
 * according to focusState and pendingStart, and PlaybackTracker counts the seconds played. Every
 * state change goes through publishState(), which hands a PlaybackStateCompat to SessionCallback;
 * its STOPPED branch advances the queue or stops the controller.
 */
package app.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.media.browser.MusicProvider;
import app.util.TextHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class SongPlayer extends BasePlayer {

    public final MusicProvider songRepository;
    /**
     * Receives every state built by publishState and also serves as the MediaPlayer's error
     * listener.
     */
    public final StateListener sessionCallback = new SessionCallback();

    /**
     * Set when releasePlayer(true) frees a player, so getState reports STOPPED rather than NONE
     * while no player exists; play() clears it.
     */
    public boolean hasError = false;
    /**
     * Last state passed to publishState; play() checks it for PAUSED to resume, and seekTo only
     * seeks directly in PLAYING or PAUSED.
     */
    public int playbackState;
    public MediaMetadataCompat metadata;
    public MediaPlayer mediaPlayer;
    public boolean isIdle = true;
    public boolean autoPlay;
    /**
     * -1 means no pending seek; otherwise it is reported as the position until a PLAYING state is
     * published.
     */
    public int seekPosition = -1;
    /**
     * State that BufferingListener publishes once the buffer is ahead again; starts at 0
     * (STATE_NONE), becomes PLAYING on start and PAUSED on pause.
     */
    public int desiredState = 0;
    /**
     * -1 until BufferingListener reads it from the playing MediaPlayer; prepareSource resets it
     * for each new source.
     */
    public int duration = -1;
    public String sourcePath;
    /**
     * Decrypted temporary copy of a downloaded song; deleted when another track starts, on a
     * decryption error and on releasePlayer(true).
     */
    public File decryptedFile;

    public PlayerEvents.Listener listener;
    public PlaybackTracker tracker;

    /**
     * Disposed by play() and stop() so that a decryption still running cannot reach onDecrypted
     * for a track no longer wanted.
     */
    public Disposable decryption;

    public SongPlayer(Context context, MusicProvider songRepository, PlaybackTracker tracker) {
        super(context);
        this.songRepository = songRepository;
        this.tracker = tracker;
    }

    @Override
    public void play(MediaMetadataCompat track) {
        // Set before either path so that applyState starts the player, whether it runs now on
        // resume or later after preparation.
        pendingStart = true;
        autoPlay = true;
        requestFocus();
        String mediaId = track.getString("android.media.metadata.MEDIA_ID");
        // The paused current track resumes where it stopped.
        if (playbackState == PlaybackStateCompat.STATE_PAUSED && mediaPlayer != null && metadata != null
                && mediaId != null && mediaId.equals(metadata.getString("android.media.metadata.MEDIA_ID"))) {
            applyState(null);
            return;
        }
        // Ends counting for the old track so its seconds cannot count toward the new one.
        tracker.stopLogging();
        if (decryption != null)
            decryption.dispose();
        if (decryptedFile != null)
            decryptedFile.delete();
        decryptedFile = null;
        hasError = false;
        // A seek stored for the previous track does not carry over to this one.
        seekPosition = -1;
        metadata = track;
        String source = track.getString("android.media.metadata.MEDIA_URI");
        if (track.getLong("isDownloadSong") == 1L) {
            // A downloaded song is stored encrypted; it plays from a decrypted copy.
            decryption = Maybe.create(emitter -> {
                File file = decrypt(source);
                if (emitter.isDisposed()) {
                    if (file != null)
                        file.delete();
                } else if (file != null) {
                    emitter.onSuccess(file.getAbsolutePath());
                } else {
                    emitter.tryOnError(new Throwable("Failed to decrypt or open file"));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path -> onDecrypted(track, (String) path), this::onDecryptError);
        } else {
            // A null URI is logged and ignored inside prepareSource.
            prepareSource(source);
        }
    }

    @Override
    public void seekTo(int position) {
        // Stored even when the player cannot seek yet, for example while preparing; the prepared
        // listener applies it later.
        seekPosition = position;
        if (mediaPlayer != null && (playbackState == PlaybackStateCompat.STATE_PLAYING
                || playbackState == PlaybackStateCompat.STATE_PAUSED)) {
            // The state is published again once the player is at the new position.
            mediaPlayer.setOnSeekCompleteListener(player -> publishState(playbackState));
            mediaPlayer.seekTo(position);
            // Publishes the target position at once: seekTo(45000) while playing reports 45000
            // and, since the state is PLAYING, clears seekPosition; while paused the value stays
            // stored.
            publishState(playbackState);
        }
    }

    @Override
    public void stop() {
        // Cleared first so the pausePlayback call below also abandons audio focus.
        pendingStart = false;
        if (decryption != null)
            decryption.dispose();
        releasePlayer(true);
        // With the player released this only drops the noisy receiver and audio focus.
        pausePlayback();
    }

    @Override
    public long getCurrentStreamPosition() {
        // A pending seek wins because the player may not have reached that position yet.
        if (seekPosition >= 0)
            return seekPosition;
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void onDecrypted(MediaMetadataCompat compat, String source) {
        Timber.i("Successfully decrypted: %s", source);
        decryptedFile = new File(source);
        // Copies the original metadata but points MEDIA_URI at the decrypted path, so later uses
        // of metadata refer to the playable copy.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(compat);
        builder.putLong("isDownloadSong", compat.getLong("isDownloadSong"));
        builder.putString("android.media.metadata.MEDIA_URI", source);
        builder.putString("shareableLink", compat.getString("shareableLink"));
        builder.putString("storeCategory", compat.getString("storeCategory"));
        metadata = builder.build();
        prepareSource(source);
    }

    public void onPrepared(MediaPlayer player) {
        pendingStart = true;
        applyState(player);

        if (autoPlay && player != null) {
            // Start logging/tracking this playback since the track is being played automatically.
            tracker.startLogging(metadata);
        }
    }

    /**
     * A start still waiting for preparation or focus already counts as playing.
     */
    public boolean isPlaying() {
        return pendingStart || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            publishState(PlaybackStateCompat.STATE_PAUSED);
            desiredState = PlaybackStateCompat.STATE_PAUSED;
            tracker.active.set(false);
            isIdle = true;
        }
        releasePlayer(false);
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
        // Focus is kept while a start is pending, so applyState can still start playback.
        if (!pendingStart)
            focusHelper.abandonFocus(focusListener);
    }

    public int getState() {
        // Without a player: STOPPED after a release, NONE before any player has existed.
        return mediaPlayer == null ? (hasError ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE) : playbackState;
    }

    /**
     * Resets the media player, sets the given source and prepares it asynchronously.
     *
     * @param source Path to the file to play
     */
    public final void prepareSource(String source) {
        if (source == null) {
            Timber.e("Cannot play selected media - media player not ready");
            return;
        }

        // An existing player is reused after reset; listeners are attached only when a new one is
        // created below.
        if (mediaPlayer != null)
            mediaPlayer.reset();

        duration = -1;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(player -> publishState(PlaybackStateCompat.STATE_STOPPED));
            mediaPlayer.setOnErrorListener((MediaPlayer.OnErrorListener) sessionCallback);
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            Timber.d("Source: %s", source);
            // On IOException the player is kept but STOPPED is published, which lets
            // SessionCallback move on to the next queue item; an IllegalStateException frees the
            // player and publishes nothing.
            mediaPlayer.setDataSource(source);
        } catch (IOException e) {
            Timber.e("Failed to open file: %s", source);
            releasePlayer(false);
            publishState(PlaybackStateCompat.STATE_STOPPED);
            return;
        } catch (IllegalStateException e) {
            Timber.e(e, "Failed to setDataSource: state not allowed!");
            releasePlayer(true);
            return;
        }

        isIdle = false;
        // Order matters: the stored seek is applied before the tracker starts and before
        // applyState starts playback.
        mediaPlayer.setOnPreparedListener(player -> {
            pendingStart = true;
            // A seek requested while preparing was only stored; apply it now.
            if (seekPosition >= 0)
                player.seekTo(seekPosition);

            if (autoPlay && player != null) {
                // Start logging/tracking this playback since the track is being played automatically.
                tracker.startLogging(metadata);
            }
            applyState(player);
        });
        // Published before prepareAsync so the session shows buffering during preparation.
        publishState(PlaybackStateCompat.STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    public void onDecryptError(Throwable e) {
        Timber.d(e, "Could not decrypt the specified file");
        if (decryptedFile != null)
            decryptedFile.delete();
        // Publishing STOPPED after the release makes SessionCallback try the next track or stop.
        releasePlayer(true);
        publishState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Emits the absolute path of the decrypted file, or an error if there is none.
     *
     * @param emitter emitter that receives the path of the decrypted file
     */
    public void subscribeToFile(MaybeEmitter emitter) {
        // Succeeds only while a decrypted copy exists; otherwise it signals the same error as the
        // decryption in play().
        if (decryptedFile != null) {
            String location = decryptedFile.getAbsolutePath();
            emitter.onSuccess(location);
        } else {
            emitter.tryOnError(new Throwable("Failed to decrypt or open file"));
        }
    }

    @Override
    public void applyState(MediaPlayer player) {
        // Adopts the instance passed by the prepared callback; null keeps the current player.
        if (player != null)
            mediaPlayer = player;

        if (mediaPlayer != null) {
            // 0: pause, 1: play at lowered volume, otherwise play at full volume
            if (focusState == 0) {
                pausePlayback();
            } else {
                requestFocus();
                if (focusState == 1)
                    mediaPlayer.setVolume(0.2F, 0.2F);
                else
                    mediaPlayer.setVolume(1.0F, 1.0F);

                // Only a pending start calls start(), so later calls (such as focus changes) only
                // adjust volume; tracker.active resumes second counting.
                if (pendingStart) {
                    mediaPlayer.start();
                    pendingStart = false;
                    isIdle = true;
                    publishState(PlaybackStateCompat.STATE_PLAYING);
                    desiredState = PlaybackStateCompat.STATE_PLAYING;
                    tracker.active.set(true);
                }
            }
        }
    }

    public void publishState(int state) {
        playbackState = state;

        long position;
        // A pending seek is reported until playback is confirmed, and is only cleared by a PLAYING
        // state.
        if (seekPosition >= 0) {
            position = seekPosition;
            if (playbackState == PlaybackStateCompat.STATE_PLAYING)
                seekPosition = -1;
        } else {
            position = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        ArrayList<PlaybackStateCompat.CustomAction> actions = new ArrayList<>();
        // This local shadows the field, which already holds the new state.
        PlaybackStateCompat playbackState =
                new PlaybackStateCompat.Builder().setState(
                        state,
                        position,
                        1f,
                        SystemClock.elapsedRealtime())
                        .build();
        sessionCallback.onPlaybackStateChanged(playbackState);
    }

    /**
     * Only acts when reset is true and a player exists; it frees the player and clears the
     * track-related state.
     */
    public final void releasePlayer(boolean reset) {
        if (reset && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            hasError = true;
            if (decryptedFile != null)
                decryptedFile.delete();
            decryptedFile = null;
            metadata = null;
            isIdle = true;
            tracker.stopLogging();
        }
    }

    public boolean isSeekable() {
        return true;
    }

    public class SessionCallback extends StateListener implements MediaPlayer.OnErrorListener {

        @Override
        @SuppressLint("SwitchIntDef")
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // BUFFERING, PLAYING and PAUSED only refresh the controller; STOPPED plays the next
            // queue item if skipQueuePosition(1) succeeds and stops otherwise; other states are
            // ignored.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_PAUSED:
                    if (listener != null) {
                        state.getState();
                        ((PlaybackController) listener).updatePlaybackState(null);
                    }
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    // we have finished playing, let's check what we can play next
                    if (listener != null) {
                        PlaybackController controller = (PlaybackController) listener;
                        if (controller.queueManager.skipQueuePosition(1)) {
                            controller.handlePlayRequest();
                            controller.queueManager.updateMetadata();
                        } else {
                            controller.handleStopRequest(null);
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (listener != null) {
                String error = TextHelper.concatInt("MediaPlayer error ", what);
                ((PlaybackController) listener).updatePlaybackState(error);
            }
            releasePlayer(true);
            return true;
        }
    }
}
