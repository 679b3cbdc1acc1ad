package com.jaltaro.wonDeal.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private class CountdownObserver<T>(private val outer: WonDealInfoOnCreate3) :
    Observer<Date> {
    override fun onChanged(date: Date) {
        // Formats the date into four colon-separated fields, e.g. "05:03:07:09" splits into day
        // 05, hour 03, minute 07 and second 09.
        SimpleDateFormat("dd:hh:mm:ss", Locale.US).format(date).split(":", ".").let {
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day).text =
                it[0]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour).text =
                it[1]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute).text =
                it[2]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second).text =
                it[3]
            // Setting the value one second earlier re-triggers onChanged, so each update schedules
            // the next tick.
            Handler().postDelayed(
                {
                    outer.activity.viewModel.countDown.value = Date(date.time - 1000)
                },
                1000)
        }
    }

}
