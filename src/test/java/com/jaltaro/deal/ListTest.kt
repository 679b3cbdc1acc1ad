/*
 * Checks how a changed deal gets back to the Deals list. When the list is loaded, the details
 * screen writes the changed deal into its row. When the list is empty, the change waits in
 * DealsFragment.dealsUpdatedList until updateBids applies it. The tests share the static lists in
 * DealsFragment, which DealKit.home clears. The cards' Intents are captured first, so the details
 * screens can be reopened after the list is gone.
 */
package com.jaltaro.deal

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.deal.DealKit.click
import com.jaltaro.deal.DealKit.home
import com.jaltaro.deal.DealKit.open
import com.jaltaro.deal.DealKit.text
import com.jaltaro.deal.DealKit.until
import com.jaltaro.home.deals.DealsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ListTest {

    @Test
    fun backOnTheListTheRowHoldsTheBid() {
        val controller = home()
        val deal = open(controller.get(), 103)
        // Home is paused and stopped while the bid is placed, as it is when the details screen is
        // on top; restart and resume then bring it back.
        controller.pause().stop()
        SealedTest.bid(deal, "100")
        deal.finish()
        controller.restart().resume()
        Phone.settle()
        // the list was not asked again: the row's deal is the one the details screen wrote back
        val again = open(controller.get(), 103)
        assertTrue(text(again, R.id.placed_points).contains("100"))
    }

    @Test
    fun aQueuedUpdateIsShownAndTakenOffTheQueue() {
        val home = home().get()
        // Each card is opened and its screen finished only to keep the Intent it built, for use
        // after the list is cleared.
        open(home, 111).finish()
        val console = DealKit.intent
        open(home, 102).finish()
        val earbuds = DealKit.intent
        open(home, 103).finish()
        val jacket = DealKit.intent
        // before the Deals list has loaded, the deals' updates wait in the queue
        DealsFragment.dealsList.clear()
        // A sealed bid on one deal and a code registration on another are sent; after them, two
        // updates must wait in the queue.
        SealedTest.bid(DealKit.start(jacket), "100")
        val registration = DealKit.start(console)
        click(registration, R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("CEDAR-111")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        until { DealsFragment.dealsUpdatedList.size == 2 }
        val points = DealKit.start(earbuds)
        // Registering on the points deal only needs the dialog's positive button, so the queue
        // grows to three.
        click(points, R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        until { DealsFragment.dealsUpdatedList.size == 3 }
        // the jacket's update is not the queue's last entry
        assertEquals(listOf(103, 111, 102), DealsFragment.dealsUpdatedList.map { it.id })
        // updateBids loads the list again; the wait ends once the deals are back.
        DealsFragment.updateBids()
        until { DealsFragment.dealsList.isNotEmpty() }

        val reopened = DealKit.start(jacket)
        assertTrue(text(reopened, R.id.placed_points).contains("100"))
        // Only the reopened deal's entry leaves the queue; the two others stay, in their order.
        assertEquals(listOf(111, 102), DealsFragment.dealsUpdatedList.map { it.id })
        // dealUpdatedPosition points at the row the queued update was written into, which now
        // holds the 100-point bid.
        assertEquals(100, DealsFragment.dealsList[DealsFragment.dealUpdatedPosition].placedPoints)
    }
}
