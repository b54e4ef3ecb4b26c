/*
 * Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: a malformed phone number or
 * a wrong or stale SMS code.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

  public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
    super(errorCode, detailMessage);
  }
}
