/*
 * Stand-in for Firebase Auth's AuthResult: the outcome of a sign-in (e.j.c.g.r.x under the name its
 * callers use).
 */
package com.google.firebase.auth;

public interface AuthResult {

  FirebaseUser getUser();
}
