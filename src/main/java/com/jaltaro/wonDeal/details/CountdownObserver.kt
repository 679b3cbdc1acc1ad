package com.jaltaro.wonDeal.details

import android.annotation.SuppressLint
import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.util.Date

class CountDownActiveObserver(private val outer: WonDealBeanObserver) :
    Observer<Date> {
    override fun onChanged(date: Date) {
        // Splits the time left into four fields, e.g. day 05, hour 03, minute 07 and second 09.
        countdownParts(date).let {
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day).text =
                it[0]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour).text =
                it[1]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute).text =
                it[2]
            outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second).text =
                it[3]
            // Setting the value one second earlier re-triggers onChanged, so each update schedules
            // the next tick until 0.
            if (date.time > 0) Handler().postDelayed(
                {
                    if (!outer.activity.isDestroyed) outer.activity.viewModel.countDown.value = Date(date.time - 1000)
                },
                1000)
        }
    }

}

class CountDownObserver(private val activity: WonDealInfoActivity): Observer<Date>{
    @SuppressLint("SetTextI18n")
    override fun onChanged(t: Date?) {
        // Four fields in a fixed order: day, hour, minute, second. The indexes below depend on
        // that order.
        val array = countdownParts(t!!)
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_day).text = array[0]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_hour).text = array[1]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_minite).text = array[2]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_second).text = array[3]

        // Each change posts a value one second smaller, which runs this observer again and makes a
        // one-second tick loop that stops at 0.
        if (t.time > 0) Handler().postDelayed({
            if (!activity.isDestroyed) activity.viewModel.countDown.value =
                Date(t.time - 1000)
        }, 1000)
    }
}
