/*
 * Registers a user, or refreshes an existing registration, with the subscription backend and
 * publishes the outcome as a Resource. Both chains fetch a token, build a device from it, call the
 * server, store the subscriber and map the response to a UserRegistration with status 10 and its
 * devices. Any error becomes a UserRegistration carrying a status code, so both outcomes arrive
 * wrapped in a SuccessResource, preceded by a LoadingResource. Work runs on a background scheduler
 * and results are delivered on the main thread. Each subscription is kept in disposables, which
 * onCleared disposes.
 */
package ui.auth;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.subscription.models.Device;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.subscription.models.UserRegistration;
import com.dalvolor.music.subscription.models.subreponse.SubscriberInformationResponse;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.subscription.data.SubscriptionRepository;
import app.subscription.data.SubscriptionSource;
import app.feature.content.LoadingResource;
import app.feature.content.Resource;
import app.feature.content.SuccessResource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import retrofit2.HttpException;

public class RegistrationViewModel extends ViewModel {


    @SuppressWarnings("FieldCanBeLocal")
    public SubscriptionSource repository;

    /**
     * Each call first posts a LoadingResource, then a SuccessResource per result, because failures
     * are turned into registrations and not errors.
     */
    public MutableLiveData<Resource<UserRegistration>> registration = new MutableLiveData<>();
    public CompositeDisposable disposables = new CompositeDisposable();

    public RegistrationViewModel(SubscriptionSource repository) {
        this.repository = repository;
    }

    /**
     * Token, then createDevice, then registerUser. The response is saved for the user before it is
     * mapped.
     */
    public void register(User user) {
        SubscriptionRepository source = (SubscriptionRepository) repository;
        Disposable ac = source.tokenProvider.getToken()
                .map((Function<String, Device>) token -> source.createDevice(token))
                .flatMap(device -> source.registerUser(user, (Device) device), false, Integer.MAX_VALUE)
                .doOnNext((Consumer<SubscriberInformationResponse>) response -> source.saveSubscriber(user, response))
                .compose((ObservableTransformer<Object, Object>) upstream -> upstream.map((Function) ((Function<SubscriberInformationResponse, UserRegistration>) response -> {
                    List<Device> devices = new ArrayList<>();
                    for (SubscriberInformationResponse.Device device : response.getDevices()) {
                        devices.add(new Device(device.getId(), device.getName(), device.getMessagingToken()));
                    }
                    // Status 10 marks success. Each server device becomes a Device with its id,
                    // name and messaging token.
                    return new UserRegistration(10, response.getId(), devices);
                })))
                .onErrorReturn((Function<Throwable, UserRegistration>) error -> {
                    // Map the failure to a registration status code
                    int status = 11;
                    // HTTP 409 keeps the default status 11, HTTP 404 gives 404, and any other code
                    // gives 20. For example, a 503 response yields 20.
                    if (error instanceof HttpException) {
                        HttpException httpError = (HttpException) error;
                        if (httpError.code() != 409) {
                            status = httpError.code() == 404 ? 404 : 20;
                        }
                    } else if (error instanceof IOException) {
                        // SSLException is an IOException, so it is tested inside this branch: SSL
                        // errors give 20, and other I/O failures give 19.
                        if (error instanceof SSLException) {
                            Timber.d(error, "SSL Error occurred!", new Object[0]);
                            status = 20;
                        } else {
                            status = 19;
                        }
                    } else if (error instanceof FirebaseAuthRecentLoginRequiredException) {
                        status = 21;
                    } else if (error instanceof FirebaseAuthException) {
                        switch (((FirebaseAuthException) error).getErrorCode()) {
                            // An address already in use keeps status 11, the same as HTTP 409. A
                            // disabled user gives 33, and any other auth code gives 20.
                            case "ERROR_EMAIL_ALREADY_IN_USE":
                                break;
                            case "ERROR_USER_DISABLED":
                                status = 33;
                                break;
                            default:
                                status = 20;
                                break;
                        }
                    } else {
                        status = 20;
                    }
                    Timber.e(error, "Error occurred while completing registration", new Object[0]);
                    // A failed registration has no id and an empty device list, so observers must
                    // check the status before using either.
                    return new UserRegistration(status, null, Collections.emptyList());
                })
                .map((Function) (Function<UserRegistration, SuccessResource>) SuccessResource::new)
                .startWith(new LoadingResource())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> registration.setValue((Resource<UserRegistration>) result),
                        ErrorLogger.INSTANCE);
        disposables.add(ac);
    }

    /**
     * Repeats the register flow for an existing subscriber and needs no User: it uses
     * updateDevice, refreshDevice and storeSubscriber in place of createDevice, registerUser and
     * saveSubscriber.
     */
    public void refreshRegistration() {
        SubscriptionRepository source = (SubscriptionRepository) repository;
        Disposable ac = source.tokenProvider.getToken()
                .map((Function<String, Device>) token -> source.updateDevice(token))
                .flatMap(source.service::refreshDevice, false, Integer.MAX_VALUE)
                .compose((ObservableTransformer<Object, Object>) upstream -> source.storeSubscriber(upstream))
                .compose((ObservableTransformer<Object, Object>) upstream -> upstream.map((Function) ((Function<SubscriberInformationResponse, UserRegistration>) response -> {
                    List<Device> devices = new ArrayList<>();
                    for (SubscriberInformationResponse.Device device : response.getDevices()) {
                        devices.add(new Device(device.getId(), device.getName(), device.getMessagingToken()));
                    }
                    return new UserRegistration(10, response.getId(), devices);
                })))
                .onErrorReturn((Function<Throwable, UserRegistration>) error -> {
                    // Map the failure to a registration status code
                    int status = 11;
                    if (error instanceof HttpException) {
                        HttpException httpError = (HttpException) error;
                        if (httpError.code() != 409) {
                            status = httpError.code() == 404 ? 404 : 20;
                        }
                    } else if (error instanceof IOException) {
                        if (error instanceof SSLException) {
                            Timber.d(error, "SSL Error occurred!", new Object[0]);
                            status = 20;
                        } else {
                            status = 19;
                        }
                    } else if (error instanceof FirebaseAuthRecentLoginRequiredException) {
                        status = 21;
                    } else if (error instanceof FirebaseAuthException) {
                        switch (((FirebaseAuthException) error).getErrorCode()) {
                            case "ERROR_EMAIL_ALREADY_IN_USE":
                                break;
                            case "ERROR_USER_DISABLED":
                                status = 33;
                                break;
                            default:
                                status = 20;
                                break;
                        }
                    } else {
                        status = 20;
                    }
                    Timber.e(error, "Error occurred while completing registration", new Object[0]);
                    return new UserRegistration(status, null, Collections.emptyList());
                })
                .map((Function) (Function<UserRegistration, SuccessResource>) SuccessResource::new)
                .startWith(new LoadingResource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> registration.setValue((Resource<UserRegistration>) result),
                        ErrorLogger.INSTANCE);
        disposables.add(ac);
    }

    public LiveData<Resource<UserRegistration>> getRegistration() {
        return registration;
    }

    @Override
    public void onCleared() {
        // Disposing cancels every pending registration. RxJava disposes anything added to a
        // disposed CompositeDisposable immediately, so later calls would deliver nothing.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Supplies the repository to the constructor, since the view model cannot be built without
     * arguments.
     */
    public static class RegistrationViewModelFactory implements ViewModelProvider.Factory {

        public SubscriptionSource repository;

        public RegistrationViewModelFactory(SubscriptionSource repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new RegistrationViewModel(repository);
        }

    }
}
