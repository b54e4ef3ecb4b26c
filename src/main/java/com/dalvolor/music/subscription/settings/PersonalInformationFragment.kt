/*
 * Shows the signed-in user's phone number, email address, first name and last name as the
 * summaries of four preferences loaded from an XML resource. onCreate builds a
 * SubscriptionViewModel from the token store and starts loading the user state, and
 * onActivityCreated then observes that state. Once a value arrives that is neither loading nor
 * failed, displayUserInfo gives each preference a summary provider that picks its field by index.
 */
package com.dalvolor.music.subscription.settings

import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.di.ServiceLocator
import app.subscription.manage.SubscriptionViewModel
import app.feature.content.Resource
import com.dalvolor.music.R
import com.dalvolor.music.subscription.models.UserState

@Keep
class PersonalInformationFragment : PreferenceFragmentCompat() {

    /**
     * Assigned in onCreate, which runs before onActivityCreated, so the observer registered there
     * finds it initialized.
     */
    lateinit var userViewModel: SubscriptionViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_personal_info, rootKey)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; a recreated
        // view registers a new observer here.
        userViewModel.getUserState().observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<Resource<UserState>> {
            override fun onChanged(userStateLce: Resource<UserState>?) {
                // Loading and error states are ignored, leaving the previous summaries in place.
                if (!userStateLce!!.isLoading && !userStateLce.hasError()) {
                    displayUserInfo(userStateLce.data!!)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userStore = ServiceLocator.getTokenStore()
        userViewModel = ViewModelProviders.of(this, SubscriptionViewModel.Factory(userStore))
                .get(SubscriptionViewModel::class.java)
        userViewModel.loadUserState()
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, so the title returns whenever this screen becomes visible
        // again.
        activity!!.setTitle(getString(R.string.label_personal_information))
    }

    private fun displayUserInfo(userState: UserState) {
        val phonePreference = this.findPreference<Preference>(getString(R.string.pref_key_personal_phone))
        // Each provider holds this userState snapshot; index 0 selects the phone number, 1 email,
        // 2 first name and 3 last name.
        phonePreference?.summaryProvider = UserInfoSummaryProvider(0, userState)
        val emailAddressPreference = this.findPreference<Preference>(getString(R.string.pref_key_personal_email_address))
        emailAddressPreference?.summaryProvider = UserInfoSummaryProvider(1, userState)
        val firstNamePreference = this.findPreference<Preference>(getString(R.string.pref_key_personal_first_name))
        firstNamePreference?.summaryProvider = UserInfoSummaryProvider(2, userState)
        val lastNamePreference = this.findPreference<Preference>(getString(R.string.pref_key_personal_last_name))
        lastNamePreference?.summaryProvider = UserInfoSummaryProvider(3, userState)
    }

    // Supplies the summary of one user field, chosen by index.
    private class UserInfoSummaryProvider(
            private val index: Int,
            private val userState: UserState
    ) : Preference.SummaryProvider<Preference> {

        /**
         * Any index other than 0, 1 or 2, such as 3 or -1, yields lastName.
         */
        override fun provideSummary(preference: Preference?): CharSequence? {
            return when (this.index) {
                0 -> userState.phoneNumber
                1 -> userState.email
                2 -> userState.firstName
                else -> userState.lastName
            }
        }
    }
}
