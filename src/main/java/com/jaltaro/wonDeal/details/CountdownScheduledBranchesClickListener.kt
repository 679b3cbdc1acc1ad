/*
 * Opens BranchesActivity with the promoter's locations copied into a list extra under "branches";
 * if there is no promoter info or no locations, an empty list is sent.
 */
package com.jaltaro.wonDeal.details

import android.content.Intent
import android.view.View
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.response.WonDealBean

class CountdownScheduledBranchesClickListener(
    private val outer: WonDealBeanObserver,
    private val bean: WonDealBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        Intent(outer.activity, BranchesActivity::class.java).let {
            it.putParcelableArrayListExtra("branches", ArrayList(bean.promoterInfo?.locations.orEmpty()))
            outer.activity.startActivity(it)
        }
    }
}
