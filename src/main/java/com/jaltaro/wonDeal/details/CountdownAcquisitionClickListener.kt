/*
 * Shows a dialog when the countdown acquisition button is clicked, chosen by the bean's
 * acquisition type. For the points type, the dialog's custom layout gets the registration points
 * fee once it is shown, and Done asks the activity's view model to register in the bid for the
 * current deal. A type that matches neither branch does nothing.
 */
package com.jaltaro.wonDeal.details

import android.util.Log
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.jaltaro.R
import com.jaltaro.enums.AcquisitionType
import com.jaltaro.response.WonDealBean

class CountdownAcquisitionClickListener(
    private val outer: WonDealBeanObserver,
    private val bean: WonDealBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (bean.acquisitionType) {
            AcquisitionType.Points.int -> {
                MaterialDialog(outer.activity).show {
                    title(text = "Reservation fee fot this deal is : ")
                    customView(R.layout.deal_details_reservation_fees)
                    onShow {
                        try {
                            Log.i("OPTIO", "Registration:" + bean.registrationPointsFee)
                            Log.i("OPTIO", "BID ID:" + outer.activity.viewModel.currentDeal.value?.id.toString())
                            // This runs inside onShow, after the custom layout is in the dialog;
                            // the safe call skips the update if the view is not found.
                            findViewById<TextView>(R.id.deal_details_reservation_fees)?.text =
                                bean.registrationPointsFee.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    negativeButton(text = "Cancel") {}
                    positiveButton(text = "Done") {
                        // The id comes from the view model's current deal at the moment Done is
                        // pressed, not from the bean; with no current deal, the string passed is
                        // "null".
                        outer.activity.viewModel.registerInBid(outer.activity.viewModel.currentDeal.value?.id.toString())
                    }
                }
            }
            AcquisitionType.PersistentCode.int -> MaterialDialog(outer.activity).show {
                title(text = "Put the amount of points you are willing to spend on this deal")
                input(hint = "Code") { dialog, text ->

                }
                positiveButton(text = "Done") {

                }
            }
        }
    }

}
