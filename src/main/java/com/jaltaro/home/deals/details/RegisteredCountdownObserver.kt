package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RegisteredCountdownObserver(private val outer: DealDetailsBidObserver) : Observer<Date> {

    override fun onChanged(t: Date) {
        // Locale.US keeps the digits ASCII; the pattern always yields four colon-separated fields,
        // so split[0] to split[3] exist.
        val date = SimpleDateFormat("dd:hh:mm:ss", Locale.US).format(t)
        val split = date.split(":", ".")
        val day = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day)
        val hour = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour)
        val minute = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute)
        val second = outer.activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second)
        day.text = split[0]
        hour.text = split[1]
        minute.text = split[2]
        second.text = split[3]
        // One second later, publishes t minus 1000 ms to countDown, e.g. 00:00:05 becomes
        // 00:00:04; Handler() posts on this thread.
        Handler().postDelayed({ outer.activity.viewModel.countDown.value = Date(t.getTime() - (1000)) }, 1000)

    }
}
