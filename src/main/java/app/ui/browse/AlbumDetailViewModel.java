/*
 * Loads one album's children from the media browser and turns them into the rows of the album
 * screen. The constructor subscribes to the album's media id with subscriptionCallback, and
 * onChildrenLoaded replaces items each time results arrive. onCleared removes that same
 * subscription. The Factory carries the album and PlaybackController into the private constructor.
 */
package app.ui.browse;

import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlaybackController;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailViewModel extends ViewModel {

    public final PlaybackController musicService;
    public final String mediaId;
    /**
     * Supplies the media id for the subscription and the title, subtitle and description of the
     * info row.
     */
    public final Track albumItem;

    /**
     * Null until the first onChildrenLoaded; each later load replaces the whole list.
     */
    public final MutableLiveData<List<Track>> items = new MutableLiveData<>();

    public LiveData<List<Track>> getItems() {
        return items;
    }

    public final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowserCompat.MediaItem> children) {
                    List<Track> mediaItems = new ArrayList<>();
                    // Header rows first: a play-all row and the album info, then the tracks.
                    PlayAllItem playAllItem = new PlayAllItem("Play all", R.layout.item_detail_play_all);
                    playAllItem.subtitle = null;
                    // With no children the play-all row gets no mediaUri, but both header rows are
                    // still added, so an empty album yields a list of two rows.
                    if (!children.isEmpty()){
                        playAllItem.mediaUri = children.get(0).getMediaId();
                    }

                    mediaItems.add(playAllItem);

                    // String.valueOf turns a null description into the text "null".
                    MediaInfoItem mediaInfoItem = new MediaInfoItem(albumItem.getTitle(),
                                    albumItem.getSubtitle(),
                                    String.valueOf(albumItem.getDescription()));

                    mediaInfoItem.viewItemType = R.layout.item_detail_media_info;

                    mediaItems.add(mediaInfoItem);

                    // Tracks keep the browser's order after the two header rows; with three
                    // children the list holds five rows, tracks at positions 2 to 4.
                    for (MediaBrowserCompat.MediaItem mediaItem: children) {
                        SongItem songItem = new SongItem(mediaItem);
                        songItem.viewItemType = R.layout.item_music_library_song;
                        mediaItems.add(songItem);
                    }
                    // setValue has to be called on the main thread.
                    items.setValue(mediaItems);
                }

                // Errors are ignored, so items keeps what it held before, or null if nothing has
                // loaded yet.
                @Override
                public void onError(@NonNull String parentId){
                }
            };

    private AlbumDetailViewModel(Track albumItem, @NonNull PlaybackController musicService) {
        super();
        this.musicService = musicService;
        this.albumItem = albumItem;
        this.mediaId = albumItem.getMediaId();
        // Loading starts as soon as the Factory builds the model.
        musicService.mediaBrowser.subscribe(mediaId, subscriptionCallback);
    }

    @Override
    public void onCleared() {
        // Uses the same id and callback as the subscribe call in the constructor, so that
        // subscription is the one removed.
        musicService.mediaBrowser.unsubscribe(mediaId, subscriptionCallback);
    }

    public static class Factory implements ViewModelProvider.Factory {
        public final Track albumItem;
        @NonNull
        public final PlaybackController musicService;

        public Factory(Track albumItem, @NonNull PlaybackController musicService) {
            this.albumItem = albumItem;
            this.musicService = musicService;
        }

        /**
         * Ignores modelClass and always builds an AlbumDetailViewModel, so it suits only requests
         * for that class.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AlbumDetailViewModel(albumItem, musicService);
        }
    }
}
