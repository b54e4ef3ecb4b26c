/*
 * Runs the media service under Robolectric with two device songs and the linked session,
 * controller and transport-control shadows, connects the client PlaybackController, and then
 * drives the now-playing panel by clicks. Setup order matters: singletons are reset, data sources
 * announced, the media provider registered and songs added before the service is created. The
 * service's binder is also registered for bindService before the client is fetched. waitFor
 * advances the main looper in 16 ms frames with short real sleeps in between, because playback and
 * bindings update asynchronously. tearDown resets the shadows, RxJava plugins and singletons so no
 * state reaches the next test.
 */
package app.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.media.MediaBrowserServiceCompat;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.R;
import com.dalvolor.music.service.MusicService;

import app.audio.player.MediaHostShadows;
import app.data.favorites.UserPreferences;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.Waits;
import app.music.core.databinding.ActivityMainBinding;

import common.media.MediaIdHelper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import android.support.v4.media.session.MediaSessionCompat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The now-playing panel of BaseNowPlayingActivity over activity_main, as MainActivity wires it,
 * with MusicService playing device songs: the panel shows the playing song, and its buttons reach
 * the service through the client PlaybackController.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class NowPlayingPanelTest {

    /** A host with activity_main and the panel's views handed over as MainActivity hands them. */
    public static class PanelHost extends BaseNowPlayingActivity<ActivityMainBinding> {
        /**
         * Inflates activity_main through data binding, binds the view model, and then passes the
         * panel's views. The binding must exist before its views are read for bindViews.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            bindViewModel();
            bindViews(new NowPlayingViews(binding.nowPlaying.playPauseButton, binding.nowPlaying.skipNextButton,
                    binding.nowPlaying.skipPreviousButton, binding.nowPlaying.shuffleButton,
                    binding.nowPlaying.repeatButton, binding.playControls.bottomPlayPause,
                    binding.playControls.bottomSkipNextButton, binding.playControls.bottomSkipPreviousButton,
                    binding.nowPlaying.moreIcon, binding.nowPlaying.backNav, binding.nowPlaying.seekBar,
                    binding.slidingPanel, binding.slidingupMainBottom, binding.nowPlaying.backNav,
                    binding.playControls.bottomPanelPlayControlsView,
                    binding.currentPlaying.recyclerviewCurrentPlaying));
        }
    }

    // The Robolectric application; its shadow is used to route bindService to the service created
    // below.
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MusicService> service;
    private PlaybackController client;

    @Before
    public void setUp() {
        Waits.resetSingletons();
        MediaHostShadows.announceDataSources(180_000);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Waits.addDeviceSong(10, "Road Home");
        Waits.addDeviceSong(11, "Rain");
        // create() runs only the service's creation; the service is not started.
        service = Robolectric.buildService(MusicService.class).create();
        // Registers the binder that onBind returns for the media browser interface. Binding to
        // MusicService then reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        client = ServiceLocator.getServiceComponent();
        // Blocks until the client reports connected and the service holds both device songs, which
        // the test relies on.
        waitFor(() -> Boolean.TRUE.equals(client.connectedState.getValue()));
        waitFor(() -> service.get().musicDataSource.localSongs.size() == 2);
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        RxJavaPlugins.reset();
        Waits.resetSingletons();
    }

    /** Runs the main looper, a frame at a time (bindings rebind on frames), until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds. Each round idles the main looper 16 ms and, if the condition still
        // fails, sleeps 10 ms of real time so other threads can progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Fails with condition not met when all rounds pass without the condition holding.
        assertTrue("condition not met", condition.getAsBoolean());
    }

    private String playingTitle() {
        return client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private int state() {
        return client.playbackStateLiveData.getValue().getState();
    }

    private String allSongs(String songId) {
        // Media id for a song under the all-songs category, with all_songs as its root part.
        return MediaIdHelper.createMediaId(songId, "__ALL_SONGS__", "all_songs");
    }

    /** The titles of the all-songs queue, in the order it plays them. */
    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the queue straight from the service's queue manager, not through the client.
        for (MediaSessionCompat.QueueItem item : service.get().playbackController.queueManager.playingQueue)
            titles.add(String.valueOf(item.getDescription().getTitle()));
        return titles;
    }

    @Test
    public void panelShowsThePlayingSongAndItsButtonsPauseSkipAndKeepTheRepeatMode() {
        client.getTransportControls().playFromMediaId(allSongs("10_Road Home"), null);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && "Road Home".equals(playingTitle()));
        // The queue order is read after playback starts. first and second are then the queue's
        // first two titles, whatever order they come in.
        List<String> order = queueTitles();
        String first = order.get(0);
        String second = order.get(1);
        // Plays whichever song heads the queue, so skip-next should land on second. For example,
        // with a queue of Rain then Road Home, 11_Rain plays and skip-next reaches Road Home.
        client.getTransportControls().playFromMediaId(allSongs(first.equals("Rain") ? "11_Rain" : "10_Road Home"), null);
        waitFor(() -> first.equals(playingTitle()));
        // The panel is built only after playback is on first, and its title text is expected to
        // pick that up.
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        TextView title = host.binding.nowPlaying.titleText;
        waitFor(() -> first.contentEquals(title.getText()));

        // The top play-pause button pauses, and then the bottom one resumes; both are expected to
        // reach the same service.
        host.binding.nowPlaying.playPauseButton.performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        host.binding.playControls.bottomPlayPause.performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        host.binding.nowPlaying.skipNextButton.performClick();
        waitFor(() -> second.equals(playingTitle()));
        waitFor(() -> second.contentEquals(title.getText()));

        // One click on repeat is expected to set REPEAT_MODE_ALL on the controller and also
        // persist it under repeatMode in the token store's preferences.
        host.binding.nowPlaying.repeatButton.performClick();
        waitFor(() -> client.mediaController.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL);
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, (int) ((UserPreferences) ServiceLocator.getTokenStore())
                .rxPreferences.getInteger("repeatMode").get());
    }
}
