/*
 * Connects track clicks to playback through a PlaybackController. handleResult sends browsable
 * tracks to the results LiveData as navigation events, and sends playable ones into searchSubject.
 * scheduleSearchPlayback debounces searchSubject by 300 ms and starts playback on the main thread,
 * keeping its subscription in disposables, which onCleared disposes. scheduleAnalyticsWork
 * registers two unique periodic WorkManager jobs. The nested factory builds instances because the
 * constructor is private.
 */
package app.feature.content;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.analytics.DownloadsAnalyticsWorker;
import com.dalvolor.music.data.analytics.UploadAnalyticsWorker;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlaybackController;
import app.ui.browse.Event;
import app.ui.item.Track;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class MusicPlayerViewModel extends ViewModel {
  public final PlaybackController repository;
  /**
   * Carries the media id of each browsable track chosen in handleResult.
   */
  public final MutableLiveData<Event<String>> results = new MutableLiveData<>();
  /**
   * Holds playable media ids pushed by handleResult; a PublishRelay does not replay values, so ids
   * sent before scheduleSearchPlayback subscribes are lost.
   */
  public final PublishRelay<String> searchSubject = PublishRelay.create();
  public final LiveData<String> currentTrack;
  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  private MusicPlayerViewModel(PlaybackController musicRepository) {
    this.repository = musicRepository;

    LiveData<Boolean> isConnected = repository.connectedState;

    // The lambda maps a connected state to the controller's root id and a disconnected one to
    // null.
    currentTrack = c.a.a.b.h.g_2.a(isConnected, connected -> {
      if (connected) {
        return this.repository.getRootId();
      }
      return null;
    });
  }

  @Override
  public void onCleared() {
    // Unlike clear, dispose leaves the container closed, so anything added afterwards is disposed
    // at once; scheduleSearchPlayback must not run after this.
    if (!disposables.isDisposed()) disposables.dispose();
  }

  /**
   * Each call replaces the subscription held in disposables, so searchSubject keeps one
   * subscriber when the screen is recreated.
   */
  public void scheduleSearchPlayback() {
    disposables.clear();
    // With debounce, only the last id of a burst plays: ids pushed at 0 ms and 200 ms yield just
    // the second one, played at about 500 ms.
    Disposable searchPlayback = searchSubject.debounce(300, TimeUnit.MILLISECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(query -> {
          // The query is a media id from handleResult, passed with no extras.
          repository.getTransportControls().playFromMediaId(query, null);
          Object[] objArr = new Object[0];
          Timber.i("Should start playback", objArr);
        }, throwable -> {
          Object[] objArr2 = new Object[0];
          Timber.e(throwable, "Some error occurred", objArr2);
        });

    disposables.add(searchPlayback);
  }

  public LiveData<Event<String>> getResults() {
    return results;
  }

  public static class PlayerViewModelFactory implements ViewModelProvider.Factory {
    public final PlaybackController repository;

    public PlayerViewModelFactory(PlaybackController galleryRepository) {
      this.repository = galleryRepository;
    }

    @Override
    @SuppressWarnings("unchecked") public <T extends ViewModel> T create(Class<T> modelClass) {
      // modelClass is ignored and a MusicPlayerViewModel is always returned, so this factory must
      // only be asked for that class.
      return (T) new MusicPlayerViewModel(repository);
    }
  }

  public void scheduleAnalyticsWork() {
    WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> analyticsWorkBuilder =
        new PeriodicWorkRequest.Builder(UploadAnalyticsWorker.class, 1L, TimeUnit.DAYS);
    analyticsWorkBuilder.setInitialDelay(1L, TimeUnit.HOURS);
    PeriodicWorkRequest analyticsWorkRequest = analyticsWorkBuilder.build();

    // KEEP leaves an already enqueued job with this name untouched, so repeated calls do not
    // restart its schedule or its initial delay.
    androidx.work.WorkManager.getInstance(BHoodApp.getInstance())
        .enqueueUniquePeriodicWork("bmAnalyticsWorkUpload",
            ExistingPeriodicWorkPolicy.KEEP, analyticsWorkRequest);

    WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> analyticsDownloadsWorkBuilder =
        new PeriodicWorkRequest.Builder(DownloadsAnalyticsWorker.class, 30L, TimeUnit.DAYS);
    analyticsDownloadsWorkBuilder.setInitialDelay(1L, TimeUnit.SECONDS);
    PeriodicWorkRequest analyticsDownloadsWorkRequest = analyticsDownloadsWorkBuilder.build();

    androidx.work.WorkManager.getInstance(BHoodApp.getInstance())
        .enqueueUniquePeriodicWork("downloadAnalyticsMonthlyUploadWork",
            ExistingPeriodicWorkPolicy.KEEP, analyticsDownloadsWorkRequest);
  }

  public void handleResult(Track aggregated) {
    // Browsable is checked first, so a track that is both browsable and playable opens rather than
    // plays; a track that is neither does nothing.
    if (aggregated.isBrowsable()) {
      results.setValue(new Event<>(aggregated.getMediaId()));
    } else if (aggregated.isPlayable()) {
      searchSubject.accept(aggregated.getMediaId());
    }
  }

  public void playUri(Uri uri) {
    // Starts playback at once, without the debounce applied to searchSubject.
    repository.getTransportControls().playFromUri(uri, null);
  }
}
