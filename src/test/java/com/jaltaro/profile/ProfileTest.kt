/*
 * Robolectric tests of the profile screen, reached through Steps.profile. The first test covers
 * the signed-in user's details, purchased coupons and won deals, and where each tap and menu item
 * leads. The second covers a user with nothing bought or won, seen in Arabic, and then signs out.
 * Taps that start activities are checked through next, which takes the intent the app started.
 * Menu items that open fragments are checked in profile_main_container after Phone.settle.
 */
package com.jaltaro.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.NO_TOKEN
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.WonBidBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.coupons.details.CouponDetailsActivity
import com.jaltaro.notification.NotificationActivity
import com.jaltaro.onboarding.OnBoardingActivity
import com.jaltaro.profile.contactus.ContactUsFragment
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.profile.question.QuestionsFragment
import com.jaltaro.profile.wondeals.WonDealsActivity
import com.jaltaro.profile.Steps.click
import com.jaltaro.profile.Steps.next
import com.jaltaro.profile.Steps.profile
import com.jaltaro.profile.Steps.text
import com.jaltaro.profile.Steps.until
import com.jaltaro.settings.SettingsActivity
import com.jaltaro.signInAndUp.EnterInfoActivity
import com.jaltaro.wonDeal.ClaimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun profileShowsTheUserTheirCouponsAndWonDealsAndItsMenu() {
        Phone.boot()
        val p = profile()
        // The profile loads behind a loading dialog; reading the fields before it closes would see
        // values not yet filled in.
        assertTrue(until { !p.loadingDialog.isShowing })
        println("SCREEN " + Phone.screen(p))
        assertEquals("500", text(p, R.id.profile_points_value))
        assertEquals("Sara Haddad", text(p, R.id.profile_name))
        assertEquals("Beirut", text(p, R.id.profile_city))
        assertTrue(text(p, R.id.profile_birthday).endsWith("12/04/1990"))

        click(p, R.id.profile_purchased_coupon)
        // A purchased coupon opens its details with "from" set to "owned".
        next()!!.let { assertEquals(CouponDetailsActivity::class.java.name, it.component!!.className); assertEquals("owned", it.getStringExtra("from")) }
        // View all expands the list in place instead of starting a screen; the default user has
        // one coupon.
        click(p, R.id.profile_view_all_purchased_coupons)
        val coupons = p.findViewById<RecyclerView>(R.id.purchased_coupons_recyclerview)
        assertEquals(View.VISIBLE, coupons.visibility)
        assertEquals(1, coupons.adapter!!.itemCount)

        click(p, R.id.profile_won_deal)
        assertEquals(ClaimActivity::class.java.name, next()!!.component!!.className)
        assertEquals(2, p.findViewById<RecyclerView>(R.id.won_deals_recyclerview).adapter!!.itemCount)
        click(p, R.id.profile_view_all_won_deals)
        // View all for won deals passes both deals to WonDealsActivity as a parcelable list under
        // "wonDeals".
        next()!!.let { assertEquals(WonDealsActivity::class.java.name, it.component!!.className); assertEquals(2, it.getParcelableArrayListExtra<WonBidBean>("wonDeals")!!.size) }
        click(p, R.id.profile_points)
        assertEquals(PointsActivity::class.java.name, next()!!.component!!.className)

        // These three items start activities, so each is checked through the next started intent.
        mapOf(R.id.profile_menu_notification to NotificationActivity::class.java, R.id.profile_menu_edit to EnterInfoActivity::class.java,
            R.id.profile_menu_settings to SettingsActivity::class.java).forEach { (item, screen) ->
            shadowOf(p).clickMenuItem(item)
            assertEquals(screen.name, next()!!.component!!.className)
        }
        // These three items replace the fragment in the profile container instead; Phone.settle
        // lets the transaction run before the lookup.
        mapOf(R.id.profile_menu_help to HelpFragment::class.java, R.id.profile_menu_faqs to QuestionsFragment::class.java,
            R.id.profile_menu_contact_us to ContactUsFragment::class.java).forEach { (item, fragment) ->
            shadowOf(p).clickMenuItem(item)
            Phone.settle()
            assertTrue(fragment.isInstance(p.supportFragmentManager.findFragmentById(R.id.profile_main_container)))
        }
    }

    @Test
    fun emptyProfileInArabicAndSignOutKeepsOnlyTheLanguage() {
        Phone.boot()
        // Language value 1 with name "ar" selects Arabic before the screen opens. Numbers then
        // appear in Arabic-Indic digits, so this user's 40 points show as ٤٠.
        AppPreferencesHelper().appLangValue = 1
        AppPreferencesHelper().appLangName = "ar"
        val p = profile("seed-token-omar")
        assertTrue(until { !p.loadingDialog.isShowing })
        assertEquals("٤٠", text(p, R.id.profile_points_value))
        assertEquals("No Purchased Coupons", text(p, R.id.purcahse_coupon_label))
        assertEquals("No Won Deals", text(p, R.id.won_deal_text))

        shadowOf(p).clickMenuItem(R.id.profile_menu_logout)
        // Sign-out leads to onboarding and resets the token to NO_TOKEN. It removes localUser from
        // the "com.jaltaro" preferences, while both language values survive.
        val start = Phone.follow(p)
        assertTrue(start is OnBoardingActivity)
        assertEquals(NO_TOKEN, AppPreferencesHelper().accessToken)
        assertEquals("ar", AppPreferencesHelper().appLangName)
        assertEquals(1, AppPreferencesHelper().appLangValue)
        assertTrue(start.getSharedPreferences("com.jaltaro", 0).getString("localUser", null) == null)
    }
}
