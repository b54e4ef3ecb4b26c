/*
 * Holds the UI state of the phone login flow as LiveData fields, each exposed through a setter and
 * a read-only getter. Plain values cover loading, submitting, enabled, title, message and the
 * verification state. Navigation, dialog and finish signals are wrapped in Event objects, so each
 * one is handled as a separate occurrence. verificationId is a plain field, so nothing observes
 * its changes.
 */
package ui.auth;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.signup.PhoneVerificationState;
import app.ui.browse.Event;

public class LoginViewModel extends ViewModel {

    /**
     * Has a getter but no setter, so it only changes through the public field itself.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> submitting = new MutableLiveData<>();
    /**
     * Each of these three carries a one-shot signal wrapped in an Event rather than a lasting
     * value.
     */
    public final MutableLiveData<Event<Boolean>> navigateEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> dialogEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> finishEvent = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<PhoneVerificationState> state = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    @SuppressWarnings("SameParameterValue")
    public void setTitle(String title) {
        // setValue must be called on the main thread, and this holds for every setter here that
        // uses it.
        this.title.setValue(title);
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message.setValue(message);
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public void setState(PhoneVerificationState state) {
        this.state.setValue(state);
    }

    public LiveData<PhoneVerificationState> getState() {
        return state;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setSubmitting(boolean submitting) {
        this.submitting.setValue(submitting);
    }

    public LiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public void setEnabled(boolean enabled) {
        this.enabled.setValue(enabled);
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setNavigateEvent(boolean navigateEvent) {
        // A new Event is made on every call, so sending the same boolean twice still gives
        // observers a fresh event.
        this.navigateEvent.setValue(new Event<>(navigateEvent));
    }

    public LiveData<Event<Boolean>> getNavigateEvent() {
        return navigateEvent;
    }

    public void setDialogEvent(boolean dialogEvent) {
        this.dialogEvent.setValue(new Event<>(dialogEvent));
    }

    public LiveData<Event<Boolean>> getDialogEvent() {
        return dialogEvent;
    }

    public void setFinishEvent(boolean finishEvent) {
        this.finishEvent.setValue(new Event<>(finishEvent));
    }

    public LiveData<Event<Boolean>> getFinishEvent() {
        return finishEvent;
    }

    /** The id of the verification whose code was sent last; the code typed is checked against it. */
    public String verificationId;

    /**
     * A new code request replaces the id that later code checks use.
     */
    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }

    public String getVerificationId() {
        return verificationId;
    }
}
