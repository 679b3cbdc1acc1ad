package com.jaltaro.wonDeal.details

import android.content.Intent
import android.view.View

import com.jaltaro.branches.BranchesActivity
import com.jaltaro.response.WonDealBean

internal class SuddenDeathActiveBranchesClickListener(private val owner: WonDealBeanObserver, private val bean: WonDealBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.activity, BranchesActivity::class.java)
        // Missing promoterInfo or locations gives an empty list; the copy gives the ArrayList type
        // the extra requires.
        intent.putParcelableArrayListExtra("branches", ArrayList(bean.promoterInfo?.locations.orEmpty()))
        owner.activity.startActivity(intent)
    }
}
