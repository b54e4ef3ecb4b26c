/*
 * Stand-in for Firebase Auth's internal AuthResult (obfuscated e.j.c.g.r.x in the caller): field c
 * is the signed-in user.
 */
package e.j.c.g.r;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import e.j.c.g.f_2;

public class x implements AuthResult {

  public final f_2 c;

  public x(f_2 user) {
    this.c = user;
  }

  @Override
  public FirebaseUser getUser() {
    return c;
  }
}
