/*
 * Base screen for the now-playing UI. It wires the controls in NowPlayingViews to a
 * NowPlayingViewModel, keeps the mini-player and back arrow in step with the sliding panels, and
 * runs the overflow menu's add-to-playlist and share actions. A subclass must set binding, then
 * call bindViewModel, then bindViews, because bindViews observes viewModel's LiveData straight
 * away. Sharing records a SongShare row on the IO scheduler and keeps the subscription in
 * disposables, which onDestroy disposes. currentSongId and duration are caches that observers fill
 * and that the menu and the buffer bar read later.
 */
package app.nowplaying;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.google.android.material.snackbar.Snackbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;
import app.analytics.SongShare;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.ui.item.ContentItemListeners;
import app.ui.item.Track;
import app.playlist.ui.PlaylistDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.recyclerview.widget.DiffUtil;
import timber.log.Timber;

import java.util.Date;

/**
 * T is the generated data binding type that the subclass stores in binding.
 */
public abstract class BaseNowPlayingActivity<T extends ViewDataBinding> extends AppCompatActivity {

  public T binding;
  public NowPlayingViewModel viewModel;
  /**
   * Media id of the current queue item, set by the currentItem observer in bindViews; it is null
   * until the first item arrives and is passed on as is to the playlist dialog.
   */
  public String currentSongId;
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Track length in milliseconds as last reported by viewModel.duration; it stays 0 until then,
   * which keeps the buffered bar at 0.
   */
  public int duration;
  /**
   * Handles both overflow items and returns true only when it consumed the click; other items, and
   * share with no metadata, return false.
   */
  public PopupMenu.OnMenuItemClickListener menuItemListener = item -> {
    if (item.getItemId() == R.id.action_menu_nowplaying_add_to_playlist) {
      PlaylistDialogFragment fragment = new PlaylistDialogFragment();
      Bundle arg = new Bundle();
      // The cached id goes under the "currentSongId" key and may be null if no item has been
      // observed yet.
      arg.putString("currentSongId", currentSongId);
      fragment.setArguments(arg);
      fragment.show(getSupportFragmentManager(),
          "PlaylistDialogFragment");
      return true;
    } else if (item.getItemId() == R.id.action_menu_nowplaying_share) {
      MediaMetadataCompat metadata = (MediaMetadataCompat) viewModel.getMetadata().getValue();
      if (metadata != null) {
        // A share is logged only when both the media id and the category id are present, while the
        // link alone decides whether the share sheet opens.
        String mediaId = metadata.getString("android.media.metadata.MEDIA_ID");
        String categoryId = metadata.getString("categoryIdExtra");
        String app_link = metadata.getString("shareableLink");
        metadata.getString("storeCategory");
        //analytics
        Timber.i("Current song id: %s", new Object[] {mediaId});
        if (mediaId != null && categoryId != null) {
          AnalyticsDao analyticsDao = ServiceLocator2
              .INSTANCE.getAnalyticsRepo2().database.analyticsDao();
          SongShare songShare = new SongShare(0, mediaId, categoryId, new Date(), 1);
          // The insert runs on the IO scheduler; success is logged and any error goes to
          // ErrorLogger, so a failed insert does not crash the stream.
          Disposable disposable = ((AnalyticsDaoImpl) analyticsDao).insertSharedSong(songShare)
              .subscribeOn(Schedulers.io())
              .subscribe(()
                      -> Timber.i("Success logging analytics for song, %s, categoryId, %s",
                  new Object[] {mediaId, categoryId}),
                  ErrorLogger.INSTANCE
              );

          // Kept so that onDestroy can cancel an insert still in flight.
          disposables.add(disposable);
        }

        // With a null or empty link, a short Snackbar is shown instead of opening a chooser with
        // nothing to send.
        if (TextUtils.isEmpty(app_link)) {
          Snackbar.make(binding.h,
              R.string.no_share_link, Snackbar.LENGTH_SHORT)
              .show();
        } else {
          // Sends the link as plain text through the system chooser.
          ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(this);
          shareIntent.setChooserTitle("Share song"); // Add chooser title
            shareIntent.setText((CharSequence) app_link);
          shareIntent.setType("text/plain");
          shareIntent.startChooser();
        }
        // The click counts as consumed in both link cases.
        return true;
      }
    }
    return false;
  };

  public void bindViews(NowPlayingViews views){
    // The full-size and mini-player buttons call the same model methods, so both act on one
    // session.
    views.playPauseButton.setOnClickListener(v -> viewModel.togglePlayPause());

    views.skipNextButton.setOnClickListener(v -> viewModel.skipToNext());

    views.skipPreviousButton.setOnClickListener(v -> viewModel.skipToPrevious());

    views.bottomPlayPause.setOnClickListener(v -> viewModel.togglePlayPause());

    views.bottomSkipNextButton.setOnClickListener(v -> viewModel.skipToNext());

    views.bottomSkipPreviousButton.setOnClickListener(v -> viewModel.skipToPrevious());

    // handle overflow menu clicks
    views.moreIcon.setOnClickListener(this::showOverflowMenu);

    // Position ticks pause while the thumb is dragged, so they do not move the thumb under the
    // finger; on release the model seeks to the thumb's progress and restarts the ticks.
    views.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        viewModel.stopPositionUpdates();
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        viewModel.seekTo(seekBar.getProgress());
        viewModel.startPositionUpdates();
      }
    });

    views.slidingPaneLayoutMain.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
      @Override
      public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Opening the main panel (starting a drag from collapsed, or reaching expanded) swaps the
        // mini controls for the back arrow, and closing does the reverse; other transitions, such
        // as dragging from another state, leave both views as they are.
        if ((previousState == SlidingUpPanelLayout.PanelState.COLLAPSED
                && newState == SlidingUpPanelLayout.PanelState.DRAGGING)
                || newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
          views.bottomPanelPlayControlsView.setVisibility(View.GONE);
          views.backNav.setVisibility(View.VISIBLE);
        } else if ((previousState == SlidingUpPanelLayout.PanelState.EXPANDED
                && newState == SlidingUpPanelLayout.PanelState.DRAGGING)
                || newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
          views.bottomPanelPlayControlsView.setVisibility(View.VISIBLE);
          views.backNav.setVisibility(View.GONE);
        }
      }
    });

    views.slidingPaneLayoutCurrentQueue.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
      @Override
      public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if ((previousState == SlidingUpPanelLayout.PanelState.COLLAPSED
                && newState == SlidingUpPanelLayout.PanelState.DRAGGING)
                || newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // While the queue panel opens or is open, the main panel's drag handle becomes
            // dragview_hidden; any other queue state, including collapsed and hidden, restores
            // dragview_first.
            views.slidingPaneLayoutMain.setDragView(R.id.dragview_hidden);
          binding.a(18, true);
        } else {
            views.slidingPaneLayoutMain.setDragView(R.id.dragview_first);
          binding.a(18, false);
        }
      }
    });

    views.shuffleToggle.setOnClickListener(v -> viewModel.toggleShuffle());
    views.repeatToggle.setOnClickListener(v -> viewModel.cycleRepeatMode());

    // Build listener and adapter for playing queue
    Track.ItemListener<MediaSessionCompat.QueueItem> itemListener = new Track.ItemListener<MediaSessionCompat.QueueItem>() {
      // Delegates to the shared ContentItemListeners helper, passing this listener along.
      @Override public void onItemAction(View v, int position, boolean isLongClickAction) {
        ContentItemListeners.onItemAction(this, v, position, isLongClickAction);
      }

      @Override
      public void onItemClick(View v, MediaSessionCompat.QueueItem item) {
        // Jumps by the session's queue id rather than by the adapter position.
        viewModel.skipToQueueItem(item.getQueueId());
      }

      @Override
      public void onItemLongClick(View v, MediaSessionCompat.QueueItem item) {
      }

      @Override
      public void onItemSelected(MediaSessionCompat.QueueItem item) {
      }
    };
    // Rows are matched by queue id and count as unchanged when their media ids are equal; an item
    // whose old media id is null always counts as changed and is redrawn.
    DiffUtil.ItemCallback<MediaSessionCompat.QueueItem> diffCallback = new DiffUtil.ItemCallback<MediaSessionCompat.QueueItem>() {
      @Override
      public boolean areContentsTheSame(MediaSessionCompat.QueueItem oldItem, MediaSessionCompat.QueueItem
          newItem) {
        return oldItem.getDescription().getMediaId() != null
            && oldItem.getDescription().getMediaId().equals(newItem.getDescription().getMediaId());
      }

      @Override
      public boolean areItemsTheSame(MediaSessionCompat.QueueItem oldItem, MediaSessionCompat.QueueItem
          newItem) {
        return oldItem.getQueueId() == newItem.getQueueId();
      }
    };
    NowPlayingQueueAdapter adapter = new NowPlayingQueueAdapter(this, diffCallback, itemListener);

    views.currentlyPlayingList.setAdapter(adapter);

    // Caches the duration so that the buffer observer below can turn a percent into seek bar
    // units.
    viewModel.duration.observe(this, duration -> this.duration = duration);

    // Buffered progress is that percent of the track length: 40 percent of a 200000 ms track gives
    // a secondary progress of 80000; if no duration has arrived yet, it stays 0.
    viewModel.getBufferPercent().observe(this, bufferedPercent
        -> views.seekBar.setSecondaryProgress((int)(bufferedPercent/100.0 * duration)));

    views.backNav.setOnClickListener(v -> onBackPressed());

    // Keeps currentSongId in step with the playing item for the add-to-playlist action.
    viewModel.currentItem.observe(this,
        item -> currentSongId = item.getMediaId());
  }

  /**
   * Share is made visible only when the metadata marks the song as online (isOnlineSong above 0);
   * otherwise the item keeps the visibility the menu resource gives it.
   */
  public final void showOverflowMenu(View v) {
    // Wraps the activity in the popup style so the menu takes that theme.
    androidx.appcompat.view.ContextThemeWrapper wrapper = new androidx.appcompat.view.ContextThemeWrapper(this,
        R.style.Widget_Bhood_PopUpMenu);
    PopupMenu overFlowMenu = new PopupMenu(wrapper, v);
    overFlowMenu.inflate(R.menu.nowplaying_overflow);
    MediaMetadataCompat metadata = (MediaMetadataCompat) viewModel.getMetadata().getValue();
    if (metadata != null && metadata.getLong("isOnlineSong") > 0L) {
      overFlowMenu.getMenu().findItem(R.id.action_menu_nowplaying_share).setVisible(true);
    }
    overFlowMenu.show();
    overFlowMenu.setOnMenuItemClickListener(menuItemListener);
  }

  /**
   * Builds the model through NowPlayingViewModel.Factory with the service component; binding must
   * be non-null before this runs, and this must run before bindViews.
   */
  public void bindViewModel(){
    viewModel = g_2
        .a(this, new NowPlayingViewModel.Factory(ServiceLocator.getServiceComponent()))
        .get(NowPlayingViewModel.class);

    binding.a(21, viewModel);
    binding.a(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The isDisposed guard makes a second call harmless; a share logged after this point is
    // disposed as soon as it is added to the composite.
    if(!disposables.isDisposed()) {
      disposables.dispose();
    }
  }
}
