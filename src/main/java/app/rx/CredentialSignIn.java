package app.rx;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.MaybeEmitter;

/**
 * Signs in with a credential and hands the outcome to a Maybe's emitter: the AuthResult, or the
 * failure (a wrong SMS code fails with FirebaseAuthInvalidCredentialsException).
 */
public final class CredentialSignIn {

    private CredentialSignIn() {
    }

    public static void signIn(FirebaseAuth auth, AuthCredential credential,
                              MaybeEmitter<? super AuthResult> emitter) {
        EmitterAdapter<AuthResult> adapter = new EmitterAdapter<>(emitter);
        auth.signInWithCredential(credential)
                .addOnSuccessListener(adapter)
                .addOnFailureListener(adapter);
    }
}
