/*
 * Shows the won-deal screen, where the back button leaves the host activity and the claim button
 * opens ClaimActivity with the id stored in the companion's wonDealId.
 */
package com.jaltaro.wonDeal

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.jaltaro.R

class WonDealFragment : Fragment() {

    companion object {
        /**
         * Kept on the companion, so it is shared by every instance and must be assigned before the
         * claim button is tapped for the intent to carry the right id.
         */
        var wonDealId = ""


        fun newInstance(
        ): WonDealFragment {
            return WonDealFragment()
        }
    }

    private lateinit var viewModel: WonDealViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.won_deal_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(WonDealViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.back_button_won_deal).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            // Finishing the activity closes the screen even when the back stack pop had nothing to
            // remove.
            activity?.finish()

        }
        requireView().findViewById<Button>(R.id.goto_claim).setOnClickListener {
            val intent = Intent(context, ClaimActivity::class.java)
            intent.putExtra("wonDealId", wonDealId)
            context?.startActivity(intent)
        }
    }

}
