/*
 * Turns the state of a shared PlaybackController into LiveData that the now-playing screen binds
 * to, and sends the screen's commands back through the controller's transport controls. The
 * constructor registers forever-observers on six controller LiveData and seeds values from
 * whatever the controller already holds; onCleared removes those six observers.
 * updatePlaybackState stores the latest state in playbackState, and updatePosition reads it to
 * estimate the playhead. While playing, a single-thread scheduler posts updatePosition to a
 * Handler once a second. Repeat and shuffle changes are also written to preferences under the
 * repeatMode and shuffleMode keys.
 */
package app.nowplaying;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Song;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.databinding.PlaybackController;
import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BasePlaybackViewModel extends AndroidViewModel {

  /**
   * Estimated playhead in milliseconds; only updatePosition sets it, and only while playing.
   */
  public final MutableLiveData<Integer> position = new MutableLiveData<>();
  public final MutableLiveData<Boolean> playing = new MutableLiveData<>();
  public final MutableLiveData<Boolean> paused = new MutableLiveData<>();
  /**
   * updatePlaybackState sets these flags, but the buffering and paused cases change only some of
   * them, so the others keep their earlier values.
   */
  public final MutableLiveData<Boolean> idle = new MutableLiveData<>();
  public final MutableLiveData<Boolean> buffering = new MutableLiveData<>();
  public final MutableLiveData<Integer> duration = new MutableLiveData<>();

  /**
   * Both time strings come from DateUtils.formatElapsedTime on whole seconds, for example 02:27.
   */
  public final MutableLiveData<String> elapsedTime = new MutableLiveData<>();

  public final MutableLiveData<String> remainingTime = new MutableLiveData<>();

  public final MutableLiveData<MediaBrowserCompat.MediaItem> currentItem = new MutableLiveData<>();
  public final MutableLiveData<String> mediaId = new MutableLiveData<>();
  public final MutableLiveData<String> title = new MutableLiveData<>();
  public final MutableLiveData<String> album = new MutableLiveData<>();
  public final MutableLiveData<String> artUri = new MutableLiveData<>();
  public final MutableLiveData<String> artist = new MutableLiveData<>();
  public final MutableLiveData<Integer> shuffleMode = new MutableLiveData<>();
  public final MutableLiveData<Drawable> repeatIcon = new MutableLiveData<>();
  /**
   * Holds "hidden", "collapsed" or "expanded"; it starts as "hidden" and is revealed on a PLAYING
   * state.
   */
  public final MutableLiveData<String> panelState = new MutableLiveData<>();
  /**
   * Chooses between expanded and collapsed when a hidden panel is revealed; it is reset to false
   * whenever playback stops or reaches an unhandled state.
   */
  public boolean panelExpanded = false;
  public final MutableLiveData<List<MediaSessionCompat.QueueItem>> queue = new MutableLiveData<>();
  public final MutableLiveData<Integer> queueSize = new MutableLiveData<>();
  public final MutableLiveData<Integer> bufferPercent = new MutableLiveData<>();
  public final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
  /**
   * Last non-null state given to updatePlaybackState; updatePosition does nothing while it is
   * null.
   */
  public PlaybackStateCompat playbackState;
  public final Observer<PlaybackStateCompat> playbackStateObserver;
  public final Observer<MediaMetadataCompat> metadataObserver;
  public final Runnable positionUpdater;
  /**
   * The single background thread only schedules ticks; the work itself runs through handler.
   */
  public final ScheduledExecutorService executor;
  /**
   * Current tick task; stopPositionUpdates cancels it but does not clear it.
   */
  public ScheduledFuture<?> positionTask;
  /**
   * Bound to the Looper of the thread that constructs the model, so posted ticks run there and not
   * on the executor thread.
   */
  public final Handler handler;
  public final Context appContext;
  public PlaybackController connection;
  public final UserStore repository;
  public final Observer<Integer> repeatModeObserver;
  public final Observer<Integer> shuffleModeObserver;
  public final Observer<List<MediaSessionCompat.QueueItem>> queueObserver;
  public final Observer<Integer> bufferPercentObserver;
  public CompositeDisposable disposables;

  public BasePlaybackViewModel(Application application,
      PlaybackController conn,
      UserStore repo) {
    super(application);
    new MutableLiveData<>();
    // A null state is swapped for the controller's empty state, so updatePlaybackState still
    // applies it instead of returning on its null check.
    playbackStateObserver = state -> {
      MediaMetadataCompat metadata = PlaybackController.EMPTY_METADATA;
      if (state == null) {
        state = PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE;
      }
      if (connection.metadataLiveData.getValue() != null) {
        metadata = connection.metadataLiveData.getValue();
      }
      updatePlaybackState(state);
    };
    // Null metadata becomes EMPTY_METADATA. Description, metadata and position are refreshed in
    // that order, so updatePosition sees the new duration.
    metadataObserver = mediaMetadata -> {
      PlaybackStateCompat playbackState = connection.playbackStateLiveData.getValue() != null
          ?
          connection.playbackStateLiveData.getValue()
          :
              PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE;
      MediaMetadataCompat metadata = mediaMetadata == null ? PlaybackController.EMPTY_METADATA : mediaMetadata;
      updateMediaDescription(metadata.getDescription());
      updateMetadata(metadata);
      updatePosition();
    };
    repeatModeObserver = this::updateRepeatIcon;
    shuffleModeObserver = shuffleMode::setValue;
    // Publishes the list and its size together.
    queueObserver = q -> {
      queue.setValue(q);
      queueSize.setValue(q.size());
    };
    bufferPercentObserver = this::setBufferPercent;
    // Runnable posted once per tick.
    positionUpdater = this::updatePosition;
    executor = Executors.newSingleThreadScheduledExecutor();
    handler = new Handler();
    disposables = new CompositeDisposable();
    panelState.setValue("hidden");
    appContext = application.getApplicationContext();
    connection = conn;
    this.repository = repo;

    // Forever observers ignore lifecycles, so each must be removed in onCleared, or the controller
    // keeps this model alive.
    connection.playbackStateLiveData.observeForever(playbackStateObserver);
    connection.metadataLiveData.observeForever(metadataObserver);
    connection.repeatModeLiveData.observeForever(repeatModeObserver);
    connection.shuffleModeLiveData.observeForever(shuffleModeObserver);
    connection.queueLiveData.observeForever(queueObserver);
    connection.bufferPercentLiveData.observeForever(bufferPercentObserver);

    // Seeds the UI from the controller's current values; updatePlaybackState ignores a null state.
    final PlaybackStateCompat state = connection.playbackStateLiveData.getValue();
    updatePlaybackState(state);

    final MediaMetadataCompat metadata = connection.metadataLiveData.getValue();
    if (metadata != null) {
      updateMediaDescription(metadata.getDescription());
      updateMetadata(metadata);
      updatePosition();
    }

    // Resume position updates when playback is already active.
    if (state != null) {
      // Ticks resume when the session is already playing or buffering; startPositionUpdates
      // cancels any task that updatePlaybackState just started, so only one runs.
      if (state.getState() == PlaybackStateCompat.STATE_PLAYING
          || state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
        startPositionUpdates();
      }
    }
  }

  /**
   * Undoes the constructor's six registrations, disposes subscriptions and stops ticking; once the
   * executor is shut down, startPositionUpdates schedules nothing.
   */
  @Override
  public void onCleared() {
    // Remove the observers.
    connection.playbackStateLiveData.removeObserver(playbackStateObserver);
    connection.metadataLiveData.removeObserver(metadataObserver);
    connection.shuffleModeLiveData.removeObserver(shuffleModeObserver);
    connection.repeatModeLiveData.removeObserver(repeatModeObserver);
    connection.queueLiveData.removeObserver(queueObserver);
    connection.bufferPercentLiveData.removeObserver(bufferPercentObserver);
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    stopPositionUpdates();
    executor.shutdown();
  }

  public LiveData<Integer> getBufferPercent() {
    return bufferPercent;
  }

  public LiveData<MediaMetadataCompat> getMetadata() {
    return metadata;
  }

  /**
   * Pauses when playing and resumes when paused.
   */
  public void togglePlayPause() {
    // Acts only on PLAYING or PAUSED; a missing state, buffering, stopped and the empty
    // placeholder are ignored, and the placeholder is matched by reference.
    MediaControllerCompat.TransportControls controls = connection.getTransportControls();
    PlaybackStateCompat playbackState = connection.playbackStateLiveData.getValue();
    if (playbackState != null && playbackState != PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE ) {
      if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
        controls.pause();
      } else if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
        controls.play();
      }
    }
  }

  public void cycleRepeatMode() {
    int repeatMode = 0;
    MediaControllerCompat mediaController = connection.mediaController;
    // Cycles NONE to ALL to ONE and back to NONE; any other mode keeps the initial 0, which is
    // REPEAT_MODE_NONE.
    switch (mediaController.getRepeatMode()) {
      case PlaybackStateCompat.REPEAT_MODE_NONE:
        repeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
        break;
      case PlaybackStateCompat.REPEAT_MODE_ALL:
        repeatMode = PlaybackStateCompat.REPEAT_MODE_ONE;
        break;
      case PlaybackStateCompat.REPEAT_MODE_ONE:
        repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
        break;
    }
    // The session gets the new mode first, and then it is stored under repeatMode; repository must
    // be a UserPreferences, or the cast throws.
    mediaController.getTransportControls().setRepeatMode(repeatMode);

    // Persist state
    Preference<Integer> preference = ((UserPreferences) repository).rxPreferences.getInteger("repeatMode");
    preference.set(repeatMode);
  }

  public void toggleShuffle() {
    PlaybackController conn = connection;
    MediaControllerCompat mediaController = conn.mediaController;
    MediaControllerCompat.TransportControls controls = conn.getTransportControls();
    // Need to invert the value before we store, thus is the reverse toggle.
    int shuffleMode = mediaController.getShuffleMode();
    // GROUP turns shuffle off; NONE, ALL or any other value switches to GROUP shuffle.
    shuffleMode = shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP ?
            PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_GROUP;
    controls.setShuffleMode(shuffleMode);
    timber.log.Timber.i("Should update shuffleMode: %s", new Object[] {shuffleMode});
    // Persist state
    Preference<Integer> preference = ((UserPreferences) repository).rxPreferences.getInteger("shuffleMode");
    preference.set(shuffleMode);
    timber.log.Timber.i("Setting shuffle mode: %s", new Object[] {shuffleMode});
  }

  public void skipToNext() {
    MediaControllerCompat.TransportControls controls = connection.getTransportControls();
    // When there are no transport controls, the skip is dropped.
    if (controls != null) {
      controls.skipToNext();
    }
  }

  public void skipToPrevious() {
    MediaControllerCompat.TransportControls controls = connection.getTransportControls();
    if (controls != null) {
      controls.skipToPrevious();
    }
  }

  public void startPositionUpdates() {
    // The old task is cancelled first, so repeated calls never leave two tickers running; once
    // onCleared has shut the executor down, scheduling is skipped.
    stopPositionUpdates();
    if (!executor.isShutdown()) {
      // The first tick comes after 100 ms and then one every 1000 ms; the executor thread only
      // posts positionUpdater to handler, so the LiveData values are set on the handler's thread.
      positionTask = executor.scheduleAtFixedRate(
          () -> handler.post(positionUpdater),
          100L,
          1000L,
          TimeUnit.MILLISECONDS);
    }
  }

  public void stopPositionUpdates() {
    if (positionTask != null) {
      // Passing false lets a tick that is already running finish; cancelling the same task again
      // is harmless.
      positionTask.cancel(false);
    }
  }

  public final void updatePosition() {
    if (playbackState == null) {
      return;
    }

    long currentPosition = playbackState.getPosition();
    // Only PLAYING moves the estimate; in other states position and both time strings keep their
    // last values.
    if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
      // Calculate the elapsed time between the last position update and now; while
      // playing, (delta * speed) + current position is approximately the latest position.
      long timeDelta = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
      // Example: a position of 30000 ms saved 2500 ms ago at speed 1.0 gives 32500, shown as
      // 00:32; with a 180000 ms duration, 147500 ms remain, shown as 02:27.
      currentPosition = (long) (playbackState.getPlaybackSpeed() * (int) timeDelta + currentPosition);
      position.setValue((int) currentPosition);
      elapsedTime.setValue(DateUtils.formatElapsedTime(currentPosition / 1000));
      int timeLeft = (int) (duration.getValue() - currentPosition);
      remainingTime.setValue(DateUtils.formatElapsedTime(timeLeft / 1000));
    }
  }

  @SuppressLint("ResourceType")
  public final void updateRepeatIcon(int repeatMode) {
    Resources resources = appContext.getResources();
    // The repeat_modes array is indexed 1 for ALL and 2 for ONE, and any other mode shows index 0;
    // the TypedArray is recycled once it has been read.
    final TypedArray repeatModes = resources.obtainTypedArray(R.array.repeat_modes);
    switch (repeatMode) {
      case PlaybackStateCompat.REPEAT_MODE_ONE:
        repeatIcon.setValue(repeatModes.getDrawable(2));
        break;
      case PlaybackStateCompat.REPEAT_MODE_ALL:
        repeatIcon.setValue(repeatModes.getDrawable(1));
        break;
      default:
        repeatIcon.setValue(repeatModes.getDrawable(0));
        break;
    }
    repeatModes.recycle();
  }

  public final void setBufferPercent(int percent) {
    bufferPercent.setValue(percent);
  }

  @SuppressLint("SwitchIntDef")
  public final void updatePlaybackState(PlaybackStateCompat state) {
    // A null state is ignored, leaving playbackState and all flags as they were.
    if(state == null) {
      return;
    }

    playbackState = state;
    switch (state.getState()) {
      case PlaybackStateCompat.STATE_PLAYING: {
        paused.setValue(false);
        buffering.setValue(false);
        playing.setValue(true);
        idle.setValue(false);
        // Restarts the ticker on each PLAYING update, so ticks follow the newest state.
        startPositionUpdates();

          // Reveal the panel if it was hidden.
          if (panelState.getValue() != null && panelState.getValue()
                  .equals("hidden")) {
              // A hidden panel reappears expanded when panelExpanded is true and collapsed
              // otherwise; a panel that is already visible keeps its state.
              if (panelExpanded) {
                  panelState.setValue("expanded");
              } else {
                  panelState.setValue("collapsed");
              }
          }
          break;
      }
      // Pausing leaves buffering untouched and stops the ticker, so the shown time freezes.
      case PlaybackStateCompat.STATE_PAUSED: {
        playing.setValue(false);
        idle.setValue(false);
        paused.setValue(true);
        stopPositionUpdates();
        break;
      }
      // Buffering sets only buffering and idle, so playing and paused keep their earlier values
      // while the ticker is stopped.
      case PlaybackStateCompat.STATE_BUFFERING: {
        buffering.setValue(true);
        idle.setValue(false);
        stopPositionUpdates();
        break;
      }
      // Stopped, none and any unhandled state all reset every flag to idle, hide the panel and
      // clear panelExpanded.
      case PlaybackStateCompat.STATE_STOPPED:
      case PlaybackStateCompat.STATE_NONE: {
        idle.setValue(true);
        buffering.setValue(false);
        playing.setValue(false);
        paused.setValue(false);
        stopPositionUpdates();

        panelState.setValue("hidden");
        panelExpanded = false;
          break;
      }
      default: {
        timber.log.Timber.d("Unhandled state, %s", new Object[] {state});
        idle.setValue(true);
        playing.setValue(false);
        buffering.setValue(false);
        paused.setValue(false);
          stopPositionUpdates();
        panelState.setValue("hidden");
        panelExpanded = false;
      }
    }
  }

  public void skipToQueueItem(long id) {
    connection.getTransportControls().skipToQueueItem(id);
  }

  public void seekTo(int position) {
    connection.getTransportControls().seekTo((long)position);
  }

  public final void updateMetadata(MediaMetadataCompat mediaMetadataCompat) {
    if (mediaMetadataCompat == null) {
      return;
    }

    // Published first, so that getMetadata observers such as the overflow menu see the new track.
    metadata.setValue(mediaMetadataCompat);

    // Duration is in milliseconds, and a missing key gives 0; remainingTime starts at the full
    // length (180000 becomes 03:00) until ticks refine it.
    int duration = (int) mediaMetadataCompat.getLong(
            MediaMetadataCompat.METADATA_KEY_DURATION);
    this.duration.setValue(duration);
    this.remainingTime.setValue(DateUtils.formatElapsedTime(duration / 1000));
  }

  public final void updateMediaDescription(MediaDescriptionCompat description) {
    final String appLink = "android.resource://";
    // Skips null descriptions and those with no media id, keeping the previous track's fields.
    if (description == null || TextUtils.isEmpty(description.getMediaId())) {
      timber.log.Timber.i("updateMediaDescription: is null", new Object[0]);
      return;
    }
    CharSequence artistName = description.getSubtitle();
    CharSequence albumName = description.getDescription();
    CharSequence id = description.getMediaId();
    CharSequence songTitle = description.getTitle();
    String titleText = songTitle != null ? songTitle.toString() : null;

    Uri albumArt = description.getIconUri();
    String artUri;
    if (albumArt != null) {
      artUri = albumArt.toString();
    } else {
      // Without an icon, the default music drawable is used as an android.resource URI;
      // getResourceName returns package:type/name, and the colon becomes a slash to form the path.
      artUri = new StringBuilder(appLink)
          .append(
          appContext.getResources().getResourceName(R.drawable.music)
              .replace(':', '/')
      ).toString();
    }

    StringBuilder displayName = new StringBuilder();
    // The artist is left out if its text contains the lowercase word unknown; otherwise the label
    // reads artist - album, for example A - B.
    if (artistName != null && !artistName.toString().contains("unknown")) {
      displayName.append(artistName).append(" - ");
    }
    displayName.append(albumName);
    Song song = new Song(titleText, displayName.toString());
    if (albumName != null) {
      song.setAlbumName(albumName.toString());
    }
    if (artistName != null) {
      song.setArtistName(artistName.toString());
    }
    song.setAlbumArtUri(artUri);
    // Album and artist keep their previous values when missing, while title is set even when it is
    // null.
    mediaId.setValue(id.toString());
    title.setValue(titleText);
    if (albumName != null) {
      album.setValue(albumName.toString());
    }
    this.artUri.setValue(artUri);
    if (artistName != null) {
      artist.setValue(artistName.toString());
    }
    // Publishes the description as a playable MediaItem; the activity reads its media id into
    // currentSongId.
    currentItem.setValue(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
  }
}
