/*
 * Makes the sealed-bid confirmation card visible on click, the reverse of
 * HideConfirmationClickListener.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

internal class ShowConfirmationClickListener(private val outer: DealDetailsBidObserver) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        outer.activity.findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.VISIBLE
    }
}
