/*
 * Follows the profile's view-all won deals link to the list and checks that it shows both won
 * items. It then taps the second row and starts the ClaimActivity intent the tap recorded. The tap
 * passes the whole WonBidBean as wonDeal, and the claim screen started from it must still load its
 * own claim code and title.
 */
package com.jaltaro.won

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.WonBidBean
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.profile.wondeals.WonDealsActivity
import com.jaltaro.wonDeal.ClaimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WonDealsTest {

    @Test
    fun allWonDealsListTheDealsAndOpenTheirClaim() {
        Phone.boot()
        Phone.signIn()
        val profile = Phone.start(Intent(App.instance, ProfileActivity::class.java))
        // The button is looked up before the wait but clicked only after the profile shows Smart
        // Watch, meaning the won deals have loaded.
        val viewAll = profile.findViewById<View>(R.id.profile_view_all_won_deals)
        repeat(50) { if (!Phone.screen(profile).contains("Smart Watch")) Phone.settle() }
        viewAll.performClick()
        val list = Phone.follow(profile, 1)
        assertTrue(list is WonDealsActivity)
        repeat(5) { Phone.settle() }
        val screen = Phone.screen(list)
        assertTrue(screen, screen.contains("Smart Watch") && screen.contains("Table Lamp"))

        // Row 1 is Table Lamp, deal 108, which the intent's id and the claim code WIN-108-SARA
        // both confirm.
        list.findViewById<RecyclerView>(R.id.won_deal_recyclerview).findViewHolderForAdapterPosition(1)!!
            .itemView.performClick()
        val claim = shadowOf(App.instance).nextStartedActivity
        assertEquals(ClaimActivity::class.java.name, claim.component!!.className)
        assertEquals(108, claim.getParcelableExtra<WonBidBean>("wonDeal")!!.id)
        // Phone.start runs the recorded intent, so the claim screen receives exactly the extras
        // the list sent.
        val claimScreen = Phone.start(claim)
        repeat(50) { if (!Phone.screen(claimScreen).contains("WIN-108-SARA")) Phone.settle() }
        assertTrue(Phone.screen(claimScreen), Phone.screen(claimScreen).contains("Table Lamp"))
        list.findViewById<View>(R.id.back_arrow_imageview).performClick()
        assertTrue(list.isFinishing)
    }
}
