/*
 * Wraps an artist for a list row, built from plain strings or an Artist model, and answers the
 * Track getters. The name is both the title and the artist line, and the row is always browsable.
 */
package app.ui.item;

import com.dalvolor.music.data.model.Artist;

/** An artist row. */
public class ArtistItem implements Track {
    public final String mediaId;
    public final String title;
    public final String subtitle;
    public String mediaIconUri;
    public int layoutId;
    public int viewItemType;
    public ItemListener clickListener;

    public ArtistItem(String title, String subtitle, String mediaId) {
        this.title = title;
        this.subtitle = subtitle;
        this.mediaId = mediaId;
    }

    public ArtistItem(Artist artist) {
        // An Artist row has no subtitle, and its image comes from the artist's image uri.
        this(artist.title, null, artist.mediaId);
        this.mediaIconUri = artist.artistImageUri;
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
        return title;
    }

    @Override
    public String getMediaIconUri() {
        return mediaIconUri;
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

    @Override
    public int getViewItemType() {
        // A nonzero viewItemType wins over layoutId; with both at 0 the row answers 0.
        return viewItemType != 0 ? viewItemType : layoutId;
    }
}
