/*
 * Collects the bid draw form on click from the activity's text fields and gender spinner. When the
 * activity's validation call returns false, it wraps the values with the bid id and code into a
 * BidForm. It then sends that BidForm to the view model for registration.
 */
package com.jaltaro.home.deals.details

import android.view.View
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.R
import com.jaltaro.beans.BidForm
import com.jaltaro.beans.Form
import kotlin.jvm.internal.Ref

/**
 * age is a shared reference whose element is read only at click time, so whatever was last set on
 * it is submitted. requiredField must be non-null by then, or the `!!` throws.
 */
internal class BidFormClickListener(private val outer: DealDetailsBidObserver,
                                    private val requiredField: Int?,
                                    private val age: Ref.ObjectRef<String>,
                                    private val bidId: String,
                                    private val code: String) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        with(outer) {
            val name = activity.findViewById<TextInputEditText>(R.id.edt_name).text.toString().trim()
            val email = activity.findViewById<TextInputEditText>(R.id.edt_email).text.toString().trim()
            val city = activity.findViewById<TextInputEditText>(R.id.edt_city).text.toString().trim()
            val phone = activity.findViewById<TextInputEditText>(R.id.edt_phone_number).text.toString().trim()
            val dob   = activity.findViewById<TextInputEditText>(R.id.edt_dob).text.toString().trim()
            val gender = activity.findViewById<Spinner>(R.id.spn_gender)
            // The position index is sent, not the label, so the order of the spinner's items
            // decides the submitted value.
            val genderValue = gender.selectedItemPosition
            // Registration happens only when this call returns false.
            if(!activity.validateFormFileds(requiredField!!)){
                val form = Form(name, phone, email, city, age.element, genderValue)
                val bidForm = BidForm(bidId, code, form)
                activity.viewModel.registerInBidDrawForm(bidId, code, bidForm)
            }
        }
    }

}
