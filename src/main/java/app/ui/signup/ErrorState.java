package app.ui.signup;

/**
 * The verification failed; the message of error is what the user is shown.
 */
public class ErrorState extends PhoneVerificationState {

    public final Throwable error;

    public ErrorState(Throwable error) {
        this.error = error;
    }
}
