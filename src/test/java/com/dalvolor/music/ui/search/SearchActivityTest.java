/*
 * Drives SearchActivity under Robolectric: setup inserts one audio row into the media provider and
 * binds a MusicService instance, then each test types a query and reads results from the two
 * SearchResultsFragment tabs. Fragment 0 holds the device results and fragment 1 the online
 * results, and find picks an item from a tab by class and title. Taps go straight to a tab's
 * resultListener, and outcomes are read from the next started activity, the controller's playback
 * state, the empty-result text or the activity's dialog.
 */
package com.dalvolor.music.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media.MediaBrowserServiceCompat;

import app.audio.player.MediaHostShadows;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.search.results.SearchResultsFragment;
import app.ui.item.AlbumItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.data.source.local.MusicDatabase;
import com.dalvolor.music.service.MusicService;
import com.dalvolor.music.ui.settings.SettingsActivity;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search screen: typed text is searched on the device tab and the online tab, and an online
 * album opens in the store browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class SearchActivityTest {

    @Before
    public void deviceSongAndService() throws Exception {
        // The insert below needs the media provider registered, which Robolectric does not do by
        // itself.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MusicDatabase.instance = null;
        Waits.fresh();
        // One device song with id 81 and a title, artist, album and file path; querying "Evening"
        // must find it on the device tab.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 81);
        values.put(MediaStore.Audio.Media.TITLE, "Evening Tide");
        values.put(MediaStore.Audio.Media.ARTIST_ID, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Ama");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 100);
        values.put(MediaStore.Audio.Media.ALBUM, "Travels");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Evening Tide.mp3");
        BHoodApp.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Cleared so that a controller created later in a test connects to the service bound below
        // rather than to one from an earlier test.
        PlaybackController.instance = null;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(BHoodApp.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(BHoodApp.getInstance(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        PlaybackController.instance = null;
    }

    @Test
    public void typedQueryFindsTheDeviceSongAndTheOnlineAlbumWhichOpensInTheStore() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(BHoodApp.getInstance())).setup().get();

        // Passing false only sets the text without submitting; the tests then wait for results
        // without submitting, so typing alone starts the search.
        search.binding.searchView.setQuery("Evening", false);

        // Fragments are taken by index, so the order the activity adds its tabs matters: index 0
        // is the device tab and index 1 the online tab.
        SearchResultsFragment library = (SearchResultsFragment) search.getSupportFragmentManager().getFragments().get(0);
        SearchResultsFragment online = (SearchResultsFragment) search.getSupportFragmentManager().getFragments().get(1);
        Waits.until(() -> find(library, SongItem.class, "Evening Tide"));
        Track album = Waits.until(() -> find(online, AlbumItem.class, "Evening Hymns"));

        // A null view is passed, as the listener is given the item itself.
        online.resultListener.onItemClick(null, album);

        // getNextStartedActivity returns null until the activity starts something, and each call
        // consumes the intent it returns.
        Intent opened = Waits.until(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(StoreBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The album's media id travels in the openMediaDetailView extra.
        assertEquals(album.getMediaId(), opened.getStringExtra("openMediaDetailView"));
    }

    @Test
    public void tappedDeviceSongPlays() throws Exception {
        MediaHostShadows.announceDataSources(180_000);
        // Obtained after the binding from setup is registered, so this controller reports the
        // service's playback.
        PlaybackController client = ServiceLocator.getServiceComponent();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(BHoodApp.getInstance())).setup().get();

        search.binding.searchView.setQuery("Evening", false);
        SearchResultsFragment library = (SearchResultsFragment) search.getSupportFragmentManager().getFragments().get(0);
        Track song = Waits.until(() -> find(library, SongItem.class, "Evening Tide"));
        library.resultListener.onItemClick(null, song);

        Waits.until(() -> client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING ? true : null);
        assertEquals("Evening Tide", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void queryWithNoHitsSaysSoAroundTheQuery() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(BHoodApp.getInstance())).setup().get();

        search.binding.searchView.setQuery("zzqx", false);

        SearchResultsFragment library = (SearchResultsFragment) search.getSupportFragmentManager().getFragments().get(0);
        // The empty-state text places the query between a fixed start and end.
        Waits.until(() -> "Nothing found for zzqx. Try something else.".equals(String.valueOf(library.binding.emptyText.getText())) ? true : null);
    }

    @Test
    public void onlineSongTappedWithoutASubscriptionOffersThePlans() throws Exception {
        // A signed-in listener whose device is registered, with no subscription bought.
        FirebaseAuth.signInForTests("listener-2", "listener2@example.com", "+15550102");
        // The device is registered for the signed-in user, who has bought no subscription.
        Waits.registered();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(BHoodApp.getInstance())).setup().get();

        search.binding.searchView.setQuery("Lantern", false);
        SearchResultsFragment online = (SearchResultsFragment) search.getSupportFragmentManager().getFragments().get(1);
        Track song = Waits.until(() -> find(online, SongItem.class, "Lantern Hymn"));
        online.resultListener.onItemClick(null, song);

        // The prompt is the activity's own dialog field; the wait ends once it is set and showing.
        AlertDialog prompt = Waits.until(() -> search.dialog != null && search.dialog.isShowing() ? search.dialog : null);
        assertEquals(search.getString(R.string.text_inactive_subscription),
                ((TextView) prompt.findViewById(R.id.textview_title)).getText().toString());
        // The prompt's action must open the settings screen at the subscription plans.
        prompt.findViewById(R.id.button_take_action).performClick();
        Intent plans = shadowOf(search).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("subscribeToPlan", plans.getStringExtra("settingsCategory"));
    }

    // Reads the tab's bound item list, which is null before results arrive; returns the first item
    // of the given class with the exact title, or null so that Waits.until keeps waiting.
    private static Track find(SearchResultsFragment tab, Class<?> type, String title) {
        List<Track> items = tab.binding.items;
        if (items == null) return null;
        for (Track item : items) {
            if (type.isInstance(item) && title.equals(item.getTitle())) return item;
        }
        return null;
    }
}
