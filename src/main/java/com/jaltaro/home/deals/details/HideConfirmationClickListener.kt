/*
 * Hides the sealed-bid confirmation card on click. ShowConfirmationClickListener makes the same
 * card visible.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

internal class HideConfirmationClickListener(private val outer: DealDetailsBidObserver) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        outer.activity.findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.GONE


    }

}
