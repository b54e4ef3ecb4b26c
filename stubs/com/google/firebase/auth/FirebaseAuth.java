/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served here, and its sign-in
 * needs Google's servers). It holds the signed-in user of this process, tells auth-state listeners
 * of each change and signs out. Phone sign-in is not rebuilt: the verification that callers start
 * (a(...), PhoneAuthProvider.verifyPhoneNumber as R8 inlined it) "sends" a code that only
 * sentCodeForTests reads, as a person reads an SMS, and signInWithCredential checks the code typed.
 * Tests may also sign a user in with signInForTests. The user's ID token identifies that user to
 * the backend stand-in (backend.BackendServer).
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class FirebaseAuth {

  /** Called on registration and on every sign-in and sign-out. */
  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }

  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  private volatile FirebaseUser currentUser;
  private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

  private FirebaseAuth() {}

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public void signOut() {
    currentUser = null;
    notifyListeners();
  }

  public void addAuthStateListener(AuthStateListener listener) {
    listeners.add(listener);
    listener.onAuthStateChanged(this);
  }

  public void removeAuthStateListener(AuthStateListener listener) {
    listeners.remove(listener);
  }

  /** Signs this user in, as a completed phone sign-in would, and returns it. For tests and tries. */
  public static FirebaseUser signInForTests(String uid, String email, String phoneNumber) {
    INSTANCE.currentUser = new FirebaseUser(uid, email, phoneNumber);
    INSTANCE.notifyListeners();
    return INSTANCE.currentUser;
  }

  /** getInstance for the given app; the process has one. */
  public static FirebaseAuth getInstance(FirebaseApp app) {
    return INSTANCE;
  }

  /** A code sent to a number: valid until expiry, for the verification id it was sent under. */
  private static final class Verification {
    final String phoneNumber;
    final String code;
    final long expiry;

    Verification(String phoneNumber, String code, long expiry) {
      this.phoneNumber = phoneNumber;
      this.code = code;
      this.expiry = expiry;
    }
  }

  private final Map<String, Verification> verifications = new ConcurrentHashMap<>();
  private final Map<String, String> verificationIdByPhone = new ConcurrentHashMap<>();
  private final SecureRandom random = new SecureRandom();

  /**
   * PhoneAuthProvider.verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks[, token]):
   * "sends" a six-digit code to the number and reports it on the executor through
   * callbacks.onCodeSent(verificationId, token). A number not in E.164 form fails with
   * FirebaseAuthInvalidCredentialsException. While a code sent to the number is still valid, a
   * request without forceResend sends none and hands out that verification again; with forceResend
   * (the resend token) a new code is sent and the earlier one no longer signs in.
   */
  public void a(String phoneNumber, long timeout, TimeUnit unit,
                PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Activity activity,
                Executor executor, boolean forceResend) {
    if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
      executor.execute(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
          "ERROR_INVALID_PHONE_NUMBER",
          "The format of the phone number provided is incorrect. Please enter the phone number in "
              + "a format that can be parsed into E.164 format.")));
      return;
    }
    long now = System.currentTimeMillis();
    String id = verificationIdByPhone.get(phoneNumber);
    Verification pending = id == null ? null : verifications.get(id);
    if (forceResend || pending == null || pending.expiry <= now) {
      if (id != null) {
        verifications.remove(id);
      }
      id = UUID.randomUUID().toString();
      String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
      verifications.put(id, new Verification(phoneNumber, code, now + unit.toMillis(timeout)));
      verificationIdByPhone.put(phoneNumber, id);
    }
    String verificationId = id;
    executor.execute(() -> callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
  }

  /** The code last sent to the number and still valid, as its owner reads it in the SMS; else null. */
  public static String sentCodeForTests(String phoneNumber) {
    String id = INSTANCE.verificationIdByPhone.get(phoneNumber);
    Verification sent = id == null ? null : INSTANCE.verifications.get(id);
    return sent == null || sent.expiry <= System.currentTimeMillis() ? null : sent.code;
  }

  /**
   * Signs in with a phone credential: its code must be the one sent under its verification id and
   * still valid, else the task fails with FirebaseAuthInvalidCredentialsException. The user's uid
   * follows from the number, so the same number signs in the same user again.
   */
  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    if (!(credential instanceof PhoneAuthCredential)) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
          "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed."));
    }
    PhoneAuthCredential phone = (PhoneAuthCredential) credential;
    Verification sent = phone.verificationId == null ? null : verifications.get(phone.verificationId);
    if (sent == null) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
          "ERROR_INVALID_VERIFICATION_ID",
          "The verification ID used to create the phone auth credential is invalid."));
    }
    if (sent.expiry <= System.currentTimeMillis()) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_SESSION_EXPIRED",
          "The sms code has expired. Please re-send the verification code to try again."));
    }
    if (!sent.code.equals(phone.smsCode)) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
          "ERROR_INVALID_VERIFICATION_CODE",
          "The sms verification code used to create the phone auth credential is invalid. Please "
              + "resend the verification code sms and be sure use the verification code provided "
              + "by the user."));
    }
    verifications.remove(phone.verificationId);
    verificationIdByPhone.remove(sent.phoneNumber, phone.verificationId);
    FirebaseUser user = new FirebaseUser("phone" + sent.phoneNumber.substring(1), null, sent.phoneNumber);
    currentUser = user;
    notifyListeners();
    return Tasks.forResult(() -> user);
  }

  private void notifyListeners() {
    for (AuthStateListener listener : listeners) {
      listener.onAuthStateChanged(this);
    }
  }
}
