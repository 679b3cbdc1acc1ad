/*
 * Starts BranchesActivity on click, passing the promoter's locations as a parcelable array list
 * under the "branches" extra.
 */
package com.jaltaro.wonDeal.details

import android.content.Intent
import android.view.View
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.response.WonDealBean
import java.util.ArrayList

class BranchesClickListener (
    private val activity : WonDealInfoActivity,
    private val bean : WonDealBean
) : View.OnClickListener{
    override fun onClick(v: View?) {
        // A missing promoterInfo or locations list sends an empty list instead.
        activity.startActivity(
            Intent(activity, BranchesActivity::class.java).putParcelableArrayListExtra("branches",
                ArrayList(bean.promoterInfo?.locations ?: emptyList())
            )
        )
    }
}
