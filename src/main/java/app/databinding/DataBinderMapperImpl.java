/*
 * Maps the app's layout resource ids to the binding classes that wrap inflated views, in the way
 * an androidx DataBinderMapper is expected to. A static table first turns each known layout id
 * into a small sequential number from 1 to 76. The single-view getDataBinder then checks the root
 * view's tag against the exact tag expected for that layout and builds the matching binding, or
 * throws if the tag is missing or different. The array form and collectDependencies complete the
 * mapper contract, the latter pointing the library at one further mapper for layouts this table
 * does not know.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

import app.databinding2.ActionModeBindingImpl;
import app.databinding2.UpdateDialogBindingImpl;
import app.databinding2.MainDrawerBinding;
import app.databinding2.MainBinding;
import app.databinding2.MainPlayerBinding;
import app.databinding2.SearchActivityBinding;
import app.databinding2.SettingsBindingImpl;
import app.databinding2.SlidingPanelBinding;
import app.databinding2.SubscriptionBinding3;
import app.databinding2.ActivityMainBinding;
import app.databinding2.ContentMainBinding2;
import app.databinding2.AddToPlaylistDialogBindingImpl;
import app.databinding2.DialogConfirmBinding;
import app.databinding2.AddPlaylistDialogBindingImpl;
import app.databinding2.ActionPromptBindingImpl;
import app.databinding2.PermissionDialogBindingImpl;
import app.databinding2.SubscriptionBindingImpl;
import app.databinding2.TitleSubtitleBindingImpl;
import app.databinding2.NavHeaderBindingImpl;
import app.databinding2.FragmentActionSuccessBinding;
import app.databinding2.AlbumDetailBinding;
import app.databinding2.AmountEntryBinding;
import app.databinding2.CreditCardTopupBinding;
import app.databinding2.CoinBalanceBindingImpl;
import app.databinding2.ListToolbarBinding;
import app.databinding2.StoreHomeFeaturedBinding;
import app.databinding2.LoginSuccessBindingImpl;
import app.databinding2.PlaylistManageBinding;
import app.databinding2.ToolbarRecyclerBindingImpl;
import app.databinding2.FragmentPlaylistDetailBinding;
import app.databinding2.PlaylistBinding;
import app.databinding2.SignupFormBinding;
import app.databinding2.SignupDetailsBindingImpl;
import app.databinding2.ProgressListBinding;
import app.databinding2.SubscriptionBinding2;
import app.databinding2.FragmentSubscriptionRechargeBinding;
import app.databinding2.RechargeVoucherBinding;
import app.databinding2.ManageSubscriptionBindingImpl;
import app.databinding2.TrackItemBindingImpl;
import app.databinding2.DownloadItemBinding2;
import app.databinding2.ItemMusicLibraryRecentSongBinding;
import app.databinding2.CurrentlyPlayingItemBinding;
import app.databinding2.RadioItemBinding2;
import app.databinding2.RecentSearchBindingImpl;
import app.databinding2.TrackItemBinding4;
import app.databinding2.TrackButtonBinding;
import app.databinding2.FeaturedItemTitleBinding;
import app.databinding2.FeaturedItemDetailBinding;
import app.databinding2.StoreHomeCategoryBindingImpl;
import app.databinding2.StoreHomeCategoryBinding2;
import app.databinding2.SignupPhoneBinding;
import app.databinding2.StoreHomeFeaturedPagerBinding;
import app.databinding2.PartialBottomPanelPlayControlsBinding;
import app.databinding2.PlaylistSheetBinding;
import app.databinding2.NoNetworkBinding;
import app.databinding2.NowPlayingBinding;
import app.databinding2.PhoneVerificationBinding;
import app.databinding2.SongItemBinding;
import app.databinding2.TrackItemBindingImpl2;
import app.databinding2.DownloadItemBinding3;
import app.databinding2.FragmentFeaturedDetailBinding;
import app.databinding2.FragmentSongsFilterBinding;
import app.databinding2.ItemFeaturedDescriptionBinding;
import app.databinding2.ItemSimpleDescriptionBinding;
import app.databinding2.PartialStoreHomeHymnsBinding;
import app.databinding2.FragmentLocalLibraryBinding2;
import app.databinding2.FragmentStoreBrowserMediaListingBinding;
import app.databinding2.ItemManageSubscriptionPackageBinding;
import app.databinding2.ItemSimpleMediaHeaderBinding;
import app.databinding2.ShimmerSectionBindingImpl;
import app.databinding2.StoreHomeBindingImpl;
import app.databinding2.SongItemBindingImpl;
import app.databinding2.AlbumItemBindingImpl;
import app.databinding2.StoreDetailFragmentBinding;
import app.databinding2.SongItemBindingImpl2;
import app.databinding2.SongCardBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every lookup goes through the static table, so any number of instances
 * behave identically and need no setup beyond class initialisation filling the table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Translates an R.layout resource id (key) into a dense local number (value) used by the switch
   * statements below. The initial capacity of 76 equals the number of entries put in the static
   * block, so filling it never grows the backing arrays. Values must stay in step with the case
   * labels: a layout whose value has no case is treated as unknown and yields null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // Entries are numbered 1, 2, 3 and so on in alphabetical order of layout name, with no gaps
    // and no duplicates. Zero is deliberately never used as a value, because SparseIntArray.get
    // returns 0 for a missing key and the dispatch code reads 0 as "not ours". Adding a layout
    // means adding a put here and a matching case in the right group below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_mode_header_select_songs, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_force_update, 2);
    // For example, R.layout.activity_main maps to 3, so getDataBinder reaches case 3 of group 0
    // and expects the tag "layout/activity_main_0" on the root view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_browser, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_media, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_browser, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_to_playlist, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_action, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_new_playlist, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_with_action_and_no_thanks, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_action_success, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album_detail, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_amount_entry, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_topup, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin_balance, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_featured, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_featured_detail, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_library, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_success, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_playlist, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_browser, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_needed, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_detail, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlists, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_results, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_details, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_verification, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_with_phone, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_songs_filter, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_browser_media_listing, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_main, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_media_detail, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_manage, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_options, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_recharge, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_start, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_top_up, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_featured, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_media_info, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_play_all, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_playlist, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_featured_description, 49);
    // Number 50 is the last one in the first dispatch group, since (50 - 1) / 50 is 0; the next
    // entry starts group 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_subscription_package, 50);
    // Number 51 opens the second group, because (51 - 1) / 50 is 1; entries from here on are
    // handled by the second switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_item, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_library_album, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_library_artist, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_library_playlist, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_library_recent_song, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_library_song, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_now_playing_currently_playing, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_package_selector, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_search_header, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_song, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_description, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_media_header, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_album, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_album_large, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_song, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_bottom_panel_play_controls, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_layout_current_playing_list, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_layout_no_network_screen, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_layout_now_playing, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_store_home_anthems, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_store_home_choruses, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_store_home_featured, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_store_home_hymns, 75);
    // Number 76 is the highest value and matches the table's initial capacity. It still lands in
    // group 1, since (76 - 1) / 50 is 1. Numbers 101 and above would form a group 2, which has no
    // branch in getDataBinder and would return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder_shimmer, 76);
  }

  /**
   * Builds the binding for a single root view. It looks the layout id up in the table, then
   * requires a non-null tag and checks it against the exact tag string expected for that layout.
   * It returns null when the layout is not in the table. It throws when the layout is known but
   * the tag is missing or does not match, so a known layout never silently produces null. The view
   * is dereferenced only after the layout is recognised, so a null view with an unknown id simply
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the table returns SparseIntArray's default of 0, not an
    // exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this mapper. Anything else, including the default 0 for an
    // unknown id, skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case comparison. It is kept as Object because a
      // view tag can be of any type.
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag fails fast with a RuntimeException, rather than
      // reaching a case where equals would just return false and produce a less specific error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50
      int group = (localizedLayoutId - 1) / 50;
      // Grouping by integer division keeps each switch to at most 50 cases. For example, number 1
      // gives (1 - 1) / 50 = 0 and number 50 gives 49 / 50 = 0, so both land here; number 51 gives
      // 50 / 50 = 1 and goes to the next branch.
      if(group == 0) {
        switch(localizedLayoutId) {
          // Each case follows the same pattern: compare the tag, construct the paired binding with
          // the component and view, or throw naming the layout and the tag actually received. The
          // binding class is fixed by the case, not derived from the layout name.
          case 1: {
            // The constant string is the receiver of equals, so a tag that is not a String returns
            // false and reaches the exception instead of failing with a ClassCastException. The
            // expected form is "layout/" plus the layout name plus "_0".
            if ("layout/action_mode_header_select_songs_0".equals(tag)) {
              return new ActionModeBindingImpl(component, view);
            }
            // The message includes the received tag, so a layout inflated with a stale or
            // different tag shows what was found instead of what was expected.
            throw new IllegalArgumentException("The tag for action_mode_header_select_songs is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/activity_force_update_0".equals(tag)) {
              return new UpdateDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_force_update is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/activity_main_0".equals(tag)) {
              // The layout activity_main is paired with MainDrawerBinding; the pairing here, not
              // the name, decides which class wraps the view.
              return new MainDrawerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/activity_music_browser_0".equals(tag)) {
              return new MainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_music_browser is invalid. Received: " + tag);
          }
          case 5: {
            if ("layout/activity_offline_media_0".equals(tag)) {
              return new MainPlayerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_offline_media is invalid. Received: " + tag);
          }
          case 6: {
            if ("layout/activity_search_0".equals(tag)) {
              return new SearchActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/activity_settings_0".equals(tag)) {
              return new SettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
          }
          case 8: {
            if ("layout/activity_store_browser_0".equals(tag)) {
              return new SlidingPanelBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_store_browser is invalid. Received: " + tag);
          }
          case 9: {
            if ("layout/activity_subscription_0".equals(tag)) {
              return new SubscriptionBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/app_bar_main_0".equals(tag)) {
              // The layout app_bar_main is paired with ActivityMainBinding, while activity_main
              // itself uses MainDrawerBinding in case 3. Renaming either class must keep these two
              // pairings apart.
              return new ActivityMainBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/content_main_0".equals(tag)) {
              return new ContentMainBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/dialog_add_to_playlist_0".equals(tag)) {
              return new AddToPlaylistDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_to_playlist is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/dialog_confirm_action_0".equals(tag)) {
              return new DialogConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_confirm_action is invalid. Received: " + tag);
          }
          case 14: {
            if ("layout/dialog_create_new_playlist_0".equals(tag)) {
              return new AddPlaylistDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_create_new_playlist is invalid. Received: " + tag);
          }
          case 15: {
            if ("layout/dialog_with_action_and_no_thanks_0".equals(tag)) {
              return new ActionPromptBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_with_action_and_no_thanks is invalid. Received: " + tag);
          }
          case 16: {
            if ("layout/fragment_action_success_0".equals(tag)) {
              return new FragmentActionSuccessBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_action_success is invalid. Received: " + tag);
          }
          case 17: {
            if ("layout/fragment_album_detail_0".equals(tag)) {
              return new AlbumDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_album_detail is invalid. Received: " + tag);
          }
          case 18: {
            if ("layout/fragment_card_amount_entry_0".equals(tag)) {
              return new AmountEntryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_card_amount_entry is invalid. Received: " + tag);
          }
          case 19: {
            if ("layout/fragment_card_topup_0".equals(tag)) {
              return new CreditCardTopupBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_card_topup is invalid. Received: " + tag);
          }
          case 20: {
            if ("layout/fragment_coin_balance_0".equals(tag)) {
              return new CoinBalanceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_coin_balance is invalid. Received: " + tag);
          }
          case 21: {
            if ("layout/fragment_downloads_0".equals(tag)) {
              // The layout fragment_downloads builds a ListToolbarBinding; callers that cast the
              // result must cast to this class, whatever the layout name suggests.
              return new ListToolbarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
          }
          case 22: {
            if ("layout/fragment_featured_0".equals(tag)) {
              return new StoreHomeFeaturedBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_featured is invalid. Received: " + tag);
          }
          case 23: {
            if ("layout/fragment_featured_detail_0".equals(tag)) {
              return new FragmentFeaturedDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_featured_detail is invalid. Received: " + tag);
          }
          case 24: {
            if ("layout/fragment_local_library_0".equals(tag)) {
              return new FragmentLocalLibraryBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_local_library is invalid. Received: " + tag);
          }
          case 25: {
            if ("layout/fragment_login_success_0".equals(tag)) {
              return new LoginSuccessBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_success is invalid. Received: " + tag);
          }
          case 26: {
            if ("layout/fragment_manage_playlist_0".equals(tag)) {
              return new PlaylistManageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_manage_playlist is invalid. Received: " + tag);
          }
          case 27: {
            if ("layout/fragment_media_browser_0".equals(tag)) {
              return new ToolbarRecyclerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_media_browser is invalid. Received: " + tag);
          }
          case 28: {
            if ("layout/fragment_permission_needed_0".equals(tag)) {
              return new PermissionDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_permission_needed is invalid. Received: " + tag);
          }
          case 29: {
            if ("layout/fragment_playlist_detail_0".equals(tag)) {
              return new FragmentPlaylistDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_playlist_detail is invalid. Received: " + tag);
          }
          case 30: {
            if ("layout/fragment_playlists_0".equals(tag)) {
              return new PlaylistBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_playlists is invalid. Received: " + tag);
          }
          case 31: {
            if ("layout/fragment_search_results_0".equals(tag)) {
              return new ProgressListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_search_results is invalid. Received: " + tag);
          }
          case 32: {
            if ("layout/fragment_signup_0".equals(tag)) {
              return new SignupFormBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
          }
          case 33: {
            if ("layout/fragment_signup_details_0".equals(tag)) {
              return new SignupDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_signup_details is invalid. Received: " + tag);
          }
          case 34: {
            if ("layout/fragment_signup_verification_0".equals(tag)) {
              return new PhoneVerificationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_signup_verification is invalid. Received: " + tag);
          }
          case 35: {
            if ("layout/fragment_signup_with_phone_0".equals(tag)) {
              return new SignupPhoneBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_signup_with_phone is invalid. Received: " + tag);
          }
          case 36: {
            if ("layout/fragment_songs_filter_0".equals(tag)) {
              return new FragmentSongsFilterBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_songs_filter is invalid. Received: " + tag);
          }
          case 37: {
            if ("layout/fragment_store_browser_media_listing_0".equals(tag)) {
              return new FragmentStoreBrowserMediaListingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_store_browser_media_listing is invalid. Received: " + tag);
          }
          case 38: {
            if ("layout/fragment_store_main_0".equals(tag)) {
              return new StoreHomeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_store_main is invalid. Received: " + tag);
          }
          case 39: {
            if ("layout/fragment_store_media_detail_0".equals(tag)) {
              return new StoreDetailFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_store_media_detail is invalid. Received: " + tag);
          }
          case 40: {
            if ("layout/fragment_subscription_manage_0".equals(tag)) {
              return new ManageSubscriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_subscription_manage is invalid. Received: " + tag);
          }
          case 41: {
            if ("layout/fragment_subscription_options_0".equals(tag)) {
              return new SubscriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_subscription_options is invalid. Received: " + tag);
          }
          case 42: {
            if ("layout/fragment_subscription_recharge_0".equals(tag)) {
              return new FragmentSubscriptionRechargeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_subscription_recharge is invalid. Received: " + tag);
          }
          case 43: {
            if ("layout/fragment_subscription_start_0".equals(tag)) {
              return new SubscriptionBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_subscription_start is invalid. Received: " + tag);
          }
          case 44: {
            if ("layout/fragment_voucher_top_up_0".equals(tag)) {
              return new RechargeVoucherBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_voucher_top_up is invalid. Received: " + tag);
          }
          case 45: {
            if ("layout/item_detail_featured_0".equals(tag)) {
              // The layout item_detail_featured builds DownloadItemBinding3, and item_store_song
              // in group 1 builds DownloadItemBinding2. The two are distinct classes and are not
              // interchangeable.
              return new DownloadItemBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_detail_featured is invalid. Received: " + tag);
          }
          case 46: {
            if ("layout/item_detail_media_info_0".equals(tag)) {
              return new TrackItemBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_detail_media_info is invalid. Received: " + tag);
          }
          case 47: {
            if ("layout/item_detail_play_all_0".equals(tag)) {
              return new TrackButtonBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_detail_play_all is invalid. Received: " + tag);
          }
          case 48: {
            if ("layout/item_dialog_playlist_0".equals(tag)) {
              // The layout item_dialog_playlist is paired with FeaturedItemTitleBinding. As with
              // the other cases, the class is whatever is named here.
              return new FeaturedItemTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dialog_playlist is invalid. Received: " + tag);
          }
          case 49: {
            if ("layout/item_featured_description_0".equals(tag)) {
              return new ItemFeaturedDescriptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_featured_description is invalid. Received: " + tag);
          }
          // This is the last case of the first group. Because each number from 1 to 50 has its own
          // case here, a value in this group always either returns a binding or throws.
          case 50: {
            if ("layout/item_manage_subscription_package_0".equals(tag)) {
              return new ItemManageSubscriptionPackageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_manage_subscription_package is invalid. Received: " + tag);
          }
        }
        // Reached only if a value in this group had no case label; the method then returns null,
        // just as for an unknown layout.
        return null;
      }
      // Handles numbers 51 to 100. The table currently fills this group only up to 76.
      if(group == 1) {
        switch(localizedLayoutId) {
          // Same tag-check pattern as the first group. The layout item_music_item is paired with
          // SongItemBindingImpl, and item_music_library_album with SongItemBindingImpl2 in the
          // next case.
          case 51: {
            if ("layout/item_music_item_0".equals(tag)) {
              return new SongItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_item is invalid. Received: " + tag);
          }
          case 52: {
            if ("layout/item_music_library_album_0".equals(tag)) {
              return new SongItemBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_library_album is invalid. Received: " + tag);
          }
          case 53: {
            if ("layout/item_music_library_artist_0".equals(tag)) {
              // The layout item_music_library_artist builds TrackItemBindingImpl, while
              // item_detail_media_info in group 0 builds the separate TrackItemBindingImpl2.
              return new TrackItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_library_artist is invalid. Received: " + tag);
          }
          case 54: {
            if ("layout/item_music_library_playlist_0".equals(tag)) {
              return new TitleSubtitleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_library_playlist is invalid. Received: " + tag);
          }
          case 55: {
            if ("layout/item_music_library_recent_song_0".equals(tag)) {
              return new ItemMusicLibraryRecentSongBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_library_recent_song is invalid. Received: " + tag);
          }
          case 56: {
            if ("layout/item_music_library_song_0".equals(tag)) {
              return new SongItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_music_library_song is invalid. Received: " + tag);
          }
          case 57: {
            if ("layout/item_now_playing_currently_playing_0".equals(tag)) {
              return new CurrentlyPlayingItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_now_playing_currently_playing is invalid. Received: " + tag);
          }
          case 58: {
            if ("layout/item_package_selector_0".equals(tag)) {
              return new RadioItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_package_selector is invalid. Received: " + tag);
          }
          case 59: {
            if ("layout/item_recent_search_header_0".equals(tag)) {
              return new RecentSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recent_search_header is invalid. Received: " + tag);
          }
          case 60: {
            if ("layout/item_search_result_0".equals(tag)) {
              return new TrackItemBinding4(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
          }
          case 61: {
            if ("layout/item_selectable_song_0".equals(tag)) {
              // The layout item_selectable_song is paired with FeaturedItemDetailBinding; the
              // returned object is that class.
              return new FeaturedItemDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_selectable_song is invalid. Received: " + tag);
          }
          case 62: {
            if ("layout/item_simple_description_0".equals(tag)) {
              return new ItemSimpleDescriptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_simple_description is invalid. Received: " + tag);
          }
          case 63: {
            if ("layout/item_simple_media_header_0".equals(tag)) {
              return new ItemSimpleMediaHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_simple_media_header is invalid. Received: " + tag);
          }
          case 64: {
            if ("layout/item_store_album_0".equals(tag)) {
              return new AlbumItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store_album is invalid. Received: " + tag);
          }
          case 65: {
            if ("layout/item_store_album_large_0".equals(tag)) {
              return new SongCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store_album_large is invalid. Received: " + tag);
          }
          case 66: {
            if ("layout/item_store_song_0".equals(tag)) {
              return new DownloadItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_store_song is invalid. Received: " + tag);
          }
          case 67: {
            if ("layout/nav_header_main_0".equals(tag)) {
              return new NavHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
          }
          case 68: {
            if ("layout/partial_bottom_panel_play_controls_0".equals(tag)) {
              return new PartialBottomPanelPlayControlsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_bottom_panel_play_controls is invalid. Received: " + tag);
          }
          case 69: {
            if ("layout/partial_layout_current_playing_list_0".equals(tag)) {
              return new PlaylistSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_layout_current_playing_list is invalid. Received: " + tag);
          }
          case 70: {
            if ("layout/partial_layout_no_network_screen_0".equals(tag)) {
              return new NoNetworkBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_layout_no_network_screen is invalid. Received: " + tag);
          }
          case 71: {
            if ("layout/partial_layout_now_playing_0".equals(tag)) {
              return new NowPlayingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_layout_now_playing is invalid. Received: " + tag);
          }
          case 72: {
            if ("layout/partial_store_home_anthems_0".equals(tag)) {
              // The anthems and choruses partial layouts build two different classes:
              // StoreHomeCategoryBindingImpl here and StoreHomeCategoryBinding2 in the next case.
              // Each tag selects its own class.
              return new StoreHomeCategoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_store_home_anthems is invalid. Received: " + tag);
          }
          case 73: {
            if ("layout/partial_store_home_choruses_0".equals(tag)) {
              return new StoreHomeCategoryBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_store_home_choruses is invalid. Received: " + tag);
          }
          case 74: {
            if ("layout/partial_store_home_featured_0".equals(tag)) {
              return new StoreHomeFeaturedPagerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_store_home_featured is invalid. Received: " + tag);
          }
          case 75: {
            if ("layout/partial_store_home_hymns_0".equals(tag)) {
              return new PartialStoreHomeHymnsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for partial_store_home_hymns is invalid. Received: " + tag);
          }
          // Final case in the table. The layout placeholder_shimmer builds
          // ShimmerSectionBindingImpl when its root carries the tag
          // "layout/placeholder_shimmer_0".
          case 76: {
            if ("layout/placeholder_shimmer_0".equals(tag)) {
              return new ShimmerSectionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for placeholder_shimmer is invalid. Received: " + tag);
          }
        }
        // As in group 0, this is reached only for a number in group 1 that has no case, which
        // leaves the caller with null.
        return null;
      }
    }
    // Returned for layout ids absent from the table, and for any number that falls outside the two
    // handled groups.
    return null;
  }

  /**
   * Array form of the lookup, for bindings built over several root views. It returns null for an
   * empty or null array. For a recognised layout it checks that the first view has a tag and
   * throws if not. In every path that does not throw it returns null, so none of this table's
   * layouts is built through this form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards against indexing into a missing or empty array; no tag check is attempted in that
    // case.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form, where 0 means the layout is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; any other views in the array are not read.
      final Object tag = views[0].getTag();
      // Mirrors the single-view method: a recognised layout whose first root has no tag raises a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for recognised ones whose first view has a tag. Either way
    // no binding is constructed here.
    return null;
  }

  /**
   * Lists other mappers that should be consulted alongside this one, so that layouts missing from
   * this table can still be served elsewhere.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper from the androidx data binding library is created
    // on each call; nothing is cached between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The returned list is a plain ArrayList, so a caller could modify it without affecting later
    // calls, since each call builds a fresh list.
    return result;
  }
}
