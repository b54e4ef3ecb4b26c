package app.ui.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.dalvolor.music.R

class MainSettingsFragment : d.u.f_2() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_main, rootKey)

        val activity = activity
        // Throws if the fragment is not attached to an activity.
        activity!!.setTitle(getString(R.string.action_settings))

        // Listen for the new content update preference being switched on or off
        val containsNewContentKey = getString(R.string.pref_key_main_receive_new_content_update)
        val preference = findPreference<SwitchPreference>(containsNewContentKey)
        preference?.a(UpdateNotificationListener)
    }

    /**
     * Allows listening for when we turn on or off the preference
     */
    private object UpdateNotificationListener : Preference.d_2 {
        override fun a(preference: Preference, newValue: Any?): Boolean {
            // The new value must be a Boolean; null or any other type throws here.
            val isChecked = newValue as Boolean
            if (isChecked) {
                val topic = e.j.c.n.a.a()
                topic.a(preference.n())
            } else {
                val topic = e.j.c.n.a.a()
                topic.b(preference.n())
            }
            // Always accepts the new value, whatever the outcome of the topic calls.
            return true
        }
    }
}
