/*
 * Handles a tap that registers the user in a deal, choosing the dialog from the bean's
 * acquisitionType. For Points it shows the reservation fee and registers when Done is pressed. For
 * PersistentCode it asks for a code and registers with that code. Any other type makes the tap do
 * nothing. Both paths reach the view model through outer.activity.
 */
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

class AcquisitionClickListener(private val outer : DealDetailsBidObserver, private val bean :ManagedBidsBean) : View.OnClickListener {

    override fun onClick(v: View) {

        // acquisitionType is held as an int, so it is compared with the enum's int value.
        if(bean.acquisitionType == AcquisitionType.Points.int){
            try {
                MaterialDialog(outer.activity).show {
                    title(text = "Reservation fee for this deal is : ")
                    customView(R.layout.deal_details_reservation_fees)
                    // The fee view lives in the custom layout, so it can only be found through the
                    // shown dialog; an exception here is printed and the dialog stays up.
                    onShow {
                        try {
                            Log.i("OPTIO", "Registration:" + bean.registrationPointsFee)
                            Log.i("OPTIO", "BID ID:" + outer.activity.viewModel.currentDeal.value?.id.toString())
                            val text = it.findViewById<TextView>(R.id.deal_details_reservation_fees)
                            text.text = "${bean.registrationPointsFee}"
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    negativeButton(text = "Cancel"){

                    }
                    // This path takes the deal id from the view model's currentDeal rather than
                    // from bean.id.
                    positiveButton(text = "Done") {
                        outer.activity.viewModel.registerInBid("${outer.activity.viewModel.currentDeal.value?.id}")
                    }
                }
            }catch (e :Exception){e.printStackTrace()}
        }else if(bean.acquisitionType == AcquisitionType.PersistentCode.int){
            // Here registration carries the typed text as a second argument, keyed by bean.id.
            try {
                MaterialDialog(outer.activity)
                        .title(text = outer.activity.getString(R.string.put_the_amount_of_points_you_are_willing_to_spend_on_this_deal))
                        .input("Code") { dialog, text ->
                            // Done hands the typed code on; the deal is registered with it.
                            outer.activity.viewModel.registerInBid("${bean.id}", text.toString())
                        }
                        .positiveButton(text = "Done")
                        .show()

            }catch (e :Exception){e.printStackTrace()}
        }
    }
}
