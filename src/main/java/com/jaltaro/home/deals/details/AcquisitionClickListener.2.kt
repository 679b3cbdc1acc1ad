package com.jaltaro.home.deals.details

import android.util.Log
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.enums.AcquisitionType

/**
 * Opens a dialog that matches the deal's acquisition type. Any other type does nothing on click.
 */
internal class AcquisitionClickListener(private val outer: DealDetailsOnCreate4,
                                        private val bean: ManagedBidsBean) :
        View.OnClickListener {
    override fun onClick(p0: View?) {
        // The Points dialog shows registrationPointsFee and registers in the bid only when Done is
        // pressed.
        if (bean.acquisitionType == AcquisitionType.Points.int) {
            val id = (outer.activity.viewModel.currentDeal.value)?.id
            // Done uses the current deal's id as a string. If no deal is loaded, that string is
            // "null".
            MaterialDialog(outer.activity)
                    .title(text = "Reservation fee fot this deal is : ")
                    .customView(R.layout.deal_details_reservation_fees)
                    .onShow {
                        // Errors while filling the fee view are only printed, so the dialog still
                        // opens.
                        try {
                            Log.i("OPTIO", "Registration:" + bean.registrationPointsFee)
                            Log.i("OPTIO", "BID ID:" + outer.activity.viewModel.currentDeal.value?.id.toString())
                            it.findViewById<TextView>(R.id.deal_details_reservation_fees).text =
                                    bean.registrationPointsFee.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    .negativeButton(text = "Cancel")
                    .positiveButton(text = "Done") { outer.activity.viewModel.registerInBid(outer.activity.viewModel.currentDeal.value?.id.toString()) }
                    .show()
        } else if (bean.acquisitionType == AcquisitionType.PersistentCode.int) {
            MaterialDialog(outer.activity)
                    .title(text = outer.activity.getString(R.string.put_the_amount_of_points_you_are_willing_to_spend_on_this_deal))
                    .input(hint = "Code") { dialog, text ->
                    }
                    .positiveButton(text = "Done"){

                    }
                    .show()
        }
    }
}
