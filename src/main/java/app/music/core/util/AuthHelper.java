package app.music.core.util;

import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Observable;

/**
 * The Firebase Auth helpers R8 merged into d.a0.r0: the auth state as a stream, and the signed-out
 * check made on it.
 */
public final class AuthHelper {

    private AuthHelper() {
    }

    /**
     * Emits the auth instance when subscribed and on every sign-in and sign-out, until disposed.
     */
    public static Observable<FirebaseAuth> observeAuthState(FirebaseAuth auth) {
        return Observable.create(emitter -> {
            FirebaseAuth.AuthStateListener listener = emitter::onNext;
            emitter.setCancellable(() -> auth.removeAuthStateListener(listener));
            auth.addAuthStateListener(listener);
        });
    }

    public static boolean isSignedOut(FirebaseAuth auth) {
        return auth.getCurrentUser() == null;
    }
}
