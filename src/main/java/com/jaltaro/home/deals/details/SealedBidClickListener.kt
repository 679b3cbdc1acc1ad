/*
 * Stores the typed sealed bid points on the activity, then registers a sealed bid with those
 * points for the current deal.
 */
package com.jaltaro.home.deals.details

import android.view.View
import android.widget.EditText
import com.jaltaro.R

internal class SealedBidClickListener(private val outer: DealDetailsBidObserver) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        with(outer) {
            activity.bidPontsToSpent = activity.findViewById<EditText>(R.id.sealed_bit_points).text.toString()
            // A null current deal sends the string "null" as the id.
            activity.viewModel.registerOnSealedBid((activity.viewModel.currentDeal.value)?.id.toString(),activity.bidPontsToSpent)
        }
    }

}
