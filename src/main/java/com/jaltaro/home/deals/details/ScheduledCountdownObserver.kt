package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import com.jaltaro.wonDeal.details.countdownParts
import java.util.Date

/**
 * Shows the remaining scheduled time as four separate day, hour, minute and second fields, and
 * keeps the countdown running by re-posting to the view model.
 */
class ScheduledCountdownObserver(private val outer: DealDetailsBidObserver) : Observer<Date> {

    override fun onChanged(t: Date) {
        // Four fields, day, hour, minute and second, so split[0] to split[3] exist.
        val split = countdownParts(t)
        val day = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_day)
        val hour = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_hour)
        val minute = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_minite)
        val second = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_second)
        day.text = split[0]
        hour.text = split[1]
        minute.text = split[2]
        second.text = split[3]
        // One second later, publishes t minus 1000 ms to countDown, e.g. 00:00:05 becomes
        // 00:00:04; Handler() posts on this thread. Writing countDown fires onChanged again, so
        // each tick schedules the next one, until 0.
        if (t.time > 0) Handler().postDelayed({ if (!outer.activity.isDestroyed) outer.activity.viewModel.countDown.value = Date(t.getTime() - (1 * 1000L)) }, 1000)

    }
}
