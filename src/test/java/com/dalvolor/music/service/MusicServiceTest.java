/*
 * Plays songs end to end through the client PlaybackController connected to MusicService. setUp
 * registers two device songs with the host's media provider, builds the service, binds the client
 * to it and waits for the connection and the device library. The tests then send transport
 * controls, notification actions, media-button and noisy broadcasts, and check the state,
 * metadata, queue and repeat mode the client sees, as well as the player's data source. Waits
 * drive the main looper and real time together, and singletons and RxJava hooks are reset around
 * each test.
 */
package com.dalvolor.music.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;

import backend.BackendServer;

import com.android.providers.media.MediaProvider;
import com.dalvolor.music.data.model.Song;
import com.google.firebase.auth.FirebaseAuth;

import app.analytics.AnalyticsData;
import app.analytics.AnalyticsDaoImpl;
import app.audio.player.MediaHostShadows;
import app.audio.player.SongPlayer;
import app.data.remote.ApiServiceProvider;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.di.Waits;
import app.music.core.util.FileHelper;

import common.media.MediaIdHelper;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import javax.crypto.SecretKey;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback as the screens drive it: the client PlaybackController connects to MusicService,
 * sends transport controls and reads the session's state, metadata and modes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
public class MusicServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Built by startService; the restart test replaces it with a new instance.
    private ServiceController<MusicService> service;
    private PlaybackController client;

    // Music ids of the two device songs added in setUp: the number given to addDeviceSong, an
    // underscore, then the title.
    private static final String ROAD = "10_Road Home";
    private static final String RAIN = "11_Rain";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, BackendServer.start());
    }

    @Before
    public void setUp() {
        // Reset per test, so state held by shared singletons does not carry over from an earlier
        // test.
        Waits.resetSingletons();
        MediaHostShadows.announceDataSources(180_000);
        // The media provider is set up before the device songs are added and before the service
        // reads the device library.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Waits.addDeviceSong(10, "Road Home");
        Waits.addDeviceSong(11, "Rain");
        startService();
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        RxJavaPlugins.reset();
        Waits.resetSingletons();
    }
    /**
     * Starts MusicService, binds the client as the screens do, and waits for the device library.
     */
    private void startService() {
        service = Robolectric.buildService(MusicService.class).create();
        // Binding MusicService now yields this service's binder, so the client's media browser
        // connects to the instance built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Cleared so getServiceComponent builds a new client for this service instead of returning
        // an earlier one.
        PlaybackController.instance = null;
        client = ServiceLocator.getServiceComponent();
        waitFor(() -> Boolean.TRUE.equals(client.connectedState.getValue()));
        // Two local songs means the service has loaded the device library added in setUp.
        waitFor(() -> service.get().musicDataSource.localSongs.size() == 2);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Tries up to 500 rounds. Each round idles the main looper so posted callbacks run, then
        // sleeps 10 ms so background threads progress, about five seconds of real time in all. The
        // final assertion fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    private void waitForState(int state) {
        waitFor(() -> client.playbackStateLiveData.getValue().getState() == state);
    }

    private String playingId() {
        return client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    // Media id of a song under the all-songs category, as the browser lists it.
    private static String allSongs(String songId) {
        return MediaIdHelper.createMediaId(songId, "__ALL_SONGS__", "all_songs");
    }

    private void play(String mediaId) {
        client.getTransportControls().playFromMediaId(mediaId, null);
    }

    @Test
    public void browsedSongPlaysSeeksAndStopsWithItsMetadataAndStateAtTheClient() {
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        client.mediaBrowser.subscribe("__ALL_SONGS__", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                children.addAll(items);
            }
        });
        waitFor(() -> children.size() == 2);
        // The listing order is not assumed; the item whose id is Rain's all-songs id is picked.
        MediaBrowserCompat.MediaItem rain = children.get(0).getMediaId().equals(allSongs(RAIN)) ? children.get(0) : children.get(1);

        // A node with no children answers with an empty list.
        List<MediaBrowserCompat.MediaItem> none = new ArrayList<>();
        client.mediaBrowser.subscribe("__BY_GENRE__", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                // Only the call is counted, by adding a placeholder.
                none.add(null);
            }
        });
        waitFor(() -> none.size() == 1);

        // A seek while the song is still preparing moves it once it plays.
        play(rain.getMediaId());
        client.getTransportControls().seekTo(30_000);

        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertTrue(((SongPlayer) service.get().playbackController.player).mediaPlayer.getCurrentPosition() >= 30_000);
        assertEquals(RAIN, playingId());
        assertEquals("Rain", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        SongPlayer player = (SongPlayer) service.get().playbackController.player;
        // A device song plays from its file path in the device library.
        assertEquals(DataSource.toDataSource("/sdcard/Music/Rain.mp3"), shadowOf(player.mediaPlayer).getDataSource());

        client.getTransportControls().seekTo(60_000);
        // A seek during playback shows up in the position the client's state reports.
        waitFor(() -> client.playbackStateLiveData.getValue().getPosition() >= 60_000);
        client.getTransportControls().stop();
        waitForState(PlaybackStateCompat.STATE_STOPPED);
        // Stopping releases the media player, leaving the field null.
        assertEquals(null, player.mediaPlayer);
    }

    /**
     * The device library's songs in the order the all-songs queue plays them.
     */
    private List<String> queueOrder() {
        List<String> order = new ArrayList<>();
        // Reduces each queue item's media id to its music id; for example, Rain's all-songs id
        // becomes 11_Rain.
        for (MediaSessionCompat.QueueItem item : service.get().playbackController.queueManager.playingQueue)
            order.add(MediaIdHelper.extractMusicIdFromMediaId(item.getDescription().getMediaId()));
        return order;
    }

    @Test
    public void pauseThenNextPlaysTheFollowingSongAndIdleServiceStopsItself() {
        play(allSongs(ROAD));
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        // The queue may not start with Road; playing its first entry makes order.get(1) the song
        // that next must play.
        List<String> order = queueOrder();
        play(allSongs(order.get(0)));
        waitFor(() -> order.get(0).equals(playingId()));
        // Both device songs are in the queue the client sees.
        assertEquals(2, client.queueLiveData.getValue().size());

        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        assertFalse(service.get().playbackController.player.isPlaying());
        client.getTransportControls().skipToNext();
        waitFor(() -> order.get(1).equals(playingId()));
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        // Advances the main looper's clock 31 seconds while paused, enough for the service's
        // delayed self-stop to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationActionsControlPlayback() throws Exception {
        play(allSongs(ROAD));
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        List<String> order = queueOrder();
        play(allSongs(order.get(0)));
        waitFor(() -> order.get(0).equals(playingId()));

        // Each action is looked up by title on the posted notification and fired through its
        // pending intent, as a tap would fire it.
        action("Pause").actionIntent.send();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        action("Play").actionIntent.send();
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        action("Next").actionIntent.send();
        waitFor(() -> order.get(1).equals(playingId()));
        // Previous from the second song returns to the first.
        action("Previous").actionIntent.send();
        waitFor(() -> order.get(0).equals(playingId()));
    }

    @Test
    public void mediaKeyAndUnpluggedHeadphonesPausePlayback() {
        play(allSongs(ROAD));
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        Intent mediaButton = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        // Setting the package sends the broadcast to the app's own receiver; idling the looper
        // delivers it.
        app.sendBroadcast(mediaButton.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the service start the receiver asked for but does not run it;
        // startCommand hands that intent to the built service, with a new start id each time.
        service.withIntent(startedServiceFor(Intent.ACTION_MEDIA_BUTTON)).startCommand(0, 1);
        waitForState(PlaybackStateCompat.STATE_PAUSED);

        client.getTransportControls().play();
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        // Headphones being unplugged: the app answers by starting the service with a pause
        // command, which is checked below before it is delivered.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = startedServiceFor(MusicService.ACTION_CMD);
        assertEquals(MusicService.CMD_PAUSE, command.getStringExtra(MusicService.CMD_NAME));
        service.withIntent(command).startCommand(0, 2);
        waitForState(PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * The next start of MusicService with the action; the system would deliver it to onStartCommand.
     */
    private Intent startedServiceFor(String action) {
        // Each call to getNextStartedService consumes one recorded start, so starts with other
        // actions are dropped along the way; the loop ends at the first match, or throws when none
        // is left.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService())
            if (action.equals(intent.getAction())) {
                assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
                return intent;
            }
        throw new AssertionError("MusicService not started with " + action);
    }

    private Notification.Action action(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Action[] found = new Notification.Action[1];
        waitFor(() -> {
            // The controls may be on a posted notification with id 412 or on the service's
            // foreground notification with that id; both are checked on each round.
            Notification notification = shadowOf(manager).getNotification(412);
            if (notification == null && shadowOf(service.get()).getLastForegroundNotificationId() == 412)
                notification = shadowOf(service.get()).getLastForegroundNotification();
            if (notification != null && notification.actions != null)
                for (Notification.Action action : notification.actions)
                    if (title.contentEquals(action.title))
                        found[0] = action;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void onlineSongOfTheBackendPlaysFromItsUrl() throws Exception {
        FirebaseAuth.signInForTests("listener-1", "listener1@example.com", "+15550101");
        Waits.subscribed();
        // The online album screen loads the album, which hands its songs to the player.
        Waits.firstMatching(ServiceLocator.getPlaybackController().fetchAlbums("alb-1"), rows -> rows.size() == 4);

        // Media id of song-1 under the online-album category for alb-1, whose songs the fetch
        // above loaded.
        play(MediaIdHelper.createMediaId("song-1", "__BY_ONLINE_ALBUM__", "alb-1"));

        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("song-1", playingId());
        String url = client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        assertTrue(url, url.startsWith(BackendServer.baseUrl()));
        SongPlayer player = (SongPlayer) service.get().playbackController.player;
        assertEquals(DataSource.toDataSource(url), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void downloadedSongIsDecryptedBeforeItPlays() throws Exception {
        // The signed-in user's key, and a song the downloader encrypted with it
        String user = FirebaseAuth.signInForTests("listener-1", "listener1@example.com", "+15550101").getUid();
        // Each FileHelper call reports through an Rx emitter, so it is wrapped in a Maybe or
        // Completable and blocked on until done.
        SecretKey key = FileHelper.createSecretKey().blockingGet();
        Maybe.<Boolean>create(emitter -> FileHelper.saveSecretKey(app, key, user, user, emitter)).blockingGet();
        File plain = new File(app.getExternalCacheDir(), "song_7.mp3");
        Files.write(plain.toPath(), "downloaded audio".getBytes(StandardCharsets.UTF_8));
        File encrypted = new File(app.getExternalCacheDir(), "7.bhood");
        Completable.create(emitter -> FileHelper.encryptFile(app, user, plain, encrypted, emitter)).blockingAwait();
        Song downloaded = new Song();
        downloaded.mediaId = "song-7";
        downloaded.title = "Downloaded";
        downloaded.mediaUri = encrypted.getAbsolutePath();
        // Marked as a downloaded online song, whose mediaUri points at the encrypted file.
        downloaded.isDownload = true;
        downloaded.isOnlineSong = true;
        // as the downloads screen hands its list to the player
        service.get().musicDataSource.setDownloadedSongs(Arrays.asList(downloaded));

        play(MediaIdHelper.createMediaId("song-7", "__ALL_DOWNLOADS__", "downloads"));

        waitForState(PlaybackStateCompat.STATE_PLAYING);
        SongPlayer player = (SongPlayer) service.get().playbackController.player;
        File decrypted = player.decryptedFile;
        // Decrypted copies go to cache/temp, the folder the application clears of plain files when
        // it starts.
        assertEquals(new File(app.getCacheDir(), "temp"), decrypted.getParentFile());
        assertEquals("downloaded audio", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
        // The player reads the decrypted copy, not the encrypted file named in mediaUri.
        assertEquals(DataSource.toDataSource(decrypted.getAbsolutePath()), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("song-7", playingId());
    }

    @Test
    public void repeatModeSurvivesARestartOfTheService() {
        client.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        waitFor(() -> Integer.valueOf(PlaybackStateCompat.REPEAT_MODE_ALL).equals(client.repeatModeLiveData.getValue()));

        // A full restart: the service is destroyed, singletons are reset, and a new service and
        // client are built and bound.
        service.destroy();
        Waits.resetSingletons();
        startService();
        // The new client holds no repeat mode until the service publishes one, which the check
        // after play below waits for.
        assertEquals(null, client.repeatModeLiveData.getValue());
        play(allSongs(ROAD));

        waitFor(() -> Integer.valueOf(PlaybackStateCompat.REPEAT_MODE_ALL).equals(client.repeatModeLiveData.getValue()));
        // The queue manager, not only the client's live data, holds the restored mode.
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, service.get().playbackController.queueManager.repeatMode);
    }

    @Test
    public void playOfThirtySecondsIsRecordedAndShorterOneIsNot() throws Exception {
        // The computation scheduler becomes a virtual clock, so the time that counts as played
        // moves only through advance.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        play(allSongs(ROAD));
        waitFor(() -> ROAD.equals(playingId()) && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        // Road plays 29 seconds and is then paused; the 60 seconds that pass while paused must not
        // count toward 30, so Road is never recorded.
        advance(clock, 29);
        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        advance(clock, 60);

        play(allSongs(RAIN));
        waitFor(() -> RAIN.equals(playingId()) && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        // Exactly 30 seconds of Rain is enough for it to be recorded.
        advance(clock, 30);

        List<String> played = new ArrayList<>();
        // Reads the recorded plays on the io scheduler and collects their song ids.
        for (AnalyticsData row : ((AnalyticsDaoImpl) ServiceLocator2.getAnalyticsRepo2().database.analyticsDao())
                .getPlayedAnalytics().subscribeOn(Schedulers.io()).blockingFirst())
            played.add(row.songId);
        assertTrue(played.contains(RAIN));
        assertFalse(played.contains(ROAD));
    }

    /**
     * Seconds pass off the main thread, where the recording runs on a device.
     */
    private static void advance(TestScheduler clock, long seconds) throws Exception {
        // get() blocks until the advance, and any actions it makes due, have run, so any recording
        // has happened before the test goes on.
        Executors.newSingleThreadExecutor().submit(() -> clock.advanceTimeBy(seconds, TimeUnit.SECONDS)).get();
    }
}
