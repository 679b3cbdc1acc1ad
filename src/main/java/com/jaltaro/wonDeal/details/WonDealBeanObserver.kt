/*
 * Builds the deal details screen each time a WonDealBean is observed. It fills the image slider,
 * then picks a mid layout and a bottom layout from bidType and bidStatus, fills them with
 * promoter, item and price fields, and attaches click listeners that take either the activity or
 * this observer along with the bean. For timed deals, durationOf turns remainingTime into a Date
 * that is pushed into activity.viewModel.countDown, and a per-branch observer is registered on it.
 * countdownParts splits such a Date back into two-digit fields. In each branch, addMidLayout or
 * addBottomLayout is called before the views it adds are looked up, and the frame layout is
 * animated in after every branch.
 */
package com.jaltaro.wonDeal.details

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.jaltaro.R
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.BidStatuses
import com.jaltaro.enums.BidTypes
import com.jaltaro.parseHTML
import com.jaltaro.response.WonDealBean
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.ImageSliderAdapter
import com.jaltaro.utils.ImageSliderAdapter.ImageSlider
import com.jaltaro.utils.autoScroll
import java.util.Date
import java.util.Locale

/**
 * The activity is kept as a public val. Some listeners below are given this observer instead of
 * the activity, and the rest are given the activity directly.
 */
class WonDealBeanObserver(val activity: WonDealInfoActivity) : Observer<WonDealBean> {
    /**
     * SetTextI18n is the lint check for literal or concatenated strings passed to setText, such as
     * "Countdown", "Registered" and "Register ( ... )" below.
     */
    @SuppressLint("SetTextI18n")
    override fun onChanged(wonDealBean: WonDealBean) {

            // Makes one ImageSlider per bid image in the same order, so three images give three
            // pages. A null bidImages leaves the list empty, and a null entry passes a null url
            // through ?.url.
            val imagesList = ArrayList<ImageSlider>()
            if (wonDealBean.bidImages != null)
                // The loop only runs when the check above found bidImages non-null, and the !! on
                // size relies on that check.
                for (i in 0 until wonDealBean.bidImages?.size!!)
                    imagesList.add(ImageSlider(wonDealBean.bidImages!![i]?.url))

            // A new adapter is built on every onChanged call, so the pager's pages are replaced
            // rather than added to.
            val imageSliderAdapter = ImageSliderAdapter(activity, imagesList)
            activity.findViewById<ViewPager>(R.id.deal_details_image_slider).adapter = imageSliderAdapter
            // autoScroll runs once per emission, so a bean posted twice calls it twice on the same
            // pager.
            activity.findViewById<ViewPager>(R.id.deal_details_image_slider).autoScroll(3000)

            // Both sides are lowercased, so "countdown" and "CountDown" both match. A null bidType
            // fails this branch and every later one, which leaves only the closing animation.
            // Scheduled and Registered statuses share the scheduled layout.
            if (wonDealBean.bidType?.toLowerCase() == BidTypes.CountDown.name.toLowerCase() && (wonDealBean.bidStatus == BidStatuses.Scheduled.int ||wonDealBean.bidStatus == BidStatuses.Registered.int)) {

                // This mid layout holds the promoter logo, website, branches, about text, promoter
                // name, description and title, and is filled the same way in the not-registered
                // branches.
                activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                    .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                // WebsiteClickListener receives the activity, while the branches listener receives
                // this observer.
                activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(WebsiteClickListener(activity, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(CountdownScheduledBranchesClickListener(this, wonDealBean))
                // itemDescription feeds two views: parsed through parseHTML for the about text,
                // and assigned unparsed to deal_promoter_desc.
                activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                // The bottom layout is added after the mid layout has been filled, and its views
                // are looked up only after this call.
                activity.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_scheduled)
                // The label is set again from bidType further down, so the text that remains is
                // the bean's own bidType spelling. The background and icon set here stay.
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).text = "Countdown"
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).setBackgroundResource(R.drawable.blue_rounded_rectangle)
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.count_down,0,0,0)
                // Both prices are assigned as they arrive, with no digit conversion in this
                // branch.
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_selling_price).text = wonDealBean.sellingPrice
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).text = wonDealBean.retailPrice
                // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags adds a strikethrough and
                // keeps the other paint flags, so the retail price shows crossed out next to the
                // selling price.
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).paintFlags =
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).text = wonDealBean.bidType
                // If not registered, the button shows the seats left, for example remainingSeats 4
                // gives "Register ( 4 place left )", and it gets the acquisition listener. If
                // registered, only the label changes, and no listener is attached in this branch.
                if (!wonDealBean.isRegistered){
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Register ( ${wonDealBean.remainingSeats} place left )"
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).setOnClickListener(CountdownAcquisitionClickListener(this, wonDealBean))
                }else{
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Registered"
                }
                try {
                    // remainingTime reads days.hours:minutes:seconds, so "02.05:30:00" gives 2 days
                    // 5 h 30 min. A null or mismatched remainingTime throws, the catch only prints
                    // it, and countDown keeps whatever value it held before.
                    activity.viewModel.countDown.value = durationOf(wonDealBean.remainingTime)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // countDown.value is set before observe, so once the activity is started the new
                // observer gets the starting value as its first callback. Each onChanged call
                // registers another new observer, and LiveData drops it when the activity is
                // destroyed.
                activity.viewModel.countDown.observe(activity, CountDownObserver(activity))




            } else if (wonDealBean.bidType?.toLowerCase() == BidTypes.CountDown.name.toLowerCase() && (wonDealBean.bidStatus == BidStatuses.Active.int)) {

                // For an active deal, isRegistered false shows the promoter mid layout with the
                // not_rigestered bottom layout. True shows the active mid layout with a
                // countdown.
                if (!wonDealBean.isRegistered) {

                    // This fills the same mid layout as the scheduled branch, but here both the
                    // website and branches listeners are given the activity.
                    activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                    GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                        .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                    activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(PromoterWebsiteClickListener(activity, wonDealBean))
                                activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(BranchesClickListener(activity, wonDealBean))
                    activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                    activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                    activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                    activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                    // This bottom layout only gets the type label, its style and the two prices.
                    // No button listener is set here for the Countdown case.
                    activity.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_not_rigestered)
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).text = "Countdown"
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).setBackgroundResource(R.drawable.blue_rounded_rectangle)
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price).text = wonDealBean.sellingPrice
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_retail_price).text = wonDealBean.retailPrice
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.count_down,0,0,0)

                }else {
                    // A registered user on an active deal sees no promoter section. The label in
                    // this layout is found by deal_type_mid, while the SuddenDeath registered
                    // branch uses deal_type.
                    activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_mid)
                    activity.findViewById<TextView>(R.id.deal_type_mid).text = "Countdown"
                    activity.findViewById<TextView>(R.id.deal_type_mid).setBackgroundResource(R.drawable.blue_rounded_rectangle)
                    activity.findViewById<TextView>(R.id.deal_type_mid).setCompoundDrawablesWithIntrinsicBounds(R.drawable.count_down,0,0,0)
                    activity.addBottomLayout(R.layout.include_deal_details_countdown_active_and_rigestered)
                    try {
                        // This uses the same "d.hh:mm:ss" parsing and swallowed failure as the
                        // scheduled branch.
                        activity.viewModel.countDown.value = durationOf(wonDealBean.remainingTime)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // CountDownActiveObserver is given this observer instead of the activity,
                    // unlike CountDownObserver in the scheduled branch.
                    activity.viewModel.countDown.observe(activity, CountDownActiveObserver(this))


                }


            } else if (wonDealBean.bidType?.toLowerCase() == BidTypes.SuddenDeath.name.toLowerCase() && (wonDealBean.bidStatus == BidStatuses.Scheduled.int || wonDealBean.bidStatus == BidStatuses.Registered.int)) {

                // This mirrors the Countdown scheduled branch with the red background and
                // sudden_death icon. Both promoter listeners here are given this observer.
                activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                    .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(SuddenDeathWebsiteClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(SuddenDeathBranchesClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                activity.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_scheduled)
                // As in the Countdown branch, this literal is later replaced by the bidType text.
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).text = "SuddenDeath"
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).setBackgroundResource(R.drawable.red_rounded_rectangle)
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_selling_price).text = wonDealBean.sellingPrice
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).text = wonDealBean.retailPrice
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).paintFlags =
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type).text = wonDealBean.bidType
                if (!wonDealBean.isRegistered){
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Register ( ${wonDealBean.remainingSeats} place left )"
                    // Registration goes through AcquisitionClickListener, which is given the
                    // activity, whereas the Countdown branch uses
                    // CountdownAcquisitionClickListener with this observer.
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).setOnClickListener(AcquisitionClickListener(activity, wonDealBean))
                }else{
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Registered"
                }
                try {
                    activity.viewModel.countDown.value = durationOf(wonDealBean.remainingTime)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The countdown start value is set first, so SuddenDeathCountdownObserver receives
                // it on its first callback.
                activity.viewModel.countDown.observe(activity, SuddenDeathCountdownObserver(this))

            } else if (wonDealBean.bidType?.toLowerCase() == BidTypes.SuddenDeath.name.toLowerCase() && (wonDealBean.bidStatus == BidStatuses.Active.int)) {

                // Not registered: the promoter mid layout with the active not-registered bottom
                // layout. Registered: the active mid layout and the countdown.
                if (!wonDealBean.isRegistered) {

                    activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                    GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                        .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                    activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(SuddenDeathActiveWebsiteClickListener(this, wonDealBean))
                    activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(SuddenDeathActiveBranchesClickListener(this, wonDealBean))
                    activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                    activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                    activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                    activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                    activity.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_not_rigestered)
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).text = "SuddenDeath"
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).setBackgroundResource(R.drawable.red_rounded_rectangle)
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price).text = wonDealBean.sellingPrice
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_retail_price).text = wonDealBean.retailPrice
                    activity.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)
                    // NoOpClickListener is passed without arguments, so it carries no
                    // data from this bean.
                    activity.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_btn).setOnClickListener(NoOpClickListener)



                }else {
                    // The label in this mid layout is found by the id deal_type, while the
                    // Countdown registered branch uses deal_type_mid.
                    activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_mid)
                    activity.findViewById<TextView>(R.id.deal_type).text = "SuddenDeath"
                    activity.findViewById<TextView>(R.id.deal_type).setBackgroundResource(R.drawable.red_rounded_rectangle)
                    activity.findViewById<TextView>(R.id.deal_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)
                    activity.addBottomLayout(R.layout.include_deal_details_countdown_active_and_rigestered)
                    try {
                        activity.viewModel.countDown.value = durationOf(wonDealBean.remainingTime)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // RegisteredCountdownObserver is added on each emission in the same way as the
                    // other countdown observers.
                    activity.viewModel.countDown.observe(activity, RegisteredCountdownObserver(this))


                }


            } else if (wonDealBean.bidType?.toLowerCase() == BidTypes.Draw.name.toLowerCase()) {

                // A Draw deal matches whatever its bidStatus is. The promoter mid layout is filled
                // before the status is checked, so every status gets it.
                activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                    .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(DrawWebsiteClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(DrawBranchesClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                // Writes the bidStatus to logcat at info level under the tag "Status--".
                Log.i("Status--","--------------${wonDealBean.bidStatus}--------")

                // Scheduled adds only the bottom layout, leaving its prices and button as the
                // layout defines them. Closed reuses that layout with prices filled in. NotClaimed
                // and any other status add no bottom layout.
                if (wonDealBean.bidStatus == BidStatuses.Scheduled.int) {
                    activity.addBottomLayout(R.layout.include_deal_details_draw_scheduled)
                }
                else if (wonDealBean.bidStatus == BidStatuses.Closed.int) {
                    activity.addBottomLayout(R.layout.include_deal_details_draw_scheduled)
                    activity.findViewById<TextView>(R.id.deal_details_draw_scheduled_selling_price).text = wonDealBean.sellingPrice
                    activity.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price).text = wonDealBean.retailPrice
                    activity.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price).paintFlags = activity.findViewById<TextView>(
                        R.id.deal_details_draw_scheduled_retail_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // ShowDrawConfirmationClickListener takes no bean. The same button is then hidden below.
                    activity.findViewById<Button>(R.id.deal_details_draw_scheduled_btn).setOnClickListener(ShowDrawConfirmationClickListener(this))
                    // For a closed draw, the two registration texts and the button are hidden, so
                    // only the prices stay visible.
                    activity.findViewById<TextView>(R.id.textView_getyour_luck_game_on).visibility=View.GONE
                    activity.findViewById<TextView>(R.id.textView_register_details).visibility=View.GONE
                    activity.findViewById<Button>(R.id.deal_details_draw_scheduled_btn).visibility=View.GONE
                }
                else if (wonDealBean.bidStatus == BidStatuses.NotClaimed.int) {
                }


            }

            else if (wonDealBean.bidType?.toLowerCase() == BidTypes.Sealed.name.toLowerCase()) {

                // The Sealed branch fills the same promoter mid layout for every status before
                // choosing the bottom layout.
                activity.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                GlideApp.with(activity).load(wonDealBean.promoterInfo?.logo)
                    .into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                activity.findViewById<TextView>(R.id.deal_details_website).setOnClickListener(SealedWebsiteClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_branches).setOnClickListener(SealedBranchesClickListener(this, wonDealBean))
                activity.findViewById<TextView>(R.id.deal_details_about).text = parseHTML(wonDealBean.itemDescription)
                activity.findViewById<TextView>(R.id.deal_details_promoter_name).text = wonDealBean.promoterInfo?.name
                activity.findViewById<TextView>(R.id.deal_promoter_desc).text = wonDealBean.itemDescription
                activity.findViewById<TextView>(R.id.deal_details_title).text = wonDealBean.itemName

                // A scheduled sealed deal shows the bottom layout with no fields filled in from
                // the bean.
                if (wonDealBean.bidStatus == BidStatuses.Scheduled.int) {
                    activity.addBottomLayout(R.layout.include_deal_details_sealed_scheduled)
                }
                else if (wonDealBean.bidStatus == BidStatuses.Active.int) {

                    // The language is read from a new AppPreferencesHelper and is only used in the
                    // no-bid path below.
                    val language = AppPreferencesHelper().appLangName

                    // A non-null placedPoints means a bid is already placed, so the active layout
                    // shows that bid and its refund. Otherwise the scheduled layout is reused so a
                    // bid can be entered.
                    if (wonDealBean.placedPoints != null) {
                        activity.addBottomLayout(R.layout.include_deal_details_sealed_active)

                        // Html.fromHtml renders the h2 as a heading-sized span, so the bid number
                        // stands out after "Your bid" inside the EditText.
                        val placedPointsHtml = "Your bid    <h2>${wonDealBean.placedPoints}</h2>"
                        activity.findViewById<EditText>(R.id.placed_points).setText(Html.fromHtml(placedPointsHtml))

                        // Multiplying before dividing keeps the percentage exact for whole
                        // numbers, for example 200 points at 25 gives 5000 / 100 = 50. A null
                        // refundPointsPercentage makes the !! throw, and nothing in onChanged
                        // catches it.
                        val refundPoint = (wonDealBean.placedPoints!! * wonDealBean.refundPointsPercentage!!)/100
                        // With the example above, this reads "You wil get 50 points(25% of the
                        // points you bid) in case you didn't win."
                        activity.findViewById<TextView>(R.id.refund_text_description).text = "You wil get "+refundPoint+" points("+wonDealBean.refundPointsPercentage+"% of the points you bid) in case you didn't win."

                    }
                    else {
                        activity.addBottomLayout(R.layout.include_deal_details_sealed_scheduled)

                        // For "ar", each price goes through toString before
                        // convertNumbersToArabic, so a null price becomes the text "null". Any
                        // other language value assigns the prices as they are.
                        when(language) {
                            "ar"-> {
                                activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price).text = convertNumbersToArabic(wonDealBean.sellingPrice.toString())
                                activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).text = convertNumbersToArabic(wonDealBean.retailPrice.toString())

                            }
                            else-> {
                                activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price).text = wonDealBean.sellingPrice
                                activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).text = wonDealBean.retailPrice
                            }
                        }

                        // The strikethrough is applied after both language cases, so the retail
                        // price is crossed out either way.
                        activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).paintFlags = activity.findViewById<TextView>(
                            R.id.deal_details_sealed_scheduled_retail_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                       // The percentage is concatenated as is, so 10 gives "You'll get 10% ..."
                       // and null gives "null%".
                       activity.findViewById<TextView>(R.id.refund_pont_percentage_text).text="You'll get "+wonDealBean.refundPointsPercentage+"% of the points you bid with in case you didn't win."

                        // The bid flow uses three buttons: one shows the sealed confirmation, the
                        // cancel button hides it, and the bid button submits points. All three
                        // listeners are given this observer, not the bean.
                        activity.findViewById<Button>(R.id.deal_details_sealed_scheduled_btn).setOnClickListener(ShowSealedConfirmationClickListener(this))
                        activity.findViewById<Button>(R.id.deals_seal_cancel).setOnClickListener(HideSealedConfirmationClickListener(this))
                        activity.findViewById<Button>(R.id.deal_seal_bid).setOnClickListener(SetBidPointsClickListener(this))

                    }

                }
                else if (wonDealBean.bidStatus == BidStatuses.Closed.int) {
                    // A closed sealed deal reuses the scheduled layout for its prices and then
                    // hides the bidding parts.
                    activity.addBottomLayout(R.layout.include_deal_details_sealed_scheduled)

                    // The language is read again here because the val above belongs only to the
                    // Active case.
                    when(AppPreferencesHelper().appLangName) {
                        "ar"-> {
                            activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price).text = convertNumbersToArabic(wonDealBean.sellingPrice.toString())
                            activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).text = convertNumbersToArabic(wonDealBean.retailPrice.toString())
                        }
                        else-> {
                            activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price).text = wonDealBean.sellingPrice
                            activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).text = wonDealBean.retailPrice
                        }
                    }

                    activity.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price).paintFlags = activity.findViewById<TextView>(
                        R.id.deal_details_sealed_scheduled_retail_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    // textView51, the refund text and the bid button are hidden, so only the
                    // prices stay in the bottom layout.
                    activity.findViewById<TextView>(R.id.textView51).visibility=View.GONE
                    activity.findViewById<TextView>(R.id.refund_pont_percentage_text).visibility=View.GONE
                    activity.findViewById<Button>(R.id.deal_details_sealed_scheduled_btn).visibility=View.GONE


                }


            }
            // Both animate() calls return the view's single ViewPropertyAnimator. The slide to
            // translationY 0 runs over 1500 ms. The second start() has no property queued, so it
            // only gives FrameLayoutRevealListener its callbacks. This runs after every branch,
            // including when bidType matches none of them.
            activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).animate().translationY(0f).setDuration(1500)
                .start()
            activity.findViewById<FrameLayout>(R.id.deal_details_framelayout).animate()
                .setDuration(1000).setListener(FrameLayoutRevealListener(this)).start()

    }
}

/** remainingTime "d.hh:mm:ss" as a Date holding that many milliseconds, for the countdown. */
internal fun durationOf(remainingTime: String?): Date {
    // Splitting on "." and ":" gives four numbers for "d.hh:mm:ss". Fewer than four parts make the
    // indexing below throw, a non-numeric part makes toLong throw, and any parts past the fourth
    // are ignored.
    val parts = remainingTime!!.split(".", ":").map { it.toLong() }
    // For example, "1.02:03:04" gives ((1 × 24 + 2) × 60 + 3) × 60 + 4 = 93784 seconds, which is
    // 93784000 ms. The Date only carries that count as its epoch offset.
    return Date((((parts[0] * 24 + parts[1]) * 60 + parts[2]) * 60 + parts[3]) * 1000)
}

/** The days, hours, minutes and seconds of a countdown of date.time milliseconds, two digits each. */
internal fun countdownParts(date: Date): List<String> {
    // The milliseconds are truncated to whole seconds. For 93784 s this gives days 93784 / 86400 =
    // 1, hours 26 % 24 = 2, minutes 1563 % 60 = 3 and seconds 4, so the result is
    // ["01","02","03","04"]. Locale.US keeps ASCII digits even when the device locale is Arabic.
    // Days are not wrapped, so 100 or more prints three digits.
    val s = date.time / 1000
    return listOf(s / 86400, s / 3600 % 24, s / 60 % 60, s % 60).map { String.format(Locale.US, "%02d", it) }
}
