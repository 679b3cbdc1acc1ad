/*
 * Stores the sealed points field's text in the activity's bidPontsToSpent as a raw string, with no
 * parsing.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import android.widget.EditText
import com.jaltaro.R

class SetBidPointsClickListener(private val outer: WonDealBeanObserver) :
    View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.bidPontsToSpent = outer.activity.findViewById<EditText>(R.id.sealed_points).text.toString()
    }

}
