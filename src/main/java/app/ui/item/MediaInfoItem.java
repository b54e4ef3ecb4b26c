/*
 * A header row holding a title, an artist and a subtitle. Its title doubles as its media id, and
 * its view type is 0 until the caller sets it.
 */
package app.ui.item;

/** The header row of a detail list: a title, the artist line and a subtitle (the year, say). */
public class MediaInfoItem implements Track {
    public final String title;
    public final String artist;
    public final String subtitle;
    public int viewItemType;
    public ItemListener clickListener;

    public MediaInfoItem(String title, String artist, String subtitle) {
        this.title = title;
        this.artist = artist;
        this.subtitle = subtitle;
    }

    @Override
    public String getMediaId() {
        // With the title as id, the diff callback treats a header with a new title as a different
        // item and one with the same title as the same item.
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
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
        return viewItemType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaInfoItem)) return false;
        MediaInfoItem that = (MediaInfoItem) o;
        // viewItemType and the listener are left out, so headers that differ only in those count
        // as unchanged content.
        return java.util.Objects.equals(title, that.title) && java.util.Objects.equals(artist, that.artist)
                && java.util.Objects.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(title, artist, subtitle);
    }
}
