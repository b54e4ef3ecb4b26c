/*
 * Stand-in for Firebase Auth's FirebaseUser: the signed-in user's uid, email, phone number and an
 * ID token. The token is an unsigned JWT whose claims (sub, email, phone_number) name this user to
 * the backend stand-in, as a real Firebase ID token names the user to the real backend.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseUser {

  private final String uid;
  private final String email;
  private final String phoneNumber;

  public FirebaseUser(String uid, String email, String phoneNumber) {
    this.uid = uid;
    this.email = email;
    this.phoneNumber = phoneNumber;
  }

  public String getUid() {
    return uid;
  }

  public String getEmail() {
    return email;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getDisplayName() {
    return email;
  }

  public Uri getPhotoUrl() {
    return null;
  }

  public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
    JsonObject claims = new JsonObject();
    claims.addProperty("sub", uid);
    claims.addProperty("user_id", uid);
    // A claim the user lacks (a phone user has no e-mail) is left out, as in a real ID token.
    if (email != null) claims.addProperty("email", email);
    if (phoneNumber != null) claims.addProperty("phone_number", phoneNumber);
    claims.addProperty("iat", System.currentTimeMillis() / 1000);
    Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
    String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
        + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    return Tasks.forResult(new GetTokenResult(token));
  }
}
