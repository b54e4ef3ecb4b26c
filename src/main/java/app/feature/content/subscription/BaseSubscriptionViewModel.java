/*
 * Gates playback behind the user's subscription. observeSubscription hands browsable tracks to the
 * subclass's handleItem. For playable tracks or play-all items, it subscribes to the subscription
 * state, maps each status to a Resource and publishes that on state, then plays the media id once
 * the status is active. Only one check is live at a time: it is held in subscription, which the
 * next check or onCleared disposes. emitEvent lets subclasses publish chosen tracks on events.
 */
package app.feature.content.subscription;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.databinding.PlaybackController;
import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.PlayAllItem;
import app.ui.item.Track;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableTransformer;

import timber.log.Timber;

public abstract class BaseSubscriptionViewModel extends ViewModel {

  public final MutableLiveData<Event<Track>> events = new MutableLiveData<>();
  public final PlaybackController repository;
  public final SubscriptionRepository subscriptionService;
  public final MutableLiveData<Resource<Event<Boolean>>> state = new MutableLiveData<>();
  public Disposable subscription;

  public BaseSubscriptionViewModel(PlaybackController musicRepository, SubscriptionRepository service) {
    repository = musicRepository;
    subscriptionService = service;

    c.a.a.b.h.g_2.a(repository.connectedState, connected -> {
      if (connected) {
        return repository.getRootId();
      }
      return null;
    });
  }

  /**
   * Receives only browsable tracks; each subclass decides what opening one means.
   */
  public abstract void handleItem(Track item);

  @Override
  public void onCleared() {
    Disposable disposable = this.subscription;
    if (disposable != null && !disposable.isDisposed()) {
      this.subscription.dispose();
    }
  }

  public void observeSubscription(Track item) {
    if (item.isBrowsable()) {
      handleItem(item);
      return;
    }
    if (item.isPlayable() || (item instanceof PlayAllItem)) {
      final String trackId = item.getMediaId();
      Disposable disposable = this.subscription;
      // Disposing the previous check first means that tapping a second track cancels the first
      // one's pending playback if its status has not arrived yet.
      if (disposable != null && !disposable.isDisposed()) {
        this.subscription.dispose();
      }
      this.subscription = null;
      // The cast requires the repository to be a SubscriptionRepositoryImpl; any other
      // implementation throws ClassCastException here.
      this.subscription = ((SubscriptionRepositoryImpl) this.subscriptionService).getSubscriptionState().compose((ObservableTransformer<SubscriptionState, Resource>) source -> source.map((io.reactivex.functions.Function<SubscriptionState, Resource>) subscriptionState -> {
          // The mapping is: ACTIVE gives success(true), EXPIRED or NONE give success(false),
          // NETWORK_ERROR gives a "Network error" failure, and any other status gives "Other
          // error".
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
        })).startWith(new LoadingResource()).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
          Object[] objArr = {result};
          Timber.i("Event received: %s", objArr);
          // Every result, including loading and errors, is published before the checks below
          // decide about playback.
          this.state.setValue((Resource) result);
          if (result.hasError()) {
            return;
          }
          if (result.isLoading()) {
            return;
          }
          // Only a success resource gets here, so its data is an Event whose content is the active
          // flag.
          Boolean isActive = (Boolean) ((Event) result.getData()).content;
          Object[] objArr3 = {isActive};
          Timber.i("isActive: %s", objArr3);
          // A false flag, meaning expired or no subscription, leaves playback off, and observers
          // of state see that false result.
          if (isActive != null && isActive.booleanValue()) {
            Object[] objArr4 = new Object[0];
            Timber.i("Music should start playing!", objArr4);
            // Runs again on each later ACTIVE emission while this subscription stays live.
            playTrack(trackId);
          }
        }, error -> {
          // A stream error ends this check and shows up on state as an ErrorResource.
          this.state.setValue(new ErrorResource(error));
        });
    }
  }

  public void playTrack(String id) {
    this.repository.getTransportControls().playFromMediaId(id, null);
  }

  public LiveData<Resource<Event<Boolean>>> getState() {
    return this.state;
  }

  public LiveData<Event<Track>> getEvents() {
    return this.events;
  }

  public void emitEvent(Track item) {
    this.events.setValue(new Event<>(item));
  }
}
