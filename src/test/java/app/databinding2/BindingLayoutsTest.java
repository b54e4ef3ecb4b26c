/*
 * Inflates each layout under the app theme and builds the named binding class over it by
 * reflection, then checks what the binding does. The LAYOUTS table drives one test that gathers
 * every failure instead of stopping at the first. The other tests bind single rows, set variables
 * by numeric id, apply them with executePendingBindings and read the bound views back. Every test
 * goes through bind, so each binding class must live in this package and expose a public
 * two-parameter constructor.
 */
package app.databinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import app.ui.item.MediaInfoItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The layouts carry the views, tags and ids their binding classes look up, and the bindings bind. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Each entry pairs a binding class's simple name with a layout resource id. bind prefixes the
     * name with this package, so the name must be a class in app.databinding2. An entry whose
     * class or constructor is missing becomes one failure line and does not abort the run.
     */
    private static final Object[][] LAYOUTS = {
            {"ActionModeBindingImpl", R.layout.action_mode_header_select_songs},
            {"SettingsBindingImpl", R.layout.activity_settings},
            {"ContentMainBinding2", R.layout.content_main},
            {"AddToPlaylistDialogBindingImpl", R.layout.dialog_add_to_playlist},
            {"DialogConfirmBinding", R.layout.dialog_confirm_action},
            {"ActionPromptBindingImpl", R.layout.dialog_with_action_and_no_thanks},
            {"FragmentActionSuccessBinding", R.layout.fragment_action_success},
            {"CreditCardTopupBinding", R.layout.fragment_card_topup},
            {"CoinBalanceBindingImpl", R.layout.fragment_coin_balance},
            {"StoreHomeFeaturedBinding", R.layout.fragment_featured},
            {"LoginSuccessBindingImpl", R.layout.fragment_login_success},
            {"PermissionDialogBindingImpl", R.layout.fragment_permission_needed},
            {"ProgressListBinding", R.layout.fragment_search_results},
            {"SignupFormBinding", R.layout.fragment_signup},
            {"SignupDetailsBindingImpl", R.layout.fragment_signup_details},
            {"PhoneVerificationBinding", R.layout.fragment_signup_verification},
            {"SignupPhoneBinding", R.layout.fragment_signup_with_phone},
            {"ManageSubscriptionBindingImpl", R.layout.fragment_subscription_manage},
            {"SubscriptionBindingImpl", R.layout.fragment_subscription_options},
            {"FragmentSubscriptionRechargeBinding", R.layout.fragment_subscription_recharge},
            {"SubscriptionBinding2", R.layout.fragment_subscription_start},
            {"RechargeVoucherBinding", R.layout.fragment_voucher_top_up},
            {"DownloadItemBinding3", R.layout.item_detail_featured},
            {"TrackItemBindingImpl2", R.layout.item_detail_media_info},
            {"TrackButtonBinding", R.layout.item_detail_play_all},
            {"FeaturedItemTitleBinding", R.layout.item_dialog_playlist},
            {"ItemFeaturedDescriptionBinding", R.layout.item_featured_description},
            {"ItemManageSubscriptionPackageBinding", R.layout.item_manage_subscription_package},
            {"SongItemBindingImpl", R.layout.item_music_item},
            {"SongItemBindingImpl2", R.layout.item_music_library_album},
            {"TrackItemBindingImpl", R.layout.item_music_library_artist},
            {"TitleSubtitleBindingImpl", R.layout.item_music_library_playlist},
            {"ItemMusicLibraryRecentSongBinding", R.layout.item_music_library_recent_song},
            {"SongItemBinding", R.layout.item_music_library_song},
            {"CurrentlyPlayingItemBinding", R.layout.item_now_playing_currently_playing},
            {"RadioItemBinding2", R.layout.item_package_selector},
            {"RecentSearchBindingImpl", R.layout.item_recent_search_header},
            {"TrackItemBinding4", R.layout.item_search_result},
            {"FeaturedItemDetailBinding", R.layout.item_selectable_song},
            {"ItemSimpleDescriptionBinding", R.layout.item_simple_description},
            {"ItemSimpleMediaHeaderBinding", R.layout.item_simple_media_header},
            {"AmountEntryBinding", R.layout.fragment_card_amount_entry},
            {"AlbumItemBindingImpl", R.layout.item_store_album},
            {"SongCardBindingImpl", R.layout.item_store_album_large},
            {"DownloadItemBinding2", R.layout.item_store_song},
            {"NavHeaderBindingImpl", R.layout.nav_header_main},
            {"NoNetworkBinding", R.layout.partial_layout_no_network_screen},
            {"StoreHomeCategoryBindingImpl", R.layout.partial_store_home_anthems},
            {"StoreHomeCategoryBinding2", R.layout.partial_store_home_choruses},
            {"StoreHomeFeaturedPagerBinding", R.layout.partial_store_home_featured},
            {"PartialStoreHomeHymnsBinding", R.layout.partial_store_home_hymns}
    };

    /**
     * Wrapping the application in AppTheme lets layouts that resolve theme attributes inflate. One
     * inflater serves every bind call of a test instance.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * Inflates the layout detached, with no parent. Then it scans the class's public constructors
     * and calls the first one found with two parameters, passing null first and the root second.
     * If no constructor has two parameters, it throws NoSuchMethodException carrying the class
     * name.
     */
    private ViewDataBinding bind(String bindingClass, int layoutId) throws Exception {
        View root = inflater.inflate(layoutId, null, false);
        // The bindings take the component under either of its names.
        for (java.lang.reflect.Constructor<?> constructor : Class.forName("app.databinding2." + bindingClass).getConstructors()) {
            if (constructor.getParameterCount() == 2) {
                // The first argument is null, so the chosen constructor must accept having no
                // component. Any exception the constructor throws comes out of newInstance wrapped
                // in InvocationTargetException.
                return (ViewDataBinding) constructor.newInstance(null, root);
            }
        }
        throw new NoSuchMethodException(bindingClass);
    }

    @Test
    public void everyLayoutBindsToItsBindingClass() throws Exception {
        // Failures are collected per layout, so one broken binding cannot hide the others behind
        // it.
        List<String> failures = new ArrayList<>();
        for (Object[] layout : LAYOUTS) {
            // Catching Throwable rather than Exception also records Errors, including a failed
            // assertSame, as list entries.
            try {
                ViewDataBinding binding = bind((String) layout[0], (Integer) layout[1]);
                binding.executePendingBindings();
                // The root's tag under the dataBinding id must be this very binding instance,
                // compared by identity.
                assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
            } catch (Throwable e) {
                // The cause is reported first because reflection wraps constructor errors. For
                // example, a NullPointerException inside a binding's constructor arrives as an
                // InvocationTargetException whose cause is that NullPointerException.
                failures.add(layout[0] + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // The expected value is an empty list, so any entry fails the test, and the message lists
        // every "Class: error" line at once.
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void mediaInfoRowShowsItsTextsAndHidesAMissingArtist() throws Exception {
        // A MediaInfoItem with null as its second argument must leave the artist view GONE. Its
        // first and third texts must land in the title and subtitle views.
        ViewDataBinding binding = bind("TrackItemBindingImpl2", R.layout.item_detail_media_info);
        // Variable id 12 is the slot every row test in this class sets its item through; here it
        // takes a MediaInfoItem.
        binding.setVariable(12, new MediaInfoItem("Album", null, "2019"));
        binding.executePendingBindings();
        // Casting to the concrete binding gives direct access to its generated view fields.
        TrackItemBindingImpl2 row = (TrackItemBindingImpl2) binding;
        assertEquals("Album", row.titleText.getText().toString());
        assertEquals("2019", row.subtitleText.getText().toString());
        assertEquals(View.GONE, row.artistText.getVisibility());
    }

    @Test
    public void songRowsShowTheTitleInTheirTitleView() throws Exception {
        // One song is bound into three different row layouts, each with its own title view.
        SongItem track = new SongItem(new Song("Amazing Grace", "Hymns", "Choir", null));
        // Each row holds the binding class name, the layout id and the id of that layout's title
        // TextView.
        Object[][] rows = {
                {"SongItemBinding", R.layout.item_music_library_song, R.id.textview_item_music_library_song_title},
                {"TrackItemBinding4", R.layout.item_search_result, R.id.textview_search_result_title},
                {"DownloadItemBinding2", R.layout.item_store_song, R.id.textview_store_song_title}};
        for (Object[] row : rows) {
            ViewDataBinding binding = bind((String) row[0], (Integer) row[1]);
            binding.setVariable(12, track);
            binding.executePendingBindings();
            // The class name is the assertion message, so a failing row names itself.
            assertEquals((String) row[0], "Amazing Grace",
                    ((TextView) binding.getRoot().findViewById((Integer) row[2])).getText().toString());
        }
    }

    @Test
    public void clickOnAnAlbumRowReachesTheListenerWithTheRow() throws Exception {
        // The test sets the item on id 12 and a listener on id 22, clicks the root, and expects
        // exactly one callback.
        AlbumItemBindingImpl binding = (AlbumItemBindingImpl) bind("AlbumItemBindingImpl", R.layout.item_store_album);
        MediaInfoItem item = new MediaInfoItem("Hymns", "Choir", null);
        List<Object> clicked = new ArrayList<>();
        binding.setVariable(12, item);
        binding.setVariable(22, new Track.ItemListener<Object>() {
            @Override
            public void onItemClick(View view, Object clickedItem) {
                clicked.add(clickedItem);
            }
        });
        // Variables are applied only on executePendingBindings, so the click handler is in place
        // only after this call.
        binding.executePendingBindings();
        // The click goes to the root, so the row's handler must be attached to the root view
        // itself.
        binding.getRoot().performClick();
        assertEquals("Hymns", ((TextView) binding.titleText).getText().toString());
        // Compared by reference: the listener must receive the bound item instance, not an equal
        // copy.
        assertTrue(clicked.size() == 1 && clicked.get(0) == item);
    }

    @Test
    public void downloadRowShowsTheRingWhileRunningAndTheIconBeforeIt() throws Exception {
        // The row is first bound without a download status, then rebound after a running status is
        // set on id 10. The visibility of artwork, ring and icon is checked after each pass.
        DownloadItemBinding3 row = (DownloadItemBinding3) bind("DownloadItemBinding3", R.layout.item_detail_featured);
        Song song = new Song("Amazing Grace", "Hymns", "Choir", null);
        song.isOnlineSong = true;
        song.mediaUri = "https://127.0.0.1/song.mp3";
        SongItem track = new SongItem(song);
        // The title view of this row shows the track number as text, "3", not the song title.
        track.trackNumber = 3;
        row.setVariable(12, track);
        row.executePendingBindings();
        assertEquals("3", row.titleView.getText().toString());
        // With no status set yet, the artwork shows and the progress ring stays GONE.
        assertEquals(View.VISIBLE, row.artworkView.getVisibility());
        assertEquals(View.GONE, row.progressRing.getVisibility());

        // An IN_PROGRESS status at 40 swaps the artwork for the ring and shows the action icon.
        DownloadStatus running = new DownloadStatus();
        running.downloadStatus = DownloadStatus.IN_PROGRESS;
        running.progress = 40;
        row.setVariable(10, running);
        row.executePendingBindings();
        assertEquals(View.GONE, row.artworkView.getVisibility());
        assertEquals(View.VISIBLE, row.progressRing.getVisibility());
        assertEquals(View.VISIBLE, row.actionIcon.getVisibility());
        // A delta of 0 means the ring's progress must read back as exactly 40.0.
        assertEquals(40f, row.progressRing.getProgress(), 0f);
    }
}
