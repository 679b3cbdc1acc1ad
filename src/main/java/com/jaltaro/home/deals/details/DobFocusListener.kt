/*
 * On every focus change it clears the error on the edt_dob field. When the view gains focus it
 * also opens the date picker.
 */
package com.jaltaro.home.deals.details

import android.app.DatePickerDialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.R

class DobFocusListener(private val outer: DealDetailsBidObserver, private val datePickerDialog: DatePickerDialog) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val dob = outer.activity.findViewById<TextInputEditText>(R.id.edt_dob)
        // This runs on both gain and loss of focus, so leaving the field also removes its error.
        dob.error = null
        if (hasFocus) {
            datePickerDialog.show()
        }
    }
}
