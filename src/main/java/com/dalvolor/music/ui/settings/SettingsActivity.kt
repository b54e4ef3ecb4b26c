/*
 * Hosts the settings screens in one container and answers preference clicks that name a fragment.
 * onCreate sets up the toolbar, builds a RechargeViewModel and observes its LiveData, passes it
 * the current user id, picks a first fragment from the intent extras and subscribes to the
 * authentication state stream. Preference navigation reads the view model's subscription state to
 * choose a subscription screen, and onDestroy releases the auth subscription.
 */
package com.dalvolor.music.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.databinding2.SettingsBinding
import app.di.ServiceLocator
import app.recharge.RechargeViewModel
import app.recharge.SubscriptionOptionsFragment
import app.recharge.SubscriptionRechargeFragment
import app.subscription.manage.ManageSubscriptionFragment
import app.ui.settings.AccountSettingsFragment
import app.ui.settings.AuthStateObserver
import app.ui.settings.AuthorizationObserver
import app.ui.settings.MainSettingsFragment
import app.ui.settings.SubscriptionTypeObserver
import app.ui.settings.TitleObserver
import com.dalvolor.music.R
import com.dalvolor.music.subscription.models.SubscriptionState
import com.dalvolor.music.ui.login.LoginActivity
import com.google.firebase.auth.FirebaseAuth
import app.music.core.util.AuthHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SettingsActivity : AppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private val disposables = CompositeDisposable()
    lateinit var viewModel: RechargeViewModel

    /**
     * NEW_TASK with CLEAR_TASK makes login the root of a fresh task, so back cannot return to this
     * activity.
     */
    fun navigateToLogin() {
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(loginIntent)
    }

    private fun clearBackStack() {
        //This is to clear back stack
        val fragmentManager = supportFragmentManager
        // The count is read once, so with 3 entries three pops are queued; popBackStack is
        // asynchronous, so entries leave after the loop.
        for (i in 1..fragmentManager.backStackEntryCount) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Only with addToBackStack true can back restore the replaced fragment; first screens pass
     * false, so back then leaves the activity.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.settingsContainer, fragment, null)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: SettingsBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val songRepository = ServiceLocator.getPlaylistRepository()
        viewModel = ViewModelProviders.of(this, RechargeViewModel.RechargeViewModelFactory(ServiceLocator.getSongRepository(), songRepository)).get(RechargeViewModel::class.java)

        /************************************* Observers Start ***********************************************************/
        viewModel.retryVisible.observe(this, SettingsObserver(0, this))
        // Each SettingsObserver gets the activity and a distinct index, 0 for retryVisible through
        // 4 for submitEnabled; the activity as lifecycle owner stops delivery once it is
        // destroyed.
        viewModel.nextVisible.observe(this, SettingsObserver(1, this))
        viewModel.progressVisible.observe(this, SettingsObserver(2, this))
        viewModel.message.observe(this, TitleObserver(this))
        viewModel.inputEnabled.observe(this, SettingsObserver(3, this))
        viewModel.submitEnabled.observe(this, SettingsObserver(4, this))
        viewModel.selectedType.observe(this, SubscriptionTypeObserver(this))
        viewModel.authorization.observe(this, AuthorizationObserver(this))

        /*********************************************** Observers END *******************************************************/
        val auth = FirebaseAuth.getInstance()
        val uid = auth.currentUser?.uid
        viewModel.setReference(uid)
        timber.log.Timber.i("UserId: $uid")
        // On recreation the fragment manager restores the last fragment itself, so a first
        // fragment is added only on a fresh start; adding one again would replace the restored
        // screen.
        if (savedInstanceState == null) {
            if (intent.hasExtra("settingsId")) {
                // The default applies only if the extra is not an Int; for example
                // R.id.action_settings_account opens account settings and any other id opens the
                // main list.
                when (intent.getIntExtra("settingsId", R.id.action_settings)) {
                    R.id.action_settings_account -> {
                        replaceFragment(AccountSettingsFragment(), false)
                    }

                    else -> {
                        replaceFragment(MainSettingsFragment(), false)
                    }
                }
            } else if (intent.hasExtra("settingsCategory")) {
                // An unknown or missing category string matches else and adds no fragment, leaving
                // the container empty.
                when (intent.getStringExtra("settingsCategory")) {
                    "topUpCoins" -> {
                        replaceFragment(SubscriptionRechargeFragment(), false)
                    }

                    "subscribeToPlan" -> {
                        replaceFragment(SubscriptionOptionsFragment(), false)
                    }

                    else -> {
                    }
                }
            } else {
                replaceFragment(AccountSettingsFragment(), false)
            }
        }

        val auth1 = FirebaseAuth.getInstance()

        // Subscribed on the io scheduler but delivered on the main thread, so AuthStateObserver
        // runs on the UI thread.
        val disposable = AuthHelper.observeAuthState(auth1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthStateObserver(this))

        disposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing here ends auth callbacks once the activity is gone; the check skips a
        // composite that is already disposed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow acts as back, popping the last back-stack fragment or finishing the
                // activity when none is left.
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Called when a hosted PreferenceFragmentCompat's preference naming a fragment is clicked. For
     * the subscription preference, a missing, loading or failed state opens the options screen and
     * an ACTIVE one opens the manage screen; other preferences open the fragment class they name.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, preference: Preference): Boolean {
        if (preference.key == getString(R.string.pref_key_account_subscription)) {
            val status = viewModel.subscriptionState.value

            if ((status == null) || (status.isLoading) || (status.hasError())) {
                replaceFragment(SubscriptionOptionsFragment(), true)
                return true
            }

            if (status.data?.status == SubscriptionState.Status.ACTIVE) {
                replaceFragment(ManageSubscriptionFragment(), true)
                return true
            }

            if (status.data?.status != 100) {
                replaceFragment(SubscriptionOptionsFragment(), true)
                return true
            }
        }

        // Instantiate the new Fragment
        val args = preference.extras
        // The factory builds the class named by preference.fragment, which gets the preference's
        // extras as arguments and the caller as target with request code 0; back then returns to
        // the caller.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
                classLoader,
                preference.fragment)
        fragment.arguments = args
        fragment.setTargetFragment(caller, 0)
        // Replace the existing Fragment with the new Fragment
        replaceFragment(fragment, true)

        return true
    }
}
