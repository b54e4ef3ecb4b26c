package app.music.core.util;

import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Single;

/**
 * Signing out as a Single (the own helper that R8 merged into d.a0.r0 as c(FirebaseAuth)).
 */
public final class SignOutHelper {

    private SignOutHelper() {
    }

    /**
     * Signs the current user out when subscribed; emits true when no user is signed in afterwards.
     */
    public static Single<Boolean> signOut(FirebaseAuth auth) {
        return Single.fromCallable(() -> {
            auth.signOut();
            return auth.getCurrentUser() == null;
        });
    }
}
