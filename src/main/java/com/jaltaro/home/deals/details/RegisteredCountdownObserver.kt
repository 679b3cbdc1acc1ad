package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import com.jaltaro.wonDeal.details.countdownParts
import java.util.Date

class RegisteredCountdownObserver(private val outer: DealDetailsBidObserver) : Observer<Date> {

    override fun onChanged(t: Date) {
        // Four fields, day, hour, minute and second, so split[0] to split[3] exist.
        val split = countdownParts(t)
        val day = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day)
        val hour = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour)
        val minute = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute)
        val second = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second)
        day.text = split[0]
        hour.text = split[1]
        minute.text = split[2]
        second.text = split[3]
        // One second later, publishes t minus 1000 ms to countDown, e.g. 00:00:05 becomes
        // 00:00:04, until 0; Handler() posts on this thread.
        if (t.time > 0) Handler().postDelayed({ if (!outer.activity.isDestroyed) outer.activity.viewModel.countDown.value = Date(t.getTime() - (1000)) }, 1000)

    }
}
