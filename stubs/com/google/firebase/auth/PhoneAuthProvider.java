/*
 * Stand-in for Firebase Auth's PhoneAuthProvider: the credential for a sent code, the resend token
 * and the verification callbacks. The verification itself is FirebaseAuth.a(...), where R8 inlined
 * verifyPhoneNumber.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

  private PhoneAuthProvider() {}

  /** The credential for a verification id and the code the user typed. */
  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    return new PhoneAuthCredential(verificationId, smsCode);
  }

  /** Handed out with each sent code. */
  public static class ForceResendingToken {
    public ForceResendingToken() {}
  }

  public abstract static class OnVerificationStateChangedCallbacks {

    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException e);

    public void onCodeSent(String verificationId, ForceResendingToken token) {}
  }
}
