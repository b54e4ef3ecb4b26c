/*
 * Builds the account settings screen from a preference resource and keeps it in step with two view
 * models. One is shared with the activity and loads subscription status and coin balance; the
 * other is scoped to this fragment and loads user state. Observers registered in onActivityCreated
 * receive the fragment so they can call the companion helpers that show or hide preferences and
 * show snackbars. The clear-data path deletes user data and, on success, calls signOut. signOut
 * cancels a unique WorkManager job, signs out of Firebase and finishes the activity. Every Rx
 * subscription from these steps lives in one CompositeDisposable, which is disposed in onDestroy.
 */
package app.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import app.databinding2.ActionButtonsBinding
import app.di.Injection
import app.recharge.RechargeViewModel as SubscriptionViewModel
import app.subscription.manage.SubscriptionViewModel as UserViewModel
import com.dalvolor.music.BHoodApp
import com.dalvolor.music.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.auth.FirebaseAuth
import app.music.core.util.AuthHelper
import app.music.core.util.UserDataHelper

class AccountSettingsFragment : androidx.preference.PreferenceFragmentCompat() {

    /**
     * Created in onCreate with the activity as its scope, so other fragments of the same activity
     * share this instance and whatever it has loaded.
     */
    lateinit var subscriptionViewModel: SubscriptionViewModel

    lateinit var rootView: View

    /**
     * Assigned only inside showSignOutDialog, and signOut reads it, so calling signOut before that
     * dialog was built throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog

    /**
     * Holds the sign-out and clear-data subscriptions; once it is disposed in onDestroy, any
     * subscription added later is disposed immediately.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Scoped to this fragment rather than the activity, so a new fragment instance gets its own
     * view model and its own load.
     */
    lateinit var userViewModel: UserViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Orientation 1 is the vertical constant, which draws a divider line between consecutive
        // preference rows.
        val decoration = androidx.recyclerview.widget.DividerItemDecoration(context, 1)
        listView.addItemDecoration(decoration)

        // These observers are tied to this fragment's view, so they stop delivering updates once
        // it is destroyed.
        subscriptionViewModel.subscriptionState.observe(viewLifecycleOwner, SubscriptionStateObserver(this))
        // Both view models must already exist here; onCreate runs earlier in the fragment
        // lifecycle and creates them.
        subscriptionViewModel.coinBalanceState.observe(viewLifecycleOwner, CoinBalanceObserver(this))

        val authentication = FirebaseAuth.getInstance()
        // User state is observed only for a signed-in Firebase user, although onCreate starts
        // loadUserState whether or not anyone is signed in.
        if (authentication.currentUser != null) {
            userViewModel.getUserState().observe(viewLifecycleOwner, UserStateObserver(this))
        }

        subscriptionViewModel.postMessage(getString(R.string.label_menu_account))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val facade = Injection.getPlaylistRepository()
        val dataSource = Injection.getSongRepository()
        // On first creation, the factory builds the activity-scoped view model with both
        // repositories; later calls return the existing instance and the factory is not used.
        val factory = SubscriptionViewModel.RechargeViewModelFactory(dataSource, facade)
        val vm = ViewModelProviders.of(requireActivity(), factory)
            .get(SubscriptionViewModel::class.java)
        subscriptionViewModel = vm

        val authentication = FirebaseAuth.getInstance()
        // Without a signed-in user, neither status nor balance is requested, so the observers
        // registered later get no values loaded by this fragment.
        if (authentication.currentUser != null) {
            subscriptionViewModel
                .loadSubscriptionStatus()
            subscriptionViewModel.loadBalance()
            timber.log.Timber.i("About to get coin balance and subscription status")
        } else {
            timber.log.Timber.w("User id has not been set! Fix me")
        }

        val store = Injection.provideSharedPreferences()
        val userFactory = UserViewModel.Factory(store)
        val userVm = ViewModelProviders.of(this, userFactory)
            .get(UserViewModel::class.java)
        userViewModel = userVm
        userViewModel.loadUserState()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_account, rootKey)

        // Setup the click listener for the sign out preference
        val signOutKey = getString(R.string.pref_key_account_signout)
        // findPreference returns null when the key is missing from the resource, so the listener
        // is attached only if the preference exists.
        val signOutPref = findPreference<Preference>(signOutKey)
        signOutPref?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                showSignOutDialog(this@AccountSettingsFragment)
                // Returning true marks the click as handled, so no default preference behaviour
                // follows.
                return true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any sign-out or clear-data stream still running, so their callbacks cannot dismiss
        // the dialog or finish the activity after this fragment is destroyed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        view.setBackgroundColor(resources.getColor(android.R.color.white))
    }

    companion object {
        /**
         * Show a confirm dialog to the user to ensure they want to signout.
         *
         * @param host the host of the dialog.
         */
        fun showSignOutDialog(host: AccountSettingsFragment) {
            // Throws if the fragment is not attached to an activity when the preference is
            // clicked.
            val activity = host.activity!!
            val inflater = activity.layoutInflater
            val view = DataBindingUtil.inflate<ActionButtonsBinding>(inflater, R.layout.dialog_confirm_action, null, false)
            val builder = AlertDialog.Builder(host.activity)
            // The dialog is stored on the host so that signOut can dismiss it later.
            host.dialog = builder.setView(view.h).create()
            view.titleText.setText(R.string.signout_message)
            view.messageText.setText(R.string.text_confirm_signout)
            // Each button gets its own listener class, and both listeners receive the host
            // fragment.
            view.secondButton.setOnClickListener(FragmentClickListener(host))
            view.firstButton.setOnClickListener(DismissClickListener(host))
            host.dialog.show()
        }

        /**
         * Call the clear user data method.
         *
         * @param host the host of the dialog
         */
        @JvmStatic
        fun callClearUserData(host: AccountSettingsFragment) {
            clearUserData(host)
        }

        fun callSignOut(host: AccountSettingsFragment) {
            signOut(host)
        }

        @JvmStatic
        fun setSubscriptionPreference(host: AccountSettingsFragment, enabled: Boolean) {
            val prefKey = host.getString(R.string.pref_key_account_subscription)
            val pref = host.findPreference<Preference>(prefKey)
            // Does nothing when the preference key is missing; the companion helper below works
            // the same way for the coin balance row.
            pref?.isVisible = enabled
        }

        @JvmStatic
        fun setCoinBalancePreference(host: AccountSettingsFragment, enabled: Boolean) {
            val prefKey = host.getString(R.string.pref_key_account_coin_balance)
            val pref = host.findPreference<Preference>(prefKey)
            pref?.isVisible = enabled
        }

        @JvmStatic
        fun showSnackbar(host: AccountSettingsFragment, message: String, showRetry: Boolean) {
            // Without retry, the snackbar disappears after a short time; with retry, its duration
            // becomes LENGTH_INDEFINITE, so it stays until it is dismissed or replaced.
            val snack = Snackbar.make(host.rootView, message, Snackbar.LENGTH_SHORT)
            if (showRetry) {
                val listener = SubscriptionClickListener(host)
                // Reaching the action button means casting the snackbar's first child to
                // SnackbarContentLayout, which depends on how the Material library lays out that
                // view.
                val view = (snack.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout
                val actionView = view.getActionView()
                if (!TextUtils.isEmpty("Retry")) {
                    actionView.setVisibility(View.VISIBLE)
                    actionView.setText("Retry")
                    snack.setAction("Retry", listener)
                } else {
                    actionView.setVisibility(View.GONE)
                    actionView.setOnClickListener(null)
                }
                snack.setDuration(Snackbar.LENGTH_INDEFINITE)
            }
            val textColorId = android.R.color.white
            val textColor = host.resources.getColor(textColorId)
            // The action text colour is set to white whether or not a retry action was added.
            val view = (snack.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout
            view.getActionView().setTextColor(textColor)
            snack.show()
        }

        fun signOut(host: AccountSettingsFragment) {
            val app = BHoodApp.getInstance()
            // Cancels any pending or running unique work with this name before the Firebase
            // session ends.
            androidx.work.WorkManager.getInstance(app)
                .cancelUniqueWork("com.bhood.music.delete_downloaded_files_when_subscription_expires")
            val authentication = FirebaseAuth.getInstance()
            authentication.signOut()
            // The auth state stream is mapped to whether no user remains; each emission dismisses
            // the dialog in both cases and then finishes the activity.
            val disposable = AuthHelper.observeAuthState(authentication)
                .map(io.reactivex.functions.Function<FirebaseAuth, Boolean> { firebaseAuth -> AuthHelper.isSignedOut(firebaseAuth) })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<Boolean> { success ->
                    if (success) {
                        host.dialog.dismiss()
                    } else {
                        timber.log.Timber.w("Could not signout!")
                        host.dialog.dismiss()
                    }
                    // The activity finishes whether or not sign-out succeeded; only an error from
                    // the stream skips this, and that error is just logged.
                    host.requireActivity().finish()
                }, SignOutErrorHandler)
            host.disposables.add(disposable)
        }

        /**
         *  Clear user data
         */
        fun clearUserData(host: AccountSettingsFragment) {
            val app = BHoodApp.getInstance()
            // A repository is created for this call and handed to the helper, whose deletion runs
            // on the io scheduler.
            val residentRepository = Injection.createMusicRepository(app)
            val disposable = UserDataHelper.clearUserData(app, residentRepository)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<Boolean> { isDeleted ->
                    if (isDeleted) {
                        // Sign-out starts only after the helper emits true; on false, the user
                        // stays signed in and only a warning is logged.
                        callSignOut(host)
                    } else {
                        timber.log.Timber.w("Something bad happened! Could not clear all user data")
                    }
                }, ClearDataErrorHandler)
            // The clear step and the sign-out it triggers both add to the same container, so
            // disposing it in onDestroy stops whichever one is still running.
            host.disposables.add(disposable)
        }

        /**
         * Handler error if the user data was not cleared
         */
        private object ClearDataErrorHandler : io.reactivex.functions.Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                // RxJava hands only Throwables to an error consumer, so this cast holds; the
                // failure is logged as a warning and nothing else happens.
                timber.log.Timber.w(o as Throwable)
            }
        }

        /**
         * Handler error if the user was not signed out
         */
        private object SignOutErrorHandler : io.reactivex.functions.Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                timber.log.Timber.w(o as Throwable)
            }
        }
    }
}
