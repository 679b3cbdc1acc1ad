/*
 * Opens the promoter's website through openWebsite on click, passing null when promoterInfo or its
 * website is missing.
 */
package com.jaltaro.home.deals.details

import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.openWebsite

internal class WebsiteClickListener(private val outer: DealDetailsBidObserver,
                                    private val bean: ManagedBidsBean) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        openWebsite(bean.promoterInfo?.website, outer.activity)
    }
}
