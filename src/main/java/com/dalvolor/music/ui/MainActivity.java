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

import d.a0.r0;
import d.b.k.l_2;
import d.u.j_2;

import e.j.c.g.f_2;

import g.c.c0;
import g.c.d0;
import g.c.f0.c_2;
import g.c.f0.d_2;
import g.c.g0.h_2;
import g.c.m_2;
import g.c.p;
import g.c.q;

import java.util.List;

import javax.crypto.SecretKey;

/**
 * Main screen with the navigation drawer, the Store and Library tabs and the now-playing panel. It
 * only runs its setup while a Firebase user is signed in.
 */
public class MainActivity extends BaseNowPlayingActivity<ActivityMainBinding>
    implements NavigationView.OnNavigationItemSelectedListener {

  public DrawerLayout drawerLayout;
  public ViewPager viewPager;
  public TabLayout tabLayout;
  public TabPagerAdapter pagerAdapter;
  public NowPlayingViews playbackSetup;
  public f_2 currentUser;
  /**
   * Holds every subscription this activity starts, so onDestroy can dispose them together.
   */
  public g.c.f0.b disposables2 = new g.c.f0.b();
  public e.j.c.q.f_2 remoteConfig;
  public l_2 updateDialog;
  public MusicPlayerViewModel mainViewModel;

  @Override public void bindViewModel() {
    mainViewModel = g_2.a(this, new MusicPlayerViewModel.PlayerViewModelFactory(
        ServiceLocator.getServiceComponent()))
        .a(MusicPlayerViewModel.class);
    // Every non-null track rebuilds the tab adapter. An incoming URI is played unless its
    // authority contains "sampletunes"; a URI with no authority counts as external.
    mainViewModel.currentTrack.a(this, track -> {
      if (track != null) {
        TabPagerAdapter adapter = new TabPagerAdapter(e());
        adapter.fragmentClasses.add(StoreMainFragment.class);
        adapter.titles.add("Store");
        adapter.fragmentClasses.add(LocalLibraryFragment.class);
        adapter.titles.add("Library");
        if (viewPager != null) {
          viewPager.setAdapter(adapter);
          tabLayout.setupWithViewPager(viewPager);
        }
        Uri data = getIntent().getData();
        if (data != null) {
          m.a.a.d.c(String.valueOf(data));
          if (data.getAuthority() == null || !data.getAuthority()
              .contains("sampletunes")) {
            m.a.a.d.c(data.toString());
            LaunchFlags.openedFromExternalUri = true;
            mainViewModel.playUri(data);
          }
        }
        Intent intent = getIntent();
        m.a.a.d.c("About to check for dynamic link");
        e.j.c.i.a.a()
            .a(intent)
            .a(this, (e.j.a.a.m.f_2<e.j.c.i.b>) pendingDynamicLinkData -> {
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
                m.a.a.d.c("%s", deepLink);
                List<String> paths = deepLink.getPathSegments();
                // With 5 path segments, /x/music/42/y/7 gives category "music", param1 "42" and
                // param2 "7". With 3 segments, /x/music/42 gives category "music" and param1 "42".
                // Any other count is logged and opens nothing.
                if (paths.size() == 5) {
                  param2 = deepLink.getLastPathSegment();
                  param1 = paths.get(2);
                  category = paths.get(1);
                } else if (paths.size() == 3) {
                  param1 = deepLink.getLastPathSegment();
                  category = paths.get(1);
                } else {
                  m.a.a.d.d("Uri not understood: %s", deepLink);
                  param1 = null;
                  category = null;
                }
              } else {
                param1 = null;
                category = null;
              }
              // Nothing opens without param1, or when param1 contains the text "undefined".
              if (param1 != null && !param1.contains("undefined")) {
                startActivity(StoreBrowserActivity.newIntent(MainActivity.this, category, param1,
                    param2));
              }
            }).a(this, ErrorLogger.instance);
        mainViewModel.scheduleSearchPlayback();
      }
    });
    mainViewModel.getResults().a(this, s -> {
      String length = s.getData();
    });
    c0<Boolean> source = emitter -> remoteConfig.a().a(this, (e.j.a.a.m.f_2<Boolean>) updated -> {
      m.a.a.d.c("Config parameters updated: %s", updated);
      boolean show = remoteConfig.a(getString(R.string.key_recommend_app_update));
      g.c.h0.e.f.a.a_2 singleEmitter = (g.c.h0.e.f.a.a_2) emitter;
      if (!singleEmitter.c()) {
        singleEmitter.a(Boolean.valueOf(show));
      }
    });
    g.c.h0.b.b.a(source, "source is null");
    c_2 disposable = d_2.a(new g.c.h0.e.f.a<>(source)).a((h_2<Boolean, d0<Boolean>>) shouldUpdate -> {
      UserPreferences store = (UserPreferences) ServiceLocator.getUserStore();
      // The prompt shows only when the remote flag is on and the stored notice is unshown or older
      // than 63. When nothing is stored, the default (63, unshown) lets it show once. A stored
      // (60, shown) notice shows it again.
      return ((e.f.a.a.e_2<UpdateNotice>) store.rxPreferences.a("updateNotice", new UpdateNotice(63, false),
          new JsonTypeFactory(store.gson, UpdateNotice.class))).e.e()
          .c(notice -> shouldUpdate && (!notice.shown || notice.version < 63));
    }).b(g.c.k0.b.b()).a(g.c.e0.a.a.a()).a(shouldUpdate -> {
      if (shouldUpdate) {
        UserStore userStore = ServiceLocator.getUserStore();
        UpdateNotice shownNotice = new UpdateNotice(63, true);
        // The notice is marked shown for version 63 before the dialog opens, so a dismissed or
        // ignored prompt does not come back at this version.
        UserPreferences store = (UserPreferences) userStore;
        ((e.f.a.a.e_2) store.rxPreferences.a("updateNotice", new UpdateNotice(63, false),
            new JsonTypeFactory(store.gson, UpdateNotice.class))).a(shownNotice);
        ActionPromptBinding dialog =
            (ActionPromptBinding) d.k.g_2.a(getLayoutInflater(), R.layout.dialog_with_action_and_no_thanks, null,
                false);
        l_2.a builder = new l_2.a(this);
        builder.a(dialog.h);
        updateDialog = builder.a();
        dialog.titleText.setText(R.string.text_recommend_app_update);
        dialog.explanationText.setText(R.string.text_recommend_app_update_explanation);
        dialog.takeActionButton.setText(R.string.update_app);
        dialog.noThanksButton.setText(R.string.text_later);
        // Opens the store app for the package if any activity resolves the intent, otherwise the
        // web page, then closes this activity.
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
    disposables2.c(disposable);
    // The force-update flag is read even when the fetch fails, so the value remote config already
    // holds still decides. When it is true, the main screen is replaced by ForeUpdateActivity.
    c_2 disposable2 = m_2.a(emitter -> {
      remoteConfig.a()
          .a(this, (e.j.a.a.m.d_2<Boolean>) task -> {
            if (task.e()) {
              m.a.a.d.c("Config parameters updated: %s", task.b());
            } else {
              m.a.a.d.d("Failed to fetch required update data");
            }
            boolean show =
                remoteConfig.a(getString(R.string.key_config_force_app_update));
            g.c.h0.e.c.c_2.a maybeEmitter = (g.c.h0.e.c.c_2.a) emitter;
            if (!maybeEmitter.c()) {
              maybeEmitter.a(Boolean.valueOf(show));
            }
          });
    }).b(g.c.k0.b.b()).a(g.c.e0.a.a.a()).a(show -> {
      if (show) {
        Intent intent = new Intent(MainActivity.this, ForeUpdateActivity.class);
        startActivity(intent);
        finish();
      }
    }, ErrorLogConsumer.instance);
    disposables2.c(disposable2);
    mainViewModel.scheduleAnalyticsWork();
    // The base binding runs after this class's observers and subscriptions are in place.
    super.bindViewModel();
  }

  /**
   * Back closes an open drawer first, then collapses an expanded player panel, and only then
   * leaves the screen.
   */
  @Override public void onBackPressed() {
    drawerLayout = binding.drawerLayout;
    if (drawerLayout.e(GravityCompat.START)) {
      drawerLayout.a(GravityCompat.START);
    } else if (binding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
      binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = d.k.g_2.a(this, R.layout.activity_main);
    FirebaseAuth auth = FirebaseAuth.getInstance();
    currentUser = auth.a();
    // Returning here skips all later setup, so nothing below runs without a user.
    if (currentUser == null) { // No signed-in user: move to splash screen
      Intent intent = new Intent(this, SplashScreenActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      startActivity(intent);
      finish();
      return;
    }
    SharedPreferences preferences = j_2.a(BHoodApp.getInstance());
    // On the first launch the flag reads false. The topic subscription below is skipped that time
    // and runs from the next launch on.
    boolean notificationOn = preferences.getBoolean("initial_notification_subscription", false);
    if (!notificationOn) { // Mark subscription as on
      preferences.edit()
          .putBoolean("initial_notification_subscription", true)
          .apply();
    }

    // Subscribe to the content update topic on later launches
    if (notificationOn) {
      e.j.c.n.a.a().a(getString(R.string.pref_key_main_receive_new_content_update))
          .a(this, (e.j.a.a.m.d_2<Void>) task -> {
            if (task.e()) {
              m.a.a.d.c("Notification subscription success");
            } else {
              m.a.a.d.a(task.a(), "failed to subscribe to notifications");
            }
          });
    }
    remoteConfig = FirebaseApp.getInstance()
        .a(e.j.c.q.j_2.class)
        .a();
    e.j.c.q.g_2.b settingsBuilder = new e.j.c.q.g_2.b();
    settingsBuilder.a(36000L);
    e.j.c.q.g_2 configSettings = new e.j.c.q.g_2(settingsBuilder, null);
    e.j.c.q.f_2 config = remoteConfig;
    r0.a(config.c, new e.j.c.q.e_2(config, configSettings));
    remoteConfig.a(R.xml.remote_config_defaults);
    final Toolbar toolbar = binding.mainBinding.toolbar;
    a(toolbar);
    drawerLayout = binding.drawerLayout;
    d.b.k.c_2 toggle =
        new d.b.k.c_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    drawerLayout.a(toggle);
    // Sync the toggle indicator with the drawer state
    if (toggle.b.e(GravityCompat.START)) {
      toggle.a(1.0F);
    } else {
      toggle.a(0.0F);
    }
    if (toggle.e) {
      d.b.m.a.d_2 drawable = toggle.c;
      int description = toggle.b.e(GravityCompat.START) ? toggle.g : toggle.f;
      if (!toggle.i && !toggle.a.b()) {
        Log.w("ActionBarDrawerToggle",
            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
        toggle.i = true;
      }
      toggle.a.a(drawable, description);
    }
    PlayerControlsBinding playerControls = binding.playerControls;
    PlayControlsBinding bottomControls = binding.bottomControls;
    viewPager = binding.mainBinding.contentMain.viewPager;
    tabLayout = binding.mainBinding.tabLayout;
    playbackSetup = new NowPlayingViews(playerControls.playPauseButton,
        playerControls.skipNextButton,
        playerControls.skipPreviousButton,
        playerControls.shuffleToggle,
        playerControls.repeatToggle,
        bottomControls.bottomPlayPause,
        bottomControls.bottomSkipNextButton,
        bottomControls.bottomSkipPreviousButton,
        playerControls.moreIcon,
        playerControls.backNav,
        playerControls.seekBar,
        binding.slidingPanel,
        binding.bottomBar,
        playerControls.currentlyPlayingList,
        bottomControls.bottomPanelPlayControlsView,
        binding.nowPlayingBar.controls);
    final Context context = this.getApplicationContext();
    final MainActivity contextActivity = this;
    if (currentUser == null) {
      m.a.a.d.d("User not logged in! Call login");
    } else {
      // Key setup continues only when the save emits false. The key is obtained, stored with the
      // user's details, and the result is kept in the "savedKeyStore" preference.
      c_2 disposable = m_2.a(emitter -> {
        FileHelper.instance.save(context, emitter);
      }).b(g.c.k0.b.b())
          .a((g.c.g0.i_2<Boolean>) saved -> !saved)
          .a((h_2<Boolean, q<SecretKey>>) saved -> m_2.a((p<SecretKey>) r0::a).b(g.c.k0.b.a()))
          .a((h_2<SecretKey, q<Boolean>>) key -> {
            final String email = currentUser.v();
            final String userName = currentUser.v();
            return m_2.<Boolean>a(emitter -> {
              r0.a(contextActivity, key, email, userName, emitter);
            }).b(g.c.k0.b.b());
          })
          .a(g.c.e0.a.a.a())
          .a(isSaved -> {
            boolean booleanValue = isSaved;
            SharedPreferences prefs = getSharedPreferences("savedKeyStore", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("savedKeyStore", booleanValue);
            editor.apply();
            m.a.a.d.c("Secret key saved successfully");
          }, error -> {
            // Failure is reported to the user because downloads depend on this key.
            m.a.a.d.a(error, "Error saving secret key");
            Toast.makeText(this, "Error creating secret key. Downloads won't work",
                Toast.LENGTH_SHORT).show();
          });
      disposables2.c(disposable);
    }

    NavigationView navigationView = binding.navView;
    navigationView.setNavigationItemSelectedListener(this);
    NavHeaderBinding headerBinding = (NavHeaderBinding) d.k.g_2.a(
        getLayoutInflater(), R.layout.nav_header_main, binding.navView,
        false);
    navigationView.a(headerBinding.h);
    if (currentUser != null) {
      if (currentUser.u() != null) {
        e.d.a.j_2 requests = e.d.a.c_2.a(this);
        Uri photoUri = currentUser.u();
        e.d.a.i_2 request = requests.f();
        request.j = photoUri;
        request.p = true;
        request.a(headerBinding.avatarImage);
      }
      UserStore userStore = ServiceLocator.getUserStore();
      // The header coin text follows the stored "coins" preference, so later writes to it update
      // the drawer.
      c_2 disposable4 = ((e.f.a.a.e_2) ((UserPreferences) userStore).rxPreferences.a("coins",
          e.f.a.a.f_2.d_4)).e
          .b(g.c.k0.b.b())
          .a(g.c.e0.a.a.a())
          .a(coins -> headerBinding.coinBalanceText.setText(getString(R.string.template_coins, coins)),
              error -> {
                m.a.a.d.d("Error encountered");
              });
      c_2 disposable1 = ((UserPreferences) ServiceLocator.getUserStore()).observeUser()
          .b(g.c.k0.b.b())
          .a(g.c.e0.a.a.a())
          .c(user -> {
            String name = user.getFirstName() + " " + user.getLastName();
            headerBinding.nameText.setText(name);
          });
      // Each subscriber update is turned into a CoinBalanceState with status 50. That status
      // passes the check below and is also the status CoinBalanceFragment needs before it shows a
      // balance.
      c_2 disposable3 = ((SubscriptionSource) ServiceLocator.getSubscriptionSource()).getSubscriberInformation()
          .b((h_2<SubscriberInformationState, CoinBalanceState>) state ->
              new CoinBalanceState(state.getCoinBalance(), 50))
          .b(g.c.k0.b.b()).a(g.c.e0.a.a.a()).a(state -> {
            if (state.getStatus() == 50) {
              long coins = state.getCoins();
              ((UserPreferences) userStore).setCoins(coins);
            }
          }, error -> {
            m.a.a.d.b(error, "Error getting coins");
          });
      // All three header subscriptions are disposed with the activity in onDestroy.
      disposables2.a(disposable3, disposable1, disposable4);
    }

    // Whenever the signed-in user becomes null, login starts in a cleared task, so no earlier
    // screen stays on the back stack.
    c_2 disposable = r0.b(FirebaseAuth.getInstance())
        .b(g.c.k0.b.b())
        .a(g.c.e0.a.a.a())
        .c(firebaseAuth -> {
          if (firebaseAuth.a() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
          }
        });
    disposables2.c(disposable);
    // Dismiss puts the local library in the second tab and rebinds the view model and player
    // views. Every other command leaves the permission prompt tab in place. Tabs are built only
    // when there is no saved state.
    disposables2.c(EventBus.instance.observe(Command.class)
        .c()
        .a(command -> {
          if (command instanceof Command.Dismiss) {
            if (pagerAdapter == null) {
              if (savedInstanceState == null) {
                pagerAdapter = new TabPagerAdapter(e());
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
              pagerAdapter.replaceFragment(binding.mainBinding.contentMain.viewPager.getId());
            }
            bindViewModel();
            bindViews(playbackSetup);
          } else if (command instanceof Command.Clear) {
            setupTabs(savedInstanceState);
          } else if (command instanceof Command.Select) {
            setupTabs(savedInstanceState);
          } else {
            setupTabs(savedInstanceState);
          }
        }, ErrorLogConsumer.instance));
    // The command subscription above is set up before this post. Keep that order so the handler is
    // in place when Dismiss is posted.
    if (e.p.a.d_2.a(getApplicationContext())
        .a(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      EventBus.instance.post(Command.Dismiss.INSTANCE);
    } else {
      setupTabs(savedInstanceState);
    }
    // Each result of the storage permission request is turned into a command by
    // handleStoragePermission.
    c_2 disposable1 = e.p.a.d_2.a(getApplicationContext())
        .b(Manifest.permission.READ_EXTERNAL_STORAGE)
        .c((g.c.g0.e_2<e.p.a.b>) MainActivity::handleStoragePermission);
    disposables2.c(disposable1);
    m.a.a.d.c("onCreate saveInstanceState: %s", savedInstanceState);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposing is skipped when the container is already disposed.
    if (!disposables2.d) {
      disposables2.b();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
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
   * Maps the permission state's enum ordinal to a command. Reordering that enum's constants
   * changes the mapping, and ordinals above 3 post nothing.
   */
  public static void handleStoragePermission(e.p.a.b permission) {
    // Map the ordinal of the permission state to an event
    switch (((e.p.a.a) permission).b.ordinal()) {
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
   * Does nothing when an adapter exists or when restoring from saved state. Otherwise the second
   * tab holds PermissionNeededFragment until permission arrives.
   */
  public final void setupTabs(Bundle savedInstanceState) {
    if (pagerAdapter == null) {
      if (savedInstanceState != null) return;
      pagerAdapter = new TabPagerAdapter(e());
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

  @Override public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();
    // Settings opens only with storage permission. Without it, permission is requested and
    // settings opens only on GRANTED; a denial does nothing.
    if (id == R.id.action_settings_account || id == R.id.action_settings_main) {
      if (e.p.a.d_2.a(getApplicationContext())
          .a(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        intent.putExtra("settingsId", id);
        startActivity(intent);
      } else {
        c_2 disposable = e.p.a.d_2.a(getApplicationContext())
            .b(Manifest.permission.READ_EXTERNAL_STORAGE)
            .a(permission -> {
              if (((e.p.a.a) permission).b == e.p.a.b.a.GRANTED) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                intent.putExtra("settingsId", id);
                startActivity(intent);
              }
            }, ErrorLogConsumer.instance); // end subscribe
        disposables2.c(disposable);
      }
    } else {
      Snackbar.a(binding.drawerLayout, R.string.coming_soon, Snackbar.LENGTH_SHORT)
          .h();
    }

    // The drawer closes after any item, including ones that only show the coming-soon message.
    drawerLayout.a(GravityCompat.START);
    return true;
  }
}
