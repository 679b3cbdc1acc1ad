/*
 * Places sealed bids: the Bid button swaps the deal layout for an input, Bid asks for
 * confirmation, and confirming sends the points. The shared bid helper runs that whole path and
 * waits for a toast or the placed-bid view, so the other deal tests can reuse it. The checks cover
 * cancelling at each step, a bid larger than the balance, the refund text, and no second charge
 * after recreation. A second bid, and a user whose number is not confirmed, are both refused.
 */
package com.jaltaro.deal

import android.app.Activity
import com.jaltaro.R
import com.jaltaro.deal.DealKit.click
import com.jaltaro.deal.DealKit.home
import com.jaltaro.deal.DealKit.open
import com.jaltaro.deal.DealKit.points
import com.jaltaro.deal.DealKit.shown
import com.jaltaro.deal.DealKit.str
import com.jaltaro.deal.DealKit.text
import com.jaltaro.deal.DealKit.toast
import com.jaltaro.deal.DealKit.type
import com.jaltaro.deal.DealKit.answer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SealedTest {

    companion object {
        /** Bid, the points, Bid again, then Done on the confirmation. */
        fun bid(deal: Activity, points: String) {
            click(deal, R.id.deal_details_sealed_scheduled_btn)
            type(deal, R.id.sealed_bit_points, points)
            click(deal, R.id.deal_seal_bid)
            // The wait ends on a toast or once a view with placed_points exists, which happens
            // only after the bid is accepted.
            answer({ deal.findViewById<android.view.View>(R.id.placed_points) != null }) { click(deal, R.id.deal_sealed_confirm) }
        }
    }

    @Test
    fun aSealedBidIsConfirmedSentAndShown() {
        val home = home().get()
        val deal = open(home, 103)
        // Bid hides the scheduled layout and shows the points input; cancel reverses both.
        click(deal, R.id.deal_details_sealed_scheduled_btn)
        assertTrue(shown(deal, R.id.deal_details_input_layout))
        assertFalse(shown(deal, R.id.deal_details_sealed_scheduled_layout))
        click(deal, R.id.deals_seal_cancel)
        assertFalse(shown(deal, R.id.deal_details_input_layout))
        assertTrue(shown(deal, R.id.deal_details_sealed_scheduled_layout))
        click(deal, R.id.deal_details_sealed_scheduled_btn)
        // Bid with no points typed still shows the confirmation card, and its cancel hides it.
        click(deal, R.id.deal_seal_bid)
        assertTrue(shown(deal, R.id.deal_sealed_confirmation))
        click(deal, R.id.deal_sealed_cancel)
        assertFalse(shown(deal, R.id.deal_sealed_confirmation))

        // 600 points is more than the balance of 500, so the server refuses it with
        // insufficient_point_balance.
        bid(deal, "600")
        assertEquals(str(R.string.insufficient_point_balance), toast())
        bid(deal, "100")
        // Newlines become spaces and the regex allows extra spaces, so only the words and the
        // number are compared.
        assertTrue(text(deal, R.id.placed_points).replace("\n", " ").matches(Regex("Your bid\\s+100\\s*")))
        // The refund is half the bid: 50% of 100 gives 50 points.
        assertEquals("You will get 50 points (50% of the points you bid ) in case you didn't win", text(deal, R.id.refund_text_description))
        assertFalse(shown(deal, R.id.deal_sealed_confirmation))
        // 400 is 500 less the 100-point bid, taken once.
        assertEquals(400, points())
        // turned sideways: the bid is not taken again
        deal.recreate()
        DealKit.idle(1)
        assertEquals(400, points())

        // the card's deal again, as it was before the bid
        bid(DealKit.start(DealKit.intent), "50")
        assertEquals(str(R.string.registration_failed_user_already_registered_in_bid), toast())
        assertEquals(400, points())
    }

    @Test
    fun aPlacedBidIsShownAndAnUnconfirmedNumberIsToldSo() {
        // Lina bid 150 points on the Leather Jacket
        val lina = open(home("seed-token-lina").get(), 103)
        // An existing bid of 150 points is shown, with a refund of 75, half of it.
        assertTrue(text(lina, R.id.placed_points).replace("\n", " ").matches(Regex("Your bid\\s+150\\s*")))
        assertEquals("You will get 75 points (50% of the points you bid ) in case you didn't win", text(lina, R.id.refund_text_description))

        // This user's mobile number is not confirmed, so a bid of 10 points is refused with a
        // toast.
        val omar = open(home("seed-token-omar").get(), 103)
        bid(omar, "10")
        assertEquals(str(R.string.mobile_number_is_not_confirmed), toast())
    }
}
