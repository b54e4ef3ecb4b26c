/*
 * Holds an album's tracks, title, icon and loading flags, and saves tracks only when the
 * subscription state allows it. The constructor subscribes to fetchAlbums and fetchAlbumOnce for
 * the given id and writes the results into LiveData that the fragment observes. playItem and
 * loadItems each subscribe to the subscription state, publish every mapped Resource to state, and
 * save through the repository only when the status maps to active. onCleared disposes the two
 * composite containers and the playItem job.
 */
package app.store.detail;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.SubscriptionState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.subscription.repository.SubscriptionRepository;
import app.subscription.repository.SubscriptionRepositoryImpl;
import app.feature.content.ErrorResource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;
import app.ui.browse.Event;
import app.ui.item.Track;
import app.home.model.ContentRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableTransformer;

import java.util.List;

import timber.log.Timber;

public class MediaDetailViewModel extends ViewModel {

    /**
     * Makes loadItems run its subscription check and bulk save at most once, and only for a
     * non-empty list.
     */
    public boolean hasLoaded;
    public final MutableLiveData<List<Track>> items = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> icon = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Single-use signal: true after a successful track fetch, false after a failed one.
     */
    public final MutableLiveData<Event<Boolean>> playRequest = new MutableLiveData<>();
    public final MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    /**
     * Receives a LoadingResource first, then the mapped subscription state or an ErrorResource.
     */
    public final MutableLiveData<Resource<Event<Boolean>>> state = new MutableLiveData<>();
    public final ContentRepository repository;
    /**
     * Holds the constructor's fetches and the loadItems job, so all of them are disposed together
     * in onCleared.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final io.reactivex.disposables.CompositeDisposable errorDisposables = new io.reactivex.disposables.CompositeDisposable();
    public SubscriptionRepository subscriptionService;
    /**
     * Holds only the latest playItem subscription; a new call disposes the previous one first.
     */
    public Disposable subscriptionJob;

    public MediaDetailViewModel(ContentRepository repository, SubscriptionRepository subscriptionService, String mediaId) {
        this.repository = repository;
        this.subscriptionService = subscriptionService;
        // Loading stays true until fetchAlbums emits or fails.
        loading.setValue(true);

        disposables.add(
                repository
                        .fetchAlbums(mediaId)
                        .subscribe(contentItems -> {
                            loading.setValue(false);
                            playRequest.setValue(new Event<>(true));
                            items.setValue(contentItems);
                        }, throwable -> {
                            // On failure errorState is set, the play request is false and loading
                            // ends; items keep their previous value.
                            errorState.setValue(true);
                            playRequest.setValue(new Event<>(false));
                            loading.setValue(false);
                        }));

        disposables.add(
                repository
                        .fetchAlbumOnce(mediaId)
                        .subscribe(i -> {
                            // Only the title and icon are used; errors are logged through
                            // ThrowableLogger and leave the state unchanged.
                            Timber.i("Should display media icon: %s", i.getIcon());
                            title.setValue(i.getTitle());
                            icon.setValue(i.getIcon());
                        }, ThrowableLogger.INSTANCE));
    }

    /**
     * Returns the icon field under a different name.
     */
    public LiveData<String> getImageUrl() {
        return icon;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public void playItem(Track item) {
        // Disposing first leaves at most one subscription check running, and only for the most
        // recently tapped item.
        if(subscriptionJob != null && !subscriptionJob.isDisposed()) {
            subscriptionJob.dispose();
        }

        subscriptionJob = null;
        // The mapped state starts with a LoadingResource, subscribes on the io scheduler and is
        // delivered on the main thread, where LiveData.setValue may be called.
        subscriptionJob =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .compose(mapSubscriptionState())
                        .startWith(new LoadingResource<>())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            Timber.i("Event received: %s", event);

                            state.setValue(event);

                            // Only a success whose event holds true saves the item; a false
                            // result, from EXPIRED or NONE, only updates state.
                            if(!event.hasError() && !event.isLoading()) {
                                Boolean isActive = event.getData().content;
                                if(isActive != null && isActive) {
                                    Timber.d(String.valueOf(isActive));
                                    repository.saveAlbum(item);
                                }
                            }
                        }, e -> state.setValue(new ErrorResource<>(e)));
    }

    public LiveData<List<Track>> getSongItems() {
        return items;
    }

    public LiveData<Event<Boolean>> getPlayRequest() {
        return playRequest;
    }

    /**
     * Maps each SubscriptionState to a Resource: ACTIVE gives success(true), EXPIRED and NONE give
     * success(false), NETWORK_ERROR gives an error, and any other status gives a generic error.
     * For example, EXPIRED yields a success holding false, so callers update state but save
     * nothing.
     */
    public final ObservableTransformer<SubscriptionState, Resource<Event<Boolean>>> mapSubscriptionState() {
        return subscriptionState -> subscriptionState.map((Function<SubscriptionState, Resource<Event<Boolean>>>) state -> {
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
        });
    }

    public LiveData<Resource<Event<Boolean>>> getState() {
        return state;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void onCleared() {
        if(!disposables.isDisposed()) {
            disposables.dispose();
        }

        if(!errorDisposables.isDisposed()) {
            errorDisposables.dispose();
        }

        if(subscriptionJob != null && !subscriptionJob.isDisposed()) {
            subscriptionJob.dispose();
        }

        // Set to null so that no disposed job stays referenced after clearing.
        subscriptionJob = null;
    }

    /**
     * Bulk form of playItem. A null or empty list returns without setting hasLoaded, so a later
     * non-empty call still runs; after one run, every further call returns early.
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

        Disposable job =
                ((SubscriptionRepositoryImpl) subscriptionService)
                        .getSubscriptionState()
                        .compose(mapSubscriptionState())
                        .startWith(new LoadingResource<>())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            Timber.i("Event received: %s", event);

                            state.setValue(event);

                            if(!event.hasError() && !event.isLoading()) {
                                Boolean data = event.getData().content;
                                if(data != null && data) {
                                    // For example, of three tracks where one is downloaded and one
                                    // is not playable, only the remaining track is saved.
                                    for(Track item : content) {
                                        if(item.isPlayable() && !item.isDownloaded()) {
                                            repository.saveAlbum(item);
                                        }
                                    }
                                }
                            }
                        }, e -> state.setValue(new ErrorResource<>(e)));
        // This job goes into disposables rather than subscriptionJob, so a later playItem call
        // does not dispose it.
        disposables.add(job);
    }

    /**
     * Deletes the album with the given id through the repository.
     */
    public void loadMedia(String albumId) {
        repository.deleteAlbum(albumId);
    }

    /**
     * Stores its arguments and passes them to the view model in constructor order: repository,
     * subscription service, id.
     */
    public static class Factory implements ViewModelProvider.Factory {

        public SubscriptionRepository subscriptionService;
        public final String mediaId;
        public ContentRepository repository;

        public Factory(SubscriptionRepository subscriptionService,
                       ContentRepository repository,
                       String mediaId) {
            this.subscriptionService = subscriptionService;
            this.repository = repository;
            this.mediaId = mediaId;
        }


        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T)new MediaDetailViewModel(repository, subscriptionService, mediaId);
        }
    }
}
