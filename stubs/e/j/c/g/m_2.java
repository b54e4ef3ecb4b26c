/*
 * Stand-in for Firebase Auth's PhoneAuthProvider under the name its callers use (obfuscated
 * e.j.c.g.m_2): a = ForceResendingToken, b = OnVerificationStateChangedCallbacks with
 * a(l_2) onVerificationCompleted, a(FirebaseException) onVerificationFailed and a(String, a)
 * onCodeSent. The verification itself is FirebaseAuth.a(...).
 */
package e.j.c.g;

import com.google.firebase.FirebaseException;

public class m_2 {

  private m_2() {}

  /** The credential for a verification id and the code the user typed. */
  public static l_2 getCredential(String verificationId, String smsCode) {
    return new l_2(verificationId, smsCode);
  }

  /** ForceResendingToken: handed out with each sent code. */
  public static class a {
    public a() {}
  }

  /** OnVerificationStateChangedCallbacks. */
  public abstract static class b {

    public abstract void a(l_2 credential);

    public abstract void a(FirebaseException e);

    public void a(String verificationId, a token) {}
  }
}
