/*
 * Runs a three-page onboarding pager with three indicator images and skip, next and login buttons
 * beneath it. onCreate wires a fragment adapter and a page-change listener into the pager. Each
 * page selection updates the indicators and swaps which footer buttons show, so the login button
 * appears only on the last page. Next moves the pager forward, while skip and login consult the
 * stored startup page to decide between opening the login screen and finishing. Each page is a
 * fragment built from its section number, which picks a title, description and image.
 */
package com.dalvolor.music.ui.startup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.util.StartupPage
import app.ui.util.StartupPreferences
import com.dalvolor.music.R
import com.dalvolor.music.ui.login.LoginActivity
import app.module.Glide
import com.google.firebase.auth.FirebaseAuth
import kotlinx.android.synthetic.main.activity_onboarding.*
import timber.log.Timber

class OnboardingActivity : AppCompatActivity(), View.OnClickListener {

    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var pagerAdapter: SectionsPagerAdapter? = null
    private var indicators: Array<ImageView>? = null
    private var currentPosition: Int? = null
    private var pageChangeListener: ViewPager.SimpleOnPageChangeListener? = null

    /**
     * Exactly one indicator is marked selected, the one whose index equals position. For position
     * 1, the second image gets the selected drawable and the first and third get the unselected
     * one. A position outside 0..2 leaves all three unselected.
     */
    private fun updateIndicators(position: Int) {
        indicators!!.forEachIndexed { index, imageView ->
            if (index == position) {
                imageView.setImageResource(R.drawable.indicator_selected)
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.footer_control_button_next -> {
                // This jumps one page forward without animation, which still fires onPageSelected,
                // so the footer and indicators follow.
                container.setCurrentItem(container.currentItem + 1, false)
            }
            R.id.footer_control_button_skip, R.id.footer_control_button_login -> {
                // Skip and login lead to the same place, chosen by the stored startup page. Only
                // LOGIN opens the login screen; every other value logs an error and finishes this
                // activity.
                when (StartupPreferences.getStartupPage()) {
                    StartupPage.MAIN -> {
                        Timber.e("Should never go to main activity from here!")
                        finish()
                    }
                    StartupPage.ON_BOARDING -> {
                        Timber.e("Should never return to same activity")
                        finish()
                    }
                    StartupPage.LOGIN -> {
                        // This activity is not finished here, so it stays on the back stack
                        // beneath the login screen.
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                    else -> {
                        Timber.e("Should never get here!")
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // Indicator order must match page positions 0 to 2, because updateIndicators compares the
        // array index with the selected position.
        indicators = arrayOf<ImageView>(
            findViewById(R.id.footer_control_indicator_1),
            findViewById(R.id.footer_control_indicator_2),
            findViewById(R.id.footer_control_indicator_3))

        container.adapter = pagerAdapter
        // The listener is kept in a field so onDestroy can remove the same instance. It is not
        // fired for the initial page, so page 0's footer and indicator state come from the layout.
        pageChangeListener = object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                updateIndicators(position)
                // Position 2 is the last of the three pages. There, skip becomes INVISIBLE and
                // keeps its footer space, next becomes GONE, and login shows in its place. Other
                // positions show skip and next and hide login.
                footer_control_button_skip.visibility =
                    if (position == 2) View.INVISIBLE else View.VISIBLE
                footer_control_button_next.visibility =
                    if (position == 2) View.GONE else View.VISIBLE
                footer_control_button_login.visibility =
                    if (position == 2) View.VISIBLE else View.GONE
            }
        }
        container.addOnPageChangeListener(pageChangeListener!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_onboarding, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener stored in onCreate; the !! throws if onCreate did not get that
        // far.
        container.removeOnPageChangeListener(pageChangeListener!!)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {
            // The settings item is reported as handled but triggers nothing else.
            R.id.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return OnboardingPageFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // Show 3 total pages.
            return 3
        }
    }

    /**
     * Onboarding page.
     */
    class OnboardingPageFragment : Fragment() {

        companion object PageFactory {

            /**
             * The page position is stored under the same key that onCreateView reads, so fragments
             * made through this factory always have arguments.
             */
            fun newInstance(sectionNumber: Int): OnboardingPageFragment {
                return OnboardingPageFragment().apply {
                    arguments = Bundle().apply {
                        putInt("section_number", sectionNumber)
                    }
                }
            }
        }

        /** These are the usps being used in this app. */
        private val songsSection = Pair(
            "Songs and Albums",
            "Listen to your favourite albums and save them for offline play anytime anywhere.")
        private val subscribeSection = Pair(
            "Subscribe or Buy",
            "Subscribe to our wonderful plans to access unlimited music, videos")
        private val notificationsSection = Pair(
            "Notifications",
            "Be on the know for every new release, news updates and more almost immediately.")

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View {
            val rootView = inflater.inflate(R.layout.fragment_onboarding, container, false)
            // This throws if the fragment has no arguments. With arguments but no key, getInt
            // yields 0 and the songs page is shown.
            val sectionNumber = arguments?.getInt("section_number")!!

            /** Select the current page first. */
            val pair: Pair<String, String>
            val image: Int
            // Positions map as 0 to songs, 1 to subscribe and 2 to notifications; any other number
            // also falls back to the songs page.
            when (sectionNumber) {
                1 -> {
                    pair = subscribeSection
                    image = R.drawable.two_people
                }
                2 -> {
                    pair = notificationsSection
                    image = R.drawable.gpay
                }
                else -> {
                    pair = songsSection
                    image = R.drawable.choir_phone
                }
            }

            /** Then bind form values. */
            rootView.findViewById<TextView>(R.id.value_title).text = pair.first
            rootView.findViewById<TextView>(R.id.value_description).text = pair.second
            // The background image is loaded only while the fragment has a context; otherwise the
            // view is returned without it.
            context?.let {
                Glide.with(it)
                        .load(image)
                        .into(rootView.findViewById<ImageView>(R.id.value_background_image))
            }
            return rootView
        }
    }
}
