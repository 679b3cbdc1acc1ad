/*
 * Hands the promoter's website, or null without promoter info, to openWebsite together with the
 * owning activity.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import com.jaltaro.openWebsite
import com.jaltaro.response.WonDealBean

class SealedWebsiteClickListener(
    private val outer: WonDealBeanObserver,
    private val bean: WonDealBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        openWebsite(bean.promoterInfo?.website, outer.activity)
    }
}
