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

import d.o.a;
import d.o.r;
import d.o.s;

import app.databinding.PlaybackController;
import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;

import e.f.a.a.d_2;
import e.f.a.a.e_2;
import e.f.a.a.f_2;

import g.c.f0.b;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Mirrors PlaybackController live data into this view model's fields. The constructor registers
 * the observers and b() removes them.
 */
public abstract class BasePlaybackViewModel extends a {

  public final r<Integer> position = new r<>();
  public final r<Boolean> playing = new r<>();
  public final r<Boolean> paused = new r<>();
  public final r<Boolean> idle = new r<>();
  public final r<Boolean> buffering = new r<>();
  public final r<Integer> duration = new r<>();

  public final r<String> elapsedTime = new r<>();

  public final r<String> remainingTime = new r<>();

  public final r<MediaBrowserCompat.MediaItem> currentItem = new r<>();
  public final r<String> mediaId = new r<>();
  public final r<String> album = new r<>();
  public final r<String> artUri = new r<>();
  public final r<String> artist = new r<>();
  public final r<Integer> shuffleMode = new r<>();
  public final r<Drawable> repeatIcon = new r<>();
  public final r<String> panelState = new r<>();
  public boolean panelExpanded = false;
  public final r<List<MediaSessionCompat.QueueItem>> queue = new r<>();
  public final r<Integer> queueSize = new r<>();
  public final r<Integer> bufferPercent = new r<>();
  public final r<MediaMetadataCompat> metadata = new r<>();
  public PlaybackStateCompat playbackState;
  public final s<PlaybackStateCompat> playbackStateObserver;
  public final s<MediaMetadataCompat> metadataObserver;
  public final Runnable positionUpdater;
  public final ScheduledExecutorService executor;
  public ScheduledFuture<?> positionTask;
  public final Handler handler;
  public final Context appContext;
  public PlaybackController connection;
  public final UserStore repository;
  public final s<Integer> repeatModeObserver;
  public final s<Integer> shuffleModeObserver;
  public final s<List<MediaSessionCompat.QueueItem>> queueObserver;
  public final s<Integer> bufferPercentObserver;
  public b disposables;

  public BasePlaybackViewModel(Application application,
      PlaybackController conn,
      UserStore repo) {
    super(application);
    new r<>();
    // A null state is replaced with the empty placeholder. Otherwise updatePlaybackState would
    // return early and keep the previous flags.
    playbackStateObserver = state -> {
      MediaMetadataCompat metadata = PlaybackController.EMPTY_METADATA;
      if (state == null) {
        state = PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE;
      }
      if (connection.metadataLiveData.a() != null) {
        metadata = connection.metadataLiveData.a();
      }
      updatePlaybackState(state);
    };
    metadataObserver = mediaMetadata -> {
      PlaybackStateCompat playbackState = connection.playbackStateLiveData.a() != null
          ?
          connection.playbackStateLiveData.a()
          :
              PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE;
      // updateMetadata sets duration before updatePosition reads it, so the remaining time uses
      // the new track's length.
      MediaMetadataCompat metadata = mediaMetadata == null ? PlaybackController.EMPTY_METADATA : mediaMetadata;
      updateMediaDescription(metadata.b());
      updateMetadata(metadata);
      updatePosition();
    };
    repeatModeObserver = this::updateRepeatIcon;
    shuffleModeObserver = shuffleMode::b;
    // Expects a non-null list, because q.size() throws on null.
    queueObserver = q -> {
      queue.b(q);
      queueSize.b(q.size());
    };
    bufferPercentObserver = this::setBufferPercent;
    positionUpdater = this::updatePosition;
    // The executor only times ticks. Each tick is posted to handler, so updatePosition runs on
    // that handler's thread, not the executor thread.
    executor = Executors.newSingleThreadScheduledExecutor();
    // Bound to the looper of the thread that constructs this view model.
    handler = new Handler();
    disposables = new b();
    // Starts as "hidden". updatePlaybackState only reveals the panel from this value.
    panelState.b("hidden");
    appContext = application.getApplicationContext();
    connection = conn;
    this.repository = repo;

    connection.playbackStateLiveData.a(playbackStateObserver);
    connection.metadataLiveData.a(metadataObserver);
    connection.repeatModeLiveData.a(repeatModeObserver);
    connection.shuffleModeLiveData.a(shuffleModeObserver);
    connection.queueLiveData.a(queueObserver);
    connection.bufferPercentLiveData.a(bufferPercentObserver);

    // Reads the current values directly so the fields are filled from construction. A null state
    // is ignored by updatePlaybackState.
    final PlaybackStateCompat state = connection.playbackStateLiveData.a();
    updatePlaybackState(state);

    final MediaMetadataCompat metadata = connection.metadataLiveData.a();
    if (metadata != null) {
      updateMediaDescription(metadata.b());
      updateMetadata(metadata);
      updatePosition();
    }

    // Resume position updates when playback is already active.
    if (state != null) {
      if (state.g() == PlaybackStateCompat.STATE_PLAYING
          || state.g() == PlaybackStateCompat.STATE_BUFFERING) {
        // startPositionUpdates cancels any earlier task, so calling it here still leaves only one
        // ticker. For BUFFERING, this starts the ticker that updatePlaybackState just stopped.
        startPositionUpdates();
      }
    }
  }

  /**
   * Once the executor is shut down, startPositionUpdates schedules nothing more.
   */
  @Override
  public void b() {
    // Remove the observers.
    connection.playbackStateLiveData.b(playbackStateObserver);
    connection.metadataLiveData.b(metadataObserver);
    connection.shuffleModeLiveData.b(shuffleModeObserver);
    connection.repeatModeLiveData.b(repeatModeObserver);
    connection.queueLiveData.b(queueObserver);
    connection.bufferPercentLiveData.b(bufferPercentObserver);
    if (!disposables.d) {
      disposables.b();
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
    MediaControllerCompat.h_2 controls = connection.getTransportControls();
    PlaybackStateCompat playbackState = connection.playbackStateLiveData.a();
    // Acts only on PLAYING or PAUSED. Buffering, stopped, the empty placeholder and null do
    // nothing.
    if (playbackState != null && playbackState != PlaybackController.EMPTY_ACTUAL_PLAYBACK_STATE ) {
      if (playbackState.g() == PlaybackStateCompat.STATE_PLAYING) {
        controls.a();
      } else if (playbackState.g() == PlaybackStateCompat.STATE_PAUSED) {
        controls.b();
      }
    }
  }

  /**
   * Cycles NONE to ALL to ONE and back to NONE. Any other mode falls through with 0, which is
   * REPEAT_MODE_NONE. The result is persisted under "repeatMode".
   */
  public void cycleRepeatMode() {
    int repeatMode = 0;
    MediaControllerCompat mediaController = connection.mediaController;
    switch (mediaController.a_4.f()) {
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
    mediaController.c().a(repeatMode);

    // Persist state
    d_2<Integer> preference = ((UserPreferences) repository).preferences.a("repeatMode", f_2.c);
    ((e_2) preference).a(repeatMode);
  }

  public void toggleShuffle() {
    PlaybackController conn = connection;
    MediaControllerCompat mediaController = conn.mediaController;
    MediaControllerCompat.h_2 controls = conn.getTransportControls();
    // Need to invert the value before we store, thus is the reverse toggle.
    int shuffleMode = mediaController.a_4.g();
    // Only GROUP maps to NONE. Both NONE and ALL become GROUP.
    shuffleMode = shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP ?
            PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_GROUP;
    controls.b(shuffleMode);
    m.a.a.d.c("Should update shuffleMode: %s", new Object[] {shuffleMode});
    // Persist state
    d_2<Integer> preference = ((UserPreferences) repository).preferences.a("shuffleMode", f_2.c);
    ((e_2) preference).a(shuffleMode);
    m.a.a.d.c("Setting shuffle mode: %s", new Object[] {shuffleMode});
  }

  public void skipToNext() {
    MediaControllerCompat.h_2 controls = connection.getTransportControls();
    // Unlike togglePlayPause, these skip the call when there are no transport controls.
    if (controls != null) {
      controls.c();
    }
  }

  public void skipToPrevious() {
    MediaControllerCompat.h_2 controls = connection.getTransportControls();
    if (controls != null) {
      controls.d();
    }
  }

  public void startPositionUpdates() {
    stopPositionUpdates();
    if (!executor.isShutdown()) {
      // First tick after 100 ms, then one every 1000 ms.
      positionTask = executor.scheduleAtFixedRate(
          () -> handler.post(positionUpdater),
          100L,
          1000L,
          TimeUnit.MILLISECONDS);
    }
  }

  public void stopPositionUpdates() {
    if (positionTask != null) {
      // cancel(false) lets a tick that is already running finish.
      positionTask.cancel(false);
    }
  }

  /**
   * Moves the position only while PLAYING. In other states the last published values stay.
   */
  public final void updatePosition() {
    if (playbackState == null) {
      return;
    }

    long currentPosition = playbackState.f();
    if (playbackState.g() == PlaybackStateCompat.STATE_PLAYING) {
      // Calculate the elapsed time between the last position update and now; while
      // playing, (delta * speed) + current position is approximately the latest position.
      long timeDelta = SystemClock.elapsedRealtime() - playbackState.c();
      // Example: 30000 ms at the last update, speed 1.0, and 2500 ms since then gives 32500 ms,
      // shown as "0:32".
      currentPosition = (long) (playbackState.d() * (int) timeDelta + currentPosition);
      position.b((int) currentPosition);
      elapsedTime.b(DateUtils.formatElapsedTime(currentPosition / 1000));
      // With a duration of 180000, 147500 ms remain. Integer division gives 147 s, shown as
      // "2:27".
      int timeLeft = (int) (duration.a() - currentPosition);
      remainingTime.b(DateUtils.formatElapsedTime(timeLeft / 1000));
    }
  }

  @SuppressLint("ResourceType")
  public final void updateRepeatIcon(int repeatMode) {
    Resources resources = appContext.getResources();
    // Index 0 is the icon for NONE and any unknown mode, 1 is ALL and 2 is ONE. The resource array
    // must keep that order.
    final TypedArray repeatModes = resources.obtainTypedArray(R.array.repeat_modes);
    switch (repeatMode) {
      case PlaybackStateCompat.REPEAT_MODE_ONE:
        repeatIcon.b(repeatModes.getDrawable(2));
        break;
      case PlaybackStateCompat.REPEAT_MODE_ALL:
        repeatIcon.b(repeatModes.getDrawable(1));
        break;
      default:
        repeatIcon.b(repeatModes.getDrawable(0));
        break;
    }
    // The TypedArray must not be read after recycle.
    repeatModes.recycle();
  }

  public final void setBufferPercent(int percent) {
    bufferPercent.b(percent);
  }

  /**
   * A null state is ignored, so the previous state and flags stay.
   */
  @SuppressLint("SwitchIntDef")
  public final void updatePlaybackState(PlaybackStateCompat state) {
    if(state == null) {
      return;
    }

    playbackState = state;
    switch (state.g()) {
      case PlaybackStateCompat.STATE_PLAYING: {
        paused.b(false);
        buffering.b(false);
        playing.b(true);
        idle.b(false);
        startPositionUpdates();

          // Reveal the panel if it was hidden.
          if (panelState.a() != null && panelState.a()
                  .equals("hidden")) {
              // Restores expanded or collapsed from panelExpanded when playback starts.
              if (panelExpanded) {
                  panelState.b("expanded");
              } else {
                  panelState.b("collapsed");
              }
          }
          break;
      }
      case PlaybackStateCompat.STATE_PAUSED: {
        playing.b(false);
        idle.b(false);
        paused.b(true);
        stopPositionUpdates();
        break;
      }
      // Leaves playing and paused at their previous values.
      case PlaybackStateCompat.STATE_BUFFERING: {
        buffering.b(true);
        idle.b(false);
        stopPositionUpdates();
        break;
      }
      // Stopping, or an unknown state, hides the panel and forgets whether it was expanded.
      case PlaybackStateCompat.STATE_STOPPED:
      case PlaybackStateCompat.STATE_NONE: {
        idle.b(true);
        buffering.b(false);
        playing.b(false);
        paused.b(false);
        stopPositionUpdates();

        panelState.b("hidden");
        panelExpanded = false;
          break;
      }
      default: {
        m.a.a.d.a("Unhandled state, %s", new Object[] {state});
        idle.b(true);
        playing.b(false);
        buffering.b(false);
        paused.b(false);
          stopPositionUpdates();
        panelState.b("hidden");
        panelExpanded = false;
      }
    }
  }

  public void skipToQueueItem(long id) {
    connection.getTransportControls().b(id);
  }

  /**
   * The position is passed in milliseconds and widened to long.
   */
  public void seekTo(int position) {
    connection.getTransportControls().a((long)position);
  }

  public final void updateMetadata(MediaMetadataCompat mediaMetadataCompat) {
    if (mediaMetadataCompat == null) {
      return;
    }

    metadata.b(mediaMetadataCompat);

    // Example: 185000 ms becomes "3:05". Durations above Integer.MAX_VALUE ms wrap on the int
    // cast.
    int duration = (int) mediaMetadataCompat.c(
            MediaMetadataCompat.METADATA_KEY_DURATION);
    this.duration.b(duration);
    this.remainingTime.b(DateUtils.formatElapsedTime(duration / 1000));
  }

  public final void updateMediaDescription(MediaDescriptionCompat description) {
    final String appLink = "android.resource://";
    // Descriptions with an empty d() value are skipped entirely, leaving every field unchanged.
    if (description == null || TextUtils.isEmpty(description.d())) {
      m.a.a.d.c("updateMediaDescription: is null", new Object[0]);
      return;
    }
    CharSequence artistName = description.f();
    CharSequence albumName = description.a();
    CharSequence id = description.g();

    Uri albumArt = description.b();
    String artUri;
    if (albumArt != null) {
      artUri = albumArt.toString();
    } else {
      artUri = new StringBuilder(appLink)
          .append(
          appContext.getResources().getResourceName(R.drawable.music)
              .replace(':', '/')
      ).toString();
    }

    StringBuilder displayName = new StringBuilder();
    // The match is case-sensitive. Any artist containing "unknown" gets no prefix.
    if (artistName != null && !artistName.toString().contains("unknown")) {
      displayName.append(artistName).append(" - ");
    }
    displayName.append(albumName);
    Song song = new Song(id.toString(), displayName.toString());
    if (albumName != null) {
      song.setAlbumName(albumName.toString());
    }
    if (artistName != null) {
      song.setArtistName(artistName.toString());
    }
    song.setAlbumArtUri(artUri);
    mediaId.b(id.toString());
    // Album and artist are published only when non-null, so a missing value keeps the previous
    // track's text.
    if (albumName != null) {
      album.b(albumName.toString());
    }
    this.artUri.b(artUri);
    if (artistName != null) {
      artist.b(artistName.toString());
    }
    currentItem.b(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
  }
}
