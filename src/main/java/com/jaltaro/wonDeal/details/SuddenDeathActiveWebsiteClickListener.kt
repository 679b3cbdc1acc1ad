/*
 * On click, hands the promoter's website, null when promoterInfo is null, and the owner's activity
 * to openWebsite.
 */
package com.jaltaro.wonDeal.details

import android.view.View

import com.jaltaro.openWebsite
import com.jaltaro.response.WonDealBean

internal class SuddenDeathActiveWebsiteClickListener(private val owner: WonDealBeanObserver, private val bean: WonDealBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        openWebsite(bean.promoterInfo?.website, owner.activity)
    }
}
