/*
 * Drives the claim screen of a won deal under Robolectric. Each test boots the app, signs in with
 * a token, starts ClaimActivity with a wonDealId extra and waits for the loaded texts before
 * clicking through the screen. Waiting is done by until, which calls Phone.settle while a
 * condition is false. The helper panel steps the sliding panel by hand before reading its state.
 * Screens the claim page starts are not run; they are checked through the intents that the shadow
 * application records.
 */
package com.jaltaro.won

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.api.BidsClient
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.response.WonDealBean
import com.jaltaro.wonDeal.ClaimActivity
import com.jaltaro.wonDeal.details.WonDealInfoActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClaimTest {

    /**
     * Calls Phone.settle at most 50 times and checks done before each call. It never fails on its
     * own, so every caller follows it with an assertion or a read that fails if the condition
     * never came true.
     */
    private fun until(done: () -> Boolean) = repeat(50) { if (!done()) Phone.settle() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The claim screen as the won page opens it, once the deal and its claim details have arrived. */
    private fun claim(id: String, token: String = "seed-token-sara"): ClaimActivity {
        // Boot and sign-in come before the activity starts, so the screen's first requests carry
        // the given token, and the token decides whose deal is loaded.
        Phone.boot()
        Phone.signIn(token)
        val claim = Phone.start(Intent(App.instance, ClaimActivity::class.java).putExtra("wonDealId", id)) as ClaimActivity
        // Both texts are waited on because the tests read each of them right after this returns.
        // If they never fill within 50 settles, this still returns, and the following assertions
        // fail on the empty text.
        until { text(claim, R.id.claim_end_time).isNotEmpty() && text(claim, R.id.claim_title).isNotEmpty() }
        return claim
    }

    /** Robolectric draws nothing, so the panel's slide is stepped here as each drawing pass would. */
    private fun panel(a: Activity) = a.findViewById<SlidingUpPanelLayout>(R.id.claim_sliding_up).run { computeScroll(); panelState }

    @Test
    fun claimShowsTheDealItsCodeAndCountdownAndSendsTheClaim() {
        val claim = claim("107")
        assertEquals("Smart Watch", text(claim, R.id.claim_title))
        assertEquals("$35", text(claim, R.id.claim_price))
        assertEquals("$399", text(claim, R.id.claim_retail_price))
        assertEquals("WIN-107-SARA", text(claim, R.id.claim_code))
        val end = text(claim, R.id.claim_end_time)
        // The countdown prints hours, minutes and seconds without zero padding, as the other
        // test's "0:0:0" shows. So each part is matched as one or more digits, and only the day
        // count is pinned to 9.
        assertTrue(end, end.matches(Regex("Claim Ends in 9 Days \\d+:\\d+:\\d+")))
        // Twelve settles must move the countdown on; the assertion only needs the text to differ,
        // not by a set amount.
        repeat(12) { Phone.settle() }
        assertNotEquals(end, text(claim, R.id.claim_end_time))
        // turned sideways: still one tick a second
        val turned = Robolectric.buildActivity(ClaimActivity::class.java, claim.intent).setup()
        until { text(turned.get(), R.id.claim_end_time).isNotEmpty() }
        // The recreated activity's claimTime is observed with observeForever, which needs no
        // lifecycle owner, so counting starts at once.
        var ticks = 0
        (turned.recreate().get() as ClaimActivity).viewModel.claimTime.observeForever { ticks++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten seconds of idle main looper should give ten ticks. The range 10..12 leaves room for
        // the value LiveData hands a new observer at once, while two timers running side by side
        // would give about 20.
        assertTrue("$ticks", ticks in 10..12)

        // The claim button opens the sliding panel. panel is polled because the slide only
        // advances when computeScroll is called.
        click(claim, R.id.claim_button)
        until { panel(claim) == PanelState.EXPANDED }
        assertEquals(PanelState.EXPANDED, panel(claim))
        // Reads the won list straight from the API through the app's own service, synchronously
        // with execute(). Deal 107 must be gone from it, which shows the claim was sent and not
        // only the panel shown.
        val won = App.serviceGenerator.createService(BidsClient::class.java).getWonBids().execute().body()!!.result!!
        assertTrue(won.none { it.id == 107 })
        click(claim, R.id.claim_code_done)
        // with no peek height, the closed panel reports COLLAPSED
        until { panel(claim) == PanelState.COLLAPSED }
        assertEquals(PanelState.COLLAPSED, panel(claim))

        click(claim, R.id.claim_branches)
        // nextStartedActivity takes the oldest recorded intent off the queue, so each click below
        // is checked against its own intent, in click order.
        val branches = shadowOf(App.instance).nextStartedActivity
        assertEquals(BranchesActivity::class.java.name, branches.component!!.className)
        assertEquals(2, branches.getParcelableArrayListExtra<android.os.Parcelable>("branches")!!.size)
        // The deal-info button passes the whole WonDealBean as currentDeal, not just its id.
        click(claim, R.id.claim_deal_info)
        val info = shadowOf(App.instance).nextStartedActivity
        assertEquals(WonDealInfoActivity::class.java.name, info.component!!.className)
        assertEquals(107, info.getParcelableExtra<WonDealBean>("currentDeal")!!.id)
    }

    @Test
    fun passedClaimStopsAtZeroAndAClaimedDealCannotBeClaimedAgain() {
        // A different user's token and deal; this deal's claim countdown has run out by the time
        // it is read.
        val claim = claim("109", "seed-token-lina")
        // After 25 settles the countdown must rest at zero in every part instead of going below
        // it.
        repeat(25) { Phone.settle() }
        assertEquals("Claim Ends in 0 Days 0:0:0", text(claim, R.id.claim_end_time))
        // Claiming this deal must end in the screen's generic error toast; the wait is on the
        // toast text, not on a request count.
        click(claim, R.id.claim_button)
        until { ShadowToast.getTextOfLatestToast() == claim.getString(R.string.error) }
        assertEquals(claim.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftGoesToAFriendsReferralCode() {
        // wonBidTransfered is a static flag on ProfileActivity and outlives a single test, so it
        // is cleared here and checked true at the end.
        ProfileActivity.wonBidTransfered = false
        val claim = claim("108")
        // a deal whose details can't be had: claim and gift do nothing
        val shown = ShadowToast.shownToastCount()
        // The toast count is taken just before this second screen opens, so the four toasts waited
        // for below belong only to deal 999.
        val none = Phone.start(Intent(App.instance, ClaimActivity::class.java).putExtra("wonDealId", "999"))
        // each of its two requests shows the interceptor's error code and the screen's error before the gift is tried
        until { ShadowToast.shownToastCount() >= shown + 4 }
        // Both buttons are pressed with a code filled in. A successful gift finishes the screen
        // (see the end of this test), so isFinishing staying false shows nothing went through.
        none.findViewById<TextView>(R.id.referral_code_to_gift).text = "OMAR02"
        click(none, R.id.claim_button)
        click(none, R.id.gift_deal)
        assertTrue(!none.isFinishing)
        // The gift card is shown by the gift button and hidden again by cancel, as GONE rather
        // than INVISIBLE.
        val card = claim.findViewById<View>(R.id.gift_friend_cardview)
        click(claim, R.id.claim_gift_to_friend)
        assertEquals(View.VISIBLE, card.visibility)
        click(claim, R.id.gift_deal_cancel)
        assertEquals(View.GONE, card.visibility)

        click(claim, R.id.claim_gift_to_friend)
        // With the referral field empty, the code request toast is asserted at once, without
        // settling, so this check happens on the click itself.
        click(claim, R.id.gift_deal)
        assertEquals(claim.getString(R.string.enter_redeem_code), ShadowToast.getTextOfLatestToast())
        // An unknown referral code comes back as user_not_found and leaves the screen open.
        claim.findViewById<TextView>(R.id.referral_code_to_gift).text = "NOBODY"
        click(claim, R.id.gift_deal)
        until { ShadowToast.getTextOfLatestToast() == claim.getString(R.string.user_not_found) }
        assertEquals(claim.getString(R.string.user_not_found), ShadowToast.getTextOfLatestToast())
        assertTrue(!claim.isFinishing)

        // A known code finishes the screen, shows a fixed English success text and raises
        // ProfileActivity.wonBidTransfered.
        claim.findViewById<TextView>(R.id.referral_code_to_gift).text = "OMAR02"
        click(claim, R.id.gift_deal)
        until { claim.isFinishing }
        assertEquals("Gift Transfered Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(ProfileActivity.wonBidTransfered)
    }
}
