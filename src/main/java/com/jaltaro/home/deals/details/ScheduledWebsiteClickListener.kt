/*
 * Opens the promoter's website for a scheduled deal on click; a missing promoter passes null to
 * openWebsite.
 */
package com.jaltaro.home.deals.details

import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.openWebsite

class ScheduledWebsiteClickListener(private val activity: DealDetailsActivity,
                                    private val bean: ManagedBidsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        openWebsite(bean.promoterInfo?.website, activity)
    }
}
