package com.jaltaro.home.deals.details

import android.content.Intent
import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.branches.BranchesActivity
import java.util.ArrayList

internal class BranchesClickListener(private val outer: DealDetailsBidObserver,
                                     private val bean: ManagedBidsBean) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(outer.activity, BranchesActivity::class.java)
        // Missing promoterInfo or locations gives an empty list. The list is copied into an
        // ArrayList because this extra takes that type.
        intent.putParcelableArrayListExtra("branches", ArrayList(bean.promoterInfo?.locations.orEmpty()))
        outer.activity.startActivity(intent)
    }
}
