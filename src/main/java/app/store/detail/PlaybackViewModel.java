/*
 * Starts playback of a media id only after the subscription state maps to active, and exposes that
 * state and browse requests as LiveData. Selecting a browsable track posts it as a single-use
 * content event. A playable track, a PlayAllItem or a direct play call goes through loadMedia,
 * which replaces any earlier subscription check. Fragments also push their own resources in
 * through postState, so subscriptionState holds whichever source wrote last.
 */
package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class PlaybackViewModel extends ViewModel {

    /**
     * Browsable tracks the user selected, each wrapped in an event.
     */
    public final MutableLiveData<Event<Track>> contentResult = new MutableLiveData<>();
    public final MutableLiveData<Resource<Event<Boolean>>> subscriptionState = new MutableLiveData<>();
    public final SubscriptionRepository subscriptionService;
    public final PlaybackController player;
    /**
     * The latest loadMedia subscription; replaced on each call and disposed in onCleared.
     */
    public Disposable subscriptionJob;

    public PlaybackViewModel(PlaybackController player, SubscriptionRepository subscriptionService) {
        this.player = player;
        this.subscriptionService = subscriptionService;

        c.a.a.b.h.g_2.a(player.connectedState, connected ->
                connected ? player.getRootId() : null
        );
    }

    @Override
    public void onCleared() {
        if(subscriptionJob != null && !subscriptionJob.isDisposed()) {
            subscriptionJob.dispose();
        }
    }

    public LiveData<Event<Track>> getContent() {
        return contentResult;
    }

    public LiveData<Resource<Event<Boolean>>> getSubscriptionState() {
        return subscriptionState;
    }

    /**
     * Entry point for a media id that is already built; it goes through the same subscription
     * check as a track tap.
     */
    public void play(String id) {
        loadMedia(id);
    }

    /**
     * Browsable wins: a track that is both browsable and playable is posted for navigation, not
     * played. A track that is neither, and is not a PlayAllItem, is ignored.
     */
    public void onItemSelected(Track track) {
        if(track.isBrowsable()) {
            contentResult.setValue(new Event<>(track));
        } else {
            if(track.isPlayable() || track instanceof PlayAllItem) {
                loadMedia(track.getMediaId());
            }
        }
    }

    public final void loadMedia(String id) {
        if(subscriptionJob != null && !subscriptionJob.isDisposed()) {
            subscriptionJob.dispose();
        }

        subscriptionJob = null;
        // Uses the same status mapping as MediaDetailViewModel.mapSubscriptionState, written
        // inline.
        subscriptionJob =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .compose(subscriptionState -> subscriptionState.map((io.reactivex.functions.Function<SubscriptionState, Resource<Event<Boolean>>>) state -> {
                            int statusCode = state.getStatus();
                            // status codes reported by the subscription service
                            switch(statusCode) {
                                case SubscriptionState.Status.ACTIVE:
                                    return new SuccessResource<>(new Event<>(true));
                                case SubscriptionState.Status.EXPIRED:
                                case SubscriptionState.Status.NONE:
                                    return new SuccessResource<>(new Event<>(false));
                                case SubscriptionState.Status.NETWORK_ERROR:
                                    return new ErrorResource<>(new Throwable("Network error"));
                                default:
                                    return new ErrorResource<>(new Throwable("Other error"));
                            }
                        }))
                        .startWith(new LoadingResource<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            Timber.i("Event received: %s", event);

                            subscriptionState.setValue(event);

                            // Playback starts only when the state is active, with playFromMediaId
                            // given the id this call captured and no extras.
                            if(!event.hasError() && !event.isLoading()) {
                                Boolean isActive = event.getData().content;
                                Timber.i("isActive: %s", isActive);
                                if(isActive != null && isActive) {
                                    Timber.i("Music should start playing!");
                                    player
                                            .getTransportControls()
                                            .playFromMediaId(id, null);
                                }
                            }
                        }, e -> subscriptionState.setValue(new ErrorResource<>(e)));
    }

    /**
     * Overwrites whatever loadMedia last posted; like setValue, it must be called on the main
     * thread.
     */
    public void postState(Resource<Event<Boolean>> resource) {
        subscriptionState.setValue(resource);
    }

    public static class Factory implements ViewModelProvider.Factory {

        public SubscriptionRepository subscriptionService;
        public PlaybackController player;

        /**
         * Takes the player first and the subscription service second, the same order the view
         * model constructor uses.
         */
        public Factory(PlaybackController player, SubscriptionRepository subscriptionService) {
            this.subscriptionService = subscriptionService;
            this.player = player;
        }


        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T)new PlaybackViewModel(player, subscriptionService);
        }
    }
}
