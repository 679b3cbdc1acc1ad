package com.jaltaro.wonDeal.details

import android.annotation.SuppressLint
import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CountDownActiveObserver(private val outer: WonDealBeanObserver) :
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

class CountDownObserver(private val activity: WonDealInfoActivity): Observer<Date>{
    @SuppressLint("SetTextI18n")
    override fun onChanged(t: Date?) {
        // The pattern gives four colon-separated fields in a fixed order: day, hour, minute,
        // second. The indexes below depend on that order.
        val format = SimpleDateFormat("dd:hh:mm:ss", Locale.US)
        val dateStr = format.format(t)
        val array = dateStr.split(":", ".")
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_day).text = array[0]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_hour).text = array[1]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_minite).text = array[2]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_second).text = array[3]

        // Each change posts a value one second smaller, which runs this observer again and makes a
        // one-second tick loop. t must be non-null when the posted code runs.
        Handler().postDelayed({
            activity.viewModel.countDown.value =
                Date(t!!.time - 1000)
        }, 1000)
    }
}
