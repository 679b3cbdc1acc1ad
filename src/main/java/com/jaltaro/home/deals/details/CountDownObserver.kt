/*
 * Shows the remaining draw time in four text views and keeps it ticking. Each Date posted to the
 * observed LiveData is split into parts and rendered. A task delayed by one second then writes a
 * Date one second earlier back to the view model's countDown, which calls onChanged again. The
 * loop stops once the time is no longer positive or the activity is destroyed. Digits are
 * converted to Arabic numerals when the language name is "ar".
 */
package com.jaltaro.home.deals.details

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltaro.R
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.wonDeal.details.countdownParts
import java.util.Date

class CountDownObserver(private val outer: DealDetailsBidObserver,
                           private val appLangName: String) :
        Observer<Date> {
    override fun onChanged(date: Date?) {
        // A null date throws here. Gives four parts in the order day, hour, minute, second,
        // for example 03, 05, 07 and 09.
        val parts = countdownParts(date!!)
        // Only the day view is checked. When it is missing from the layout, none of the four views
        // are updated, but the tick below still runs.
        if (outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_day)!=null) {
            if(appLangName=="ar"){
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_day).text = convertNumbersToArabic(parts[0])
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_hour).text = convertNumbersToArabic(parts[1])
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_minite).text = convertNumbersToArabic(parts[2])
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_second).text = convertNumbersToArabic(parts[3])
            }else {
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_day).text = "${parts[0]}"
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_hour).text = "${parts[1]}"
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_minite).text = "${parts[2]}"
                outer.activity.findViewById<TextView>(R.id.deal_details_draw_registered_second).text = "${parts[3]}"
            }
        }
        // tick the countdown down by one second, until 0
        if (date.time > 0) Handler().postDelayed({
            if (!outer.activity.isDestroyed) outer.activity.viewModel.countDown.value =Date(
                date.time - 1000)
        }, 1000)
    }
}
