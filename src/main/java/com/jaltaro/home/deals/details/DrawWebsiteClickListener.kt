/*
 * Opens the promoter's website through openWebsite, handing it the activity and a possibly null
 * address.
 */
package com.jaltaro.home.deals.details

import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.openWebsite

class DrawWebsiteClickListener(private val outer: DealDetailsBidObserver, private val bean: ManagedBidsBean) : View.OnClickListener {

    override fun onClick(v: View) {
        openWebsite(bean.promoterInfo?.website,outer.activity)
    }
}
