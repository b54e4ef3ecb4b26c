/*
 * Robolectric tests that open StoreBrowserActivity from an extra naming an album or a listing,
 * from a view link, or from the activity's own newIntent, and check which fragment lands under the
 * container tag, which rows its adapter lists and what a tap does. The setup method clears cached
 * services on ServiceLocator, signs in a new user, registers the media provider and binds a real
 * MusicService before any activity is built. open builds and resumes the activity, albumDetail
 * waits for the detail fragment, and rows waits until an adapter holds enough rows. Each wait
 * hands Waits.until a lambda that answers null until its condition holds. subscribed saves a
 * secret key for the user and is called before the activity opens.
 */
package com.dalvolor.music.ui.store.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.MediaHostShadows;
import app.databinding.PlaybackController;
import app.data.source.MusicRepository;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.download.mission.MissionDownloader;
import app.di.Waits;
import app.home.adapter.DataBindingAdapter;
import app.home.adapter.DownloadAdapter;
import app.home.adapter.PlaybackAlbumAdapter;
import app.music.core.util.FileHelper;
import app.store.detail.FeaturedDetailFragment;
import app.store.detail.MediaDetailFragment;
import app.store.detail.MediaListingFragment;
import app.ui.item.Track;

import backend.BackendServer;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.R;
import com.dalvolor.music.service.MusicService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.crypto.SecretKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store browser as a store tap, a link or a notification opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class StoreBrowserActivityTest {

    // Counts sign-ins over the run; each setup increments it first, so the third test signs in as
    // store-listener-3 with an email and phone string built from the same count, and no two tests
    // share a user.
    private static int users;
    private Application app;
    // Signed-in user of the current test; subscribed passes its uid as both id arguments when
    // saving the key.
    private FirebaseUser user;

    @Before
    public void signInWithTheServiceRunning() throws Exception {
        Waits.fresh();
        // Cleared before the sign-in below, so nothing the previous test left in these fields is
        // handed to this one.
        ServiceLocator.songRepository = null;
        ServiceLocator.songRepository_sub = null;
        ServiceLocator.tokenStore = null;
        // The downloader is built once per run: the screens read the downloads it writes through
        // the same repository.
        MusicRepository.instance = (MusicRepository) ((MissionDownloader) ServiceLocator2.INSTANCE.getDownloader()).dataSource;
        app = RuntimeEnvironment.getApplication();
        String uid = "store-listener-" + ++users;
        user = FirebaseAuth.signInForTests(uid, uid + "@example.com", "+23480100000" + users);
        // Registers MediaProvider under the MediaStore authority, so content resolver calls on
        // media store URIs reach a provider inside this JVM.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaHostShadows.announceDataSources(180_000);
        // Creates MusicService and registers the binder its onBind returns for the
        // MediaBrowserServiceCompat interface with the shadow application, so a bindService call
        // for that component connects to this instance in-process.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Cleared after the service is bound so no test sees the controller left by an earlier
        // one; the playing test reads this field only after a tap.
        PlaybackController.instance = null;
    }

    // Gives the signed-in user a saved secret key and then waits on Waits.subscribed; the tests
    // that call Waits.registered instead leave the user without a key.
    private void subscribed() throws Exception {
        SecretKey key = FileHelper.createSecretKey().blockingGet();
        // The downloader is built once per run and keeps the application it was built with.
        Application downloads = MissionDownloader.getApplication((MissionDownloader) ServiceLocator2.INSTANCE.getDownloader());
        // Maybe.create turns the emitter-style saveSecretKey into a call that blockingGet waits
        // on; an error signalled through the emitter is rethrown here and fails the test.
        Maybe.<Boolean>create(emitter -> FileHelper.saveSecretKey(downloads, key, user.getUid(), user.getUid(), emitter))
                .blockingGet();
        Waits.subscribed();
    }

    // setClass replaces any component the intent had, so both an extra-only intent and a view link
    // start StoreBrowserActivity; setup() takes it through create, start, resume and visible
    // before it is returned.
    private static StoreBrowserActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), StoreBrowserActivity.class);
        return Robolectric.buildActivity(StoreBrowserActivity.class, intent).setup().get();
    }

    // Polls the adapter's current list and returns it once it holds at least atLeast rows, e.g. 4
    // so that indexes 2 and 3 can be read; a longer list is returned whole.
    private static List<Track> rows(DataBindingAdapter<?> adapter, int atLeast) throws Exception {
        return Waits.until(() -> {
            @SuppressWarnings("unchecked") List<Track> rows = adapter.getCurrentList();
            return rows.size() >= atLeast ? rows : null;
        });
    }

    // The cast is applied to the value the wait returns, so another fragment type under the tag
    // ends the test with a ClassCastException instead of waiting; the see-all test checks
    // instanceof for that reason.
    private static MediaDetailFragment albumDetail(StoreBrowserActivity activity) throws Exception {
        return (MediaDetailFragment) Waits.until(() ->
                activity.getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container"));
    }

    @Test
    public void albumDetailListsItsSongs() throws Exception {
        // The openMediaDetailView extra with id alb-1 opens the album detail; four rows are
        // awaited so indexes 2 and 3 exist, and rows 0 and 1 are not checked.
        MediaDetailFragment detail = albumDetail(open(new Intent().putExtra("openMediaDetailView", "alb-1")));
        List<Track> rows = rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 4);
        assertEquals("Rise and Sing", rows.get(2).getTitle());
        assertEquals("Banner of Light", rows.get(3).getTitle());
        assertEquals("Glory Anthems", detail.viewModel.getTitle().getValue());
    }

    @Test
    public void withoutSubscriptionATapShowsTheSubscribeDialog() throws Exception {
        Waits.registered();
        MediaDetailFragment detail = albumDetail(open(new Intent().putExtra("openMediaDetailView", "alb-1")));
        List<Track> rows = rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 4);
        // The click goes through the fragment's listener with a null view, so no layout pass is
        // needed first.
        detail.itemListener.onItemClick(null, rows.get(2));
        // A dialog counts only while it is showing and holds a textview_title view, so an
        // unrelated dialog shown earlier keeps the wait going.
        Dialog dialog = Waits.until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.textview_title) != null ? latest : null;
        });
        assertNotNull(dialog);
    }

    @Test
    public void withSubscriptionASongPlaysAndItsDownloadEndsEncryptedAndDone() throws Exception {
        subscribed();
        MediaDetailFragment detail = albumDetail(open(new Intent().putExtra("openMediaDetailView", "alb-1")));
        DownloadAdapter adapter = (DownloadAdapter) detail.binding.recyclerView.getAdapter();
        List<Track> rows = rows(adapter, 4);

        // Tapping row 3 should start playback; the lambda answers null both while the controller
        // has no state and while it is in any state other than playing.
        detail.itemListener.onItemClick(null, rows.get(3));
        Waits.until(() -> {
            PlaybackStateCompat state = PlaybackController.instance.mediaController.getPlaybackState();
            return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING ? true : null;
        });

        // Starts the download of row 2, the row the first test reads as Rise and Sing; the wait
        // below rereads getCurrentList on each poll and matches by title, because the rows list
        // was taken before the download began.
        detail.itemListener.onDownloadClick(rows.get(2));
        Track done = Waits.until(() -> {
            for (Object row : adapter.getCurrentList()) {
                Track track = (Track) row;
                if ("Rise and Sing".equals(track.getTitle()) && track.getDownloadStatus() != null
                        && track.getDownloadStatus().downloadStatus == 30) {
                    return track;
                }
            }
            return null;
        });
        assertTrue(done.isDownloaded());
        // The downloaded copy is kept encrypted with the user's key.
        com.dalvolor.music.data.model.Song row = ((MissionDownloader) ServiceLocator2.INSTANCE.getDownloader())
                .dataSource.fetchSong("song-1").subscribeOn(Schedulers.io()).blockingGet();
        byte[] served;
        // Fetches the bytes the backend serves for the audio file; try-with-resources closes the
        // stream even when reading fails.
        try (java.io.InputStream in = new java.net.URL(BackendServer.baseUrl() + "audio/tone-a.wav").openStream()) {
            served = in.readAllBytes();
        }
        byte[] kept = java.nio.file.Files.readAllBytes(new java.io.File(row.mediaUri).toPath());
        // The kept file must be non-empty and differ from the served bytes, which a plain copy
        // would not; the check does not decrypt the file.
        assertTrue(kept.length > 0 && !java.util.Arrays.equals(served, kept));
    }

    @Test
    public void featuredLinkListsItsSongs() throws Exception {
        // A view link whose path names featured and feat-2 should show the featured detail; six
        // rows are awaited so indexes 3 to 5 exist.
        StoreBrowserActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bhood.page.link/x/featured/feat-2")));
        FeaturedDetailFragment detail = (FeaturedDetailFragment) Waits.until(() ->
                activity.getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container"));
        List<Track> rows = rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 6);
        assertEquals("Rise and Sing", rows.get(3).getTitle());
        assertEquals("Lantern Hymn", rows.get(4).getTitle());
        assertEquals("Morning Chorus", rows.get(5).getTitle());
    }

    @Test
    public void albumLinkOpensItsDetailAndAnUndefinedIdFinishes() throws Exception {
        // An albums link for alb-4 should show the detail whose row at index 2 is Abide Until
        // Dawn, the same title the see-all tap and the newIntent test expect.
        MediaDetailFragment detail = albumDetail(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bhood.page.link/x/albums/alb-4"))));
        assertEquals("Abide Until Dawn", rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 4).get(2).getTitle());

        // An albums link whose id is the text undefined should close the activity; the wait ends
        // once isFinishing is true, and no fragment is checked.
        StoreBrowserActivity undefined = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bhood.page.link/x/albums/undefined")));
        Waits.until(() -> undefined.isFinishing() ? true : null);
    }

    @Test
    public void seeAllListsTheCategoryAndATapOpensTheAlbum() throws Exception {
        // The openMediaListing extra with the category hymn opens the see-all listing.
        StoreBrowserActivity activity = open(new Intent().putExtra("openMediaListing", "hymn"));
        MediaListingFragment listing = (MediaListingFragment) Waits.until(() ->
                activity.getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container"));
        RecyclerView list = listing.binding.recyclerView;
        // RecyclerView creates child views only during layout, so each poll measures it to an
        // exact 480 by 800 and lays it out again until the loaded albums give it a child to click.
        Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0 ? true : null;
        });
        // The listing's rows are albums read through the same Track type; the first two are
        // checked in order.
        List<Track> rows = rows((PlaybackAlbumAdapter) list.getAdapter(), 2);
        assertEquals("Ancient Hymns", rows.get(0).getTitle());
        assertEquals("Evening Hymns", rows.get(1).getTitle());

        list.getChildAt(0).performClick();
        // The listing stays under the same tag until the detail replaces it, so the wait checks
        // the type instead of casting the first fragment it finds.
        MediaDetailFragment detail = (MediaDetailFragment) Waits.until(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("bhood_store_fagment_container");
            return shown instanceof MediaDetailFragment ? shown : null;
        });
        assertEquals("Abide Until Dawn", rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 4).get(2).getTitle());
    }

    @Test
    public void albumCategoryFromTheMainScreenShowsTheDetailAndAsksToPlayTheSong() throws Exception {
        Waits.registered();
        // newIntent is given the albums category, album alb-4 and song-5; after the rows load, the
        // wait below looks for the same titled dialog as the subscribe test, as this user is only
        // registered.
        MediaDetailFragment detail = albumDetail(open(StoreBrowserActivity.newIntent(app, "albums", "alb-4", "song-5")));
        assertEquals("Abide Until Dawn", rows((DownloadAdapter) detail.binding.recyclerView.getAdapter(), 4).get(2).getTitle());
        Waits.until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.textview_title) != null ? latest : null;
        });
    }
}
