/*
 * Holds one album row, filled from an Album model or a media-browser item, and answers the Track
 * getters so list adapters can show and diff it. The row is always browsable, and its artist line
 * is the same value as its subtitle. Its fields travel by parcel in a fixed order: writeToParcel
 * writes them and the private constructor reads them back, so the two must change together.
 */
package app.ui.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;

import com.dalvolor.music.data.model.Album;

/** An album row, from a local or store album or a media-browser item. */
public class AlbumItem implements Track, Parcelable {
    public String mediaId;
    public String title;
    public String subtitle;
    public String mediaIconUri;
    public String shareableLink;
    public int layoutId;
    public int viewItemType;
    /**
     * Carried through the parcel as an int, 1 for true and 0 for false.
     */
    public boolean large;
    public ItemListener clickListener;

    public AlbumItem(Album album) {
        this.mediaId = album.mediaId;
        this.title = album.title;
        this.subtitle = album.albumArtistName;
        this.mediaIconUri = album.albumArtUri;
        this.shareableLink = album.shareableLink;
    }

    /**
     * A media item leaves shareableLink null and both layout fields at 0, so getViewItemType
     * answers 0 until the caller sets one.
     */
    public AlbumItem(MediaBrowserCompat.MediaItem mediaItem) {
        this.mediaId = mediaItem.getMediaId();
        // String.valueOf turns a missing title into the text "null", while the subtitle and icon
        // below stay null when missing.
        this.title = String.valueOf(mediaItem.getDescription().getTitle());
        this.subtitle = mediaItem.getDescription().getSubtitle() != null
                ? mediaItem.getDescription().getSubtitle().toString() : null;
        this.mediaIconUri = mediaItem.getDescription().getIconUri() != null
                ? mediaItem.getDescription().getIconUri().toString() : null;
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
        // The album artist serves as the artist line, so it always matches getSubtitle.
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
        // For example, with viewItemType 0 and layoutId set, the row answers layoutId; any nonzero
        // viewItemType wins.
        return viewItemType != 0 ? viewItemType : layoutId;
    }

    /** The album screen receives and saves its album as a parcel (its listener stays behind). */
    private AlbumItem(Parcel in) {
        // Reads in writeToParcel's order: five strings, two ints, then the flag as an int.
        this.mediaId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.mediaIconUri = in.readString();
        this.shareableLink = in.readString();
        this.layoutId = in.readInt();
        this.viewItemType = in.readInt();
        this.large = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(mediaIconUri);
        dest.writeString(shareableLink);
        dest.writeInt(layoutId);
        dest.writeInt(viewItemType);
        // Parcel has no boolean write here, so the flag goes as 1 or 0.
        dest.writeInt(large ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings and ints.
        return 0;
    }

    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
