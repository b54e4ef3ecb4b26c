package app.subscription.manage;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.ManageSubscriptionUiState;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionState;
import com.dalvolor.music.subscription.models.SubscriptionType;

import d.o.r;
import d.o.y;
import d.o.z;

import app.subscription.data.SubscriptionRepository;
import app.subscription.data.SubscriptionSource;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;

import g.c.f0.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import m.a.a;

/**
 * Turns each refresh pulse into one screen state. Subscriber information becomes a status code,
 * and that code decides which package list is loaded and shown.
 */
public class ManageSubscriptionViewModel extends y {

    // The screen state exposed to the UI controller
    public final r<Resource<ManageSubscriptionUiState>> state;

    // Holds the subscriptions to all the observables
    public final g.c.f0.b disposables;

    /**
     * A pulse indicating a subscription list refresh
     */
    public g.c.l0.b<String> refreshRequests;

    public SubscriptionSource repository;

    public ManageSubscriptionViewModel(SubscriptionSource repository) {
        this.state = new r<>();

        this.disposables = new g.c.f0.b();

        this.repository = repository;

        this.refreshRequests = new g.c.l0.b<>();
    }

    @Override
    public void b() {
        if (!this.disposables.d) this.disposables.b();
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
        // Any value works as the pulse, because the chain ignores the trigger it receives.
        refreshRequests.b("refresh");
    }

    /**
     * Called to start loading the subscription status on every refresh trigger
     */
    public void loadSubscriptionStatus() {
      // Each call starts another chain held in disposables. Call this once and reload through
      // refresh(), which every started chain reacts to.
      c_2 disposable = refreshRequests
          .d("refresh") // initial trigger
          .d(trigger -> ((SubscriptionRepository) repository).getSubscriberInformation().b(g.c.k0.b.b()))
          .a(upstream -> upstream.b(state -> {
                  // The fallback is 121, the same code as a 200 with an empty list. Statuses not
                  // listed in the switch keep it.
                  SubscriptionState subState = new SubscriptionState(null, 121);

                  switch (state.getStatus()) {
                      case 200:
                          boolean hasSubscription = !state.getActiveSubscriptions().isEmpty();

                          if (hasSubscription) {
                              // Pick the first active subscription, otherwise first one
                              SubscriberInformationState.Subscription subscription = null;
                              // The list may hold inactive entries. The get(0) below is reached
                              // only with a non-empty list.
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

                              // Expiry decides the code, not isActive(). A future expiry gives
                              // 100, and a past or equal one gives 111, even for an entry that
                              // reports active.
                              boolean activeSubscription = (subscription.getExpiry().after(new Date(System.currentTimeMillis())));
                              subState = (activeSubscription) ? new SubscriptionState(subscription1, 100) :
                                      new SubscriptionState(subscription1, 111);
                          } else {
                              subState = new SubscriptionState(null, 121);
                          }
                          break;
                      case 500:
                      case 404:
                      case 511:
                          // 500, 404 and 511 all collapse into 131.
                          subState = new SubscriptionState(null, 131);
                          break;

                      // An incoming 131 becomes 133, so it stays apart from the 131 produced for
                      // 500, 404 and 511.
                      case 131:
                          subState = new SubscriptionState(null, 133);
                          break;
                  }

                  return subState;
              })
          ).a(upstream -> upstream.a(status -> {
              // 111 and 121 both show the full package list with no current subscription and UI
              // code 141.
              switch (status.getStatus()) {
                  case 111:
                  case 121:
                      return ((SubscriptionRepository) repository).getSubscriptionPackages().b((packages -> {
                          return new ManageSubscriptionUiState(null, packages, 141);
                      }));

                  case 100:
                      return ((SubscriptionRepository) repository).getSubscriptionPackages().b((packages -> {
                          List<SubscriptionPackage> filteredPackages = new ArrayList<>();
                          // Do not include the current package in list of packages
                          for (SubscriptionPackage sp : packages) {
                              // Drops the package whose id matches the current type.
                              // getSubscriptionId() must not return null, since equals is called
                              // on it.
                              if (!sp.getSubscriptionId().equals(status.getDetails().getSubscriptionType().getId())) {
                                  filteredPackages.add(sp);
                              }
                          }
                          return new ManageSubscriptionUiState(status.getDetails(), filteredPackages, 200);
                      }));

          case 131:
              return g.c.r
                      .e(new ManageSubscriptionUiState(null, Collections.emptyList(), 131));

          case 133:
              return g.c.r
                      .e(new ManageSubscriptionUiState(null, Collections.emptyList(), 133));

          // Any other code becomes UI code 131 with no packages, the same as a 131 status.
          default:
            return g.c.r
                  .e(new ManageSubscriptionUiState(null, Collections.emptyList(), 131));
          }
          }))
          // Map data to success Resource<State>
          // Emit a Loading value first
          .a(upstream -> upstream.b(SuccessResource::new)
              .d(new LoadingResource()))
          .b(g.c.k0.b.b())
          .a(g.c.e0.a.a.a())
          .a(state::b, error -> {
            // Errors from any step reach the UI as an ErrorResource and are also logged.
            state.b(new ErrorResource(error));
            a.d.b(error, "Failed to get subscription status");
          });
      // Held here so that b() releases the refresh chain with the view model.
      this.disposables.c(disposable);
    }

    //region Factory

    public static class ManageSubscriptionViewModelFactory implements z.b {

      public SubscriptionSource repository;

      public ManageSubscriptionViewModelFactory(SubscriptionSource repository) {
        this.repository = repository;
      }

        @Override
        public <T extends y> T a(Class<T> aClass) {
            // Ignores aClass and always builds this view model, so the unchecked cast relies on
            // callers asking for this class.
            return (T) new ManageSubscriptionViewModel(repository);
        }

    }

    // endregion
}
