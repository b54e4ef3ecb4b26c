package ui.auth;

import androidx.lifecycle.LiveData;

import d.o.r;
import d.o.y;

import app.ui.signup.PhoneVerificationState;
import app.ui.browse.Event;

/**
 * Screen state for login. Every field is also handed out through a getter typed as LiveData.
 */
public class LoginViewModel extends y {

    public final r<Boolean> loading = new r<>();
    public final r<Boolean> submitting = new r<>();
    /**
     * Each navigate, dialog and finish call wraps its value in a new Event, so repeated identical
     * values still arrive as distinct objects.
     */
    public final r<Event<Boolean>> navigateEvent = new r<>();
    public final r<Event<Boolean>> dialogEvent = new r<>();
    public final r<Event<Boolean>> finishEvent = new r<>();
    public final r<String> message = new r<>();
    public final r<String> title = new r<>();
    public final r<PhoneVerificationState> state = new r<>();
    public final r<Boolean> enabled = new r<>();

    @SuppressWarnings("SameParameterValue")
    public void setTitle(String title) {
        this.title.b(title);
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message.b(message);
    }

    public LiveData<String> getMessage() {
        return message;
    }

    public void setState(PhoneVerificationState state) {
        this.state.b(state);
    }

    public LiveData<PhoneVerificationState> getState() {
        return state;
    }

    /**
     * loading has no setter here, so only code holding the field directly can change it.
     */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setSubmitting(boolean submitting) {
        this.submitting.b(submitting);
    }

    public LiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public void setEnabled(boolean enabled) {
        this.enabled.b(enabled);
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setNavigateEvent(boolean navigateEvent) {
        this.navigateEvent.b(new Event<>(navigateEvent));
    }

    public LiveData<Event<Boolean>> getNavigateEvent() {
        return navigateEvent;
    }

    public void setDialogEvent(boolean dialogEvent) {
        this.dialogEvent.b(new Event<>(dialogEvent));
    }

    public LiveData<Event<Boolean>> getDialogEvent() {
        return dialogEvent;
    }

    public void setFinishEvent(boolean finishEvent) {
        this.finishEvent.b(new Event<>(finishEvent));
    }

    public LiveData<Event<Boolean>> getFinishEvent() {
        return finishEvent;
    }
}
