package com.jaltaro.home.deals.details

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.R
import kotlin.jvm.internal.Ref

/**
 * Fills the date-of-birth field and writes the computed age into a shared reference that the
 * caller reads later.
 */
class DobDatePickerListener(private val activity: DealDetailsActivity,
                            private val age: Ref.ObjectRef<String>) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker gives month as 0 to 11, so it is shown one higher; getAge takes it as received.
        activity.findViewById<TextInputEditText>(R.id.edt_dob).setText("$dayOfMonth-${month + 1}-$year")
        age.element = activity.getAge(year, month, dayOfMonth)
    }
}
