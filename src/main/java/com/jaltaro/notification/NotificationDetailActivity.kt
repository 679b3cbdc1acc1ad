/*
 * Detail screen that reads the "status" extra and places one fragment into the notification_detail
 * container: LoseDealFragment for "lost" and WonDealFragment for "won". A missing or unrecognised
 * status leaves the container empty.
 */
package com.jaltaro.notification

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jaltaro.R
import com.jaltaro.loseDeal.LoseDealFragment
import com.jaltaro.utils.replaceFragment
import com.jaltaro.wonDeal.WonDealFragment

class NotificationDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)


        if (intent.hasExtra("status")) {
            val status = intent.getStringExtra("status")

            if (status != null) {
                when (status) {
                    "lost" -> {
                        replaceFragment(
                            this,
                            LoseDealFragment.newInstance(),
                            R.id.notification_detail
                        )
                    }
                    "won" -> {
                        val id = intent.getStringExtra("id")
                        // The id reaches WonDealFragment through this class-level field, so it is
                        // assigned before the fragment is created and shown.
                        WonDealFragment.wonDealId = id!!
                        replaceFragment(
                            this,
                            WonDealFragment.newInstance(),
                            R.id.notification_detail
                        )
                    }
                }
            }

        }

    }


}
