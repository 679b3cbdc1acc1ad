package com.jaltaro.wonDeal.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

/**
 * Shows the sealed-bid confirmation card; HideSealedConfirmationClickListener reverses this with GONE.
 */
class ShowSealedConfirmationClickListener(private val outer: WonDealBeanObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.VISIBLE
    }

}
