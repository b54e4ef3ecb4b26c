/*
 * Loads the children of one media browser node and turns each into a list row whose kind follows
 * the node's category. The constructor subscribes to mediaId with subscriptionCallback, and
 * onChildrenLoaded maps results through mediaTypeFor and replaces items. onCleared removes that
 * subscription. The Factory passes the id and PlaybackController to the private constructor.
 */
package app.ui.browse;

import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.MediaType;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlaybackController;
import app.ui.item.AlbumItem;
import app.ui.item.ArtistItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserViewModel extends ViewModel {
    /**
     * Null until the first load; each load replaces the list.
     */
    public final MutableLiveData<List<Track>> items = new MutableLiveData<>();
    public final PlaybackController musicService;
    public final String mediaId;

    public LiveData<List<Track>> getItems() {
        return items;
    }

    public final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowserCompat.MediaItem> children) {
                    List<Track> mediaItems = new ArrayList<>();
                    for (MediaBrowserCompat.MediaItem item : children) {
                        // The type comes from parentId, not the child, so every row of one load is
                        // the same kind: under "__BY_ARTIST__" all become ArtistItem rows.
                        switch (mediaTypeFor(parentId)){
                            case ALBUM:
                                AlbumItem albumItem = new AlbumItem(item);

                                albumItem.viewItemType = R.layout.item_music_library_album;
                                mediaItems.add(albumItem);

                                break;

                            case ARTIST:
                                // String.valueOf turns a missing title, subtitle or icon URI into
                                // the text "null".
                                String title = String.valueOf(item.getDescription().getTitle());
                                String subtitle = String.valueOf(item.getDescription().getSubtitle());
                                ArtistItem artistItem = new ArtistItem(title, subtitle , item.getMediaId());
                                artistItem.mediaIconUri = String.valueOf(item.getDescription().getIconUri());

                                artistItem.viewItemType = R.layout.item_music_library_artist;
                                mediaItems.add(artistItem);

                                break;
                            // default has no break and falls into SONG, so PLAYLIST and any
                            // unmatched type build song rows.
                            default:
                                //default to Song
                            case SONG:

                                SongItem songItem = new SongItem(item);

                                songItem.viewItemType = R.layout.item_music_library_song;
                                mediaItems.add(songItem);
                        }
                    }
                    // Posted once per load, after all children are mapped; an empty result posts
                    // an empty list.
                    items.setValue(mediaItems);
                }

                // Errors are ignored, leaving items unchanged.
                @Override
            public void onError(@NonNull String parentId){
                }
            };

    private MediaBrowserViewModel(String mediaId, @NonNull PlaybackController musicService) {
        super();
        this.mediaId = mediaId;
        this.musicService = musicService;

        musicService.mediaBrowser.subscribe(mediaId, subscriptionCallback);

    }

    /**
     * Only the three category ids are matched exactly and any other id maps to SONG; a null id
     * throws NullPointerException, as a switch on a null String does.
     */
    public final MediaType mediaTypeFor(String mediaId) {

        switch (mediaId){
            case "__BY_ALBUM__":
                return MediaType.ALBUM;
            case "__BY_ARTIST__":
                return MediaType.ARTIST;
            case "__BY_PLAYLIST__":
                return MediaType.PLAYLIST;
            default:
                return MediaType.SONG;
        }

    }

    @Override
    public void onCleared() {
        // Same id and callback as in the constructor, so the subscription made there is the one
        // removed.
        musicService.mediaBrowser.unsubscribe(mediaId, subscriptionCallback);
    }

    public static class Factory implements ViewModelProvider.Factory {
        public final String mediaId;

        @NonNull
        public final PlaybackController musicService;



        public Factory(String mediaId, @NonNull PlaybackController musicService) {
            this.mediaId = mediaId;
            this.musicService = musicService;
        }

        /**
         * Ignores modelClass; only valid when asked for MediaBrowserViewModel.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MediaBrowserViewModel(mediaId, musicService);
        }
    }
}
