/*
 * Turns a hierarchical media ID into a playing queue: the category type picks a song list from
 * MusicProvider, and toQueueItems rewrites each song's media ID to carry the category path and
 * numbers the items from 0. The lookup helpers then find items by that media ID or by queue ID,
 * and isPlayingItem compares an item with the playback state of the activity's media controller. A
 * null result means the ID or its category could not be handled, while an empty list means the
 * category is known but has no songs available.
 */
package app.media.queue;

import android.app.Activity;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;

import app.media.browser.CachedSong;
import app.media.browser.MusicProvider;

import androidx.core.app.ComponentActivity;

import common.media.MediaIdHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class QueueBuilder {

    public static List<MediaSessionCompat.QueueItem> buildPlayingQueue(String mediaId, MusicProvider provider) {
        // Only IDs that split into exactly a category type and a value are accepted; anything else
        // yields null.
        String[] categorySplit = MediaIdHelper.getHierarchy(mediaId);
        if (categorySplit.length != 2) {
            Timber.e("getPlayingQueue: Could not build a playing queue for this mediaId: %s", mediaId);
            return null;
        }

        String categoryType = categorySplit[0];
        String categoryValue = categorySplit[1];
        Timber.d("getPlayingQueue: Creating playing queue for %s", categoryType);

        // The type string is mapped to a code; an unknown type leaves -1, which matches no case
        // below, so list stays null and the method logs and returns null.
        int switchValue = -1;

        switch (categoryType) {
            case "__ALL_SONGS__":
                switchValue = 4;
                break;
            case "__BY_ALBUM__":
                switchValue = 1;
                break;
            case "__BY_ARTIST__":
                switchValue = 2;
                break;
            case "__BY_GENRE__":
                switchValue = 0;
                break;
            case "__BY_SEARCH__":
                switchValue = 3;
                break;
            case "__BY_PLAYLIST__":
                switchValue = 5;
                break;
            case "__BY_RECENTLY_ADDED__":
                switchValue = 6;
                break;
            case "__BY_ONLINE_ALBUM__":
                switchValue = 7;
                break;
            case "__BY_ONLINE_SEARCH__":
                switchValue = 8;
                break;
            case "__ALL_DOWNLOADS__":
                switchValue = 9;
                break;
        }

        List<MediaMetadataCompat> list = null;

        switch (switchValue) {
            case 0: // genre
                // Map-backed categories give an empty list, not null, while the provider is not
                // INITIALIZED or has no entry for the value.
                if (provider.state == MusicProvider.State.INITIALIZED
                        && provider.genreSongs.containsKey(categoryValue)) {
                    list = provider.genreSongs.get(categoryValue);
                } else {
                    list = Collections.emptyList();
                }
                break;
            case 1: // album
                if (provider.state == MusicProvider.State.INITIALIZED
                        && provider.albumSongs.containsKey(categoryValue)) {
                    list = provider.albumSongs.get(categoryValue);
                } else {
                    list = Collections.emptyList();
                }
                break;
            case 2: // artist
                if (provider.state == MusicProvider.State.INITIALIZED
                        && provider.artistSongs.containsKey(categoryValue)) {
                    list = provider.artistSongs.get(categoryValue);
                } else {
                    list = Collections.emptyList();
                }
                break;
            case 3: // search
                // Search results are taken as they are, without the state check; if the field is
                // null the result takes the unrecognised-category path and returns null.
                list = provider.searchResults;
                break;
            case 4: // all songs
                if (provider.state != MusicProvider.State.INITIALIZED) {
                    list = Collections.emptyList();
                } else {
                    // All songs are copied from localSongs in that map's iteration order, into a
                    // list pre-sized to its count.
                    list = new ArrayList<>(provider.localSongs.size());
                    Timber.i("getAllMusics: %s", provider.localSongs.size());
                    for (CachedSong song : provider.localSongs.values()) {
                        list.add(song.metadata);
                    }
                }
                break;
            case 5: // playlist
                list = provider.getCategorySongs(categoryValue);
                break;
            case 6: // recently added
                list = provider.getCategorySongs(categoryValue);
                break;
            case 7: // online album
                if (provider.state == MusicProvider.State.INITIALIZED
                        && provider.searchSongs.containsKey(categoryValue)) {
                    list = provider.searchSongs.get(categoryValue);
                } else {
                    list = Collections.emptyList();
                }
                break;
            case 8: // online search
                if (provider.state == MusicProvider.State.INITIALIZED
                        && provider.playlistSongs.containsKey(categoryValue)) {
                    list = provider.playlistSongs.get(categoryValue);
                } else {
                    list = Collections.emptyList();
                }
                break;
            case 9: // all downloads
                if (provider.state != MusicProvider.State.INITIALIZED) {
                    list = Collections.emptyList();
                } else {
                    list = new ArrayList<>(provider.downloadedSongs.size());
                    for (CachedSong song : provider.downloadedSongs.values()) {
                        list.add(song.metadata);
                    }
                }
                break;
        }

        if (list != null) {
            // The split ID is passed as the category path, so every item's media ID keeps this
            // category type and value.
            return toQueueItems(list, categorySplit);
        } else {
            String message = "getPlayingQueue: Unrecognised category type: " + categoryType + " for media " + mediaId;
            Timber.e(message);
            return null;
        }
    }

    /**
     * Wraps one track as a single-item queue under the "__BY_FILE__" category with value "files";
     * the item gets queue ID 0.
     */
    public static List<MediaSessionCompat.QueueItem> queueForFile(MediaMetadataCompat metadataCompat) {
        List<MediaMetadataCompat> list = new ArrayList<>(1);
        list.add(metadataCompat);
        return toQueueItems(list, "__BY_FILE__", "files");
    }

    /**
     * Queue IDs follow iteration order from 0, so three songs get 0, 1 and 2, and each ID equals
     * the item's position in the returned list.
     */
    public static List<MediaSessionCompat.QueueItem> toQueueItems(Iterable<MediaMetadataCompat> list, String... categorySplit) {
        List<MediaSessionCompat.QueueItem> queueList = new ArrayList<>();
        int count = 0;
        for (MediaMetadataCompat metadataCompat : list) {
            // The new media ID is derived from the song's own media ID plus the category path.
            String hierarchyAwareMediaID = MediaIdHelper.createMediaId(metadataCompat.getDescription().getMediaId(), categorySplit);
            // Edits a copy of the bundle, so the caller's metadata keeps its original media ID.
            // Throws IllegalArgumentException when MEDIA_ID is registered as a key that cannot
            // hold a String.
            metadataCompat = new MediaMetadataCompat.Builder(metadataCompat)
                    .putString("android.media.metadata.MEDIA_ID", hierarchyAwareMediaID).build();
            MediaSessionCompat.QueueItem queueItem = new MediaSessionCompat.QueueItem(metadataCompat.getDescription(), count ++);
            queueList.add(queueItem);
        }
        return queueList;
    }

    /**
     * Matches the full hierarchy-aware media ID, not the bare music ID, and returns the first
     * matching position or -1; mediaId must not be null.
     */
    public static int indexOfMediaId(Iterable<MediaSessionCompat.QueueItem> queue, String mediaId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) return index;
            index ++;
        }
        return -1;
    }

    /**
     * Returns the position of the first item with this queue ID, or -1; for a queue straight from
     * toQueueItems the position equals the queue ID.
     */
    public static int indexOfQueueId(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (queueId == item.getQueueId()) return index;
            index ++;
        }
        return -1;
    }

    public static boolean isValidIndex(int index, List<MediaSessionCompat.QueueItem> queueList) {
        return queueList != null && index >=0 && index < queueList.size();
    }

    public static boolean isPlayingItem(Activity activity, MediaSessionCompat.QueueItem item) {
        // A ComponentActivity's controller comes from the compat lookup; otherwise, on API 21 and
        // up, the framework controller's token is wrapped. If that throws RemoteException the
        // error is logged and the controller stays null, as it does below API 21, which makes the
        // result false.
        MediaControllerCompat controllerCompat = null;
        if (activity instanceof ComponentActivity) {
            controllerCompat = MediaControllerCompat.getMediaController(activity);
        } else if (Build.VERSION.SDK_INT >= 21) {
            MediaController controller = activity.getMediaController();
            if (controller != null) {
                MediaSession.Token sessionToken = controller.getSessionToken();
                try {
                    controllerCompat = new MediaControllerCompat(activity, MediaSessionCompat.Token.fromToken(sessionToken));
                } catch (RemoteException e) {
                    Log.e("MediaControllerCompat", "Dead object in getMediaController.", e);
                }
            }
        }

        boolean isPlayingQueueItem = false;
        // Both playback state and metadata must be present; otherwise the item is reported as not
        // playing.
        if (controllerCompat != null && controllerCompat.getPlaybackState() != null && controllerCompat.getMetadata() != null) {
            long currentPlayingQueueId = controllerCompat.getPlaybackState().getActiveQueueItemId();
            String currentPlayingMediaId = controllerCompat.getMetadata().getDescription().getMediaId();
            // The item's media ID carries the category path, so its music ID is extracted before
            // being compared with the session's current media ID.
            String itemMusicId = MediaIdHelper.extractMusicIdFromMediaId(item.getDescription().getMediaId());
            // True only when the queue IDs match and the current media ID is non-null and equals
            // the extracted music ID; with active queue ID 2, item queue ID 2 and both IDs "a" the
            // result is true, while item queue ID 3 gives false.
            isPlayingQueueItem = !(item.getQueueId() != currentPlayingQueueId || currentPlayingMediaId == null || !TextUtils.equals(currentPlayingMediaId, itemMusicId));
        }

        return isPlayingQueueItem;
    }
}
