/*
 * Backs a featured-content screen. It loads the track list from ContentRepository into LiveData
 * for items, emptiness, errors and loading, tracks the album's download status, and starts album
 * downloads only while the subscription is active. onSubscriptionChanged and playList both
 * subscribe to the subscription state, map it through subscriptionMapper onto state, and call
 * saveAlbum once the flag is true. Streams go into disposables, except the single per-item check
 * held in subscription; onCleared disposes both. The nested factory builds instances because the
 * constructor is private.
 */
package app.feature.content.subscription;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableTransformer;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FeaturedViewModel extends ViewModel {
  public final ContentRepository repository;
  public final MutableLiveData<List<Track>> items = new MutableLiveData<>();
  public final MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();
  public final MutableLiveData<Boolean> hasError = new MutableLiveData<>();
  public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
  public final MutableLiveData<FeaturedContent> downloadStatus = new MutableLiveData<>();
  /**
   * Set when playList starts its check and never reset, so automatic downloading starts at most
   * once per view model.
   */
  public boolean loaded;
  public final MutableLiveData<Resource<Event<Boolean>>> state = new MutableLiveData<>();
  /**
   * Fired only when a loaded list is non-empty.
   */
  public final MutableLiveData<Event<Boolean>> nonEmptyEvent = new MutableLiveData<>();
  public Disposable subscription;
  public SubscriptionRepository subscriptionService;
  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  private FeaturedViewModel(ContentRepository repository,
      SubscriptionRepository subscriptionService) {
    this.repository = repository;
    this.subscriptionService = subscriptionService;
  }

  public void loadItems(String featuredId) {
    // Whichever callback fires first clears this flag again.
    loading.setValue(true);
    Disposable items = repository.fetchSongs(featuredId)
        .startWith(Collections.<Track>emptyList())
        .subscribe(this::onItemsLoaded, this::onLoadError);
    // Earlier loads are not cancelled, so each call adds another live subscription that can keep
    // delivering lists.
    disposables.add(items);
  }

  public final void onItemsLoaded(List<Track> loadedItems) {
    loading.setValue(false);
    // Both branches publish the list, so observers of items also receive empty lists.
    if (!loadedItems.isEmpty()) {
      isEmpty.setValue(false);
      hasError.setValue(false);
      items.setValue(loadedItems);
      nonEmptyEvent.setValue(new Event<>(true));
    } else {
      isEmpty.setValue(true);
      hasError.setValue(false);
      items.setValue(loadedItems);
    }
  }

  /**
   * items keeps its previous value; only the flags change.
   */
  public final void onLoadError(Throwable throwable) {
    loading.setValue(false);
    hasError.setValue(true);
    isEmpty.setValue(false);
    Object[] objArr = new Object[0];
    Timber.d(throwable, "Could not load items for this featured content", objArr);
  }

  public LiveData<List<Track>> getItems() {
    return items;
  }

  public LiveData<Boolean> isLoading() {
    return loading;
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
    // Each fetchAlbum emission replaces downloadStatus; errors are only logged.
    Disposable statusRefeshSubscription = repository.fetchAlbum(featuredId)
        .subscribe(downloadStatus::setValue, ThrowableLogConsumer.instance);

    disposables.add(statusRefeshSubscription);

    // The track list is reloaded after the status subscription has started.
    loadItems(featuredId);
  }

  public void cancelDownload(DownloadStatus downloadMission) {
    // Deletion is keyed by the mission id held in the download status.
    repository.deleteAlbum(downloadMission.downloadMissionId);
  }


  /**
   * Uses the same status mapping as BaseSubscriptionViewModel: ACTIVE gives success(true), EXPIRED
   * or NONE give success(false), NETWORK_ERROR gives a "Network error" failure, and any other
   * status gives "Other error".
   */
  public final ObservableTransformer<SubscriptionState, Resource<Event<Boolean>>> subscriptionMapper() {
    return source -> source.map(
        subscriptionState -> {
          int status = subscriptionState.getStatus();
          if (status == SubscriptionState.Status.ACTIVE) {
            Event<Boolean> event = new Event<>(true);
            return new SuccessResource(event);
          } else if (status != SubscriptionState.Status.EXPIRED && status != SubscriptionState.Status.NONE) {
            switch (status) {
              case SubscriptionState.Status.NETWORK_ERROR:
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

  public void onSubscriptionChanged(Track item) {
    // Only one item check is live: starting another cancels the previous one before it can save.
    Disposable subscription = this.subscription;
    if (subscription != null && !subscription.isDisposed()) {
      this.subscription.dispose();
    }
    this.subscription = null;
    // This stream is kept out of disposables, so onCleared disposes it separately.
    this.subscription = ((SubscriptionRepositoryImpl) this.subscriptionService).getSubscriptionState()
        .compose(subscriptionMapper()).startWith(new LoadingResource<>())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(result -> {
          this.state.setValue((Resource) result);
          if (result.hasError()) {
            return;
          }
          if (result.isLoading()) {
            return;
          }
          Boolean isActive = (Boolean) result.getData().content;
          if (isActive == null) {
            return;
          }
          // An inactive subscription saves nothing; the false result stays visible on state.
          if (!isActive.booleanValue()) {
            return;
          }
          // Runs for each active emission while this subscription is live, so the same item can be
          // saved more than once.
          repository.saveAlbum(item);
        }, error ->
            this.state.setValue(new ErrorResource(error)));
  }

  public void postDownloadStatus(FeaturedContent featuredContent) {
    downloadStatus.setValue(featuredContent);
  }

  public void playList(final List<Track> list) {
    // Once a check has started, later lists are ignored, even if they differ.
    if (loaded) return;

    // A null or empty list leaves loaded false, so a later call with tracks can still start
    // downloads.
    if (list != null && !list.isEmpty()) {
      loaded = true;
      Disposable disposable = ((SubscriptionRepositoryImpl) subscriptionService).getSubscriptionState()
          .compose(subscriptionMapper())
          .startWith(new LoadingResource<>())
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(
              result -> {
                Object[] objArr = new Object[1];
                objArr[0] = result;
                Timber.i("Event received: %s", objArr);
                state.setValue(result);
                if (result.hasError()) {
                } else if (result.isLoading()) {
                } else {
                  Resource<Event<Boolean>> subscriptionResource = result;
                  Boolean isActive = (Boolean) subscriptionResource.getData().content;
                  if (isActive != null && isActive) {
                    // Only playable tracks that are not yet downloaded are saved: with 3 playable
                    // tracks, 1 of them downloaded, saveAlbum runs twice.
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
                state.setValue(new ErrorResource(error));
              }
          );

      disposables.add(disposable);
    }
  }

  @Override
  public void onCleared() {
    // Each stream is disposed separately, because subscription was never added to disposables.
    if (!disposables.isDisposed()) disposables.dispose();
    if (subscription != null && !subscription.isDisposed()) subscription.dispose();
  }

  public static class FeaturedViewModelFactory implements ViewModelProvider.Factory {

    public final ContentRepository repository;

    public SubscriptionRepository subscriptionService;

    public FeaturedViewModelFactory(ContentRepository repository,
        SubscriptionRepository subscriptionService) {
      this.repository = repository;
      this.subscriptionService = subscriptionService;
    }

    /**
     * modelClass is ignored and a FeaturedViewModel is always returned.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      // noinspection unchecked
      return (T) new FeaturedViewModel(repository, subscriptionService);
    }
  }
}
