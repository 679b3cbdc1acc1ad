/*
 * Shows the claim screen for a won deal, loading it either from a parcelable extra or from an id
 * extra through ClaimViewModel, and filling the views as each LiveData emits. Claim details carry
 * claimableBefore, which calculateDate turns into milliseconds in claimTime, and the claimTime
 * observer then counts that value down through handler. current is set only when bidDetail emits,
 * and the claim, gift and deal-info actions depend on it. A gift response shows a toast, closes
 * the screen and sets a flag on ProfileActivity.
 */
package com.jaltaro.wonDeal

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.LocationsBean
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.response.WonDealBean
import com.jaltaro.utils.ImageSliderAdapter
import com.jaltaro.utils.ImageSliderAdapter.ImageSlider
import com.jaltaro.utils.autoScroll
import com.jaltaro.wonDeal.details.WonDealInfoActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.android.synthetic.main.activity_claim.*
import java.text.SimpleDateFormat
import java.util.Date

class ClaimActivity : AppCompatActivity() {


    lateinit var viewModel: ClaimViewModel
    /**
     * Assigned only in the bidDetail observer; the click handlers check isInitialized before
     * reading it.
     */
    lateinit var current: WonDealBean
    /** Posts the claim countdown's ticks, one pending at a time. */
    private val handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim)

        viewModel = ViewModelProviders.of(this)[ClaimViewModel::class.java]

        // Both branches lead to the same two fetches: with a parcelable, they run from the wonDeal
        // observer, since LiveData delivers the value already set once that observer becomes
        // active.
        if (intent.hasExtra("wonDeal")) {
            viewModel.wonDeal.value = intent.getParcelableExtra("wonDeal")

        } else if (intent.hasExtra("wonDealId")) {
            viewModel.getBidDetails(intent.getStringExtra("wonDealId"))
            viewModel.getBidClaimDetails(intent.getStringExtra("wonDealId"))
        }

        viewModel.wonDeal.observe(this, Observer {
            viewModel.getBidDetails(it?.id.toString())
            viewModel.getBidClaimDetails(it?.id.toString())

            // A one-image slider from the deal's main image, replaced later by the claim detail's
            // image.
            val imageList = ArrayList<ImageSlider>()
            imageList.add(ImageSlider(it?.mainImage))

            claim_image_slider.adapter = ImageSliderAdapter(this@ClaimActivity, imageList)

            claim_image_slider.autoScroll(3000)

            claim_price.text = it?.sellingPrice
            claim_retail_price.text = it?.retailPrice
            // OR-ing keeps the existing paint flags and adds strike-through, so running it again
            // on later emissions changes nothing.
            claim_retail_price.paintFlags = claim_retail_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            claim_title.text = it?.name

        })


        viewModel.bidDetail.observe(this, Observer {

            Log.i("Result-->", it.toString())

            if (it == null) throw NullPointerException()

            current = it

            // The listener is set again on every emission, so it uses the latest bean.
            claim_branches.setOnClickListener { _ ->
                val i = Intent(this@ClaimActivity, BranchesActivity::class.java)

                var locations = arrayListOf<LocationsBean>()

                // Without promoter info no "branches" extra is added, and BranchesActivity still
                // starts.
                if (it.promoterInfo != null) {
                    it.promoterInfo!!.locations?.let { locations.addAll(it) }

                    i.putParcelableArrayListExtra("branches", locations)
                }

                startActivity(i)
            }

            claim_deal_info.setOnClickListener {

                val i = Intent(this@ClaimActivity, WonDealInfoActivity::class.java)

                i.putExtra("currentDeal", current)

                startActivity(i)

            }

            // Replaces the name shown from wonDeal with the bid detail's item name.
            claim_title.text = it.itemName

        })

        viewModel.bidClaimDetail.observe(this, Observer {

            Log.i("Bid-Claim-->", it.toString())

            claim_code.text = it?.claimCode

            val imageList = ArrayList<ImageSlider>()
            imageList.add(ImageSlider(it?.bidMainImage))

            claim_image_slider.adapter = ImageSliderAdapter(this@ClaimActivity, imageList)

            claim_image_slider.autoScroll(3000)

            claim_price.text = it?.discountPriceFormatted
            claim_retail_price.text = it?.retailPriceFormatted
            claim_retail_price.paintFlags = claim_retail_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


            // The countdown starts only when the claim detail has a deadline.
            it?.claimableBefore?.let { calculateDate(it) }
        })

        // Shows the remaining claim time and counts it down once per second
        viewModel.claimTime.observe(this, Observer {
            // For example 90061000 ms gives day 1, hour 1, minute 1, second 1, shown without zero
            // padding as "1 Days 1:1:1".
            val second = (it / 1000) % 60
            val minute = (it / (1000 * 60)) % 60
            val hour = (it / (1000 * 60 * 60)) % 24
            val day = it / (1000 * 60 * 60 * 24)
            claim_end_time.text = "Claim Ends in $day Days $hour:$minute:$second"
            // Each emission posts the next one-second decrement, so a single value keeps the
            // countdown running by re-emitting itself until it reaches 0. A tick still pending
            // from an earlier value is dropped, so only one chain runs.
            handler.removeCallbacksAndMessages(null)
            if (it > 0) handler.postDelayed(
                {
                    viewModel.claimTime.value = it - 1000
                }, 1000
            )
        })

        viewModel.error.observe(this, Observer {
            // Any other error code shows nothing.
            when (it) {
                "error" -> {
                    App.instance.showToast(getString(R.string.error))
                }
                "serverProblem" -> {
                    App.instance.showToast(getString(R.string.server_problem))
                }
                "userNotFound" -> {
                    App.instance.showToast(getString(R.string.user_not_found))
                }
            }
        })

        claim_code_done.setOnClickListener {
            claim_sliding_up.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
        }

        claim_button.setOnClickListener {
            // Nothing to claim until the bid's details have arrived.
            if (!::current.isInitialized) return@setOnClickListener
            // The panel opens straight away, without waiting for the claim call to return.
            viewModel.claimBid(current.id.toString())
            claim_sliding_up.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        }

        claim_gift_to_friend.setOnClickListener {
            gift_friend_cardview.visibility = View.VISIBLE
        }

        gift_deal_cancel.setOnClickListener {
            gift_friend_cardview.visibility = View.GONE
        }

        gift_deal.setOnClickListener {
            // An empty code shows a toast and sends nothing.
            val redeemCode = referral_code_to_gift.text.toString()
            if (!::current.isInitialized) return@setOnClickListener
            if (redeemCode.isNotEmpty()) {
                viewModel.giftToFriend(
                    current.id.toString(),
                    redeemCode
                )
            } else {
                App.instance.showToast(getString(R.string.enter_redeem_code))
            }
        }

        back_button_arrow.setOnClickListener { finish() }

        viewModel.giftToFriendResponse.observe(this, Observer {
            App.instance.showToast(it)
            claim_sliding_up.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
            finish()
            // finish() does not stop this block, so the flag is still set after it.
            ProfileActivity.wonBidTransfered = true
        })

    }

    override fun onDestroy() {
        // Drops any pending tick, so no decrement is posted to the view model after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun calculateDate(endDateString: String) {

        // The pattern has no zone or milliseconds, so both times are read in the device's default
        // zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {

            // Formatting and parsing the current time drops its milliseconds, giving it the same
            // precision as the parsed deadline.
            val dateNow = sdf.parse(sdf.format(Date()))

            val d2 = sdf.parse(endDateString)
            Log.i("DATE-->", d2.toString())

            // Milliseconds left until the deadline, 0 once it has passed.
            val difference = d2!!.time - dateNow!!.time

            // A deadline two hours ahead stores 7200000; a passed deadline stores 0, so the
            // display shows zeros and no tick is posted.
            viewModel.claimTime.value = maxOf(difference, 0)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
