/*
 * Hides the sealed-bid confirmation card with GONE, so it also stops taking layout space until
 * shown again.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import androidx.cardview.widget.CardView
import com.jaltaro.R

class HideSealedConfirmationClickListener(private val outer: WonDealBeanObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.GONE
    }

}
