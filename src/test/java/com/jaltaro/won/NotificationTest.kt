/*
 * Opens the notification inbox signed in as the default user and checks which texts it lists and
 * where tapping a won or lost row leads. inbox waits until the screen text contains "Default". tap
 * clicks the currentNotification view inside a row's view holder. Phone.follow then gives the
 * detail screen the tap started, and what that page starts in turn is checked through recorded
 * intents.
 */
package com.jaltaro.won

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.home.HomeActivity
import com.jaltaro.notification.NotificationActivity
import com.jaltaro.notification.NotificationDetailActivity
import com.jaltaro.wonDeal.ClaimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * Same bounded wait as in the other tests: up to 50 settles, with no failure of its own.
     */
    private fun until(done: () -> Boolean) = repeat(50) { if (!done()) Phone.settle() }

    /** The inbox as the Profile menu opens it; returns it once the list has arrived. */
    private fun inbox(): NotificationActivity {
        Phone.boot()
        Phone.signIn()
        val inbox = Phone.start(Intent(App.instance, NotificationActivity::class.java)) as NotificationActivity
        until { Phone.screen(inbox).contains("Default") }
        return inbox
    }

    /**
     * A row's holder exists only after the RecyclerView has laid it out. So this is used only once
     * inbox has waited for the list, and the !! fails at once if the row is missing.
     */
    private fun tap(inbox: NotificationActivity, row: Int) =
        inbox.findViewById<RecyclerView>(R.id.notification_recyclerview).findViewHolderForAdapterPosition(row)!!
            .itemView.findViewById<View>(R.id.currentNotification).performClick()

    @Test
    fun inboxListsTheUsersNotificationsWithTitlesByType() {
        val inbox = inbox()
        val screen = Phone.screen(inbox)
        // Each row shows its type's title and its own text. The type BidBecomeActive appears as it
        // stands, and the points-sent notice must not appear for this user.
        for (text in listOf("You won the deal", "You won Smart Watch! Claim it within 10 days.", "You lost the deal",
                "City Break Rome went to another player.", "BidBecomeActive", "New coupons are waiting for you."))
            assertTrue(screen, screen.contains(text))
        assertTrue(screen, !screen.contains("Sara sent you 50 points."))
        inbox.findViewById<View>(R.id.back_arrow_imageview).performClick()
        assertTrue(inbox.isFinishing)
    }

    @Test
    fun lostNotificationOpensTheLostPage() {
        val inbox = inbox()
        // Row 1 is the lost notification and row 0 the won one, so these tests rely on the list's
        // order.
        tap(inbox, 1)
        val detail = Phone.follow(inbox, 2)
        assertTrue(detail is NotificationDetailActivity)
        detail.findViewById<View>(R.id.goto_other_deal).performClick()
        // The lost page's other-deals button leads to the home screen.
        assertEquals(HomeActivity::class.java.name, shadowOf(App.instance).nextStartedActivity.component!!.className)
        detail.findViewById<View>(R.id.back_button_lose_deal).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun wonNotificationOpensTheWonPageAndItsClaim() {
        val inbox = inbox()
        tap(inbox, 0)
        val detail = Phone.follow(inbox, 2)
        assertTrue(Phone.screen(detail), detail is NotificationDetailActivity && Phone.screen(detail).contains("Congratulations!"))
        detail.findViewById<View>(R.id.goto_claim).performClick()
        val claim = shadowOf(App.instance).nextStartedActivity
        assertEquals(ClaimActivity::class.java.name, claim.component!!.className)
        // The won page gives the claim screen the deal id as a string extra, the same form
        // ClaimTest starts it with.
        assertEquals("107", claim.getStringExtra("wonDealId"))
        detail.findViewById<View>(R.id.back_button_won_deal).performClick()
        assertTrue(detail.isFinishing)
    }
}
