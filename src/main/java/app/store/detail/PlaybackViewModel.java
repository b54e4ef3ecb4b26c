package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.SubscriptionState;

import d.o.r;
import d.o.y;
import d.o.z;

import app.databinding.PlaybackController;
import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.PlayAllItem;
import app.ui.item.Track;

import g.c.f0.c_2;
import g.c.k0.b;

import m.a.a;

/**
 * Playback starts only after the subscription check succeeds with an active flag. Its state can
 * also be set directly through postState.
 */
public class PlaybackViewModel extends y {

    public final r<Event<Track>> contentResult = new r<>();
    public final r<Resource<Event<Boolean>>> subscriptionState = new r<>();
    public final SubscriptionRepository subscriptionService;
    public final PlaybackController player;
    public c_2 subscriptionJob;

    public PlaybackViewModel(PlaybackController player, SubscriptionRepository subscriptionService) {
        this.player = player;
        this.subscriptionService = subscriptionService;

        c.a.a.b.h.g_2.a(player.connectedState, connected ->
                connected ? player.getRootId() : null
        );
    }

    @Override
    public void b() {
        if(subscriptionJob != null && !subscriptionJob.c()) {
            subscriptionJob.b();
        }
    }

    public LiveData<Event<Track>> getContent() {
        return contentResult;
    }

    public LiveData<Resource<Event<Boolean>>> getSubscriptionState() {
        return subscriptionState;
    }

    public void play(String id) {
        loadMedia(id);
    }

    /**
     * Browsable tracks are emitted for an observer of getContent. Other tracks play only if they
     * are playable or a PlayAllItem, and everything else is ignored.
     */
    public void onItemSelected(Track track) {
        if(track.isBrowsable()) {
            contentResult.b(new Event<>(track));
        } else {
            if(track.isPlayable() || track instanceof PlayAllItem) {
                loadMedia(track.getMediaId());
            }
        }
    }

    /**
     * Each call replaces subscriptionJob. Playback is tied to the id given to the most recent
     * call.
     */
    public final void loadMedia(String id) {
        if(subscriptionJob != null && !subscriptionJob.c()) {
            subscriptionJob.b();
        }

        subscriptionJob = null;
        // The repository must be a SubscriptionRepositoryImpl, or this cast throws.
        subscriptionJob =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .a(subscriptionState -> subscriptionState.b((g.c.g0.h_2<SubscriptionState, Resource<Event<Boolean>>>) state -> {
                            int statusCode = state.getStatus();
                            // status codes reported by the subscription service
                            switch(statusCode) {
                                // 100 maps to active. 111 and 121 map to inactive, which is a
                                // success and not an error. 133 and every other code become
                                // errors. MediaDetailViewModel.mapSubscriptionState repeats this
                                // table, so change both together.
                                case 100:
                                    return new SuccessResource<>(new Event<>(true));
                                case 111:
                                case 121:
                                    return new SuccessResource<>(new Event<>(false));
                                case 133:
                                    return new ErrorResource<>(new Throwable("Network error"));
                                default:
                                    return new ErrorResource<>(new Throwable("Other error"));
                            }
                        }))
                        .d(new LoadingResource<>())
                        .b(b.b())
                        .a(g.c.e0.a.a.a())
                        .a(event -> {
                            a.d.c("Event received: %s", event);

                            subscriptionState.b(event);

                            // Only a finished, error-free result with a true flag starts playback.
                            // A false or null flag just updates the state.
                            if(!event.hasError() && !event.isLoading()) {
                                Boolean isActive = event.getData().content;
                                a.d.c("isActive: %s", isActive);
                                if(isActive != null && isActive) {
                                    a.d.c("Music should start playing!");
                                    player
                                            .getTransportControls()
                                            .a(id, null);
                                }
                            }
                        }, e -> subscriptionState.b(new ErrorResource<>(e)));
    }

    /**
     * This lets fragments publish their own subscription results through the same state.
     */
    public void postState(Resource<Event<Boolean>> resource) {
        subscriptionState.b(resource);
    }

    public static class Factory implements z.b {

        public SubscriptionRepository subscriptionService;
        public PlaybackController player;

        /**
         * The order is player, then subscription repository. Both fragments pass the service
         * component first.
         */
        public Factory(PlaybackController player, SubscriptionRepository subscriptionService) {
            this.subscriptionService = subscriptionService;
            this.player = player;
        }


        @Override
        public <T extends y> T a(Class<T> modelClass) {
            return (T)new PlaybackViewModel(player, subscriptionService);
        }
    }
}
