/*
 * A playlist row built from an id, a name and a category, shown with the library playlist layout
 * unless the caller sets another. The id serves as both media id and media uri, and the row is
 * always browsable.
 */
package app.ui.item;

import com.dalvolor.music.R;

/** A playlist row: its name over its category. */
public class PlaylistItem implements Track {
    public final String mediaId;
    public final String title;
    public final String subtitle;
    /**
     * A caller may replace this default; the diff callback then treats the row as a different
     * item, because view type is part of its identity.
     */
    public int viewItemType = R.layout.item_music_library_playlist;
    public ItemListener clickListener;

    public PlaylistItem(String mediaId, String title, String category) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = category;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    /** The playlist the add-to-playlist dialog adds to, under the name the dialog reads. */
    @Override
    public String getMediaUri() {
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
        return viewItemType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaylistItem)) return false;
        PlaylistItem that = (PlaylistItem) o;
        // Content equality ignores the layout and the listener, so only a changed id, name or
        // category makes the diff rebind the row.
        return java.util.Objects.equals(mediaId, that.mediaId) && java.util.Objects.equals(title, that.title)
                && java.util.Objects.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mediaId, title, subtitle);
    }
}
