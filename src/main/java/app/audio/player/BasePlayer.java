package app.audio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dalvolor.music.service.MusicService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.music.core.media.playback.Playback;
import app.music.core.util.FileHelper;

import java.io.File;

/**
 * Base of the players: audio focus, the becoming-noisy receiver that pauses playback through
 * MusicService, and the decryption of a downloaded song into cache/temp.
 */
public abstract class BasePlayer implements Playback {

    // Values of focusState
    public static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    public static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    public static final int AUDIO_FOCUSED = 2;

    public final Context context;
    /**
     * Start (or resume) playback at the next applyState, e.g. once prepared or focus is regained.
     */
    public boolean pendingStart;
    public boolean receiverRegistered;
    public int focusState = AUDIO_NO_FOCUS_NO_DUCK;
    public final FocusHelper focusHelper;
    public final AudioManager.OnAudioFocusChangeListener focusListener = this::onAudioFocusChange;

    /**
     * Headphones unplugged: asks MusicService to pause, as its ACTION_CMD handler does.
     */
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
                Intent pause = new Intent(receiverContext, MusicService.class);
                pause.setAction(MusicService.ACTION_CMD);
                pause.putExtra(MusicService.CMD_NAME, MusicService.CMD_PAUSE);
                receiverContext.startService(pause);
            }
        }
    };

    public BasePlayer(Context context) {
        this.context = context.getApplicationContext();
        this.focusHelper = new FocusHelper((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Applies focusState to the player: pauses, ducks or plays, and starts a pending start.
     *
     * @param player the player to use from now on, or null to keep the current one
     */
    public abstract void applyState(MediaPlayer player);

    /**
     * Gets audio focus unless it is held, and listens for the becoming-noisy broadcast.
     */
    public void requestFocus() {
        if (focusState != AUDIO_FOCUSED && focusHelper.requestFocus(focusListener)) {
            focusState = AUDIO_FOCUSED;
        }
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            receiverRegistered = true;
        }
    }

    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            focusState = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            focusState = AUDIO_NO_FOCUS_CAN_DUCK;
        } else {
            // A transient loss resumes playback when focus comes back.
            focusState = AUDIO_NO_FOCUS_NO_DUCK;
            pendingStart = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && isPlaying();
        }
        applyState(null);
    }

    /**
     * Decrypts a downloaded song, which the downloader encrypted with the signed-in user's key
     * (FileHelper), into a new file in cache/temp, which BHoodApp clears on start.
     *
     * @return the decrypted file
     */
    public File decrypt(String encryptedPath) throws Exception {
        File folder = new File(context.getCacheDir(), "temp");
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new IllegalStateException("Cannot create " + folder);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            throw new IllegalStateException("No signed-in user to decrypt the download for");
        File target = File.createTempFile("song", ".tmp", folder);
        try {
            FileHelper.decryptFile(context, user.getUid(), new File(encryptedPath), target);
        } catch (Exception e) {
            target.delete();
            throw e;
        }
        return target;
    }

    /**
     * Requests and abandons audio focus; abandoning resets focusState.
     */
    public class FocusHelper {
        public final AudioManager audioManager;

        public FocusHelper(AudioManager audioManager) {
            this.audioManager = audioManager;
        }

        public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener) {
            return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        public void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
            if (audioManager.abandonAudioFocus(listener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    }
}
