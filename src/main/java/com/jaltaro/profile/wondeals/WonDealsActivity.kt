/*
 * Fills a RecyclerView with the won-deal beans passed in the launching intent under "wonDeals".
 * The back arrow finishes the activity.
 */
package com.jaltaro.profile.wondeals

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R
import com.jaltaro.beans.WonBidBean

class WonDealsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_won_deals)
        // Without this extra no adapter is attached, and the list simply shows nothing.
        if (intent.hasExtra("wonDeals")) {
            var list: List<WonBidBean?> =
                intent.extras?.getParcelableArrayList<WonBidBean>("wonDeals")!!.toList()
            var adapter: WonDealAdapter = WonDealAdapter(this, list)
            findViewById<RecyclerView>(R.id.won_deal_recyclerview).adapter = adapter
        }
        findViewById<ImageView>(R.id.back_arrow_imageview).setOnClickListener {
            finish()
        }
    }
}
