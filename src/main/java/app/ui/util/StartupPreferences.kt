package app.ui.util

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth

/**
 * Keeps the startup page. A signed-in user starts at MAIN. A signed-out user gets ON_BOARDING until
 * the onboarding has been shown once on this device, and LOGIN after that. The splash opens the
 * store before it reads the page.
 */
object StartupPreferences {

    private const val NAME = "startup"
    private const val KEY_ONBOARDING_SHOWN = "onboarding_shown"

    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun open(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getStartupPage(): StartupPage = when {
        FirebaseAuth.getInstance().currentUser != null -> StartupPage.MAIN
        preferences?.getBoolean(KEY_ONBOARDING_SHOWN, false) == true -> StartupPage.LOGIN
        else -> StartupPage.ON_BOARDING
    }

    @JvmStatic
    fun setOnboardingShown() {
        preferences?.edit()?.putBoolean(KEY_ONBOARDING_SHOWN, true)?.apply()
    }
}
