/*
 * Turns the subscription, card top-up and subscriber-profile calls on MusicApi into state objects
 * the UI can use, and caches subscriber data in the local store. Each static helper takes an
 * Observable and returns it mapped, so a caller chains a success mapper and then an error mapper.
 * Each error mapper turns a failure into a last state carrying a numeric code, so no error reaches
 * the subscriber. getSubscriberInformation does both steps itself and also saves the coin balance.
 * storeSubscriber saves the user, and the expiry of an active subscription, as a side effect of
 * each emission.
 */
package app.subscription.data;

import com.dalvolor.music.subscription.models.CardTopUpResponse;
import com.dalvolor.music.subscription.models.Device;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.subscription.models.Subscription;
import com.dalvolor.music.subscription.models.SubscriptionPackage;
import com.dalvolor.music.subscription.models.SubscriptionResultResponse;
import com.dalvolor.music.subscription.models.SubscriptionResultState;
import com.dalvolor.music.subscription.models.SubscriptionType;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.subreponse.SubscriberInformationResponse;

import app.data.favorites.UserPreferences;
import app.data.favorites.UserStore;
import app.network.api.MusicApi;
import app.recharge.card.CardTopUpStartState;
import app.subscription.fcm.FcmTokenProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Manage subscription on the remote API.
 */
public class SubscriptionRepository implements SubscriptionSource {


  public final MusicApi service;
  /**
   * Typed as UserStore, but saveSubscriber, getSubscriberInformation and storeSubscriber cast it
   * to UserPreferences, so any other implementation fails with a ClassCastException at its first
   * write.
   */
  public final UserStore localStore;
  public final FcmTokenProvider tokenProvider;
  /**
   * Supplies the device id and model for the Device objects that updateDevice and createDevice
   * build.
   */
  public final DeviceInfo deviceInfo;

  public SubscriptionRepository(MusicApi api, UserStore localStore,
                                FcmTokenProvider tokenProvider,
                                DeviceInfo deviceInfo) {
    this.service = api;
    this.localStore = localStore;
    this.tokenProvider = tokenProvider;
    this.deviceInfo = deviceInfo;
  }


  /**
   * Maps each SubscriptionResultResponse to a SubscriptionResultState. The response package
   * becomes a SubscriptionType (id, title, days, max devices, cost), which is paired with the
   * response expiry, and the state carries the active flag and code 200. Chain
   * toSubscriptionResultErrorState after it to cover failures.
   */
  public static ObservableSource toSubscriptionResultState(Observable source) {
    return source.map((Function<SubscriptionResultResponse, SubscriptionResultState>) subscriptionResultResponse -> {
      SubscriptionResultResponse.Package aPackage = subscriptionResultResponse.getPackage();
      SubscriptionType subscriptionType = new SubscriptionType(aPackage.getId(),
          aPackage.getTitle(),
          aPackage.getNumberOfDays(),
          aPackage.getMaxDevices(),
          aPackage.getCost()
      );
      Subscription sub = new Subscription(subscriptionType, subscriptionResultResponse.getExpiry());
      return new SubscriptionResultState(sub,
          subscriptionResultResponse.isActive(), 200);
    });
  }

  /**
   * Builds a CardTopUpStartState from the data block (authorization URL, reference, access code)
   * and the message. The code is 201 when the response reports success and 300 otherwise, so a
   * failed top-up still arrives as a normal emission.
   */
  public static ObservableSource toCardTopUpState(Observable source) {
    return source.map((Function<CardTopUpResponse, CardTopUpStartState>) cardTopUpResponse -> {
      CardTopUpResponse.Data data = cardTopUpResponse.getData();
      int code = cardTopUpResponse.isSuccessful() ? 201 : 300;
      return new CardTopUpStartState(data.getAuthorizationUrl(),
          cardTopUpResponse.getMessage(),
          data.getReference(),
          data.getAccessCode(),
          code
      );
    });
  }

  /**
   * Replaces an upstream error with one last CardTopUpStartState, then completes. An IOException
   * gives code 131, an HttpException gives its HTTP status (a 404 response yields 404), and
   * anything else gives 511 with the error message kept. All other fields are empty strings.
   */
  public static ObservableSource toCardTopUpErrorState(Observable source) {
    return source.onErrorReturn((Function<Throwable, CardTopUpStartState>) error -> {
      //If this was any expected exception - just return empty data
      if (error instanceof IOException) {
        return new CardTopUpStartState("", "",
            "", "", 131);
      } else if (error instanceof HttpException) {
        HttpException httpError = ((HttpException) error);
        return new CardTopUpStartState("", "",
            "", "", httpError.code());
      } else {
        return new CardTopUpStartState("", error.getMessage(),
            "", "", 511);
      }
    });
  }

  /**
   * Uses the same code rule as toCardTopUpErrorState after logging the error: no subscription,
   * inactive, and code 131, the HTTP status or 511.
   */
  public static ObservableSource toSubscriptionResultErrorState(Observable source) {
    return source.onErrorReturn((Function<Throwable, SubscriptionResultState>) error -> {
      //If this was any expected exception - just return empty data
      Timber.e(error, "Should we get an error?", new Object[0]);
      if (error instanceof IOException) {
        return new SubscriptionResultState(null, false, 131);
      } else if (error instanceof HttpException) {
        HttpException httpError = ((HttpException) error);
        return new SubscriptionResultState(null, false, httpError.code());
      } else {
        return new SubscriptionResultState(null, false, 511);
      }
    });
  }

  /**
   * Sends a copy of fromUser with its device replaced by the given one, so the caller decides
   * which device is registered. The API Observable is returned without mapping.
   */
  public ObservableSource registerUser(User fromUser, Device device) {
    return service.updateSubscriber(new User(fromUser.getEmail(), fromUser.getFirstName(),
        fromUser.getLastName(), device, fromUser.getPhoneNumber()));
  }

  public void saveSubscriber(User user,
                        SubscriberInformationResponse response) {
    ((UserPreferences) localStore).userPreference.set(user);
  }

  /**
   * Builds a Device from the current device id and model plus the given messaging token;
   * createDevice builds the same value.
   */
  public Device updateDevice(String token) {
    String id = deviceInfo.getDeviceId();
    String deviceModel = deviceInfo.getDeviceModel();
    return new Device(id, deviceModel, token);
  }

  public Device createDevice(String token) {
    String id = deviceInfo.getDeviceId();
    String deviceModel = deviceInfo.getDeviceModel();
    return new Device(id, deviceModel, token);
  }

  /**
   * A network call that produces a list of {@link SubscriptionPackage}s.
   */
  public Observable<List<SubscriptionPackage>> getSubscriptionPackages() {
    // Converts each SubscriptionType from the API into a SubscriptionPackage (id, title, cost,
    // duration) in the same order; an empty list yields an empty list, and errors pass through
    // unchanged.
    return service.fetchSubscriptionPackages().compose((ObservableTransformer) it -> it.map((Function)
        (Function<List<SubscriptionType>, List<SubscriptionPackage>>) list -> {
      List<SubscriptionPackage> to = new ArrayList<>();
      for (SubscriptionType subscriptionType : list) {
        to.add(new SubscriptionPackage(subscriptionType.getId(),
            subscriptionType.getTitle(), subscriptionType.getCost(),
            subscriptionType.getDuration()));
      }
      return to;
    }));
  }


  public Observable<SubscriberInformationState> getSubscriberInformation() {
    // The coin balance is saved before the mapping step, so the local balance is already updated
    // even if the later mapping throws.
    return service.getSubscriberProfile()
        .doOnNext((Consumer<SubscriberInformationResponse>) response ->
            ((UserPreferences) localStore).setCoins(response.getCoinBalance()))
        .compose((ObservableTransformer) observable -> observable.map((Function)
            (Function<SubscriberInformationResponse, SubscriberInformationState>) response -> {
          List<Device> tDevices = new ArrayList<>();
          List<SubscriberInformationResponse.Device> devices = response.getDevices();
          for (SubscriberInformationResponse.Device device : devices) {
            tDevices.add(new Device(device.getId(), device.getName(), device.getMessagingToken()));
          }
          List<SubscriberInformationState.Subscription> currentSubscriptions =
              new ArrayList<>();
          // Every active-subscription entry is copied whatever its active flag; storeSubscriber is
          // the path that filters on that flag.
          for (SubscriberInformationResponse.ActiveSubscription subscription :
              response.getActiveSubscriptions()) {
            SubscriberInformationState.Subscription.Package aPackage =
                new SubscriberInformationState.Subscription.Package(
                    subscription.getPackage().getId(),
                    subscription.getPackage().getTitle(),
                    subscription.getPackage().getNumberOfDays(),
                    subscription.getPackage().getMaxDevices(),
                    subscription.getPackage().getCost());

            SubscriberInformationState.Subscription subscription1 =
                new SubscriberInformationState.Subscription(
                    aPackage, subscription.getSubscriberId(),
                    subscription.getCreatedAt(),
                    subscription.getExpiry(),
                    subscription.isIsActive());
            currentSubscriptions.add(subscription1);
          }
          // Only the first returned device becomes the user's device; with no devices the user
          // gets a null device.
          User user1 = new User(response.getEmail(), response.getFirstName(),
              response.getLastName(),
              tDevices.isEmpty() ? null : tDevices.get(0), response.getPhoneNumber());
          return new SubscriberInformationState(user1,
              response.getCoinBalance(), currentSubscriptions, 200);
        }))
        .compose((ObservableTransformer) observable -> observable.onErrorReturn((Function<Throwable, SubscriberInformationState>) error -> {
          int code;
          if (error instanceof IOException) {
            code = 131;
          } else if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            code = httpException.code();
          } else {
            code = 511;
          }

          return new SubscriberInformationState("", Collections.emptyList(), 0,
              Collections.emptyList(), code);
        }));
  }

  /**
   * Cache subscriber information locally.
   */
  public ObservableSource storeSubscriber(Observable src) {
    // Only side effects: each emission passes on unchanged after the user and the expiry are
    // written.
    return src.doOnNext((Consumer<SubscriberInformationResponse>) response -> {
      Timber.d(response.toString(), new Object[0]);
      List<Device> tDevices = new ArrayList<>();
      List<SubscriberInformationResponse.Device> devices = response.getDevices();
      for (SubscriberInformationResponse.Device device : devices) {
        tDevices.add(new Device(device.getId(), device.getName(), device.getMessagingToken()));
      }

      User user1 = new User(response.getEmail(), response.getFirstName(), response.getLastName(),
          tDevices.isEmpty() ? null : tDevices.get(0), response.getPhoneNumber());

      ((UserPreferences) localStore).userPreference.set(user1);

      //Get active subscription
      SubscriberInformationResponse.ActiveSubscription sub = null;
      // sub is overwritten on each match, so the last active entry wins: with flags true, false,
      // true, the third entry's expiry is stored.
      for (SubscriberInformationResponse.ActiveSubscription subscription : response.getActiveSubscriptions()) {
        if (subscription.isIsActive()) {
          sub = subscription;
        }
      }
      // With no active entry, the expiry stored earlier is left as it was.
      if (null != sub) {
        Long expiry = sub.getExpiry().getTime();
        ((UserPreferences) localStore).expiryPreference.set(expiry);
      }
    });
  }
}
