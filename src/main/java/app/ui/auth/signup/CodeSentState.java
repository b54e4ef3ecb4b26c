package app.ui.auth.signup;

import app.ui.signup.PhoneVerificationState;

/**
 * A code was sent to the number; LoginViewModel holds its verification id.
 */
public class CodeSentState extends PhoneVerificationState {
}
