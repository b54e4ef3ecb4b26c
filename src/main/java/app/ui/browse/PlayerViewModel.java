package app.ui.browse;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.b.h.g_2;

import d.o.r;
import d.o.y;
import d.o.z;

import app.databinding.PlaybackController;
import app.ui.item.PlayAllItem;
import app.ui.item.Track;

import e.l.a.a;

import g.c.f0.c_2;

import java.util.concurrent.TimeUnit;

/**
 * Shared through the activity scope. It turns item clicks into either playback requests or detail
 * navigation.
 */
public class PlayerViewModel extends y {
    public final r<Event<Track>> navigateToDetails = new r<>();

    public final a<String> playEvents = a.m();
    public final g.c.f0.b disposables = new g.c.f0.b();
    public final PlaybackController musicService;
    public final LiveData<String> currentSong;

    private PlayerViewModel(@NonNull PlaybackController musicService) {
        super();

        this.musicService = musicService;

        // Once connected, play requests are forwarded to the media session.
        this.currentSong = g_2.a(musicService.connectedState, (connected) -> {
            if (connected) {
                // Play requests are sent only through this subscription, so ids pushed before a
                // connection have no subscriber from this model. Errors are logged and not
                // rethrown.
                c_2 subscribe = playEvents.a(300L, TimeUnit.MILLISECONDS).a(g.c.e0.a.a.a()).a(s -> {
                            musicService.getTransportControls().a(s, null);

                            m.a.a.d.c("Should start playback");

                        }, error -> m.a.a.d.b(error, "Some error occurred"));

                disposables.c(subscribe);
                return musicService.getRootId();
            }
            return null;
        });
    }


    @Override
    public void b() {
        // Releases the subscriptions only if they are not already disposed.
        if (!disposables.d){
            disposables.b();
        }
    }

    public LiveData<Event<Track>> getPlayEvents() {
        return navigateToDetails;
    }

    public void playItem(Track item) {
        // Playable items start playback; browsable ones open their details.
        if ((item instanceof PlayAllItem) || item.isPlayable()) {
                playEvents.a(item.getMediaId());
        } else if (item.isBrowsable()) {
            // Wrapped in an Event so the navigation is taken only once, even if observed again.
            navigateToDetails.b(new Event<>(item));
        }

    }

    public static class Factory implements z.b {
        @NonNull
        public final PlaybackController musicService;
        public Factory(@NonNull PlaybackController musicService) {
            this.musicService = musicService;
        }

        @NonNull
        @Override
        public <T extends y> T a(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PlayerViewModel(musicService);
        }
    }
}
