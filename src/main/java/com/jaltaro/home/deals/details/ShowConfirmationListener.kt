/*
 * Makes the deal_confirmation card visible on click. HideConfirmationListener and
 * HideFormAndConfirmationListener hide it again.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class ShowConfirmationListener(private val outer: DealDetailsBidObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        val confirmationView = outer.activity.findViewById<CardView>(R.id.deal_confirmation)
        confirmationView.visibility = View.VISIBLE
    }
}
