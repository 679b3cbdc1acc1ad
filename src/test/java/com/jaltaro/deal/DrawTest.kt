/*
 * Drives a draw deal through confirmation, the registration form and its checks, and then
 * registration, using the same Home and card helpers as the other deal tests. The form is reached
 * through two taps (Register, then Done) and is submitted with register_deal_form_submit. Each
 * field's error is read after a submit. The expected balances follow from the draw's fee of 25
 * points. Another seeded user shows the answer for a mobile number that is not confirmed.
 */
package com.jaltaro.deal

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.deal.DealKit.answer
import com.jaltaro.deal.DealKit.click
import com.jaltaro.deal.DealKit.home
import com.jaltaro.deal.DealKit.open
import com.jaltaro.deal.DealKit.points
import com.jaltaro.deal.DealKit.shown
import com.jaltaro.deal.DealKit.str
import com.jaltaro.deal.DealKit.text
import com.jaltaro.deal.DealKit.toast
import com.jaltaro.deal.DealKit.type
import com.jaltaro.deal.DealKit.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawTest {

    /**
     * Submits the form and returns the error set on field id, or null when that field shows none.
     */
    private fun error(deal: Activity, id: Int): String? {
        click(deal, R.id.register_deal_form_submit)
        return deal.findViewById<EditText>(id).error?.toString()
    }

    /** Register, then Done: the form. */
    private fun form(deal: Activity) {
        click(deal, R.id.deal_details_draw_scheduled_btn)
        click(deal, R.id.deal_details_done)
    }

    /**
     * Puts a valid value in every field, so only the server's answer decides the result.
     */
    private fun fill(deal: Activity) {
        type(deal, R.id.edt_name, "Sara Haddad")
        type(deal, R.id.edt_phone_number, "+96170111222")
        type(deal, R.id.edt_email, "sara@mail.example")
        type(deal, R.id.edt_city, "Beirut")
        type(deal, R.id.edt_dob, "5-3-1990")
    }

    @Test
    fun theFormChecksTheFieldsAndRegistersInTheDraw() {
        val home = home().get()
        val deal = open(home, 105)
        assertEquals("$1200", text(deal, R.id.deal_details_draw_scheduled_retail_price))
        // 120 hours left: 4 days 23 hours 59 minutes
        assertTrue(text(deal, R.id.deal_details_draw_scheduled_time).startsWith("04:23:59:"))
        // Register shows the confirmation card with the fee of 25 points; cancel hides it again
        // without any request.
        click(deal, R.id.deal_details_draw_scheduled_btn)
        assertTrue(shown(deal, R.id.deal_confirmation))
        assertEquals("25", text(deal, R.id.reservation_point))
        click(deal, R.id.deals_cancel)
        assertFalse(shown(deal, R.id.deal_confirmation))
        form(deal)
        assertTrue(shown(deal, R.id.form_details))
        // Dismiss closes the form and the confirmation together, so neither view is left visible.
        click(deal, R.id.dismiss_button)
        assertFalse(shown(deal, R.id.form_details) || shown(deal, R.id.deal_confirmation))

        form(deal)
        // The errors are checked one field at a time: each submit reports the next empty or
        // invalid field once the earlier ones are filled.
        assertEquals(str(R.string.required), error(deal, R.id.edt_name))
        type(deal, R.id.edt_name, "Sara Haddad")
        assertEquals(str(R.string.required), error(deal, R.id.edt_phone_number))
        type(deal, R.id.edt_phone_number, "+96170111222")
        // "sara@" has no domain, so it fails the email check with invalid_email rather than
        // required.
        type(deal, R.id.edt_email, "sara@")
        assertEquals(str(R.string.invalid_email), error(deal, R.id.edt_email))
        type(deal, R.id.edt_email, "sara@mail.example")
        assertEquals(str(R.string.required), error(deal, R.id.edt_city))
        type(deal, R.id.edt_city, "Beirut")
        assertEquals(str(R.string.required), error(deal, R.id.edt_dob))
        // Tapping the date field opens a DatePickerDialog; its month is zero-based, so month index
        // 2 is written as 3 in the field.
        click(deal, R.id.edt_dob)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.settle()
        assertEquals("5-3-1990", text(deal, R.id.edt_dob))

        click(deal, R.id.register_deal_form_submit)
        // The wait ends once a view of the registered layout exists, which happens only after the
        // server accepts the registration.
        until { deal.findViewById<android.view.View>(R.id.deal_details_draw_registered_desc) != null }
        assertEquals("$1200", text(deal, R.id.deal_details_draw_registered_retail_price))
        assertTrue(text(deal, R.id.deal_details_draw_registered_desc).contains("Weekend in Paris, brand new, with warranty."))
        assertFalse(shown(deal, R.id.form_details))
        // 475 is the balance after the 25-point fee (500 before it), taken once.
        assertEquals(475, points())
        DealKit.idle(1)
        // After one more second, the registered countdown shows 04 days and 23 hours, the same
        // time that was left before registering.
        assertEquals("04", text(deal, R.id.deal_details_draw_registered_day))
        assertEquals("23", text(deal, R.id.deal_details_draw_registered_hour))
        // turned sideways: the fee is not taken again
        deal.recreate()
        DealKit.idle(1)
        assertEquals(475, points())

        // the card's deal again, as it was before registering
        val again = DealKit.start(DealKit.intent)
        form(again)
        fill(again)
        // answer waits for a toast; the server refuses a second registration for this user, and
        // the balance stays at 475.
        answer { click(again, R.id.register_deal_form_submit) }
        assertEquals(str(R.string.registration_failed_user_already_registered_in_bid), toast())
        assertEquals(475, points())
    }

    @Test
    fun anUnconfirmedMobileNumberIsToldSo() {
        // This seeded user's mobile number is not confirmed, so the server refuses, and the
        // confirmation card stays hidden afterwards.
        val home = home("seed-token-omar").get()
        val deal = open(home, 105)
        form(deal)
        fill(deal)
        answer { click(deal, R.id.register_deal_form_submit) }
        assertEquals(str(R.string.mobile_number_is_not_confirmed), toast())
        assertFalse(shown(deal, R.id.deal_confirmation))
    }
}
