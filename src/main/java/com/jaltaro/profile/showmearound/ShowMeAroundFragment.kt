/*
 * Shows a full-screen overlay with four buttons and a back arrow. onCreateView inflates the
 * layout. onViewCreated then raises the root view, makes it swallow every touch, and wires the
 * controls. Each button shows a toast with its own string resource, and the arrow pops the hosting
 * activity's fragment back stack.
 */
package com.jaltaro.profile.showmearound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.dpToPx

class ShowMeAroundFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.show_me_around_fragment, container, false)
    }


    companion object {
        fun newInstance() = ShowMeAroundFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 24 dp is converted to pixels for the device density, and the resulting elevation lifts
        // this overlay above its sibling views in drawing order.
        ViewCompat.setElevation(view, 24.dpToPx().toFloat())
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener { _, _ ->
            true
        }
        // requireView() returns the same root view passed in here, because the fragment's view is
        // set once onCreateView has returned it.
        requireView().findViewById<Button>(R.id.deals_button).setOnClickListener {

            App.instance.showToast(getString(R.string.tab_text_deals))
        }
        requireView().findViewById<Button>(R.id.coupons_button).setOnClickListener {

            App.instance.showToast(getString(R.string.tab_text_coupons))
        }
        requireView().findViewById<Button>(R.id.earning_point_button).setOnClickListener {

            App.instance.showToast(getString(R.string.earning_points))
        }
        requireView().findViewById<Button>(R.id.myprofile_button).setOnClickListener {

            App.instance.showToast(getString(R.string.my_profile))
        }


        requireView().findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener {


            // The safe calls make this a no-op when the fragment is detached. The pop itself runs
            // asynchronously on the fragment manager.
            activity?.supportFragmentManager?.popBackStack()
        }
    }


}
