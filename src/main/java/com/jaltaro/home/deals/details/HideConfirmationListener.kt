/*
 * Hides the deal_confirmation card on click. ShowConfirmationListener shows it again. GONE also
 * takes the card out of the layout.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class HideConfirmationListener(private val outer: DealDetailsBidObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        val confirmationView = outer.activity.findViewById<CardView>(R.id.deal_confirmation)
        confirmationView.visibility = View.GONE
    }
}
