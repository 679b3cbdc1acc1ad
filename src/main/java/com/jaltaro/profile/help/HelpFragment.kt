/*
 * Shows a help menu whose three buttons each open another screen in the R.id.main_content
 * container, and whose back arrow pops the activity's fragment back stack. onCreateView inflates
 * the layout. onViewCreated then raises the view, stops touches from falling through and wires the
 * click listeners. It must do this after the view exists, because each lookup goes through
 * requireView.
 */
package com.jaltaro.profile.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders

import com.jaltaro.R
import com.jaltaro.dpToPx
import com.jaltaro.profile.contactus.ContactUsFragment
import com.jaltaro.profile.question.QuestionsFragment
import com.jaltaro.profile.showmearound.ShowMeAroundFragment
import com.jaltaro.utils.replaceFragment

class HelpFragment : Fragment() {

    companion object {
        fun newInstance() = HelpFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.help_fragment, container, false)
    }


    private lateinit var viewModel: HelpViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setElevation takes pixels, so the 24 dp value is passed through dpToPx first.
        ViewCompat.setElevation(view, dpToPx(24))
        // Swallow touches so they don't fall through to the views underneath
        view.setOnTouchListener { _, _ -> true }

        // Scoped to this fragment, so the same HelpViewModel instance comes back across
        // configuration changes until the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(HelpViewModel::class.java)

        // Each click builds a new fragment and passes it to replaceFragment with the main_content
        // container id and an open transition. The three button handlers differ only in which
        // fragment they create.
        this.requireView().findViewById<Button>(R.id.show_me_around_button).setOnClickListener {
            val fragment: Fragment = ShowMeAroundFragment.newInstance()
            replaceFragment(this, R.id.main_content, fragment, true,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }

        this.requireView().findViewById<Button>(R.id.i_have_a_question_button)
            .setOnClickListener {
                val fragment: Fragment = QuestionsFragment.newInstance()
                replaceFragment(this, R.id.main_content, fragment, true,
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            }

        this.requireView().findViewById<Button>(R.id.contact_us_button).setOnClickListener {
            val fragment: Fragment = ContactUsFragment.newInstance()
            replaceFragment(this, R.id.main_content, fragment, true,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }

        this.requireView().findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener {
            // If the fragment is detached, activity is null and the click does nothing.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

}
