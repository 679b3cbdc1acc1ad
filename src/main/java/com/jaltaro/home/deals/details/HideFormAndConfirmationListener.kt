/*
 * Hides both the form_details and deal_confirmation cards in one click, undoing ShowFormListener
 * and ShowConfirmationListener together.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class HideFormAndConfirmationListener(private val outer: DealDetailsBidObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        // The views are looked up again on every click instead of being cached.
        val formView = outer.activity.findViewById<CardView>(R.id.form_details)
        formView.visibility = View.GONE
        val confirmationView = outer.activity.findViewById<CardView>(R.id.deal_confirmation)
        confirmationView.visibility = View.GONE
    }
}
