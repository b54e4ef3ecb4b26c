/*
 * Stand-in for the synthetic view properties that the Kotlin Android Extensions compiler plugin
 * makes for layout activity_onboarding (the plugin is not served for this Kotlin, 2.2). Each looks
 * its view up by id, as the plugin's generated code does; only the views that callers use are here.
 */
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.dalvolor.music.R

val Activity.container: ViewPager
    get() = findViewById<ViewPager>(R.id.container)!!

val Activity.footer_control_button_skip: Button
    get() = findViewById<Button>(R.id.footer_control_button_skip)!!

val Activity.footer_control_button_next: Button
    get() = findViewById<Button>(R.id.footer_control_button_next)!!

val Activity.footer_control_button_login: Button
    get() = findViewById<Button>(R.id.footer_control_button_login)!!
