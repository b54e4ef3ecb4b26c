package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.SubscriptionState;

import d.o.r;
import d.o.y;
import d.o.z;

import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.Track;
import app.home.model.ContentRepository;

import g.c.f0.c_2;
import g.c.g0.h_2;
import g.c.w;

import java.util.List;

import m.a.a;

/**
 * The album's tracks, title and icon are fetched as soon as the model is built. Subscription
 * checks decide which tracks are saved.
 */
public class MediaDetailViewModel extends y {

    public boolean hasLoaded;
    public final r<List<Track>> items = new r<>();
    public final r<String> title = new r<>();
    public final r<String> icon = new r<>();
    public final r<Boolean> loading = new r<>();
    public final r<Event<Boolean>> playRequest = new r<>();
    public final r<Boolean> errorState = new r<>();
    public final r<Resource<Event<Boolean>>> state = new r<>();
    public final ContentRepository repository;
    public final g.c.f0.b disposables = new g.c.f0.b();
    public final g.c.f0.b errorDisposables = new g.c.f0.b();
    public SubscriptionRepository subscriptionService;
    public c_2 subscriptionJob;

    public MediaDetailViewModel(ContentRepository repository, SubscriptionRepository subscriptionService, String mediaId) {
        this.repository = repository;
        this.subscriptionService = subscriptionService;
        // Loading is set to true before the fetch starts, so observers see it before any result.
        loading.b(true);

        disposables.c(
                repository
                        .fetchAlbums(mediaId)
                        .a(contentItems -> {
                            // On success the order is: loading off, play request, then items. The
                            // play request is posted before the list is set.
                            loading.b(false);
                            playRequest.b(new Event<>(true));
                            items.b(contentItems);
                        }, throwable -> {
                            // On failure the error flag is set and false is posted, so the
                            // fragment skips playback.
                            errorState.b(true);
                            playRequest.b(new Event<>(false));
                            loading.b(false);
                        }));

        // The title and icon come from a separate one-time fetch. Its errors are only logged.
        disposables.c(
                repository
                        .fetchAlbumOnce(mediaId)
                        .a(i -> {
                            a.d.c("Should display media icon: %s", i.getIcon());
                            title.b(i.getTitle());
                            icon.b(i.getIcon());
                        }, ThrowableLogger.INSTANCE));
    }

    public LiveData<String> getIcon() {
        return icon;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    /**
     * Each call replaces subscriptionJob. When active, the item is saved even if it is already
     * downloaded, unlike loadItems.
     */
    public void playItem(Track item) {
        if(subscriptionJob != null && !subscriptionJob.c()) {
            subscriptionJob.b();
        }

        subscriptionJob = null;
        // The repository must be a SubscriptionRepositoryImpl, or this cast throws.
        subscriptionJob =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .a(mapSubscriptionState())
                        .d(new LoadingResource<>())
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(event -> {
                            a.d.c("Event received: %s", event);

                            state.b(event);

                            if(!event.hasError() && !event.isLoading()) {
                                Boolean isActive = event.getData().content;
                                if(isActive != null && isActive) {
                                    a.d.a(String.valueOf(isActive));
                                    repository.saveAlbum(item);
                                }
                            }
                        }, e -> state.b(new ErrorResource<>(e)));
    }

    public LiveData<List<Track>> getItems() {
        return items;
    }

    public LiveData<Event<Boolean>> getPlayRequest() {
        return playRequest;
    }

    /**
     * This maps status codes the same way as PlaybackViewModel.loadMedia: 100 is active, 111 and
     * 121 are inactive, and 133 and every other code are errors. Keep the two tables in step.
     */
    public final w<SubscriptionState, Resource<Event<Boolean>>> mapSubscriptionState() {
        return subscriptionState -> subscriptionState.b((h_2<SubscriptionState, Resource<Event<Boolean>>>) state -> {
            int statusCode = state.getStatus();
            // status codes reported by the subscription service
            switch(statusCode) {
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
        });
    }

    public LiveData<Resource<Event<Boolean>>> getState() {
        return state;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void b() {
        if(!disposables.d) {
            disposables.b();
        }

        if(!errorDisposables.d) {
            errorDisposables.b();
        }

        if(subscriptionJob != null && !subscriptionJob.c()) {
            subscriptionJob.b();
        }

        // Clearing the reference means a later check sees no job.
        subscriptionJob = null;
    }

    /**
     * This runs at most once, and only for a non-empty list. Null or empty input leaves hasLoaded
     * false, so a later call can still proceed.
     */
    public void loadItems(List<Track> content) {
        if(hasLoaded) {
            return;
        }

        if(content != null && !content.isEmpty()) {
            hasLoaded = true;
        } else {
            return;
        }

        // This job goes into disposables, unlike subscriptionJob, so repeated playItem calls
        // cannot replace it.
        c_2 job =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .a(mapSubscriptionState())
                        .d(new LoadingResource<>())
                        .b(g.c.k0.b.b())
                        .a(g.c.e0.a.a.a())
                        .a(event -> {
                            a.d.c("Event received: %s", event);

                            state.b(event);

                            if(!event.hasError() && !event.isLoading()) {
                                Boolean data = event.getData().content;
                                if(data != null && data) {
                                    // With an active subscription, only tracks that are playable
                                    // and not yet downloaded are saved. For example, three
                                    // playable tracks with one downloaded gives two saves.
                                    for(Track item : content) {
                                        if(item.isPlayable() && !item.isDownloaded()) {
                                            repository.saveAlbum(item);
                                        }
                                    }
                                }
                            }
                        }, e -> state.b(new ErrorResource<>(e)));
        disposables.c(job);
    }

    /**
     * Despite its name, this method deletes the album with the given id.
     */
    public void loadMedia(String albumId) {
        repository.deleteAlbum(albumId);
    }

    public static class Factory implements z.b {

        public SubscriptionRepository subscriptionService;
        public final String mediaId;
        public ContentRepository repository;

        /**
         * The order is subscription repository, content repository, media id. The model receives
         * the two repositories in reverse order.
         */
        public Factory(SubscriptionRepository subscriptionService,
                       ContentRepository repository,
                       String mediaId) {
            this.subscriptionService = subscriptionService;
            this.repository = repository;
            this.mediaId = mediaId;
        }


        @Override
        public <T extends y> T a(Class<T> modelClass) {
            return (T)new MediaDetailViewModel(repository, subscriptionService, mediaId);
        }
    }
}
