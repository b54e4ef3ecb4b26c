/*
 * Loads the children of one media id through a media browser connection and publishes them as
 * Track items. The constructor subscribes at once, and each load replaces the whole songs list.
 * onCleared unsubscribes with the same id and callback pair. The factory passes in the two
 * constructor arguments, because the constructor is private.
 */
package app.ui.permission;

import android.support.v4.media.MediaBrowserCompat;

import com.dalvolor.music.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlaybackController;
import app.ui.item.SongItem;
import app.ui.item.Track;

import java.util.ArrayList;
import java.util.List;

public class RecentSongsViewModel extends ViewModel {

    public final MutableLiveData<List<Track>> songs = new MutableLiveData<>();

    public final String mediaId;

    public final PlaybackController mediaBrowser;

    public final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                    // The list is sized to the child count because exactly one item is added per
                    // child.
                    List<Track> items = new ArrayList<>(children.size());
                    for (MediaBrowserCompat.MediaItem mediaItem : children) {
                        SongItem item = new SongItem(mediaItem);
                        // Tags each row with the recent-song layout, so adapters can use it as the
                        // view type.
                        item.viewItemType = R.layout.item_music_library_recent_song;
                        items.add(item);
                    }
                    // postValue, unlike setValue, can be called from any thread, so the callback
                    // may arrive off the main thread.
                    songs.postValue(items);
                }

                @Override
                public void onError(String id) {
                    // Errors are only logged, so observers keep whatever list they last received.
                    timber.log.Timber.e("Error loading children for id: %s", new Object[]{id});
                }
            };

    private RecentSongsViewModel(String mediaId,
                                 PlaybackController mediaBrowser) {
        this.mediaId = mediaId;
        this.mediaBrowser = mediaBrowser;
        // Field initializers run before the constructor body, so subscriptionCallback is already
        // built when it is passed here.
        this.mediaBrowser.mediaBrowser.subscribe(mediaId, subscriptionCallback);
    }

    @Override
    public void onCleared() {
        // Uses the same id and callback instance as the subscribe call, so exactly that
        // subscription is removed.
        mediaBrowser.mediaBrowser.unsubscribe(mediaId, subscriptionCallback);
    }

    public static class RecentSongsViewModelFactory implements ViewModelProvider.Factory {
        public final String mediaId;
        public final PlaybackController mediaBrowser;

        public RecentSongsViewModelFactory(String mediaId,
                                           PlaybackController mediaBrowser) {
            this.mediaId = mediaId;
            this.mediaBrowser = mediaBrowser;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new RecentSongsViewModel(mediaId, mediaBrowser);
        }
    }
}
