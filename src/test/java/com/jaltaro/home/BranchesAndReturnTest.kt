/*
 * Two flows start on Home's Coupons tab and open the first coupon's details. The first walks into
 * the coupon's branch list, checks the map link a branch fires, and leaves by the back button. The
 * second buys the coupon while Home is paused, then checks that Home, once resumed, shows the
 * lower stock and point balance.
 */
package com.jaltaro.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.home.HomeKit.next
import com.jaltaro.home.HomeKit.row
import com.jaltaro.home.HomeKit.tab
import com.jaltaro.home.HomeKit.texts
import com.jaltaro.home.HomeKit.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BranchesAndReturnTest {

    @Test
    fun branchesListMapAndBack() {
        Phone.boot()
        val home = HomeKit.home().get()
        tab(home, 2)
        row(home, R.id.coupons_recyclerview, 0).performClick()
        // next() takes the intent that the row click fired, so each screen starts from exactly
        // what the previous screen sent.
        val details = Phone.start(next())
        details.findViewById<View>(R.id.coupon_details_branches).performClick()
        val branches = Phone.start(next())
        val branch = row(branches, R.id.branches_recyclerview, 0)
        assertTrue(texts(branch), texts(branch).startsWith("Gemmayzeh"))
        branch.findViewById<View>(R.id.branch_map).performClick()
        // The map click fires a view intent with a geo URI whose latitude starts with 33. and
        // whose longitude starts with 35.
        next().let { assertEquals(Intent.ACTION_VIEW, it.action); assertTrue(it.dataString!!, it.dataString!!.matches(Regex("geo:33\\.\\d+,35\\.\\d+"))) }
        branches.findViewById<View>(R.id.branches_back).performClick()
        assertTrue(branches.isFinishing)
    }

    @Test
    fun homeShowsChangesMadeOnDetails() {
        Phone.boot()
        val controller = HomeKit.home()
        val home = controller.get()
        tab(home, 2)
        row(home, R.id.coupons_recyclerview, 0).performClick()
        // Home is paused before the details start and resumed after they finish, so the checks
        // below see what Home shows after a resume.
        controller.pause()
        val details = Phone.start(next())
        details.findViewById<View>(R.id.coupon_details_buy).performClick()
        details.findViewById<View>(R.id.coupon_details_buy_done).performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Coupon purchased successfully" })
        details.finish()
        controller.resume()
        Phone.settle()
        assertTrue(texts(row(home, R.id.coupons_recyclerview, 0)), texts(row(home, R.id.coupons_recyclerview, 0)).contains("9 left"))
        // The balance was 500 pt, and the coupon costs 100 points, which leaves 400 pt; the row's
        // stock drops from 10 left to 9.
        assertEquals("400 pt", home.findViewById<TextView>(R.id.home_points).text.toString())
    }
}
