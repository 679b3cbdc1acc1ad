/*
 * On click, starts BranchesActivity and passes it the promoter's locations as an ArrayList extra
 * named "branches".
 */
package com.jaltaro.home.deals.details

import android.content.Intent
import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.branches.BranchesActivity
import java.util.ArrayList

class DrawBranchesClickListener(private val outer: DealDetailsBidObserver, private val bean: ManagedBidsBean) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(outer.activity, BranchesActivity::class.java)
        // Null promoterInfo or locations turns into an empty list, so the receiving activity
        // always gets a list.
        intent.putParcelableArrayListExtra("branches", ArrayList(bean.promoterInfo?.locations.orEmpty()))
        outer.activity.startActivity(intent)
    }
}
