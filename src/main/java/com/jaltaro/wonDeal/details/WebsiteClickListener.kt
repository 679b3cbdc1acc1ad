/*
 * On click, passes the bean's promoter website, which may be null, to openWebsite with this
 * activity as context.
 */
package com.jaltaro.wonDeal.details

import android.view.View
import com.jaltaro.openWebsite
import com.jaltaro.response.WonDealBean

class WebsiteClickListener(
    private val activity : WonDealInfoActivity,
    private val bean : WonDealBean
) : View.OnClickListener{
    override fun onClick(v: View?) {
        openWebsite(bean.promoterInfo?.website, activity)
    }
}
