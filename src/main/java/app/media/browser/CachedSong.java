package app.media.browser;

import android.support.v4.media.MediaMetadataCompat;

/**
 * A song's metadata as MusicProvider caches it under the song's media id.
 */
public final class CachedSong {
    public final String mediaId;
    public final MediaMetadataCompat metadata;

    public CachedSong(String mediaId, MediaMetadataCompat metadata) {
        this.mediaId = mediaId;
        this.metadata = metadata;
    }
}
