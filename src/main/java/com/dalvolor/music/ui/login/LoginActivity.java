/*
 * Drives phone-number sign-in by swapping fragments in the login container in response to LiveData
 * events from LoginViewModel. A phone number arriving through that view model's message stream
 * starts a Firebase verification, and the shared callbacks feed verifying, code-sent or error
 * states back into the same view model. An automatically verified credential is signed in through
 * CredentialSignIn, after which the registration view model is refreshed. The pending number and
 * in-progress flag survive recreation through the saved-instance bundle and restart verification
 * in onCreate or onStart, with verificationRestarted keeping both from firing. At launch, a
 * signed-in user goes to sign-up details or straight to MainActivity depending on whether the
 * stored email is empty.
 */
package com.dalvolor.music.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.a.a.b.h.g_2;

import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.User;
import com.dalvolor.music.ui.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import app.music.core.util.FileHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.data.favorites.UserPreferences;
import app.di.ServiceLocator;
import app.subscription.data.SubscriptionSource;
import ui.auth.LoginSuccessFragment;
import ui.auth.LoginViewModel;
import ui.auth.RegistrationViewModel;
import app.ui.auth.signup.CodeSentState;
import app.ui.signup.ErrorState;
import app.ui.signup.PhoneNumberFragment;
import app.ui.signup.PhoneVerificationFragment;
import app.ui.signup.SignUpDetailsFragment;
import app.ui.auth.signup.VerifyingState;
import com.google.android.gms.tasks.TaskExecutors;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.MaybeSource;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.rx.CredentialSignIn;
import com.google.android.gms.common.internal.Preconditions;
import timber.log.Timber;

import javax.crypto.SecretKey;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set true when a verification request is sent, and cleared on auto-completion, on failure and
     * by each of the navigation events; it is saved and restored across recreation together with
     * verifyingPhoneNumber.
     */
    public boolean verificationInProgress;

    /**
     * Last number passed to startPhoneVerification; it must be non-null for any restart or
     * re-request of verification to happen.
     */
    public String verifyingPhoneNumber;

    /**
     * Receives every verification state (verifying, code sent, error) and the verification id, and
     * is also the source of the navigation events observed in onCreate.
     */
    public LoginViewModel phoneAuthEvents;
    public RegistrationViewModel loginViewModel;
    /**
     * Stored by onCodeSent; onVerificationRequested only checks whether it is non-null to choose
     * its isResend flag.
     */
    public PhoneAuthProvider.ForceResendingToken forceResendingToken;
    public FirebaseAuth firebaseAuth;

    /**
     * Holds the sign-in and key-save subscriptions; a disposed CompositeDisposable disposes
     * anything added to it at once, which is why onCreate swaps in a fresh one before adding.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by onCreate when it restarts a restored verification, so the onStart that follows does
     * not send a second request; onStart clears it every time.
     */
    private boolean verificationRestarted;


    /**
     * Shared by both request paths; each callback reports its outcome to phoneAuthEvents, and all
     * but onCodeSent clear verificationInProgress.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                @Override
                public void onVerificationCompleted(PhoneAuthCredential credential) {
                    Timber.i("Phone number automatically verified!", new Object[0]);

                    // Sign-in runs as an asynchronous subscription, so the flag below is cleared
                    // before the sign-in result arrives.
                    signInWithCredential(credential);

                    verificationInProgress = false;
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    Timber.e(e, "onVerificationFailed", new Object[0]);

                    // Maps the failure type to a message: invalid credentials keep Firebase's own
                    // localized text, while quota and other errors get fixed text; the original
                    // exception stays as the cause in every case.
                    if (e instanceof FirebaseAuthInvalidCredentialsException) {
                        // Invalid request
                        Timber.w("Invalid request", new Object[0]);
                        phoneAuthEvents.setState(new ErrorState(new Throwable(e.getLocalizedMessage(), e)));
                    } else if (e instanceof FirebaseTooManyRequestsException) {
                        Timber.d(e, "Sms quota for the project has been exceeded", new Object[0]);
                        phoneAuthEvents.setState(new ErrorState(new Throwable("Sorry! We cannot complete your request at the moment. Please try again later!", e)));
                    } else {
                        phoneAuthEvents.setState(new ErrorState(new Throwable("Error connecting! Please try again!", e)));
                    }

                    verificationInProgress = false;
                }

                @Override
                public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                    Timber.i("Verification Code sent successfully", new Object[0]);

                    // verificationInProgress stays true here because the code still has to be
                    // entered; the token lets a later re-request through onVerificationRequested
                    // mark itself as a resend.
                    forceResendingToken = token;

                    phoneAuthEvents.setVerificationId(verificationId);
                    phoneAuthEvents.setState(new CodeSentState());
                }
            };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The current user is read once, before any observer is registered, and decides the start
        // screen at the end of onCreate.
        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        phoneAuthEvents = g_2.a(this).get(LoginViewModel.class);

        // LoginViewModel is obtained without a factory, while RegistrationViewModel needs one
        // built from the subscription source in the service locator.
        SubscriptionSource songRepository = ServiceLocator.getSongRepository();
        RegistrationViewModel.RegistrationViewModelFactory vmFactory = new RegistrationViewModel.RegistrationViewModelFactory(songRepository);

        this.loginViewModel = g_2.a(this, vmFactory).get(RegistrationViewModel.class);

        /// Watch changes in view model and navigate to correct fragment
        phoneAuthEvents.getLoading().observe(this, isLoading -> {
            // LiveData can hold null, so only an explicit true shows the number entry screen; the
            // same null check guards each Boolean observer below.
            if (isLoading != null && isLoading) {
                showFragment(new PhoneNumberFragment(), false);
            }
        });

        // The secret-key save runs only when Firebase reports a signed-in user. The success screen
        // is shown either way. User id and owner id both come from user.getUid().
        phoneAuthEvents.getSubmitting().observe(this, didSignIn -> {
            if (didSignIn != null && didSignIn) {
                if (firebaseAuth.getCurrentUser() != null) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (disposables.isDisposed()) {
                        disposables = new CompositeDisposable();
                    }

                    // Creates a key, then saves it on an io thread through a Maybe whose emitter
                    // is handed to FileHelper; the outcome is only logged on the main thread, and
                    // the success fragment below is shown without waiting for it.
                    Disposable saveSecretKeyEvent = FileHelper.createSecretKey()
                            .flatMap((Function) (Function<SecretKey, MaybeSource>) secretKey -> {
                                String userId = user.getUid();
                                String ownerId = user.getUid();
                                return Maybe.create(emitter -> {
                                    FileHelper.saveSecretKey(this, secretKey, userId, ownerId, emitter);
                                }).subscribeOn(Schedulers.io());
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    secret -> {
                                        Timber.i("Secret key saved successfully, %s", secret);
                                    },
                                    throwable -> {
                                        Timber.e((Throwable) throwable, "Could not save secret key! What should we do now?",
                                                new Object[0]);

                                    });

                    disposables.add(saveSecretKeyEvent);
                }


                showFragment(new LoginSuccessFragment(), false);
            }
        });

        phoneAuthEvents.getDialogEvent().observe(this, event -> {
            Boolean pressed = event.getContentIfNotHandled();
            if (pressed != null && pressed) {
                // Each one-shot navigation event clears verificationInProgress before switching
                // fragments, so a later onStart does not send the request again.
                verificationInProgress = false;
                showFragment(new PhoneNumberFragment(), false);
            }
        });

        phoneAuthEvents.getNavigateEvent().observe(this, event -> {
            Boolean pressed = event.getContentIfNotHandled();
            if (pressed != null && pressed) {
                verificationInProgress = false;
                showFragment(new PhoneVerificationFragment(), false);
            }
        });

        phoneAuthEvents.getFinishEvent().observe(this, event -> {
            Boolean completed = event.getContentIfNotHandled();
            if (completed != null && completed) {
                verificationInProgress = false;
                showFragment(new SignUpDetailsFragment(), false);

            }
        });

        // Every number emitted starts a new verification request sent with isResend false.
        phoneAuthEvents.getMessage().observe(this, number -> {
            startPhoneVerification(number);
        });

        // Only a true value with a stored number re-requests verification; false or a missing
        // number does nothing.
        phoneAuthEvents.getEnabled().observe(this, this::onVerificationRequested);

        // Restore instance
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("verificationInProgress")) {
                verificationInProgress = savedInstanceState.getBoolean("verificationInProgress");
            }
            if (savedInstanceState.containsKey("verifyingPhoneNumber")) {
                verifyingPhoneNumber = savedInstanceState.getString("verifyingPhoneNumber");
            }

            // Restarting here, before onStart, lets the PhoneVerificationFragment chosen below
            // match the restored request when no user is signed in.
            if (verificationInProgress && verifyingPhoneNumber != null) {
                startPhoneVerification(verifyingPhoneNumber);
                verificationRestarted = true;
            }
        }

        // Logged out with a pending verification resumes on the code screen, logged out otherwise
        // asks for a number, and a logged-in user is routed by the stored email.
        if (currentUser == null) {
            if (verificationInProgress && verifyingPhoneNumber != null) {
                showFragment(new PhoneVerificationFragment(), false);
            } else {
                /// User is currently logged out, show the phone number fragment

                showFragment(new PhoneNumberFragment(), false);
            }
        } else {
            /// User is logged in

            UserPreferences userPrefs = (UserPreferences) ServiceLocator.getTokenStore();
            // blockingFirst holds the main thread until the first user is emitted, before the
            // screen is chosen.
            User user = (User) userPrefs.observeUser().blockingFirst();
            if (user.getEmail().isEmpty()) {
                /// User has no account details yet, show the sign up details fragment
                Timber.i("Should enter user details", new Object[0]);

                showFragment(new SignUpDetailsFragment(), false);
            } else {
                /// Show the app!

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // finish removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are saved and the resend token is not, so a restored verification
        // restarts through startPhoneVerification with isResend false.
        outState.putBoolean("verificationInProgress", verificationInProgress);
        outState.putString("verifyingPhoneNumber", verifyingPhoneNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If a verification is pending and was not just restarted, start phone verification
        if (verificationInProgress && verifyingPhoneNumber != null && !verificationRestarted) {
            startPhoneVerification(verifyingPhoneNumber);
        }
        verificationRestarted = false;
    }

    /**
     * Records the number and flag before the request so they can be saved if the activity is
     * recreated mid-verification; it always sends with isResend false and a 120-second timeout,
     * and Preconditions throws on an empty number before any request is made.
     */
    public final void startPhoneVerification(String phoneNumber) {
        verifyingPhoneNumber = phoneNumber;

        verificationInProgress = true;
        phoneAuthEvents.setState(new VerifyingState());

        FirebaseAuth mAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance());
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = verificationCallbacks;
        long timeout = 120L;

        TimeUnit unit = TimeUnit.SECONDS;

        boolean isResend = false;

        Preconditions.checkNotEmpty(phoneNumber);
        Preconditions.checkNotNull((Object) this);
        Preconditions.checkNotNull(callbacks);

        mAuth.a(phoneNumber, timeout, unit, callbacks, this, TaskExecutors.MAIN_THREAD, isResend);
    }

    /**
     * Completes sign-in for an auto-verified credential; success with a user only refreshes the
     * registration view model and sets no state on phoneAuthEvents, while errors set ErrorState
     * with the same message choice as onVerificationFailed.
     */
    public final void signInWithCredential(PhoneAuthCredential credential) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        Disposable signInEvent = Maybe.create(emitter -> {
            CredentialSignIn.signIn(mAuth, credential, emitter);
        }).subscribe(result -> {
                    if (((AuthResult) result).getUser() != null) {
                        Timber.i("Successfully signed in user", new Object[0]);

                        loginViewModel.refreshRegistration();

                    }
                }, throwable -> {
                    if (throwable instanceof FirebaseAuthInvalidCredentialsException) {
                        Timber.e(throwable, "Invalid code entered", new Object[0]);
                        phoneAuthEvents.setState(new ErrorState(new Throwable(throwable.getLocalizedMessage(), throwable)));

                    } else {
                        Timber.e(throwable, "Failed to sign in user!", new Object[0]);
                        phoneAuthEvents.setState(new ErrorState(new Throwable("Error connecting! Please try again!", throwable)));

                    }

                }
        );
        disposables.add(signInEvent);
    }

    /**
     * The parameter shadows the field, so the field is set through this; unlike
     * startPhoneVerification, the number comes from the stored field and isResend becomes true
     * once onCodeSent has supplied a token.
     */
    public final void onVerificationRequested(Boolean verificationInProgress) {
        if (verificationInProgress && verifyingPhoneNumber != null) {
            this.verificationInProgress = true;
            phoneAuthEvents.setState(new VerifyingState());

            FirebaseAuth mAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance());
            String phoneNumber = verifyingPhoneNumber;
            long timeout = 120L;

            TimeUnit unit = TimeUnit.SECONDS;
            PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = verificationCallbacks;
            boolean isResend = forceResendingToken != null;

            Preconditions.checkNotEmpty(phoneNumber);
            Preconditions.checkNotNull((Object) this);
            Preconditions.checkNotNull(callbacks);

            mAuth.a(phoneNumber, timeout, unit, callbacks, this,
                    TaskExecutors.MAIN_THREAD, isResend);
        }
    }

    /**
     * Replaces whatever is in the login container under a single tag; every call in this class
     * passes false, so the back stack never grows and back leaves the activity.
     */
    public final void showFragment(Fragment newFragment, boolean shouldAddToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.login_container, newFragment, "bhood_music_login_fragment_container");

        if (shouldAddToBackstack) {
            // This will make the view go back
            transaction.addToBackStack((String) null);
        }

        // Commit the transaction
        transaction.commit();
    }
}
