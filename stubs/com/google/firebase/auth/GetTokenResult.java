/* Stand-in for Firebase Auth's GetTokenResult: holds the ID token FirebaseUser.getIdToken made. */
package com.google.firebase.auth;

public class GetTokenResult {

  private final String token;

  GetTokenResult(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
