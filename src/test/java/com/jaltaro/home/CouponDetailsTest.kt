/*
 * Exercises the coupon details screen reached from Home's Coupons tab. It checks what the screen
 * shows for a coupon not yet owned, and the claim card and code for one the user owns. It also
 * covers the website, branch and share intents, the points and redeem-code purchase paths with
 * their error toasts, the help and back controls, and a purchase made from search. coupon() and
 * slidIn() wrap the shared start: select tab 2, click a row, start the fired intent, and wait for
 * the details frame to finish sliding in before any view is read.
 */
package com.jaltaro.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.LocationsCouponBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeKit.next
import com.jaltaro.home.HomeKit.row
import com.jaltaro.home.HomeKit.tab
import com.jaltaro.home.HomeKit.until
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.search.SearchActivity
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CouponDetailsTest {

    /** Home's Coupons tab, then the details of the coupon in that row once its frame has slid in. */
    private fun coupon(row: Int, token: String = "seed-token-sara", home: Activity = HomeKit.home(token).get()): Activity {
        // If a home is passed, token goes unused, because the default that calls
        // HomeKit.home(token) only runs when home is omitted.
        tab(home, 2)
        row(home, R.id.coupons_recyclerview, row).performClick()
        return slidIn(Phone.start(next()))
    }

    private fun slidIn(details: Activity): Activity {
        // The frame counts as in place once its vertical offset is back to zero and it is on
        // screen; reading views earlier could catch the slide midway.
        assertTrue(until { details.findViewById<View>(R.id.coupon_details_framelayout).translationY == 0f && details.findViewById<View>(R.id.coupon_details_framelayout).isShown })
        return details
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun readCouponAndShowOwnedClaimCode() {
        Phone.boot()
        val home = HomeKit.home().get()
        val details = coupon(0, home = home)
        // trim() drops whitespace around the about text, so only its words are compared.
        assertEquals("Valid once per visit. Not combinable with other offers.", text(details, R.id.coupon_details_about).trim())
        assertEquals("Zaatar House", text(details, R.id.coupon_details_promoter_name))
        assertEquals("Lebanese bakery", text(details, R.id.coupon_details_desc))
        assertEquals("100", text(details, R.id.coupon_details_price))
        assertEquals("\$20 \$12", text(details, R.id.coupon_details_before) + " " + text(details, R.id.coupon_details_after))
        assertTrue(text(details, R.id.coupon_details_buy), text(details, R.id.coupon_details_buy).startsWith("Buy this coupon (10 left"))
        assertEquals("31/12/2031", text(details, R.id.coupon_details_expire_date))
        // An unowned coupon shows the buy card and hides the claim card; the owned coupon below
        // shows the reverse.
        assertTrue(shown(details, R.id.cardview_buy_coupon) && !shown(details, R.id.cardview_claim_coupon))

        // The profile's purchased coupon opens with the claim card, whose code shows and hides.
        home.findViewById<View>(R.id.points_profile).performClick()
        val profile = Phone.start(next())
        until { profile.findViewById<View>(R.id.profile_purchased_coupon).isShown }
        profile.findViewById<View>(R.id.profile_purchased_coupon).performClick()
        val owned = slidIn(Phone.start(next()))
        assertTrue(until { shown(owned, R.id.cardview_claim_coupon) && !shown(owned, R.id.cardview_buy_coupon) })
        // Claim swaps the claim card for the code panel, and done swaps them back.
        owned.findViewById<View>(R.id.coupon_details_claim).performClick()
        assertTrue(shown(owned, R.id.claim_code_layout) && !shown(owned, R.id.cardview_claim_coupon))
        assertEquals("C201-SEED0001", text(owned, R.id.claim_code))
        owned.findViewById<View>(R.id.claim_code_done).performClick()
        assertTrue(!shown(owned, R.id.claim_code_layout) && shown(owned, R.id.cardview_claim_coupon))
    }

    @Test
    fun promoterWebsiteAndBranches() {
        Phone.boot()
        val details = coupon(0)
        details.findViewById<View>(R.id.coupon_details_website).performClick()
        assertEquals("https://zaatar.example", next().dataString)
        details.findViewById<View>(R.id.coupon_details_branches).performClick()
        // The branch list travels to the next screen as a parcelable array list under "branches".
        val branches = next().getParcelableArrayListExtra<LocationsCouponBean>("branches")!!
        assertEquals(listOf("Gemmayzeh"), branches.map { it.name })
        // A promoter that lists no branches opens an empty list.
        val bare = details.intent.getParcelableExtra<CouponsBean>("currentCoupon")!!.let { it.copy(promoter = it.promoter!!.copy(locations = null)) }
        // Starting a copy of the same intent with the altered coupon keeps every other extra the
        // details were opened with.
        Phone.start(Intent(details.intent).putExtra("currentCoupon", bare)).findViewById<View>(R.id.coupon_details_branches).performClick()
        assertEquals(0, next().getParcelableArrayListExtra<LocationsCouponBean>("branches")!!.size)
    }

    @Test
    fun buyWithPointsConfirmsCancelsAndNeedsEnoughPoints() {
        Phone.boot()
        // Omar holds 40 points, fewer than the 100 the first coupon costs, so the confirmed buy is
        // refused.
        val details = coupon(0, "seed-token-omar")
        // Buy opens a confirm card in place of the buy card; cancel restores the buy card without
        // buying.
        details.findViewById<View>(R.id.coupon_details_buy).performClick()
        assertTrue(shown(details, R.id.cardview_buy_coupon_confirm) && !shown(details, R.id.cardview_buy_coupon))
        details.findViewById<View>(R.id.coupon_details_buy_cancel).performClick()
        assertTrue(!shown(details, R.id.cardview_buy_coupon_confirm) && shown(details, R.id.cardview_buy_coupon))
        details.findViewById<View>(R.id.coupon_details_buy).performClick()
        details.findViewById<View>(R.id.coupon_details_buy_done).performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Insufficient points balance" })
        // A refused buy leaves done enabled, the stock at 10 and the balance at 40.
        assertTrue(details.findViewById<View>(R.id.coupon_details_buy_done).isEnabled)
        assertTrue(text(details, R.id.coupon_details_buy).startsWith("Buy this coupon (10 left"))
        assertEquals(40, AppPreferencesHelper().localUser.pointsBalance)
    }

    @Test
    fun buyWithRedeemCode() {
        Phone.boot()
        // The second coupon takes a redeem code instead of points, so buy opens the code form
        // rather than the confirm card.
        val details = coupon(1)
        details.findViewById<View>(R.id.coupon_details_buy).performClick()
        assertTrue(shown(details, R.id.coupon_redeem_layout))
        val buy = details.findViewById<View>(R.id.redeem_code_buy)
        buy.performClick()
        // This is read with no wait, because an empty code is turned down at once.
        assertEquals("Please enter a redeem code", ShadowToast.getTextOfLatestToast())
        details.findViewById<EditText>(R.id.redeem_code).setText("WRONG-0000")
        buy.performClick()
        // A wrong code comes back refused, and buy stays usable for another try.
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Invalid redeem code" })
        assertTrue(buy.isEnabled)
        details.findViewById<EditText>(R.id.redeem_code).setText("SWEET-1111")
        buy.performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Coupon purchased successfully" })
        // After a good code the form closes, and the stock shown on the buy button drops by one.
        assertTrue(buy.isEnabled && !shown(details, R.id.coupon_redeem_layout))
        assertTrue(text(details, R.id.coupon_details_buy), text(details, R.id.coupon_details_buy).contains("(4 left"))
    }

    @Test
    fun shareCarriesReferralLink() {
        Phone.boot()
        val details = coupon(0)
        // Share wraps a send intent in a chooser. Its text holds the coupon's about line and ends
        // with a store link whose referrer is the signed-in user's referral code.
        shadowOf(details).clickMenuItem(R.id.action_share)
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("Valid once per visit") && shared.endsWith("id=com.jaltaro&referrer=SARA01"))
    }

    @Test
    fun backAndHelp() {
        Phone.boot()
        val details = coupon(0) as AppCompatActivity
        details.findViewById<View>(R.id.fab).performClick()
        assertTrue(until { details.supportFragmentManager.findFragmentById(R.id.main_content) is HelpFragment })
        // The back arrow leaves help, and the screen stays open, so other_coupons can then finish
        // it.
        details.findViewById<View>(R.id.back_button_arrow).performClick()
        Phone.settle()
        details.findViewById<View>(R.id.other_coupons).performClick()
        assertTrue(details.isFinishing)
        // A second details screen, started from the same intent, checks that the action bar's home
        // item also finishes the screen.
        val again = Phone.start(Intent(details.intent))
        shadowOf(again).clickMenuItem(android.R.id.home)
        assertTrue(again.isFinishing)
    }

    @Test
    fun purchaseFromSearchUpdatesThatCouponsRow() {
        Phone.boot()
        val home = HomeKit.home().get()
        tab(home, 2)
        // The returned row is not used; the call only waits until the coupons list has loaded,
        // before the search starts.
        row(home, R.id.coupons_recyclerview, 0)
        val search = Phone.start(Intent(App.instance, SearchActivity::class.java).putExtra("type", "0"))
        assertTrue(until { search.findViewById<Spinner>(R.id.edit_profile_city).adapter?.count == 3 })
        // Index 2 of the three-entry city list is the city whose coupons include the facial offer.
        search.findViewById<Spinner>(R.id.edit_profile_city).setSelection(2)
        Phone.settle()
        search.findViewById<EditText>(R.id.etxtSearch).setText("facial")
        search.findViewById<View>(R.id.txtSearch).performClick()
        row(search, R.id.coupon_search_recyclerview, 0).performClick()
        val details = slidIn(Phone.start(next()))
        details.findViewById<View>(R.id.coupon_details_buy).performClick()
        details.findViewById<View>(R.id.coupon_details_buy_done).performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Coupon purchased successfully" })
        // CouponsFragment.couponsList is static, so it still holds the list Home loaded when it is
        // read after a purchase made from search. The pairs pin the ids and stock of the list's
        // first three entries.
        assertEquals(listOf(201 to 10, 202 to 5, 203 to 2), CouponsFragment.couponsList.take(3).map { it.id to it.quantity })
    }
}
