package app.ui.item;

import android.support.v4.media.MediaBrowserCompat;

import com.dalvolor.music.data.model.Album;

/** An album row, from a local or store album or a media-browser item. */
public class AlbumItem implements Track {
    public String mediaId;
    public String title;
    public String subtitle;
    public String mediaIconUri;
    public String shareableLink;
    public int layoutId;
    public int viewItemType;
    public boolean large;
    public ItemListener clickListener;

    public AlbumItem(Album album) {
        this.mediaId = album.mediaId;
        this.title = album.title;
        this.subtitle = album.albumArtistName;
        this.mediaIconUri = album.albumArtUri;
        this.shareableLink = album.shareableLink;
    }

    public AlbumItem(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaId = mediaItem.getMediaId();
        this.title = String.valueOf(mediaItem.getDescription().getTitle());
        this.subtitle = String.valueOf(mediaItem.getDescription().getSubtitle());
        this.mediaIconUri = String.valueOf(mediaItem.getDescription().getIconUri());
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getArtist() {
        return subtitle;
    }

    @Override
    public String getMediaIconUri() {
        return mediaIconUri;
    }

    @Override
    public String getShareableLink() {
        return shareableLink;
    }

    @Override
    public boolean isBrowsable() {
        return true;
    }

    @Override
    public ItemListener getClickListener() {
        return clickListener;
    }

    @Override
    public void setClickListener(ItemListener itemListener) {
        this.clickListener = itemListener;
    }

    /** The layout set by the caller, under either of its two names. */
    @Override
    public int getViewItemType() {
        return viewItemType != 0 ? viewItemType : layoutId;
    }
}
