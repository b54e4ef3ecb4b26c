/*
 * Stand-in for Firebase Auth's PhoneAuthCredential under the name its callers use (obfuscated
 * e.j.c.g.l_2): a verification id with the SMS code typed for it.
 */
package e.j.c.g;

import com.google.firebase.auth.AuthCredential;

public class l_2 extends AuthCredential {

  public final String verificationId;
  public final String smsCode;

  l_2(String verificationId, String smsCode) {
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
