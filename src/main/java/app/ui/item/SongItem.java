/*
 * Holds one list row's data: ids, display text, playback flags and, for Song-based rows, online
 * and download state. One constructor reads a MediaBrowserCompat.MediaItem from a browse result
 * and the other a Song model. Callers set viewItemType afterwards, as both view models do with a
 * layout id. PlayerViewModel reads isPlayable and isBrowsable to choose between playing and
 * opening details. equals, hashCode and toString use the same eighteen fields, mutable ones
 * included.
 */
package app.ui.item;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;

import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.Song;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SongItem implements Track {
    @Override
    public void setClickListener(ItemListener itemListener) {
        this.clickListener = itemListener;
    }

    /**
     * Neither constructor sets it, so it stays 0 unless assigned.
     */
    public int trackNumber;
    public boolean isOnline;
    public boolean isDownloaded;
    /**
     * Layout id chosen by the caller, R.layout.item_music_library_song in both view models; 0
     * until set.
     */
    public int viewItemType;
    /**
     * Null when built from a MediaItem; only the Song constructor derives isDownloaded from it.
     */
    public DownloadStatus downloadStatus;
    public String shareableLink, onlineAlbumId;

    @Override
    public boolean isDownloaded() {
        return isDownloaded;
    }

    @Override
    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    public String mediaId;

    /**
     * Title, subtitle and description are final and fixed at construction, unlike mediaId and the
     * flags.
     */
    public final String title;
    @Override
    public String getTitle() {
        return title;
    }

    public final String subtitle;
    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public String mediaIconUri;
    @Override
    public String getMediaIconUri() {
        return mediaIconUri;
    }

    public final String description;
    public boolean browsable;

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public PlaybackState getPlayState() {
        return playState;
    }

    public Bitmap icon;

    @Override
    public boolean isBrowsable() {
        return browsable;
    }

    @Override
    public boolean isPlayable() {
        return playable;
    }

    /**
     * Defaults to true, so an item built from a Song counts as playable and PlayerViewModel sends
     * its id to playback on tap.
     */
    public boolean playable = true;

    public PlaybackState playState = PlaybackState.NONE;

    /**
     * Part of equals and hashCode, so setting a listener changes both.
     */
    public ItemListener clickListener;
    @Override
    public ItemListener getClickListener() {
        return clickListener;
    }

    public String mediaUri;

    /**
     * A missing icon or subtitle stays null, as in AlbumItem; the other text fields go through
     * String.valueOf, so a null source becomes the text "null". Playable and browsable come from
     * the item, replacing the default true and false.
     */
    public SongItem(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaId = mediaItem.getMediaId();
        this.mediaIconUri = mediaItem.getDescription().getIconUri() != null
                ? mediaItem.getDescription().getIconUri().toString() : null;
        this.title = String.valueOf(mediaItem.getDescription().getTitle());
        this.subtitle = mediaItem.getDescription().getSubtitle() != null
                ? mediaItem.getDescription().getSubtitle().toString() : null;
        this.description = String.valueOf(mediaItem.getDescription().getDescription());
        this.playable = mediaItem.isPlayable();
        this.browsable = mediaItem.isBrowsable();
        this.mediaUri = String.valueOf(mediaItem.getDescription().getMediaUri());
    }

    /**
     * Copies the Song fields as they are, so nulls stay null here, unlike the String.valueOf
     * fields of the other constructor; playable and browsable keep their defaults of true and
     * false.
     */
    public SongItem(Song featuredUi) {
        this.mediaId = featuredUi.mediaId;
        this.mediaIconUri = featuredUi.albumArtUri;
        this.title = featuredUi.title;
        this.subtitle = featuredUi.albumName;
        this.description = featuredUi.artistName;
        this.mediaUri = featuredUi.mediaUri;
        this.downloadStatus = featuredUi.status;
        this.isOnline = featuredUi.isOnlineSong;
        // Without a status isDownloaded stays false; otherwise it mirrors isDownloadSuccess.
        if (downloadStatus!=null){
            isDownloaded = downloadStatus.isDownloadSuccess;
        }
        this.shareableLink = featuredUi.shareableLink;
        this.onlineAlbumId = featuredUi.onlineAlbumId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // getClass rather than instanceof, so a subclass instance never equals a SongItem.
        if (o == null || SongItem.class != o.getClass()) return false;

        SongItem rhs = (SongItem) o;

        // Compares all eighteen fields, mutable ones like playState, icon and clickListener
        // included; changing any of them while the item sits in a hash-based collection changes
        // its equality and hash.
        return new EqualsBuilder()
                .append(browsable, rhs.browsable)
                .append(playable, rhs.playable)
                .append(trackNumber, rhs.trackNumber)
                .append(isOnline, rhs.isOnline)
                .append(isDownloaded, rhs.isDownloaded)
                .append(viewItemType, rhs.viewItemType)
                .append(mediaId, rhs.mediaId)
                .append(title, rhs.title)
                .append(subtitle, rhs.subtitle)
                .append(description, rhs.description)
                .append(mediaIconUri, rhs.mediaIconUri)
                .append(icon, rhs.icon)
                .append(playState, rhs.playState)
                .append(clickListener, rhs.clickListener)
                .append(mediaUri, rhs.mediaUri)
                .append(downloadStatus, rhs.downloadStatus)
                .append(shareableLink, rhs.shareableLink)
                .append(onlineAlbumId, rhs.onlineAlbumId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 17 is the builder's starting value and 37 its multiplier; the field set matches equals,
        // so equal items hash alike.
        return new HashCodeBuilder(17, 37)
                .append(mediaId)
                .append(title)
                .append(subtitle)
                .append(description)
                .append(mediaIconUri)
                .append(icon)
                .append(browsable)
                .append(playable)
                .append(playState)
                .append(clickListener)
                .append(trackNumber)
                .append(isOnline)
                .append(isDownloaded)
                .append(mediaUri)
                .append(viewItemType)
                .append(downloadStatus)
                .append(shareableLink)
                .append(onlineAlbumId)
                .toHashCode();
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that most field names lack; they are output text only.
        return new ToStringBuilder(this)
                .append("mMediaId", mediaId)
                .append("mTitle", title)
                .append("mSubtitle", subtitle)
                .append("mDescription", description)
                .append("mMediaIconUri", mediaIconUri)
                .append("mMediaIcon", icon)
                .append("mBrowsable", browsable)
                .append("mPlayable", playable)
                .append("mPlayState", playState)
                .append("mClickListener", clickListener)
                .append("mTrackNumber", trackNumber)
                .append("mIsOnline", isOnline)
                .append("mIsDownloaded", isDownloaded)
                .append("mMediaUri", mediaUri)
                .append("mViewItemType", viewItemType)
                .append("mDownloadStatus", downloadStatus)
                .append("shareableLink", shareableLink)
                .append("onlineAlbumId", onlineAlbumId)
                .toString();
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getMediaUri() {
        return mediaUri;
    }

    @Override
    public int getViewItemType() {
        return viewItemType;
    }

    @Override
    public int getTrackNumber() {
        return trackNumber;
    }

    @Override
    public String getShareableLink() {
        return shareableLink;
    }

}
