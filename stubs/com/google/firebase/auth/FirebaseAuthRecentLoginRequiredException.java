/*
 * Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException: a sensitive call that
 * needs a fresh sign-in.
 */
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {

  public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
    super(errorCode, detailMessage);
  }
}
