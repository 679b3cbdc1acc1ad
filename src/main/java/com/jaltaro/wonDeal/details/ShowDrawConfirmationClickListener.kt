/*
 * Makes the deal confirmation card visible, looking it up in the owning activity on each click.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class ShowDrawConfirmationClickListener(private val outer: WonDealBeanObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.findViewById<CardView>(R.id.deal_confirmation).visibility = View.VISIBLE
    }

}
