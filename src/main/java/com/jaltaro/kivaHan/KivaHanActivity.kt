/*
 * Shows a campaign's images in a list and the local user's points balance, with a back button that
 * closes the screen. The campaign comes from the "image" intent extra and feeds KivaHanAdapter.
 * The balance is read from AppPreferencesHelper and formatted according to the stored language
 * name.
 */
package com.jaltaro.kivaHan

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jaltaro.R
import com.jaltaro.beans.CampaignsBean
import com.jaltaro.beans.UserBean
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper

class KivaHanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiva_han)

        // Without the extra, the list never gets an adapter. With it, the campaign and its images
        // must be non-null, or the !! throws.
        if (intent.hasExtra("image")) {
            val campaign = intent.getParcelableExtra<CampaignsBean>("image")

            Log.i("Images", "----------------->" + campaign)

            val myListAdapter = KivaHanAdapter(this@KivaHanActivity, campaign!!.images!!)

            val kivahanRecyclerView = findViewById<RecyclerView>(R.id.kivahan_recycler_view)
            kivahanRecyclerView.adapter = myListAdapter
        }

        val user: UserBean = AppPreferencesHelper().localUser

        // For "ar", the digits go through convertNumbersToArabic and a space separates them from
        // the suffix. Otherwise a balance of 120 reads as 120 directly followed by the pt string.
        if(AppPreferencesHelper().appLangName.equals("ar")){
            val points = findViewById<TextView>(R.id.points)
            points.text =  convertNumbersToArabic(user.pointsBalance.toString()) +" "+ getString(R.string.pt)

        }else{
            val points = findViewById<TextView>(R.id.points)
            points.text = user.pointsBalance.toString() + getString(R.string.pt)
        }

        val cardView_cup_of_coffee: CardView = findViewById<CardView>(R.id.cardview_cup_of_coffee)
        // The coffee card is hidden on every launch, whatever the user's balance.
        cardView_cup_of_coffee.visibility = View.GONE

        val get_now_cup_of_coffee = findViewById<TextView>(R.id.get_now_cup_of_cofee)
        get_now_cup_of_coffee.setOnClickListener{

        }

        val send_coffee_option = findViewById<CardView>(R.id.cardview_send_coffee)
        send_coffee_option.setOnClickListener{

        }

        val best_social_user_option = findViewById<CardView>(R.id.cardview_best_social_user)
        best_social_user_option.setOnClickListener{

        }

        findViewById<ImageView>(R.id.share_button).setOnClickListener {

        }

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            finish()
        }


    }
}
