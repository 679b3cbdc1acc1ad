/*
 * On click, opens the website from the bean's promoterInfo through the shared openWebsite helper,
 * with the activity as context.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import com.jaltaro.openWebsite
import com.jaltaro.response.WonDealBean

class PromoterWebsiteClickListener(
        private val activity: WonDealInfoActivity,
        private val bean: WonDealBean
) : View.OnClickListener{
    override fun onClick(v: View?) {
        openWebsite(bean.promoterInfo?.website, activity)
    }
}
