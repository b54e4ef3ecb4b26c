package app.audio.player;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.media.browser.MusicProvider;
import app.media.queue.QueueBuilder;

import common.media.MediaIdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

/**
 * The playing queue: its items, the current position in it, and how repeat and shuffle move that
 * position. Pushes the current song's metadata through the callback.
 */
public class MediaSessionHelper {

    public interface Callback {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onStateChanged(int state);
    }

    public final MusicProvider musicProvider;
    public final Resources resources;
    public final Callback callback;
    public List<MediaSessionCompat.QueueItem> playingQueue = new ArrayList<>();
    public int currentIndex;
    public int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    public int shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE;
    public final Random random = new Random();

    public MediaSessionHelper(MusicProvider musicProvider, Resources resources, Callback callback) {
        this.musicProvider = musicProvider;
        this.resources = resources;
        this.callback = callback;
    }

    /**
     * Queues the list that the hierarchy-aware media id comes from and points at that song. A bare
     * song id becomes a queue of that one song.
     *
     * @return false when no queue can be built for the id
     */
    public boolean setQueueFromMusic(String mediaId) {
        List<MediaSessionCompat.QueueItem> queue = QueueBuilder.buildPlayingQueue(mediaId, musicProvider);
        if (queue == null || queue.isEmpty()) {
            MediaMetadataCompat track = musicProvider.getLocalMetadata(mediaId);
            if (track == null) {
                Timber.w("No queue for media id %s", mediaId);
                return false;
            }
            queue = QueueBuilder.queueForFile(track);
            mediaId = queue.get(0).getDescription().getMediaId();
        }
        setCurrentQueue(queue, mediaId);
        return true;
    }

    public void setCurrentQueue(List<MediaSessionCompat.QueueItem> queue, String initialMediaId) {
        playingQueue = queue;
        int index = initialMediaId == null ? 0 : QueueBuilder.indexOfMediaId(queue, initialMediaId);
        currentIndex = Math.max(index, 0);
    }

    public MediaSessionCompat.QueueItem getCurrentMusic() {
        return QueueBuilder.isValidIndex(currentIndex, playingQueue) ? playingQueue.get(currentIndex) : null;
    }

    /**
     * Moves by amount, or to a random other song when shuffling. Past either end the queue wraps
     * around when repeating, otherwise the position stays.
     *
     * @return whether there is a song to play at the new position
     */
    public boolean skipQueuePosition(int amount) {
        int size = playingQueue.size();
        if (size == 0)
            return false;
        int index = currentIndex + amount;
        if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE && size > 1) {
            index = (currentIndex + 1 + random.nextInt(size - 1)) % size;
        } else if (index < 0 || index >= size) {
            if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE)
                return false;
            index = (index % size + size) % size;
        }
        currentIndex = index;
        return true;
    }

    public boolean setCurrentQueueItem(long queueId) {
        int index = QueueBuilder.indexOfQueueId(playingQueue, queueId);
        if (index >= 0)
            currentIndex = index;
        return index >= 0;
    }

    /**
     * Pushes the metadata of the current song; reports STATE_ERROR when there is none.
     */
    public void updateMetadata() {
        MediaSessionCompat.QueueItem current = getCurrentMusic();
        MediaMetadataCompat metadata = current == null ? null
                : musicProvider.getLocalMetadata(MediaIdHelper.extractMusicIdFromMediaId(current.getDescription().getMediaId()));
        if (metadata == null) {
            callback.onStateChanged(PlaybackStateCompat.STATE_ERROR);
            return;
        }
        callback.onMetadataChanged(metadata);
    }
}
