/*
 * Stand-in for Firebase Auth's internal FirebaseUser (obfuscated e.j.c.g.r.d0 in the caller): the
 * user that FirebaseAuth signs in. Field d_4 is its user info, whose u() is the display name.
 */
package e.j.c.g.r;

import e.j.c.g.f_2;

public class d0 extends f_2 {

  public final Info d_4 = new Info();

  public d0(String uid, String email, String phoneNumber) {
    super(uid, email, phoneNumber);
  }

  public class Info {

    public String u() {
      return getDisplayName();
    }
  }
}
