/*
 * Stand-in for Firebase Auth's FirebaseAuthException: a failure of an auth call, with its error
 * code (ERROR_INVALID_VERIFICATION_CODE, ERROR_USER_DISABLED, ...).
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

  private final String errorCode;

  public FirebaseAuthException(String errorCode, String detailMessage) {
    super(detailMessage);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }
}
