/*
 * Turns row taps into either playback requests or one-time navigation events. playItem pushes
 * playable ids into playEvents, and once the controller reports a connection these are debounced
 * and sent to the transport controls on the main thread. Browsable items go to navigateToDetails
 * wrapped in an Event. disposables holds the playback subscriptions and is disposed in onCleared.
 */
package app.ui.browse;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.b.h.g_2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlaybackController;
import app.ui.item.PlayAllItem;
import app.ui.item.Track;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PlayerViewModel extends ViewModel {
    /**
     * Exposed through getPlayEvents; the Event wrapper lets an observer consume each navigation
     * once.
     */
    public final MutableLiveData<Event<Track>> navigateToDetails = new MutableLiveData<>();

    public final PublishRelay<String> playEvents = PublishRelay.create();
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final PlaybackController musicService;
    public final LiveData<String> currentSong;

    private PlayerViewModel(@NonNull PlaybackController musicService) {
        super();

        this.musicService = musicService;

        // Once connected, play requests are forwarded to the media session.
        this.currentSong = g_2.a(musicService.connectedState, (connected) -> {
            // For a true connection flag the lambda subscribes to playEvents and yields the root
            // id; for false it yields null.
            if (connected) {
                // debounce forwards only the last id of a burst: taps at 0 ms and 200 ms send just
                // the second id, 300 ms after it. Errors are only logged.
                Disposable subscribe = playEvents.debounce(300L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                            musicService.getTransportControls().playFromMediaId(s, null);

                            timber.log.Timber.i("Should start playback");

                        }, error -> timber.log.Timber.e(error, "Some error occurred"));

                disposables.add(subscribe);
                return musicService.getRootId();
            }
            return null;
        });
    }


    @Override
    public void onCleared() {
        if (!disposables.isDisposed()){
            disposables.dispose();
        }
    }

    public LiveData<Event<Track>> getPlayEvents() {
        return navigateToDetails;
    }

    /**
     * A PlayAllItem is played whatever isPlayable says, and items neither playable nor browsable
     * are ignored. Ids pushed before a connection are lost, since a PublishRelay keeps no history
     * for later subscribers.
     */
    public void playItem(Track item) {
        // Playable items start playback; browsable ones open their details.
        if ((item instanceof PlayAllItem) || item.isPlayable()) {
                playEvents.accept(item.getMediaId());
        } else if (item.isBrowsable()) {
            navigateToDetails.setValue(new Event<>(item));
        }

    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        public final PlaybackController musicService;
        public Factory(@NonNull PlaybackController musicService) {
            this.musicService = musicService;
        }

        /**
         * Ignores modelClass; only valid for PlayerViewModel.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PlayerViewModel(musicService);
        }
    }
}
