/*
 * Shows a three-page onboarding pager that advances on its own, with a page indicator, a Skip
 * button that steps forward, an Enter button that opens SignInActivity and a button that adds
 * HelpFragment over main_content. SectionsPagerAdapter makes one PlaceholderFragment per position
 * and passes the index in the fragment's arguments. The fragment reads that index in onViewCreated
 * to pick its image and two strings. The adapter is attached before the auto-scroll and the
 * indicator are wired to the pager.
 */
package com.jaltaro.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jaltaro.R
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.signInAndUp.SignInActivity
import com.jaltaro.utils.addFragment
import com.jaltaro.utils.autoScroll
import kotlinx.android.synthetic.main.activity_on_boarding.*
import kotlinx.android.synthetic.main.fragment_on_boarding.view.*
import java.util.Timer
import java.util.TimerTask

class OnBoardingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; being lateinit, reading it before then throws.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        // The activity's support fragment manager owns the page fragments.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        container!!.adapter = mSectionsPagerAdapter
        container.autoScroll(3000)
        indicator.setViewPager(container)

        //Set Skip button functionality
        onboarding_skip.setOnClickListener { view ->
            var state = container.currentItem
            // Only on the last page (index 2 of 3) does the click go to Enter and open sign-in;
            // state is not incremented, so the setCurrentItem below reselects the same page. From
            // 0 the click moves to 1, and from 1 to 2.
            if (state == container.adapter!!.count - 1)
                onboarding_enter.performClick()
            else
                state++;
            container.setCurrentItem(state, true);
        }

        //Set Enter button functionality
        onboarding_enter.setOnClickListener {
            // No finish() follows, so this activity stays beneath sign-in in the back stack.
            startActivity(Intent(this, SignInActivity::class.java))
        }

        //Set help fragment functionality
        fab.setOnClickListener {
            // Uses the shared addFragment extension to place the help screen in the main_content
            // container.
            addFragment(HelpFragment.newInstance(), R.id.main_content)
        }
    }

    /**
     * Cycles the pager every 5000 ms after a first 5000 ms delay. The Timer thread only posts
     * Update to a Handler made here, so setCurrentItem runs on the thread whose Looper created
     * that Handler.
     */
    private fun imageSlider() {
        val handler = Handler()
        val Update = Runnable {

            val state = container.currentItem
            // Wraps around: with 3 pages, 2 goes to 0 and 0 goes to 1.
            val nextItem = if (state == container.adapter!!.count - 1) 0 else state + 1
            container.setCurrentItem(nextItem, true)
        }

        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(Update)
            }
        }, 5000, 5000)
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
         * position yet.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a nested class below).
            return PlaceholderFragment.newInstance(position)
        }

        /**
         * Must match the three cases in PlaceholderFragment.onViewCreated; extra pages would keep
         * the layout's default image and text.
         */
        override fun getCount(): Int {
            // Show 3 total pages.
            return 3
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            // attachToRoot is false because the pager adds the returned view itself.
            val rootView = inflater.inflate(R.layout.fragment_on_boarding, container, false)
            return rootView
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Null when no arguments are set. Any value other than 0, 1 or 2 matches no branch and
            // leaves the layout unchanged.
            val arg = arguments?.getInt(ARG_SECTION_NUMBER)
            when (arg) {
                0 -> {
                    requireView().onboarding_image.setImageResource(R.drawable.onboarding_illustration_1)
                    requireView().textView.text = getString(R.string.lbl_onboard_descn1)
                    requireView().textView2.text = getString(R.string.lbl_onboard_descn2)
                }
                1 -> {
                    requireView().onboarding_image.setImageResource(R.drawable.onboarding_illustration_2)
                    requireView().textView.text = getString(R.string.lbl_onboard_descn3)
                    requireView().textView2.text = getString(R.string.lbl_onboard_descn4)
                }
                2 -> {
                    requireView().onboarding_image.setImageResource(R.drawable.onboarding_illustration_3)
                    requireView().textView.text = getString(R.string.lbl_onboard_descn5)
                    requireView().textView2.text = getString(R.string.lbl_onboard_descn6)
                }
            }
        }

        companion object {
            /**
             * The fragment argument representing the section number for a
             * fragment.
             */
            private var ARG_SECTION_NUMBER = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                // The index goes in the arguments bundle, which the framework restores when the
                // fragment is recreated.
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
