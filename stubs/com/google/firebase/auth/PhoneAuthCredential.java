/*
 * Stand-in for Firebase Auth's PhoneAuthCredential: a verification id with the SMS code typed for
 * it.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

  public final String verificationId;
  public final String smsCode;

  PhoneAuthCredential(String verificationId, String smsCode) {
    this.verificationId = verificationId;
    this.smsCode = smsCode;
  }

  public String getSmsCode() {
    return smsCode;
  }

  @Override
  public String getProvider() {
    return "phone";
  }
}
