/*
 * Robolectric tests of the points screen, each starting from a fresh Phone.boot and reaching the
 * screen through Steps.points as the default user, whose balance starts at 500. Every action is a
 * click followed by polling with until, because toasts, labels and the stored balance change only
 * after Phone.settle has run. Balances are checked both on screen and in the locally stored user,
 * so a change that shows but is not stored still fails. The first test also reopens the screen
 * with a token the backend refuses, to reach the error path.
 */
package com.jaltaro.profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.profile.Steps.click
import com.jaltaro.profile.Steps.next
import com.jaltaro.profile.Steps.points
import com.jaltaro.profile.Steps.str
import com.jaltaro.profile.Steps.text
import com.jaltaro.profile.Steps.toast
import com.jaltaro.profile.Steps.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointsTest {
    /**
     * Passes only when the points label and the stored user's pointsBalance both reach the given
     * number within until's polling; checking one alone would let a screen and a store that
     * disagree pass.
     */
    private fun balance(p: PointsActivity, points: Int) =
        assertTrue(until { text(p, R.id.points_value) == "$points" && AppPreferencesHelper().localUser.pointsBalance == points })

    @Test
    fun pointsShowTheBalanceRewardsRiddleCampaignsAndSponsor() {
        Phone.boot()
        val p = points()
        println("SCREEN " + Phone.screen(p))
        assertEquals("500", text(p, R.id.points_value))
        // The label has text before the code, so only its end is compared.
        assertTrue(text(p, R.id.points_your_referral_code).endsWith("SARA01"))
        // Reward labels in order: refer a friend, share on Facebook, daily open and share the app.
        // The first two carry a line break and a unit, the last two are bare numbers. The daily 10
        // is what dailyBonusOncePerDay later adds, taking 500 to 510.
        assertEquals(listOf("50\nPoint", "15\nPoint", "10", "15"),
            listOf(R.id.points_refer_friend, R.id.points_share_fb, R.id.points_open_daily, R.id.share_app_points).map { text(p, it) })
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.card_riddles).visibility)
        assertEquals("Geography", text(p, R.id.riddles_text))
        assertEquals(1, p.findViewById<RecyclerView>(R.id.campaign_recycler_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.sponsor_layout).visibility)

        // With a token the backend refuses, the reload fails. The relaunched screen must toast
        // points_error and also close its loading dialog, so a failure that leaves the dialog up
        // fails the wait.
        AppPreferencesHelper().accessToken = "signed-out"
        val again = Phone.start(Intent(p, PointsActivity::class.java)) as PointsActivity
        assertTrue(until { toast() == str(R.string.points_error) && !again.loadingDialog.isShowing })
    }

    @Test
    fun transferPointsToAFriend() {
        Phone.boot()
        val p = points()
        click(p, R.id.transfer_points)
        assertTrue(until { p.findViewById<View>(R.id.transfer_points_framelayout).visibility == View.VISIBLE })
        // Three plus clicks and one minus click leave 3 - 1 = 2 points to send.
        repeat(3) { click(p, R.id.plus_points) }
        click(p, R.id.minus_points)
        assertEquals("2", text(p, R.id.points_to_transfer))
        val code = p.findViewById<EditText>(R.id.friend_referal_code)
        code.setText("NOBODY")
        // An unknown referral code fails with the backend's error name as the toast, and the form
        // stays open for a retry.
        click(p, R.id.points_done_transfer)
        assertTrue(until { toast() == "UserNotFound" })
        code.setText("OMAR02")
        click(p, R.id.points_done_transfer)
        assertTrue(until { toast() == str(R.string.point_transfered_successfully) })
        // Sending 2 takes the balance from 500 to 498.
        balance(p, 498)
        assertEquals(View.GONE, p.findViewById<View>(R.id.transfer_points_framelayout).visibility)
        // After success the form hides and both the count and the code field are reset.
        assertEquals(listOf("0", ""), listOf(text(p, R.id.points_to_transfer), code.text.toString()))
        // At zero, minus keeps the count at 0 and never goes negative.
        click(p, R.id.minus_points)
        assertEquals("0", text(p, R.id.points_to_transfer))
        click(p, R.id.plus_points)
        code.setText("OMAR02")
        // Cancel resets the count and the code just as success does, even with a code typed.
        click(p, R.id.points_cancel_transfer)
        assertEquals(listOf("0", ""), listOf(text(p, R.id.points_to_transfer), code.text.toString()))
    }

    @Test
    fun dailyBonusOncePerDay() {
        Phone.boot()
        val p = points()
        click(p, R.id.get_daily_point)
        assertTrue(until { toast() == str(R.string.you_got_the_daily_point_successfully) })
        balance(p, 510)
        click(p, R.id.get_daily_point)
        assertTrue(until { toast() == str(R.string.already_claimed_daily_bonus_point) })
    }

    @Test
    fun promoCode() {
        Phone.boot()
        val p = points()
        val card = p.findViewById<View>(R.id.promo_code_enter_layout)
        click(p, R.id.get_now_promocode)
        assertTrue(until { card.visibility == View.VISIBLE })
        click(p, R.id.promo_code_enter)
        // An empty code is refused on the spot, so the toast is read at once rather than polled.
        assertEquals(str(R.string.promo_code_is_empty), toast())
        p.findViewById<EditText>(R.id.promo_code).setText("WELCOME50")
        click(p, R.id.promo_code_enter)
        assertTrue(until { toast() == str(R.string.promo_code_applied_successfully) })
        // The code adds 50, taking 500 to 550, and the entry card hides.
        balance(p, 550)
        assertEquals(View.GONE, card.visibility)
        click(p, R.id.get_now_promocode)
        p.findViewById<EditText>(R.id.promo_code).setText("WELCOME50")
        click(p, R.id.promo_code_enter)
        // Entering the same code a second time is refused with the backend's error name.
        assertTrue(until { toast() == "AlreadyClaimed" })
        click(p, R.id.promo_code_cancel)
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun shareTheAppWithTheOwnReferralCode() {
        Phone.boot()
        val p = points()
        click(p, R.id.points_share)
        // next takes the started intent off the queue. Sharing goes through a chooser that wraps
        // the send intent holding the text.
        val chooser = next()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith(str(R.string.about_optio)))
        // The text ends with a link that carries the user's own referral code, SARA01, as
        // referrer.
        assertTrue(text.endsWith("id=com.jaltaro&referrer=SARA01"))
    }
}
