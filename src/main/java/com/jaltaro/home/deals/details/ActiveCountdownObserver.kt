package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Active-deal version of the countdown display. It ticks the same countDown value as the scheduled
 * observer.
 */
class ActiveCountdownObserver(private val activity: DealDetailsActivity) : Observer<Date> {

    override fun onChanged(timeValue: Date) {
        // The pattern yields four colon-separated fields, read by index 0 to 3 below.
        val sdf = SimpleDateFormat("dd:hh:mm:ss", Locale.US)
        val timeValueString = sdf.format(timeValue)
        val values = timeValueString.split(":", ".")
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day).text =
                values[0]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour).text =
                values[1]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute).text =
                values[2]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second).text =
                values[3]
        // Tick the countdown down by one second
        Handler().postDelayed({
            activity.viewModel.countDown.value = Date(timeValue.time - 1000)
        }, 1000)
    }
}
