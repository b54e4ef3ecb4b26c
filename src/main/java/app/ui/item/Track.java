package app.ui.item;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DiffUtil;

import com.dalvolor.music.data.model.DownloadStatus;

/**
 * One row of a list screen. The layout id of the row is its view type; the getters a row type
 * lacks answer null, false or 0.
 */
public interface Track {

    /** Rows are the same item when they share view type and media id, and the same content when equal. */
    DiffUtil.ItemCallback<Track> ITEM_CALLBACK = new DiffUtil.ItemCallback<Track>() {
        @Override
        public boolean areItemsTheSame(Track oldItem, Track newItem) {
            return oldItem.getViewType() == newItem.getViewType()
                    && java.util.Objects.equals(oldItem.getMediaId(), newItem.getMediaId());
        }

        @Override
        public boolean areContentsTheSame(Track oldItem, Track newItem) {
            return oldItem.equals(newItem);
        }
    };

    DiffUtil.ItemCallback<Track> itemCallback = ITEM_CALLBACK;

    default String getMediaId() {
        return null;
    }

    default String getMediaUri() {
        return null;
    }

    default String getMediaUrl() {
        return getMediaUri();
    }

    default String getTitle() {
        return null;
    }

    default String getSubtitle() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    /** The artist line: the description for songs (whose subtitle is the album). */
    default String getArtist() {
        return getDescription();
    }

    default String getArtistText() {
        return getArtist();
    }

    default String getMediaIconUri() {
        return null;
    }

    default String getImageUrl() {
        return getMediaIconUri();
    }

    default String getCoverUrl() {
        return getImageUrl();
    }

    default String getImage() {
        return getImageUrl();
    }

    default String getAlbumArt() {
        return getImageUrl();
    }

    default String getIcon() {
        return getImageUrl();
    }

    default String getArtUri() {
        return getImageUrl();
    }

    default int getAlbumId() {
        return getTrackNumber();
    }

    default int getTrackNumber() {
        return 0;
    }

    default String getDownloadUrl() {
        return isOnline() ? getMediaUri() : null;
    }

    default String getShareableLink() {
        return null;
    }

    default String getShareLink() {
        return getShareableLink();
    }

    default PlaybackState getPlayState() {
        return PlaybackState.NONE;
    }

    default PlaybackState getPlaybackState() {
        return getPlayState();
    }

    /** The play-all button shows play unless this row's track is playing. */
    default boolean isPlayIcon() {
        return getPlayState() != PlaybackState.PLAYING;
    }

    default boolean isBrowsable() {
        return false;
    }

    default boolean isPlayable() {
        return false;
    }

    default boolean isDownloaded() {
        return false;
    }

    default DownloadStatus getDownloadStatus() {
        return null;
    }

    default boolean isOnline() {
        return false;
    }

    default ItemListener getClickListener() {
        return null;
    }

    default void setClickListener(ItemListener itemListener) {
    }

    default ItemListener getListener() {
        return getClickListener();
    }

    default void setListener(ItemListener itemListener) {
        setClickListener(itemListener);
    }

    /** The layout id that shows this row. */
    default int getViewItemType() {
        return 0;
    }

    default int getViewType() {
        return getViewItemType();
    }

    /** What a list screen does with its rows; each screen overrides what its rows offer. */
    interface ItemListener<T> {

        default void onItemClick(View view, T item) {
            onItemSelected(view, item);
        }

        default void onItemSelected(View view, T item) {
            a(view, item);
        }

        default void onItemClick(T item) {
        }

        default void onItemClicked(View view, T item) {
            onItemClick(view, item);
        }

        default void onClick(View view, T item) {
            onItemClick(view, item);
        }

        default void onItemLongClick(View view, T item) {
        }

        default void onItemSelected(T item) {
        }

        default void onItemBound(T item) {
        }

        default void onItemMenuClick(View view, T item) {
            onItemMenu(view, item);
        }

        default void onItemMenu(View view, T item) {
            b(view, item);
        }

        default void onThumbnailClick(View view, T item) {
            onItemMenuClick(view, item);
        }

        default void onImageClick(View view, T item) {
            onItemMenuClick(view, item);
        }

        default void onDownloadClick(T item) {
            a(item);
        }

        default void onActionClick(T item) {
            onDownloadClick(item);
        }

        default void onItemToggled(View view, int position, boolean selected) {
            ContentItemListeners.onItemToggled(this, view, position, selected);
        }

        default void onItemChecked(View view, int position, boolean checked) {
            ContentItemListeners.onItemChecked(this, view, position, checked);
        }

        default void onSelectionChanged(View view, int position, boolean selected) {
            onItemToggled(view, position, selected);
        }

        /** A row's check box is its selection, which the song picker's adapter takes as onSelectionChanged. */
        default void onCheckedChanged(CompoundButton button, int position, boolean checked) {
            onSelectionChanged(button, position, checked);
        }

        default void onItemAction(View view, int position, boolean isLongClick) {
            ContentItemListeners.onItemAction(this, view, position, isLongClick);
        }

        /** The row click under the name the browser, album, playlist and store screens implement. */
        default void a(View view, T item) {
            onItemClick(item);
        }

        /** The row's menu (overflow or thumbnail) under the name those screens implement. */
        default void b(View view, T item) {
        }

        /** The row's action (download) under the name those screens implement. */
        default void a(T item) {
        }
    }

    /** Told when the download state shown on a row is clicked. */
    interface DownloadStateEnum<T> {
        void onStatusClick(View view, T status);
    }
}
