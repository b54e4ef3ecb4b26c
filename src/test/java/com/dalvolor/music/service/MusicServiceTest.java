package com.dalvolor.music.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;

import com.dalvolor.music.data.model.Song;

import app.analytics.AnalyticsDaoImpl;
import app.audio.player.DownloadCipher;
import app.audio.player.MediaHostShadows;
import app.audio.player.SongPlayer;
import app.databinding.PlaybackController;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.media.browser.MusicProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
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
import static org.junit.Assert.assertNotNull;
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
    private ServiceController<MusicService> service;
    private PlaybackController client;

    @Before
    public void setUp() {
        MediaHostShadows.announceDataSources(180_000);
        startService();
    }

    @After
    public void tearDown() {
        MediaHostShadows.reset();
        RxJavaPlugins.reset();
        PlaybackController.instance = null;
        MusicProvider.instance = null;
    }

    private void startService() {
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PlaybackController.instance = null;
        client = ServiceLocator.getServiceComponent();
        waitFor(() -> Boolean.TRUE.equals(client.connectedState.getValue()));
    }

    private static void waitFor(BooleanSupplier condition) {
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

    private static Song song(String id, String title, String uri) {
        Song song = new Song();
        song.mediaId = id;
        song.title = title;
        song.mediaUri = uri;
        song.duration = 180_000;
        return song;
    }

    /**
     * Songs of the device library, as the MediaStore lists them.
     */
    private void librarySongs(Song... songs) {
        MusicProvider provider = service.get().musicDataSource;
        provider.setCategorySongs("songs", Arrays.asList(songs));
        provider.state = MusicProvider.State.INITIALIZED;
    }

    private void play(String mediaId) {
        client.getTransportControls().playFromMediaId(mediaId, null);
    }

    @Test
    public void browsedSongPlaysAndItsMetadataAndStateReachTheClient() {
        librarySongs(song("1", "First", "/music/first.mp3"));
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        client.mediaBrowser.subscribe("__ALL_SONGS__", new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                children.addAll(items);
            }
        });
        waitFor(() -> !children.isEmpty());

        play(children.get(0).getMediaId());

        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("1", playingId());
        assertEquals("First", client.metadataLiveData.getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertTrue(((SongPlayer) service.get().playbackController.player).isPlaying());
    }

    @Test
    public void pauseThenNextPlaysTheFollowingSongAndIdleServiceStopsItself() {
        librarySongs(song("1", "First", "/music/first.mp3"), song("2", "Second", "/music/second.mp3"));
        play("__ALL_SONGS__/all_songs|1");
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        client.getTransportControls().skipToNext();
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("2", playingId());

        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationActionsControlPlayback() throws Exception {
        librarySongs(song("1", "First", "/music/first.mp3"), song("2", "Second", "/music/second.mp3"));
        play("__ALL_SONGS__/all_songs|1");
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        action("Pause").actionIntent.send();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        action("Play").actionIntent.send();
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        action("Next").actionIntent.send();
        waitFor(() -> "2".equals(playingId()));
        action("Previous").actionIntent.send();
        waitFor(() -> "1".equals(playingId()));
    }

    @Test
    public void mediaKeyAndUnpluggedHeadphonesPausePlayback() {
        librarySongs(song("1", "First", "/music/first.mp3"));
        play("__ALL_SONGS__/all_songs|1");
        waitForState(PlaybackStateCompat.STATE_PLAYING);

        Intent mediaButton = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        app.sendBroadcast(mediaButton.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(startedServiceFor(Intent.ACTION_MEDIA_BUTTON)).startCommand(0, 1);
        waitForState(PlaybackStateCompat.STATE_PAUSED);

        client.getTransportControls().play();
        waitForState(PlaybackStateCompat.STATE_PLAYING);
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
    public void downloadedSongIsDecryptedBeforeItPlays() throws Exception {
        File plain = new File(app.getCacheDir(), "plain.mp3");
        Files.write(plain.toPath(), "downloaded audio".getBytes(StandardCharsets.UTF_8));
        File encrypted = new File(app.getExternalCacheDir(), "7.bhood");
        DownloadCipher.crypt(javax.crypto.Cipher.ENCRYPT_MODE, plain, encrypted);
        Song downloaded = song("7", "Downloaded", encrypted.getAbsolutePath());
        downloaded.isDownload = true;
        MusicProvider provider = service.get().musicDataSource;
        provider.setDownloadedSongs(Arrays.asList(downloaded));
        provider.state = MusicProvider.State.INITIALIZED;

        play("__ALL_DOWNLOADS__/downloads|7");

        waitForState(PlaybackStateCompat.STATE_PLAYING);
        SongPlayer player = (SongPlayer) service.get().playbackController.player;
        File decrypted = player.decryptedFile;
        assertEquals(new File(app.getCacheDir(), "temp"), decrypted.getParentFile());
        assertEquals("downloaded audio", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
        assertEquals(DataSource.toDataSource(decrypted.getAbsolutePath()), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void repeatModeSurvivesARestartOfTheService() {
        librarySongs(song("1", "First", "/music/first.mp3"));
        client.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        waitFor(() -> Integer.valueOf(PlaybackStateCompat.REPEAT_MODE_ALL).equals(client.repeatModeLiveData.getValue()));

        service.destroy();
        MusicProvider.instance = null;
        startService();
        librarySongs(song("1", "First", "/music/first.mp3"));
        assertEquals(null, client.repeatModeLiveData.getValue());
        play("__ALL_SONGS__/all_songs|1");

        waitFor(() -> Integer.valueOf(PlaybackStateCompat.REPEAT_MODE_ALL).equals(client.repeatModeLiveData.getValue()));
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, service.get().playbackController.queueManager.repeatMode);
    }

    @Test
    public void playOfThirtySecondsIsRecordedAndShorterOneIsNot() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        librarySongs(song("1", "First", "/music/first.mp3"), song("2", "Second", "/music/second.mp3"));
        AnalyticsDaoImpl dao = (AnalyticsDaoImpl) ServiceLocator2.getAnalyticsRepo2().database.analyticsDao();
        int before = dao.played.size();

        play("__ALL_SONGS__/all_songs|1");
        waitForState(PlaybackStateCompat.STATE_PLAYING);
        advance(clock, 29);
        client.getTransportControls().pause();
        waitForState(PlaybackStateCompat.STATE_PAUSED);
        advance(clock, 60);
        assertEquals(before, dao.played.size());

        play("__ALL_SONGS__/all_songs|2");
        waitFor(() -> "2".equals(playingId()) && client.playbackStateLiveData.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        advance(clock, 30);
        assertEquals(before + 1, dao.played.size());
        assertEquals("2", dao.played.get(before).songId);
    }

    /**
     * Seconds pass off the main thread, where the recording runs on a device.
     */
    private static void advance(TestScheduler clock, long seconds) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> clock.advanceTimeBy(seconds, TimeUnit.SECONDS)).get();
    }
}
