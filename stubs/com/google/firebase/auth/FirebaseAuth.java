/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served here, and its sign-in
 * needs Google's servers). It holds the signed-in user of this process, tells auth-state listeners
 * of each change and signs out. Phone sign-in is not rebuilt: tests sign a user in with
 * signInForTests, whose ID token identifies that user to the backend stand-in (backend.BackendServer).
 */
package com.google.firebase.auth;

import e.j.c.g.f_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

  /** Called on registration and on every sign-in and sign-out. */
  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }

  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  private volatile f_2 currentUser;
  private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

  private FirebaseAuth() {}

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  /** getCurrentUser, under the name its callers use. */
  public f_2 a() {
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
    INSTANCE.currentUser = new f_2(uid, email, phoneNumber);
    INSTANCE.notifyListeners();
    return INSTANCE.currentUser;
  }

  private void notifyListeners() {
    for (AuthStateListener listener : listeners) {
      listener.onAuthStateChanged(this);
    }
  }

  /** signOut, under the name its callers use. */
  public void b() {
    signOut();
  }
}
