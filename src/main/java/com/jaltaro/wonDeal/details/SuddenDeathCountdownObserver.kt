package com.jaltaro.wonDeal.details

import android.os.Handler
import android.widget.TextView

import androidx.lifecycle.Observer

import com.jaltaro.R

import java.util.Date

/**
 * Renders the sudden-death countdown into four text views and keeps it running by writing each
 * next value back to countDown.
 */
internal class SuddenDeathCountdownObserver(private val owner: WonDealBeanObserver) : Observer<Date> {
    override fun onChanged(date: Date?) {

        // A null value throws here.
        val currentTime = date!!

        // Parts come out as day, hour, minute, second; the indices below follow that order.
        val parts = countdownParts(currentTime)

        owner.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_day).text = parts[0]
        owner.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_hour).text = parts[1]
        owner.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_minite).text = parts[2]
        owner.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_second).text = parts[3]

        // Tick the countdown down by one second after one second, until 0
        if (date.time > 0) Handler().postDelayed({
            // Setting countDown calls this observer again, so each tick schedules the next, e.g.
            // 10:05:00 becomes 10:04:59. The value may only be set on the main thread, and
            // Handler() uses the looper of that thread.
            if (!owner.activity.isDestroyed) owner.activity.viewModel.countDown.value = Date(date.time - 1000)
        }, 1000)
    }
}
