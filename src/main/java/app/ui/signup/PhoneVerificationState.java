package app.ui.signup;

/**
 * Where the phone verification stands (LoginViewModel.state): VerifyingState while a code is
 * requested, CodeSentState once it is sent, ErrorState when the request or the sign-in failed.
 */
public abstract class PhoneVerificationState {
}
