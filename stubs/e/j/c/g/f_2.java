/*
 * Stand-in for Firebase Auth's FirebaseUser under the name its callers use (obfuscated
 * e.j.c.g.f_2 in the caller): the user FirebaseAuth signs in, with v for getUid.
 */
package e.j.c.g;

import com.google.firebase.auth.FirebaseUser;

public class f_2 extends FirebaseUser {

  public f_2(String uid, String email, String phoneNumber) {
    super(uid, email, phoneNumber);
  }

  public String v() {
    return getUid();
  }

  /** getPhotoUrl, under the name its callers use. */
  public android.net.Uri u() {
    return getPhotoUrl();
  }
}
