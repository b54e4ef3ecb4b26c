/*
 * Hosts the main player screen. onCreate sends users without an account to the splash screen, then
 * wires the drawer, tabs, now-playing controls, notification topic, secret-key setup and
 * navigation-header data, and subscribes to auth changes and storage-permission commands. Tabs are
 * built either by setupTabs, which gives Store plus a permission placeholder, or, once a Dismiss
 * command arrives, with the local library, after which bindViewModel attaches the player
 * ViewModel, deep-link handling and the two remote-config update checks. handleStoragePermission
 * turns the permission result into Commands on the EventBus, and that stream is what drives tab
 * setup. Every Rx subscription goes into disposables2, which onDestroy disposes.
 */
package com.dalvolor.music.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import c.a.a.b.h.g_2;

import app.json.JsonTypeFactory;
import app.subscription.data.SubscriptionSource;
import app.databinding2.ActionPromptBinding;
import app.music.core.databinding.ActivityMainBinding;
import app.databinding2.NavHeaderBinding;
import app.databinding2.PlayControlsBinding;
import app.databinding2.PlayerControlsBinding;
import app.di.ServiceLocator;
import app.events.Command;
import app.events.EventBus;
import app.data.favorites.UserPreferences;
import app.data.favorites.UpdateNotice;
import app.data.favorites.UserStore;
import app.feature.content.ErrorLogConsumer;
import app.feature.content.ErrorLogger;
import app.feature.content.MusicPlayerViewModel;
import app.feature.content.TabPagerAdapter;
import app.ui.permission.LocalLibraryFragment;
import app.ui.permission.PermissionNeededFragment;
import app.nowplaying.BaseNowPlayingActivity;
import app.nowplaying.NowPlayingViews;
import app.feature.content.subscription.StoreMainFragment;
import app.music.core.util.FileHelper;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.ForeUpdateActivity;
import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.CoinBalanceState;
import com.dalvolor.music.subscription.models.SubscriberInformationState;
import com.dalvolor.music.ui.login.LoginActivity;
import com.dalvolor.music.ui.search.SearchActivity;
import com.dalvolor.music.ui.settings.SettingsActivity;
import com.dalvolor.music.ui.startup.SplashScreenActivity;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.music.core.util.AuthHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseUser;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.vanniktech.rxpermission.Permission;
import com.vanniktech.rxpermission.RealRxPermission;
import timber.log.Timber;

import java.util.List;

import javax.crypto.SecretKey;

public class MainActivity extends BaseNowPlayingActivity<ActivityMainBinding>
    implements NavigationView.OnNavigationItemSelectedListener {

  public DrawerLayout drawerLayout;
  public ViewPager viewPager;
  public TabLayout tabLayout;
  /**
   * Stays null until setupTabs or the first Dismiss command builds it; once it is set, a later
   * Dismiss replaces the Library page instead of building new tabs.
   */
  public TabPagerAdapter pagerAdapter;
  public NowPlayingViews playbackSetup;
  public FirebaseUser currentUser;
  /**
   * Collects subscriptions from onCreate, bindViewModel and drawer clicks so that onDestroy can
   * release them together.
   */
  public io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();
  public e.j.c.q.f_2 remoteConfig;
  /**
   * Kept as a field so the dialog's own button listeners can dismiss it.
   */
  public AlertDialog updateDialog;
  public MusicPlayerViewModel mainViewModel;

  /**
   * Each call adds new observers and two new remote-config subscriptions to disposables2, and it
   * defers to the base implementation only at the end.
   */
  @Override public void bindViewModel() {
    mainViewModel = g_2.a(this, new MusicPlayerViewModel.PlayerViewModelFactory(
        ServiceLocator.getServiceComponent()))
        .get(MusicPlayerViewModel.class);
    // Every non-null track rebuilds the tabs, retries external-URI playback and the dynamic-link
    // check; the adapter built here is local and is not stored in pagerAdapter.
    mainViewModel.currentTrack.observe(this, track -> {
      if (track != null) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragmentClasses.add(StoreMainFragment.class);
        adapter.titles.add("Store");
        adapter.fragmentClasses.add(LocalLibraryFragment.class);
        adapter.titles.add("Library");
        if (viewPager != null) {
          viewPager.setAdapter(adapter);
          tabLayout.setupWithViewPager(viewPager);
        }
        // Intent data with no authority, or one not containing the literal tested below, is played
        // directly and sets LaunchFlags.openedFromExternalUri; other data is left only to the
        // dynamic-link lookup, which runs in every case.
        Uri data = getIntent().getData();
        if (data != null) {
          Timber.i(String.valueOf(data));
          if (data.getAuthority() == null || !data.getAuthority()
              .contains("sampletunes")) {
            Timber.i(data.toString());
            LaunchFlags.openedFromExternalUri = true;
            mainViewModel.playUri(data);
          }
        }
        Intent intent = getIntent();
        Timber.i("About to check for dynamic link");
        // The lookup answers asynchronously, and its listeners are bound to this activity, so they
        // are removed when it stops.
        e.j.c.i.a.a()
            .a(intent)
            .addOnSuccessListener(this, (OnSuccessListener<e.j.c.i.b>) pendingDynamicLinkData -> {
              String param2 = null;
              String param1;
              String category;
              if (pendingDynamicLinkData != null) {
                e.j.c.i.d.a linkInfo = pendingDynamicLinkData.a;
                Uri deepLink;
                String link;
                if (linkInfo != null && (link = linkInfo.d_4) != null) {
                  deepLink = Uri.parse(link);
                } else {
                  deepLink = null;
                }
                Timber.i("%s", deepLink);
                List<String> paths = deepLink != null ? deepLink.getPathSegments() : java.util.Collections.emptyList();
                // The number of path segments picks the target. With five, category is index 1,
                // param1 is index 2 and param2 is the last segment; with three, category is index
                // 1 and param1 is the last. For example, /a/songs/42/b/7 gives category songs,
                // param1 42 and param2 7; any other count logs a warning and opens nothing.
                if (paths.size() == 5) {
                  param2 = deepLink.getLastPathSegment();
                  param1 = paths.get(2);
                  category = paths.get(1);
                } else if (paths.size() == 3) {
                  param1 = deepLink.getLastPathSegment();
                  category = paths.get(1);
                } else {
                  Timber.w("Uri not understood: %s", deepLink);
                  param1 = null;
                  category = null;
                }
              } else {
                param1 = null;
                category = null;
              }
              // A missing param1, or one containing the text undefined, opens nothing.
              if (param1 != null && !param1.contains("undefined")) {
                startActivity(StoreBrowserActivity.newIntent(MainActivity.this, category, param1,
                    param2));
              }
            }).addOnFailureListener(this, ErrorLogger.instance);
        // The link is handled once: a recreated screen neither plays nor opens it again.
        intent.setData(null);
        mainViewModel.scheduleSearchPlayback();
      }
    });
    mainViewModel.getResults().observe(this, s -> {
      String length = s.content;
    });
    // Emits the key_recommend_app_update flag only after the remote-config task succeeds; with no
    // failure listener, a failed task leaves the Single silent and no prompt appears. The
    // isDisposed check avoids emitting into a subscription that was already released.
    SingleOnSubscribe<Boolean> source = emitter -> remoteConfig.a().addOnSuccessListener(this, (OnSuccessListener<Boolean>) updated -> {
      Timber.i("Config parameters updated: %s", updated);
      boolean show = remoteConfig.a(getString(R.string.key_recommend_app_update));
      io.reactivex.SingleEmitter<Boolean> singleEmitter = emitter;
      if (!singleEmitter.isDisposed()) {
        singleEmitter.onSuccess(Boolean.valueOf(show));
      }
    });
    io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null");
    // The flag is combined with the stored updateNotice: the prompt shows only when the flag is
    // true and the notice was not shown or has a buildNumber below 63. A stored (63, shown) gives
    // false; a stored (50, shown) or the default (63, not shown) gives true.
    Disposable disposable = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleCreate<>(source)).flatMap((Function<Boolean, SingleSource<Boolean>>) shouldUpdate -> {
      UserPreferences store = (UserPreferences) ServiceLocator.getUserStore();
      return ((com.f2prateek.rx.preferences2.Preference<UpdateNotice>) store.rxPreferences.getObject("updateNotice", new UpdateNotice(63, false),
          new JsonTypeFactory(store.gson, UpdateNotice.class))).asObservable().firstOrError()
          .map(notice -> shouldUpdate && (!notice.shown || notice.buildNumber < 63));
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(shouldUpdate -> {
      // The notice is saved as shown before the dialog opens, so a later launch with the same flag
      // stays quiet even if the dialog was never answered.
      if (shouldUpdate) {
        UserStore userStore = ServiceLocator.getUserStore();
        UpdateNotice shownNotice = new UpdateNotice(63, true);
        UserPreferences store = (UserPreferences) userStore;
        ((com.f2prateek.rx.preferences2.Preference) store.rxPreferences.getObject("updateNotice", new UpdateNotice(63, false),
            new JsonTypeFactory(store.gson, UpdateNotice.class))).set(shownNotice);
        ActionPromptBinding dialog =
            DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_with_action_and_no_thanks, null,
                false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog.h);
        updateDialog = builder.create();
        dialog.titleText.setText(R.string.text_recommend_app_update);
        dialog.explanationText.setText(R.string.text_recommend_app_update_explanation);
        dialog.takeActionButton.setText(R.string.update_app);
        dialog.noThanksButton.setText(R.string.text_later);
        // The store-scheme URI is tried first, and the web URI is the fallback when no app
        // resolves it; the screen then finishes, so choosing update closes it.
        dialog.takeActionButton.setOnClickListener(v -> {
          Intent intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(getString(R.string.play_store_scheme, "com.sampletunes.player")));
          if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
          } else {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.play_store_web, "com.sampletunes.player"))));
          }
          finish();
          updateDialog.dismiss();
        });
        dialog.noThanksButton.setOnClickListener(v -> updateDialog.dismiss());
        updateDialog.show();
      }
    }, ErrorLogConsumer.instance);
    disposables2.add(disposable);
    // Unlike the recommend check, this one uses a completion listener, so the force-update flag is
    // read and emitted whether the task succeeded or failed.
    Disposable disposable2 = Maybe.<Boolean>create(emitter -> {
      remoteConfig.a()
          .addOnCompleteListener(this, (OnCompleteListener<Boolean>) task -> {
            if (task.isSuccessful()) {
              Timber.i("Config parameters updated: %s", task.getResult());
            } else {
              Timber.w("Failed to fetch required update data");
            }
            boolean show =
                remoteConfig.a(getString(R.string.key_config_force_app_update));
            io.reactivex.MaybeEmitter<Boolean> maybeEmitter = emitter;
            if (!maybeEmitter.isDisposed()) {
              maybeEmitter.onSuccess(Boolean.valueOf(show));
            }
          });
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(show -> {
      // A true flag replaces this screen with ForeUpdateActivity.
      if (show) {
        Intent intent = new Intent(MainActivity.this, ForeUpdateActivity.class);
        startActivity(intent);
        finish();
      }
    }, ErrorLogConsumer.instance);
    disposables2.add(disposable2);
    mainViewModel.scheduleAnalyticsWork();
    super.bindViewModel();
  }

  /**
   * Back first closes an open drawer, then collapses an expanded player panel, and only then
   * leaves the screen.
   */
  @Override public void onBackPressed() {
    drawerLayout = binding.drawerLayout;
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else if (binding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
      binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Setup order matters: the user check returns before anything else runs, and the Command
   * subscriber is registered before the permission check posts its first Command.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    FirebaseAuth auth = FirebaseAuth.getInstance();
    currentUser = auth.getCurrentUser();
    if (currentUser == null) { // No signed-in user: move to splash screen
      Intent intent = new Intent(this, SplashScreenActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      startActivity(intent);
      finish();
      return;
    }
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BHoodApp.getInstance());
    // The flag is read before it is written, so the first launch only stores true, and the topic
    // subscription starts from the next launch on.
    boolean notificationOn = preferences.getBoolean("initial_notification_subscription", false);
    if (!notificationOn) { // Mark subscription as on
      preferences.edit()
          .putBoolean("initial_notification_subscription", true)
          .apply();
    }

    // Subscribe to the content update topic on later launches
    if (notificationOn) {
      com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.pref_key_main_receive_new_content_update))
          .addOnCompleteListener(this, (OnCompleteListener<Void>) task -> {
            if (task.isSuccessful()) {
              Timber.i("Notification subscription success");
            } else {
              Timber.d(task.getException(), "failed to subscribe to notifications");
            }
          });
    }
    // bindViewModel's two update checks call into this field, so it has to be assigned before they
    // run.
    remoteConfig = FirebaseApp.getInstance()
        .get(e.j.c.q.j_2.class)
        .a();
    e.j.c.q.g_2.b settingsBuilder = new e.j.c.q.g_2.b();
    settingsBuilder.a(36000L);
    e.j.c.q.g_2 configSettings = new e.j.c.q.g_2(settingsBuilder, null);
    e.j.c.q.f_2 config = remoteConfig;
    com.google.android.gms.tasks.Tasks.call(config.c, new e.j.c.q.e_2(config, configSettings));
    remoteConfig.a(R.xml.remote_config_defaults);
    final Toolbar toolbar = binding.appBarMain.toolbar;
    setSupportActionBar(toolbar);
    drawerLayout = binding.drawerLayout;
    androidx.appcompat.app.ActionBarDrawerToggle toggle =
        new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    // Sync the toggle indicator with the drawer state
    toggle.syncState();
    // Groups the full-screen and bottom-bar controls with the sliding panel and queue list; the
    // group is handed to bindViews when Dismiss arrives.
    PlayerControlsBinding playerControls = binding.nowPlaying;
    PlayControlsBinding bottomControls = binding.playControls;
    viewPager = binding.appBarMain.contentMain.viewPager;
    tabLayout = binding.appBarMain.tablayoutAppbarMain;
    playbackSetup = new NowPlayingViews(playerControls.playPauseButton,
        playerControls.skipNextButton,
        playerControls.skipPreviousButton,
        playerControls.shuffleButton,
        playerControls.repeatButton,
        bottomControls.bottomPlayPause,
        bottomControls.bottomSkipNextButton,
        bottomControls.bottomSkipPreviousButton,
        playerControls.moreIcon,
        playerControls.backNav,
        playerControls.seekBar,
        binding.slidingPanel,
        binding.slidingupMainBottom,
        playerControls.backNav,
        bottomControls.bottomPanelPlayControlsView,
        binding.currentPlaying.recyclerviewCurrentPlaying);
    final Context context = this.getApplicationContext();
    final MainActivity contextActivity = this;
    if (currentUser == null) {
      Timber.w("User not logged in! Call login");
    } else {
      // The filter drops a true result from save, which leaves the chain empty, so key creation on
      // the computation scheduler and saving on io run only after a false result. The saving
      // result is stored under savedKeyStore, and any error shows a toast instead.
      Disposable disposable = Maybe.<Boolean>create(emitter -> {
        FileHelper.instance.save(context, emitter);
      }).subscribeOn(Schedulers.io())
          .filter((io.reactivex.functions.Predicate<Boolean>) saved -> !saved)
          .flatMap((Function<Boolean, MaybeSource<SecretKey>>) saved -> Maybe.create((MaybeOnSubscribe<SecretKey>) FileHelper::createSecretKey).subscribeOn(Schedulers.computation()))
          .flatMap((Function<SecretKey, MaybeSource<Boolean>>) key -> {
            // The uid is passed as both the email and the user name argument, so both saved values
            // are the uid.
            final String email = currentUser.getUid();
            final String userName = currentUser.getUid();
            return Maybe.<Boolean>create(emitter -> {
              FileHelper.saveSecretKey(contextActivity, key, email, userName, emitter);
            }).subscribeOn(Schedulers.io());
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(isSaved -> {
            boolean booleanValue = isSaved;
            SharedPreferences prefs = getSharedPreferences("savedKeyStore", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("savedKeyStore", booleanValue);
            editor.apply();
            Timber.i("Secret key saved successfully");
          }, error -> {
            Timber.d(error, "Error saving secret key");
            Toast.makeText(this, "Error creating secret key. Downloads won't work",
                Toast.LENGTH_SHORT).show();
          });
      disposables2.add(disposable);
    }

    NavigationView navigationView = binding.navView;
    navigationView.setNavigationItemSelectedListener(this);
    NavHeaderBinding headerBinding = DataBindingUtil.inflate(
        getLayoutInflater(), R.layout.nav_header_main, binding.navView,
        false);
    navigationView.addHeaderView(headerBinding.h);
    // Header data comes from three streams. The stored coins value, 0 by default, fills the
    // balance text; the user record fills the name; and subscriber information is wrapped as a
    // CoinBalanceState with status 50 and handed to setCoins when the status check passes.
    if (currentUser != null) {
      if (currentUser.getPhotoUrl() != null) {
        com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(this);
        Uri photoUri = currentUser.getPhotoUrl();
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = requests.asDrawable();
        request = request.load(photoUri);
        request.into(headerBinding.avatarImage);
      }
      UserStore userStore = ServiceLocator.getUserStore();
      Disposable disposable4 = ((com.f2prateek.rx.preferences2.Preference) ((UserPreferences) userStore).rxPreferences.getLong("coins",
          0L)).asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(coins -> headerBinding.coinBalanceText.setText(getString(R.string.template_coins, coins)),
              error -> {
                Timber.w("Error encountered");
              });
      Disposable disposable1 = ((UserPreferences) ServiceLocator.getUserStore()).observeUser()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(user -> {
            String name = user.getFirstName() + " " + user.getLastName();
            headerBinding.nameText.setText(name);
          });
      Disposable disposable3 = ((SubscriptionSource) ServiceLocator.getSubscriptionSource()).getSubscriberInformation()
          .map((Function<SubscriberInformationState, CoinBalanceState>) state ->
              new CoinBalanceState(state.getCoinBalance(), 50))
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            if (state.getStatus() == CoinBalanceState.SUCCESS) {
              long coins = state.getCoins();
              ((UserPreferences) userStore).setCoins(coins);
            }
          }, error -> {
            Timber.e(error, "Error getting coins");
          });
      disposables2.addAll(disposable3, disposable1, disposable4);
    }

    // Any later sign-out opens LoginActivity in a fresh task, and the clear-task flag removes this
    // screen from the back stack.
    Disposable disposable = AuthHelper.observeAuthState(FirebaseAuth.getInstance())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(firebaseAuth -> {
          if (firebaseAuth.getCurrentUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
          }
        });
    disposables2.add(disposable);
    // distinctUntilChanged drops a command equal to the one before it, so a Dismiss posted below
    // and a second Dismiss from the permission result, arriving back to back, run the setup once.
    disposables2.add(EventBus.instance.observe(Command.class)
        .distinctUntilChanged()
        .subscribe(command -> {
          if (command instanceof Command.Dismiss) {
            // With no adapter and no saved state, the full tabs with the local library are built
            // here; after a restore nothing is built. If setupTabs already built the placeholder
            // tabs, the Library page is replaced instead.
            if (pagerAdapter == null) {
              if (savedInstanceState == null) {
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                pagerAdapter.fragmentClasses.add(StoreMainFragment.class);
                pagerAdapter.titles.add("Store");
                pagerAdapter.fragmentClasses.add(LocalLibraryFragment.class);
                pagerAdapter.titles.add("Library");
                if (viewPager != null) {
                  viewPager.setAdapter(pagerAdapter);
                  tabLayout.setupWithViewPager(viewPager);
                }
              }
            } else if (savedInstanceState == null) { // There is an adapter
              pagerAdapter.replaceFragment(binding.appBarMain.contentMain.viewPager.getId());
            }
            // Runs in every Dismiss case, so the ViewModel and player controls are bound even on a
            // restored screen.
            bindViewModel();
            bindViews(playbackSetup);
          } else if (command instanceof Command.Clear) {
            setupTabs(savedInstanceState);
          } else if (command instanceof Command.Select) {
            setupTabs(savedInstanceState);
          } else {
            // Clear, Select and any other command all fall back to setupTabs, which has no effect
            // once an adapter exists.
            setupTabs(savedInstanceState);
          }
        }, ErrorLogConsumer.instance));
    // Posting Dismiss at once when the permission is already held shows the library tabs without
    // waiting for the request below; otherwise the placeholder tabs go up first.
    if (RealRxPermission.getInstance(getApplicationContext())
        .isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      EventBus.instance.post(Command.Dismiss.INSTANCE);
    } else {
      setupTabs(savedInstanceState);
    }
    // handleStoragePermission turns the request result into a Command, which drives the subscriber
    // above again.
    Disposable disposable1 = RealRxPermission.getInstance(getApplicationContext())
        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe((io.reactivex.functions.Consumer<Permission>) MainActivity::handleStoragePermission);
    disposables2.add(disposable1);
    Timber.i("onCreate saveInstanceState: %s", savedInstanceState);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // A disposed CompositeDisposable also disposes anything added to it afterwards, so a late add
    // from a pending callback is released at once.
    if (!disposables2.isDisposed()) {
      disposables2.dispose();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Settings in the options menu is consumed without any action; search opens SearchActivity.
    if (id == R.id.action_settings) {
      return true;
    }
    if (id == R.id.action_search) {
      startActivity(new Intent(this, SearchActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Ordinal 0 posts Dismiss and leads to the library tabs, 1 posts Clear, 2 and 3 post Select, and
   * any other ordinal posts nothing; Clear and Select both end in setupTabs.
   */
  public static void handleStoragePermission(Permission permission) {
    // Map the ordinal of the permission state to an event
    switch (permission.state().ordinal()) {
      case 0:
        EventBus.instance.post(Command.Dismiss.INSTANCE);
        break;
      case 1:
        EventBus.instance.post(Command.Clear.INSTANCE);
        break;
      case 2:
      case 3:
        EventBus.instance.post(Command.Select.INSTANCE);
        break;
    }
  }

  /**
   * Builds Store plus the PermissionNeededFragment placeholder only on a fresh start with no
   * adapter yet. With an adapter or saved state it leaves the tabs as they are, so calling it
   * again has no effect.
   */
  public final void setupTabs(Bundle savedInstanceState) {
    if (pagerAdapter == null) {
      if (savedInstanceState != null) return;
      pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
      pagerAdapter.fragmentClasses.add(StoreMainFragment.class);
      pagerAdapter.titles.add("Store");
      pagerAdapter.fragmentClasses.add(PermissionNeededFragment.class);
      pagerAdapter.titles.add("Library");
      if (viewPager != null) {
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
      }
    }
  }

  /**
   * Both settings items need the storage permission. If it is granted, SettingsActivity opens with
   * the item id as settingsId; otherwise a request is made and opens it only on GRANTED. Every
   * other item shows a coming-soon snackbar, the drawer closes in all cases, and returning true
   * has the item shown as selected.
   */
  @Override public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();
    if (id == R.id.action_settings_account || id == R.id.action_settings_main) {
      if (RealRxPermission.getInstance(getApplicationContext())
          .isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        intent.putExtra("settingsId", id);
        startActivity(intent);
      } else {
        Disposable disposable = RealRxPermission.getInstance(getApplicationContext())
            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(permission -> {
              if (permission.state() == Permission.State.GRANTED) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                intent.putExtra("settingsId", id);
                startActivity(intent);
              }
            }, ErrorLogConsumer.instance); // end subscribe
        disposables2.add(disposable);
      }
    } else {
      Snackbar.make(binding.drawerLayout, R.string.coming_soon, Snackbar.LENGTH_SHORT)
          .show();
    }

    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }
}
