package app.ui.auth.signup;

import app.ui.signup.PhoneVerificationState;

/**
 * A code is being requested for the number.
 */
public class VerifyingState extends PhoneVerificationState {
}
