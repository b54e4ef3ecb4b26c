/*
 * Exercises the subscription classes against the local backend server: the status check, coins
 * bought by voucher and spent on packages, card top-up and token retry. Each test signs in a new
 * user with a counter-based uid, and registerDevice then runs the device registration chain.
 * status goes through SubscriptionRepositoryImpl, while subscribe, redeem, startTopUp and coins
 * call the repository's service directly. Every call runs on the io scheduler and is blocked on,
 * so each assertion sees a finished request. BackendServer hooks add vouchers, shift the server
 * clock, mark a payment paid and record requests.
 */
package app.subscription.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import app.data.favorites.UserPreferences;
import app.data.remote.ApiServiceProvider;
import app.network.api.MusicApi;
import app.recharge.card.CardTopUpStartState;
import app.subscription.data.DeviceInfo;
import app.subscription.data.SubscriptionRepository;
import app.subscription.fcm.FcmTokenProvider;

import backend.BackendServer;

import com.dalvolor.music.subscription.models.SubscriptionResultState;
import com.dalvolor.music.subscription.models.Voucher;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * The subscription check, subscribing with coins and voucher top-up, through the app's subscription
 * classes against the backend stand-in, each test as a newly signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRepositoryImplTest {

  /**
   * Milliseconds in one day, used to move the server clock back ten days.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;
  /**
   * Static, so every test in the run gets a new uid and phone suffix.
   */
  private static int users;

  private SubscriptionRepository source;
  private SubscriptionRepositoryImpl check;
  private String uid;

  @Before
  public void signIn() throws Exception {
    // The base URL is set before getAllSongs builds the client that MusicApi uses.
    System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
    MusicApi api = ApiServiceProvider.getAllSongs().create(MusicApi.class);
    Application app = RuntimeEnvironment.getApplication();
    source = new SubscriptionRepository(api,
        new UserPreferences(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(app))),
        new FcmTokenProvider(FirebaseInstanceId.getInstance(), Executors.newSingleThreadExecutor()),
        new DeviceInfo(app));
    check = new SubscriptionRepositoryImpl(source);
    // Pre-increment, so the first test's uid is listener-1.
    uid = "listener-" + ++users;
    FirebaseAuth.signInForTests(uid, uid + "@example.com", "+2348000000" + users);
  }

  /** Registers this device as sign-in does: FCM token, device, POST subscriber/device, store. */
  private void registerDevice() {
    // Token first, then device details from it, then the backend refresh, then storing the
    // returned subscriber. Each step feeds the next.
    source.tokenProvider.getToken()
        .map(source::updateDevice)
        .flatMap(source.service::refreshDevice)
        .compose(source::storeSubscriber)
        .subscribeOn(Schedulers.io()).blockingFirst();
  }

  private int status() {
    return check.getSubscriptionState().subscribeOn(Schedulers.io()).blockingFirst().getStatus();
  }

  /** Subscribes as RechargeViewModel does and gives the result code. */
  private int subscribe(String packageId) {
    // The two compose steps turn a success or an error into a SubscriptionResultState. mStatus is
    // the code, such as 200 on success or 400 with no coins.
    return ((SubscriptionResultState) source.service.subscribe(packageId)
        .compose(SubscriptionRepository::toSubscriptionResultState)
        .compose(SubscriptionRepository::toSubscriptionResultErrorState)
        .subscribeOn(Schedulers.io()).blockingFirst()).mStatus;
  }

  private void redeem(String code) {
    source.service.redeemVoucher(new Voucher(code)).subscribeOn(Schedulers.io()).blockingFirst();
  }

  @Test
  public void checkReportsNoneActiveAndExpired() {
    registerDevice();
    // A registered user who has never subscribed is expected to get 121.
    assertEquals(121, status());

    BackendServer.addVoucher(uid + "-A", 100);
    redeem(uid + "-A");
    // The 100-coin voucher pays for the week package, after which status is 100.
    assertEquals(200, subscribe("pkg-week"));
    assertEquals(100, status());

    // A week's subscription bought ten days ago has expired.
    uid = uid + "-later";
    // A second user, whose uid gets a -later suffix and a different phone prefix.
    FirebaseAuth.signInForTests(uid, uid + "@example.com", "+2348100000" + users);
    registerDevice();
    BackendServer.addVoucher(uid + "-B", 100);
    redeem(uid + "-B");
    // Shifts the server clock back ten days, so the week bought now counts as ten days old.
    // finally restores a zero shift even if subscribe fails.
    BackendServer.shiftClock(-10 * DAY);
    try {
      assertEquals(200, subscribe("pkg-week"));
    } finally {
      BackendServer.shiftClock(0);
    }
    // A week-long package bought ten days ago gives 111.
    assertEquals(111, status());
  }

  @Test
  public void checkReportsServerErrorAndNoNetwork() {
    // Signed in but never registered: the profile is not found.
    assertEquals(131, status());

    registerDevice();
    // With the server stopped the check reports 133. finally restarts it, and the 121 that follows
    // shows the check recovers for the registered user.
    BackendServer.stop();
    try {
      assertEquals(133, status());
    } finally {
      try {
        BackendServer.start();
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
    assertEquals(121, status());
  }

  @Test
  public void subscribingSpendsCoinsOnceAndRefusesUnknownVouchers() {
    registerDevice();
    assertEquals(400, subscribe("pkg-month")); // no coins yet
    try {
      // The AssertionError thrown inside try is not an HttpException, so the catch does not hide
      // an accepted voucher.
      redeem("NOT-ADDED");
      throw new AssertionError("unknown voucher accepted");
    } catch (HttpException e) {
      assertEquals(404, e.code());
    }
    BackendServer.addVoucher(uid + "-C", 350);
    redeem(uid + "-C");
    // With 350 coins, an unknown package gives 404, the month package 200, and the week package
    // afterwards 409.
    assertEquals(404, subscribe("pkg-none"));
    assertEquals(200, subscribe("pkg-month"));
    assertEquals(409, subscribe("pkg-week"));
    // 350 - 50 = 300 coins were taken, once, for the month package. The refused week package took
    // nothing.
    assertEquals(50, coins());
  }

  @Test
  public void cardTopUpChecksTheAmountAndCreditsOnlyAPaidPayment() {
    registerDevice();
    assertEquals(400, startTopUp(50 * 100).status); // under N100, as CardAmountFragment sends it
    CardTopUpStartState started = startTopUp(500 * 100);
    // 500 * 100 = 50000 is accepted with 201.
    assertEquals(201, started.status);
    // The authorization URL points at the local server.
    assertTrue(started.authorizationUrl.startsWith(BackendServer.baseUrl()));
    // No coins are credited on start, only after pay marks the reference paid, and then the credit
    // is 500, not 50000.
    assertEquals(0, coins());
    BackendServer.pay(started.reference);
    assertEquals(500, coins());
  }

  private CardTopUpStartState startTopUp(int amount) {
    return (CardTopUpStartState) source.service.startTopUp(amount)
        .compose(SubscriptionRepository::toCardTopUpState)
        .compose(SubscriptionRepository::toCardTopUpErrorState)
        .subscribeOn(Schedulers.io()).blockingFirst();
  }

  private int coins() {
    return source.getSubscriberInformation().subscribeOn(Schedulers.io()).blockingFirst().coinBalance;
  }

  @Test
  public void unauthorizedRequestIsRetriedWithTheUsersIdToken() {
    registerDevice();
    // The log is cleared so only this check's requests are counted.
    BackendServer.requests().clear();
    assertEquals(121, status());
    List<String> requests = new ArrayList<>(BackendServer.requests());
    // The first request goes without a token (null in the log), and the retry carries a Bearer
    // token. Exactly two requests are made.
    assertEquals("GET /subscriber/profile null", requests.get(0));
    assertTrue(requests.get(1), requests.get(1).startsWith("GET /subscriber/profile Bearer "));
    assertEquals(2, requests.size());

    // Signed out there is no token to retry with: the call fails and the check reports 133.
    FirebaseAuth.getInstance().signOut();
    BackendServer.requests().clear();
    assertEquals(133, status());
    // Signed out, only the first request is made and there is no retry.
    assertEquals(1, BackendServer.requests().size());
  }
}
