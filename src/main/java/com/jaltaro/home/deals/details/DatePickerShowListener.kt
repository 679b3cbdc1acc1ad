/*
 * Shows a date picker dialog on every click; the caller creates and owns the dialog.
 */
package com.jaltaro.home.deals.details

import android.app.DatePickerDialog
import android.view.View

class DatePickerShowListener(private val datePickerDialog: DatePickerDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        datePickerDialog.show()
    }
}
