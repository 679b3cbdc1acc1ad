/*
 * Checks the deal-details screen two ways: as the claim screen opens it, and when started directly
 * with a hand-built WonDealBean. info starts ClaimActivity, waits for its title, clicks Deal info,
 * takes the screen Phone.follow returns and settles twenty more times. The second half uses start
 * to show how the screen picks its parts from bidType, bidStatus and isRegistered.
 */
package com.jaltaro.won

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.response.WonDealBean
import com.jaltaro.wonDeal.ClaimActivity
import com.jaltaro.wonDeal.details.WonDealInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WonDealInfoTest {

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The deal's details as the claim screen's "Deal info" opens them. */
    private fun info(id: String): Activity {
        val claim = Phone.start(Intent(App.instance, ClaimActivity::class.java).putExtra("wonDealId", id))
        // Deal info is clicked only after the claim title has loaded, or after 50 settles at most.
        repeat(50) { if (text(claim, R.id.claim_title).isEmpty()) Phone.settle() }
        claim.findViewById<View>(R.id.claim_deal_info).performClick()
        val info = Phone.follow(claim, 1)
        // Twenty fixed settles rather than a condition, since the callers then check several views
        // at once.
        repeat(20) { Phone.settle() }
        return info
    }

    @Test
    fun detailsShowTheDealsPartsAndItsRegisterLabel() {
        // info neither boots nor signs in, so the test does both once, and both later calls to
        // info share that session.
        Phone.boot()
        Phone.signIn()
        val info = info("102")
        assertTrue(info is WonDealInfoActivity)
        // A translationY of 0 means the details frame sits in place and is not slid away.
        assertEquals(0f, info.findViewById<View>(R.id.deal_details_framelayout).translationY)
        assertEquals("Wireless Earbuds", text(info, R.id.deal_details_title))
        assertEquals("Cedar Electronics", text(info, R.id.deal_details_promoter_name))
        assertEquals("Wireless Earbuds, brand new, with warranty.", text(info, R.id.deal_details_about).trim())
        assertEquals("$15", text(info, R.id.deal_details_countdown_or_suddendeath_scheduled_selling_price))
        assertEquals("$149", text(info, R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price))
        // 72 hours left: 2 days and 23 hours
        assertEquals("02", text(info, R.id.deal_details_countdown_or_suddendeath_scheduled_day))
        // Day and hour are padded to two digits. Just under 72 hours remain when the screen is
        // read, so it shows 2 days 23 hours rather than 3 days 0 hours.
        assertEquals("23", text(info, R.id.deal_details_countdown_or_suddendeath_scheduled_hour))

        // The website button starts an intent whose data is the promoter's site.
        info.findViewById<View>(R.id.deal_details_website).performClick()
        assertEquals("https://cedar.example", shadowOf(App.instance).nextStartedActivity.dataString)
        info.findViewById<View>(R.id.deal_details_branches).performClick()
        assertEquals(BranchesActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)

        val button = R.id.deal_details_countdown_or_suddendeath_scheduled_btn
        // While not registered, the button's label carries the number of places left.
        assertEquals("Register ( 30 place left )", text(info, button))
        // Registering is confirmed through the MaterialDialog's positive button. The label is then
        // read on a fresh info screen for the same deal, so the registered state must come back
        // from the server, not from the old screen.
        info.findViewById<View>(button).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        repeat(10) { Phone.settle() }
        assertEquals("Registered", text(info("102"), button))

        // start skips the claim screen and hands the bean in directly as currentDeal.
        fun start(bean: WonDealBean) = Phone.start(Intent(App.instance, WonDealInfoActivity::class.java).putExtra("currentDeal", bean))
        // an active deal: its prices while not registered, its running countdown once registered
        val active = WonDealBean(id = 101, sellingPrice = "$120", bidType = "CountDown", bidStatus = 7, remainingTime = "01.02:00:30")
        assertEquals("$120", text(start(active), R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price))
        assertEquals("02", text(start(active.copy(isRegistered = true)), R.id.deal_details_countdown_active_registered_hour))
        // a deal without promoter info opens an empty branch list, whatever its part
        for ((type, status) in listOf("CountDown" to 5, "SuddenDeath" to 5, "SuddenDeath" to 7, "Draw" to 5, "Sealed" to 7)) {
            // Each pair starts a new screen and checks the branches intent it records. The pairs
            // cover bid types CountDown, SuddenDeath, Draw and Sealed at status 5 or 7.
            start(active.copy(bidType = type, bidStatus = status)).findViewById<View>(R.id.deal_details_branches).performClick()
            assertEquals(0, shadowOf(App.instance).nextStartedActivity.getParcelableArrayListExtra<Parcelable>("branches")!!.size)
        }
    }
}
