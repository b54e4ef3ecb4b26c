/*
 * Builds the main settings screen from a preference resource and sets the activity title. It also
 * ties one switch preference to a Firebase Cloud Messaging topic named after that preference's
 * key, subscribing when the switch is turned on and unsubscribing when it is turned off.
 */
package app.ui.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.dalvolor.music.R

class MainSettingsFragment : androidx.preference.PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_main, rootKey)

        val activity = activity
        // Throws if the fragment is not attached to an activity when preferences are created.
        activity!!.setTitle(getString(R.string.action_settings))

        // Listen for the new content update preference being switched on or off
        val containsNewContentKey = getString(R.string.pref_key_main_receive_new_content_update)
        val preference = findPreference<SwitchPreference>(containsNewContentKey)
        preference?.setOnPreferenceChangeListener(UpdateNotificationListener)
    }

    /**
     * Allows listening for when we turn on or off the preference
     */
    private object UpdateNotificationListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // A SwitchPreference passes its new state as a Boolean, so this cast holds.
            val isChecked = newValue as Boolean
            if (isChecked) {
                val topic = com.google.firebase.messaging.FirebaseMessaging.getInstance()
                topic.subscribeToTopic(preference.key)
            } else {
                val topic = com.google.firebase.messaging.FirebaseMessaging.getInstance()
                topic.unsubscribeFromTopic(preference.key)
            }
            // Returning true lets the switch store its new value; the topic change is requested
            // without waiting for its result.
            return true
        }
    }
}
