/*
 * Shows a deal's countdown in four text fields and keeps it running. Each value drawn schedules
 * the next one, a second lower, into the view model's countDown LiveData, and that triggers
 * onChanged again.
 */
package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import com.jaltaro.wonDeal.details.countdownParts
import java.util.Date

class ActiveCountdownObserver(private val activity: DealDetailsActivity) : Observer<Date> {

    override fun onChanged(timeValue: Date) {
        // Four fields, day, hour, minute and second, read by index 0 to 3 below.
        val values = countdownParts(timeValue)
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_day).text =
                values[0]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_hour).text =
                values[1]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_minute).text =
                values[2]
        activity.findViewById<TextView>(R.id.deal_details_countdown_active_registered_second).text =
                values[3]
        // Tick the countdown down by one second, until 0
        if (timeValue.time > 0) Handler().postDelayed({
            // The loop stops once the activity is destroyed. The Handler posts to the main thread
            // here, so setting value directly is allowed.
            if (!activity.isDestroyed) activity.viewModel.countDown.value = Date(timeValue.time - 1000)
        }, 1000)
    }
}
