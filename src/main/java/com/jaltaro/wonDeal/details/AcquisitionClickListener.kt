/*
 * Opens a dialog chosen by the bean's acquisition type when the acquisition control is clicked;
 * other types do nothing. For points acquisition it shows the registration points fee in a custom
 * layout, and confirming asks the activity's view model to register in the bid for the current
 * deal. For persistent-code acquisition it shows a text input dialog. Any exception thrown while
 * building or showing a dialog is printed, not rethrown.
 */
package com.jaltaro.wonDeal.details

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.jaltaro.R
import com.jaltaro.enums.AcquisitionType
import com.jaltaro.response.WonDealBean

class AcquisitionClickListener(
    private val activity: WonDealInfoActivity,
    private val bean: WonDealBean
                              ): View.OnClickListener{
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // The bean stores the acquisition type as an int, so it is compared against each enum's
        // int value.
        if (bean.acquisitionType==AcquisitionType.Points.int)
        {
            try {

                MaterialDialog(activity)
                    .title(text = "Reservation fee fot this deal is : ")
                    .customView(R.layout.deal_details_reservation_fees)
                    .onShow { dialog ->

                        dialog.findViewById<TextView>(R.id.deal_details_reservation_fees).text = "${bean.registrationPointsFee}"

                    }
                    .negativeButton(text = "Cancel") { }
                    .positiveButton(text = "Done") {
                        // The id comes from the view model's current deal, not from bean; a null
                        // deal makes the argument the string "null".
                        activity.viewModel.registerInBid(activity.viewModel.currentDeal.value?.id.toString())

                    }
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else if (bean.acquisitionType==AcquisitionType.PersistentCode.int)
        {
            try {
                MaterialDialog(activity)
                    .title(text = "Put the amount of points you are willing to spend on this deal")
                    .input(hint = "Code") { _, _ ->
                    }
                    .positiveButton(text = "Done")
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
}
