package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the remaining scheduled time as four separate day, hour, minute and second fields, and
 * keeps the countdown running by re-posting to the view model.
 */
class ScheduledCountdownObserver<T>(private val activity: DealDetailsActivity) : Observer<Date> {

    override fun onChanged(timeValue: Date) {
        val sdf = SimpleDateFormat("dd:hh:mm:ss", Locale.US)
        val timeValueString = sdf.format(timeValue)
        // Formatting gives four parts, so indexes 0 to 3 are always present.
        val values = timeValueString.split(":", ".")
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_day).text =
                values[0]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_hour).text =
                values[1]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_minite).text =
                values[2]
        activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_second).text =
                values[3]
        // Tick the countdown down by one second
        Handler().postDelayed({
            // Writing countDown fires onChanged again, so each tick schedules the next one.
            activity.viewModel.countDown.value = Date(timeValue.time - 1000)
        }, 1000)
    }
}
