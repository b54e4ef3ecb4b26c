/*
 * Turns subscriber information from the repository into a screen state for managing a subscription
 * and publishes it through LiveData. loadSubscriptionStatus builds one Rx chain. Each pulse on
 * refreshRequests, plus an initial one, fetches subscriber information and maps its status to a
 * SubscriptionState. That state becomes a ManageSubscriptionUiState carrying the packages to
 * offer, which is wrapped in a Resource and delivered on the main thread. refresh() only pushes a
 * pulse, so it has effect only once loadSubscriptionStatus has started the chain; the nested
 * factory supplies the repository and onCleared disposes the chain.
 */
package app.subscription.manage;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.ManageSubscriptionUiState;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionState;
import com.dalvolor.music.subscription.models.SubscriptionType;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.subscription.data.SubscriptionRepository;
import app.subscription.data.SubscriptionSource;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class ManageSubscriptionViewModel extends ViewModel {

    // The screen state exposed to the UI controller
    public final MutableLiveData<Resource<ManageSubscriptionUiState>> state;

    // Holds the subscriptions to all the observables
    public final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * A pulse indicating a subscription list refresh
     */
    public io.reactivex.subjects.PublishSubject<String> refreshRequests;

    /**
     * Must also be an app.subscription.data.SubscriptionRepository, because loadSubscriptionStatus
     * casts it to that type for both fetches; another SubscriptionSource fails with
     * ClassCastException inside the chain and reaches the screen as an ErrorResource.
     */
    public SubscriptionSource repository;

    public ManageSubscriptionViewModel(SubscriptionSource repository) {
        this.state = new MutableLiveData<>();

        this.disposables = new io.reactivex.disposables.CompositeDisposable();

        this.repository = repository;

        // A PublishSubject keeps no past values, so a refresh() pushed before
        // loadSubscriptionStatus subscribes is dropped.
        this.refreshRequests = io.reactivex.subjects.PublishSubject.create();
    }

    @Override
    public void onCleared() {
        // Disposing stops any fetch in flight and keeps later results off the LiveData of a
        // cleared model; after dispose the composite also disposes anything added to it.
        if (!this.disposables.isDisposed()) this.disposables.dispose();
    }

    /**
     * @return an observable live data stream
     */
    public LiveData<Resource<ManageSubscriptionUiState>> getState() {
        return state;
    }

    /**
     * Called when an activity triggers a refresh of this observable
     */
    public void refresh() {
        // The string value is ignored downstream; switchMap only uses the pulse to start a new
        // fetch and drop the one still running.
        refreshRequests.onNext("refresh");
    }

    /**
     * Called to start loading the subscription status on every refresh trigger
     */
    public void loadSubscriptionStatus() {
      // Each call replaces the chain held in disposables, so a recreated screen keeps one. Reload
      // through refresh(), which the started chain reacts to.
      disposables.clear();
      // switchMap cancels an unfinished fetch when a new pulse arrives, so only the latest refresh
      // reaches the screen. The LoadingResource is prepended once to the whole stream, so later
      // refreshes go from the previous success straight to the next one. Any error ends the chain,
      // and refresh() then does nothing until this method is called again.
      Disposable disposable = refreshRequests
          .startWith("refresh") // initial trigger
          .switchMap(trigger -> ((SubscriptionRepository) repository).getSubscriberInformation().subscribeOn(io.reactivex.schedulers.Schedulers.io()))
          .compose(upstream -> upstream.map(state -> {
                  // Any status without a case below returns this (null, 121) state unchanged.
                  SubscriptionState subState = new SubscriptionState(null, 121);

                  switch (state.getStatus()) {
                      case 200:
                          boolean hasSubscription = !state.getActiveSubscriptions().isEmpty();

                          if (hasSubscription) {
                              // Pick the first active subscription, otherwise first one
                              SubscriberInformationState.Subscription subscription = null;
                              // Example: with [A inactive, B active, C active] B is chosen; with
                              // [A inactive, C inactive] the loop finds nothing and A, the first
                              // entry, is used below.
                              for (SubscriberInformationState.Subscription s : state.getActiveSubscriptions()) {
                                  if (s.isActive()) {
                                      subscription = s;
                                      break;
                                  }
                              }
                              if (subscription == null) {
                                  subscription = state.getActiveSubscriptions().get(0);
                              }

                              SubscriptionType type = new SubscriptionType(subscription.getPackage().getId(),
                                      subscription.getPackage().getTitle(), subscription.getPackage().getNumberOfDays(),
                                      subscription.getPackage().getMaxDevices(), subscription.getPackage().getCost());

                              Subscription subscription1 = new Subscription(type, subscription.getExpiry());

                              // An expiry strictly after the current time gives status 100; an
                              // expiry in the past or exactly equal to now gives 111.
                              boolean activeSubscription = (subscription.getExpiry().after(new Date(System.currentTimeMillis())));
                              subState = (activeSubscription) ? new SubscriptionState(subscription1, 100) :
                                      new SubscriptionState(subscription1, 111);
                          } else {
                              subState = new SubscriptionState(null, 121);
                          }
                          break;
                      // These three statuses share one result, status 131, which the next stage
                      // turns into an empty package list.
                      case 500:
                      case 404:
                      case 511:
                          subState = new SubscriptionState(null, 131);
                          break;

                      // An incoming 131 becomes 133, so 131 from the source and 131 in the
                      // SubscriptionState are different cases.
                      case 131:
                          subState = new SubscriptionState(null, 133);
                          break;
                  }

                  return subState;
              })
          ).compose(upstream -> upstream.flatMap(status -> {
              // Each SubscriptionState becomes an Observable that flatMap merges; the first two
              // cases make a second repository call for packages on every refresh.
              switch (status.getStatus()) {
                  case SubscriptionState.Status.EXPIRED:
                  case SubscriptionState.Status.NONE:
                      return ((SubscriptionRepository) repository).getSubscriptionPackages().map((packages -> {
                          return new ManageSubscriptionUiState(null, packages, 141);
                      }));

                  // Example: packages with ids X, Y and Z and a current subscription type id of Y
                  // leave X and Z, so the screen offers only other packages, with UI status 200.
                  case 100:
                      return ((SubscriptionRepository) repository).getSubscriptionPackages().map((packages -> {
                          List<SubscriptionPackage> filteredPackages = new ArrayList<>();
                          // Do not include the current package in list of packages
                          for (SubscriptionPackage sp : packages) {
                              if (!sp.getSubscriptionId().equals(status.getDetails().getSubscriptionType().getId())) {
                                  filteredPackages.add(sp);
                              }
                          }
                          return new ManageSubscriptionUiState(status.getDetails(), filteredPackages, 200);
                      }));

          case 131:
              return io.reactivex.Observable
                      .just(new ManageSubscriptionUiState(null, Collections.emptyList(), 131));

          case 133:
              return io.reactivex.Observable
                      .just(new ManageSubscriptionUiState(null, Collections.emptyList(), 133));

          // Every status without its own case gets the same empty state as 131.
          default:
            return io.reactivex.Observable
                  .just(new ManageSubscriptionUiState(null, Collections.emptyList(), 131));
          }
          }))
          // Map data to success Resource<State>
          // Emit a Loading value first
          .compose(upstream -> upstream.<Resource<ManageSubscriptionUiState>>map(SuccessResource::new)
              .startWith(new LoadingResource<>()))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(state::setValue, error -> {
            // Reached for errors from the fetches, the casts or the mapping; the subscription is
            // finished after this.
            state.setValue(new ErrorResource(error));
            Timber.e(error, "Failed to get subscription status");
          });
      // Kept so onCleared, or the clear() at the start of a later call, disposes it.
      this.disposables.add(disposable);
    }

    //region Factory

    public static class ManageSubscriptionViewModelFactory implements ViewModelProvider.Factory {

      public SubscriptionSource repository;

      public ManageSubscriptionViewModelFactory(SubscriptionSource repository) {
        this.repository = repository;
      }

        @Override
        public <T extends ViewModel> T create(Class<T> aClass) {
            // Ignores aClass and builds this view model for any request; the unchecked cast holds
            // only when the provider asks for ManageSubscriptionViewModel.
            return (T) new ManageSubscriptionViewModel(repository);
        }

    }

    // endregion
}
