/*
 * Registers in countdown-type deals through a MaterialDialog: a points deal takes a fee, and a
 * code deal needs the right code. The dialog helper taps the register button and takes the latest
 * dialog from ShadowDialog. sendCode types a code, confirms, and waits until a toast appears or
 * the button reads "Registered". The deal's button text shows whether the user is registered or
 * how many places are left. Opening the card's Intent again checks that the server refuses a
 * second registration.
 */
package com.jaltaro.deal

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.deal.DealKit.answer
import com.jaltaro.deal.DealKit.home
import com.jaltaro.deal.DealKit.open
import com.jaltaro.deal.DealKit.points
import com.jaltaro.deal.DealKit.str
import com.jaltaro.deal.DealKit.toast
import com.jaltaro.deal.DealKit.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    /**
     * A settle after the click lets the dialog show before it is read from ShadowDialog.
     */
    private fun dialog(button: Button): MaterialDialog {
        button.performClick()
        Phone.settle()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    private fun sendCode(button: Button, code: String) {
        val dialog = dialog(button)
        dialog.getInputField().setText(code)
        // The wait ends on a toast or on the button turning to "Registered", whichever comes
        // first.
        answer({ button.text == "Registered" }) { dialog.getActionButton(WhichButton.POSITIVE).performClick() }
    }

    @Test
    fun aPointsDealTakesTheFeeAndShowsRegistered() {
        val home = home().get()
        val deal = open(home, 102)
        val button = deal.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        assertEquals("Register ( 30 place left )", button.text.toString())
        val dialog = dialog(button)
        // The dialog shows the deal's fee of 10 points before anything is sent.
        assertEquals("10", dialog.findViewById<TextView>(R.id.deal_details_reservation_fees).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        until { button.text == "Registered" }
        assertEquals("Registered", button.text.toString())
        // 490 is the balance after the 10-point fee, from 500 before it.
        assertEquals(490, points())
        // turned sideways: the fee is not taken again
        deal.recreate()
        DealKit.idle(1)
        assertEquals(490, points())
    }

    @Test
    fun aCodeDealRegistersWithItsCodeAndShowsErrorAnswers() {
        val home = home().get()
        val deal = open(home, 111)
        // a deal the server no longer has answers with an error status and no body
        val gone = DealKit.start(Intent(DealKit.intent).putExtra("currentDeal", DealKit.intent.getParcelableExtra<ManagedBidsBean>("currentDeal")!!.copy(id = 999)))
        val button0 = gone.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        // With id 999 the server has no such deal, so the button keeps its places-left text.
        sendCode(button0, "CEDAR-111")
        assertEquals("Register ( 20 place left )", button0.text.toString())
        val button = deal.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        // A wrong code is refused with the server's message shown as a toast, and the button is
        // unchanged.
        sendCode(button, "WRONG")
        assertEquals("NotAuthorized", toast())
        assertEquals("Register ( 20 place left )", button.text.toString())
        sendCode(button, "CEDAR-111")
        assertEquals("Registered", button.text.toString())

        // the same card's deal again, as it was before registering
        val again = DealKit.start(DealKit.intent)
        val button2 = again.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)
        // The copy shows the deal before registering, yet the server refuses the code again, and
        // the button then reads "Registered".
        sendCode(button2, "CEDAR-111")
        assertEquals(str(R.string.registration_failed_user_already_registered_in_bid), toast())
        assertEquals("Registered", button2.text.toString())
    }
}
