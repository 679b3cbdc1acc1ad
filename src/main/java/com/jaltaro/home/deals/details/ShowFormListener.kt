/*
 * Makes the form_details card visible on click. HideFormAndConfirmationListener hides it again,
 * together with the confirmation card.
 */
package com.jaltaro.home.deals.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class ShowFormListener(private val outer: DealDetailsBidObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        val formView = outer.activity.findViewById<CardView>(R.id.form_details)
        formView.visibility = View.VISIBLE
    }
}
