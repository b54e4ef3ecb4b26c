package app.feature.content.subscription;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.subscription.models.SubscriptionState;

import d.o.r;
import d.o.y;
import d.o.z;

import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.FeaturedContent;
import app.ui.item.Track;
import app.home.model.ContentRepository;

import g.c.f0.c_2;
import g.c.w;

import java.util.Collections;
import java.util.List;

import m.a.a;

public class FeaturedViewModel extends y {
  public final ContentRepository repository;
  public final r<List<Track>> items = new r<>();
  public final r<Boolean> isEmpty = new r<>();
  public final r<Boolean> hasError = new r<>();
  public final r<FeaturedContent> downloadStatus = new r<>();
  /**
   * Set only by playList and never reset here.
   */
  public boolean loaded;
  public final r<Resource<Event<Boolean>>> state = new r<>();
  public final r<Event<Boolean>> nonEmptyEvent = new r<>();
  public c_2 subscription;
  public SubscriptionRepository subscriptionService;
  public final g.c.f0.b disposables = new g.c.f0.b();

  private FeaturedViewModel(ContentRepository repository,
      SubscriptionRepository subscriptionService) {
    this.repository = repository;
    this.subscriptionService = subscriptionService;
  }

  /**
   * Each call adds another subscription to disposables. Results arrive through onItemsLoaded or
   * onLoadError.
   */
  public void loadItems(String featuredId) {
    c_2 items = repository.fetchSongs(featuredId)
        .d(Collections.emptyList())
        .a(this::onItemsLoaded, this::onLoadError);
    disposables.c(items);
  }

  /**
   * An empty list sets isEmpty to true and still posts the list. nonEmptyEvent fires only for
   * non-empty lists, and hasError is cleared in both cases.
   */
  public final void onItemsLoaded(List<Track> loadedItems) {
    if (!loadedItems.isEmpty()) {
      isEmpty.b(false);
      hasError.b(false);
      items.b(loadedItems);
      nonEmptyEvent.b(new Event<>(true));
    } else {
      isEmpty.b(true);
      hasError.b(false);
      items.b(loadedItems);
    }
  }

  /**
   * Items are left unchanged and isEmpty is cleared, so isEmpty and hasError are never both true.
   */
  public final void onLoadError(Throwable throwable) {
    hasError.b(true);
    isEmpty.b(false);
    Object[] objArr = new Object[0];
    a.d.a(throwable, "Could not load items for this featured content", objArr);
  }

  public LiveData<List<Track>> getItems() {
    return items;
  }

  public LiveData<Boolean> getEmpty() {
    return isEmpty;
  }

  public LiveData<Event<Boolean>> getNonEmptyEvent() {
    return nonEmptyEvent;
  }

  public LiveData<Resource<Event<Boolean>>> getState() {
    return state;
  }

  public LiveData<FeaturedContent> getDownloadStatus() {
    return this.downloadStatus;
  }

  public void refreshItems(String featuredId) {
    c_2 statusRefeshSubscription = repository.fetchAlbum(featuredId)
        .a(downloadStatus::b, ThrowableLogConsumer.instance);

    disposables.c(statusRefeshSubscription);

    loadItems(featuredId);
  }

  public void cancelDownload(DownloadStatus downloadMission) {
    repository.deleteAlbum(downloadMission.downloadMissionId);
  }


  /**
   * This must stay in step with BaseSubscriptionViewModel. Status 100 gives success(true), 111 and
   * 121 give success(false), 133 gives a network error and anything else gives a generic error.
   */
  public final w<SubscriptionState, Resource<Event<Boolean>>> subscriptionMapper() {
    return source -> source.b(
        subscriptionState -> {
          int status = subscriptionState.getStatus();
          if (status == 100) {
            Event<Boolean> event = new Event<>(true);
            return new SuccessResource(event);
          } else if (status != 111 && status != 121) {
            switch (status) {
              case 133:
                Throwable error = new Throwable("Network error");
                return new ErrorResource(error);
              default:
                Throwable error2 = new Throwable("Other error");
                return new ErrorResource(error2);
            }
          } else {
            Event<Boolean> event2 = new Event<>(false);
            return new SuccessResource(event2);
          }
        }
    );
  }

  /**
   * Replaces any previous check. The album is saved only when the latest state is active. Loading,
   * error and inactive results only update state.
   */
  public void onSubscriptionChanged(Track item) {
    c_2 subscription = this.subscription;
    if (subscription != null && !subscription.c()) {
      this.subscription.b();
    }
    this.subscription = null;
    this.subscription = ((SubscriptionRepositoryImpl) this.subscriptionService).getSubscriptionState()
        .a(subscriptionMapper()).d(new LoadingResource())
        .b(g.c.k0.b.b()).a(g.c.e0.a.a.a())
        .a(result -> {
          this.state.b((Resource) result);
          if (result.hasError()) {
            return;
          }
          if (result.isLoading()) {
            return;
          }
          // Only success resources reach this point, so the data is an Event whose content is the
          // mapped Boolean.
          Boolean isActive = (Boolean) result.getData().content;
          if (isActive == null) {
            return;
          }
          if (!isActive.booleanValue()) {
            return;
          }
          repository.saveAlbum(item);
        }, error ->
            this.state.b(new ErrorResource(error)));
  }

  public void postDownloadStatus(FeaturedContent featuredContent) {
    downloadStatus.b(featuredContent);
  }

  /**
   * Runs at most once per view model. loaded is set before subscribing, so later calls return even
   * if the check fails or reports inactive. A null or empty list does not set loaded.
   */
  public void playList(final List<Track> list) {
    if (loaded) return;

    if (list != null && !list.isEmpty()) {
      loaded = true;
      c_2 disposable = ((SubscriptionRepositoryImpl) subscriptionService).getSubscriptionState()
          .a(subscriptionMapper())
          .d(new LoadingResource())
          .b(g.c.k0.b.b())
          .a(g.c.e0.a.a.a())
          .a(
              result -> {
                Object[] objArr = new Object[1];
                objArr[0] = result;
                a.d.c("Event received: %s", objArr);
                state.b(result);
                if (result.hasError()) {
                } else if (result.isLoading()) {
                } else {
                  Resource<Event<Boolean>> subscriptionResource = result;
                  Boolean isActive = (Boolean) subscriptionResource.getData().content;
                  if (isActive != null && isActive) {
                    // Saves each playable track that is not yet downloaded. Non-playable tracks
                    // are skipped.
                    for (Track track : list) {
                      if (track.isPlayable()) {
                        if (!track.isDownloaded())
                          repository.saveAlbum(track);
                      }
                    }
                  }
                }
              },
              error -> {
                state.b(new ErrorResource(error));
              }
          );

      // Held in disposables, so b() disposes it.
      disposables.c(disposable);
    }
  }

  @Override
  public void b() {
    if (!disposables.d) disposables.b();
  }

  public static class FeaturedViewModelFactory implements z.b {

    public final ContentRepository repository;

    public SubscriptionRepository subscriptionService;

    public FeaturedViewModelFactory(ContentRepository repository,
        SubscriptionRepository subscriptionService) {
      this.repository = repository;
      this.subscriptionService = subscriptionService;
    }

    @Override
    public <T extends y> T a(Class<T> modelClass) {
      // noinspection unchecked
      return (T) new FeaturedViewModel(repository, subscriptionService);
    }
  }
}
