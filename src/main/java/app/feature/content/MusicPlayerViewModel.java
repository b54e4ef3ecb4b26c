package app.feature.content;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.data.analytics.DownloadsAnalyticsWorker;
import com.dalvolor.music.data.analytics.UploadAnalyticsWorker;

import d.e0.f_2;
import d.e0.l_2;
import d.e0.q;
import d.o.r;
import d.o.y;
import d.o.z;

import app.databinding.PlaybackController;
import app.ui.browse.Event;
import app.ui.item.Track;
import e.l.a.a;

import g.c.f0.c_2;

import java.util.concurrent.TimeUnit;

public class MusicPlayerViewModel extends y {
  public final PlaybackController repository;
  public final r<Event<String>> results = new r<>();
  public final a<String> searchSubject = a.m();
  public final LiveData<String> currentTrack;
  public final g.c.f0.b disposables = new g.c.f0.b();

  private MusicPlayerViewModel(PlaybackController musicRepository) {
    this.repository = musicRepository;

    LiveData<Boolean> isConnected = repository.connectedState;

    // The connected value is unboxed, so a null Boolean would throw. Connected yields the root id
    // and disconnected yields null.
    currentTrack = c.a.a.b.h.g_2.a(isConnected, connected -> {
      if (connected) {
        return this.repository.getRootId();
      }
      return null;
    });
  }

  @Override
  public void b() {
    if (!disposables.d) disposables.b();
  }

  /**
   * Each call adds another subscription to disposables, so calling it twice gives searchSubject
   * two subscribers.
   */
  public void scheduleSearchPlayback() {
    c_2 searchPlayback = searchSubject.a(300, TimeUnit.MILLISECONDS)
        .a(g.c.e0.a.a.a())
        .a(query -> {
          repository.getTransportControls().a(query, null);
          Object[] objArr = new Object[0];
          m.a.a.d.c("Should start playback", objArr);
        }, throwable -> {
          Object[] objArr2 = new Object[0];
          m.a.a.d.b(throwable, "Some error occurred", objArr2);
        });

    // Held in disposables so that b() disposes it with the others.
    disposables.c(searchPlayback);
  }

  public LiveData<Event<String>> getResults() {
    return results;
  }

  public static class PlayerViewModelFactory implements z.b {
    public final PlaybackController repository;

    public PlayerViewModelFactory(PlaybackController galleryRepository) {
      this.repository = galleryRepository;
    }

    @Override
    @SuppressWarnings("unchecked") public <T extends y> T a(Class<T> modelClass) {
      // This always builds a MusicPlayerViewModel, whatever modelClass is requested. The cast
      // fails at the caller if the type differs.
      return (T) new MusicPlayerViewModel(repository);
    }
  }

  public void scheduleAnalyticsWork() {
    // KEEP with a fixed unique name means repeated calls leave already scheduled work in place
    // instead of rescheduling it.
    q.a<l_2.a, l_2> analyticsWorkBuilder =
        new l_2.a(UploadAnalyticsWorker.class, 1L, TimeUnit.DAYS);
    analyticsWorkBuilder.a(1L, TimeUnit.HOURS);
    l_2 analyticsWorkRequest = analyticsWorkBuilder.a();

    d.e0.s.i_2.a(BHoodApp.getInstance())
        .a("bmAnalyticsWorkUpload",
            f_2.KEEP, analyticsWorkRequest);

    q.a<l_2.a, l_2> analyticsDownloadsWorkBuilder =
        new l_2.a(DownloadsAnalyticsWorker.class, 30L, TimeUnit.DAYS);
    analyticsDownloadsWorkBuilder.a(1L, TimeUnit.SECONDS);
    l_2 analyticsDownloadsWorkRequest = analyticsDownloadsWorkBuilder.a();

    d.e0.s.i_2.a(BHoodApp.getInstance())
        .a("downloadAnalyticsMonthlyUploadWork",
            f_2.KEEP, analyticsDownloadsWorkRequest);
  }

  /**
   * Browsable tracks become a one-shot Event. Playable ones go through searchSubject to the
   * scheduleSearchPlayback subscriber. All other tracks are ignored.
   */
  public void handleResult(Track aggregated) {
    if (aggregated.isBrowsable()) {
      results.b(new Event<>(aggregated.getMediaId()));
    } else if (aggregated.isPlayable()) {
      searchSubject.a(aggregated.getMediaId());
    }
  }

  public void playUri(Uri uri) {
    repository.getTransportControls().a(uri, null);
  }
}
