/*
 * Opens the branches screen for a scheduled deal, passing the promoter's locations under the
 * "branches" key, as the active-deal listener does.
 */
package com.jaltaro.home.deals.details

import android.content.Intent
import android.view.View
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.branches.BranchesActivity
import java.util.ArrayList

class ScheduledBranchesClickListener(private val activity: DealDetailsActivity,
                                     private val bean: ManagedBidsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, BranchesActivity::class.java)
        // A null promoter or location list becomes an empty list, so the screen still opens.
        intent.putParcelableArrayListExtra("branches", ArrayList(bean.promoterInfo?.locations.orEmpty()))
        activity.startActivity(intent)
    }
}
