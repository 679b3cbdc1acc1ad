/*
 * Binds one ManagedBidsBean to the deal details screen each time the observed LiveData emits.
 * onChanged first drops the countdown observers left from an earlier pass and rebuilds the image
 * slider. It then branches on the bid type (CountDown, SuddenDeath, Draw, Sealed), then on the bid
 * status and on isRegistered or placedPoints, adding a mid and a bottom layout to the activity and
 * filling their views. Several branches parse remainingTime into viewModel.countDown before
 * attaching observers to it, and those observers drive the ticking display. Click handling goes to
 * listener classes built with this observer or the activity, plus the bean. Every pass ends by
 * animating the details frame layout.
 */
package com.jaltaro.home.deals.details

import android.app.DatePickerDialog
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.BidStatuses
import com.jaltaro.enums.BidTypes
import com.jaltaro.parseHTML
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.ImageSliderAdapter
import com.jaltaro.utils.autoScroll
import com.jaltaro.wonDeal.details.countdownParts
import com.jaltaro.wonDeal.details.durationOf
import com.viewpagerindicator.UnderlinePageIndicator
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Fills the deal details screen according to the bid type, bid status and registration state of the observed bid.
 */
class DealDetailsBidObserver(val activity: DealDetailsActivity)  : Observer<ManagedBidsBean> {
    /**
     * LiveData calls this on the main thread with each new bean. The bean is asserted non-null on
     * first use, so a null emission throws after the countdown observers are removed and before
     * anything else changes.
     */
    override fun onChanged(bidBean: ManagedBidsBean?) {
        // The branches below attach the countdown observers this deal needs, so those of an
        // earlier pass are dropped first.
        activity.viewModel.countDown.removeObservers(activity)
        // Slider entries are rebuilt from scratch on each pass. A null images list leaves the list
        // empty, so the pager gets an adapter with no pages.
        var imageSliderList=ArrayList<ImageSliderAdapter.ImageSlider>()
        if (bidBean!!.images != null) {
            for (i in 0 until bidBean.images?.size!!){
                imageSliderList.add(ImageSliderAdapter.ImageSlider(bidBean.images!![i]))
            }
        }
        // A new adapter replaces the one from the previous pass, so images of an earlier bean do
        // not stay after the bean changes.
        activity?.findViewById<ViewPager>(R.id.deal_details_image_slider)?.adapter=
            ImageSliderAdapter(activity,imageSliderList)
        activity?.findViewById<ViewPager>(R.id.deal_details_image_slider)?.autoScroll(3000)
        activity?.findViewById<UnderlinePageIndicator>(R.id.indicator)?.setViewPager(activity?.findViewById(R.id.deal_details_image_slider))

        // The type is matched case-insensitively against the enum names, so "countdown" and
        // "CountDown" both match. A null or unknown type matches no branch, and the screen gets
        // only the slider and the closing animation.
        when{
            bidBean.bidType?.toLowerCase() == BidTypes.CountDown.name.toLowerCase()->{
                when(bidBean.bidStatus){
                    // Scheduled and Registered share one layout. Statuses other than these and
                    // Active add no layouts in this branch.
                    BidStatuses.Scheduled.int, BidStatuses.Registered.int->{
                        // Layouts are added before the lookups that fill them. With ?., any view
                        // not found after this call is skipped without error.
                        activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                        // Glide fetches the promoter logo in the background and sets it on the
                        // image view when ready, so the rest of the binding does not wait for it.
                        GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))
                        // These listeners receive this observer and the bean of this pass, so they
                        // keep that bean even if a later emission rebinds the screen.
                        activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(CountdownScheduledWebsiteClickListener(this, bidBean))
                        activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(CountdownScheduledBranchesClickListener(this, bidBean))
                        // The about view gets the description parsed as HTML, while
                        // deal_promoter_desc below gets the same description as raw text.
                        activity?.findViewById<TextView>(R.id.deal_details_about)?.text =
                            parseHTML(bidBean.itemDescription)
                        activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text =
                            bidBean?.promoterInfo?.name
                        activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text =
                            bidBean?.itemDescription
                        activity?.findViewById<TextView>(R.id.deal_details_title)?.text = bidBean?.itemName
                        // The bottom layout is added only after the mid layout is filled, and its
                        // views are looked up only after this call.
                        activity?.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_scheduled)
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.text =
                            "Countdown"
                        // The blue background and count_down icon mark a Countdown deal. The
                        // SuddenDeath branch uses red_rounded_rectangle and sudden_death on the
                        // same views.
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.setBackgroundResource(
                            R.drawable.blue_rounded_rectangle
                        )
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.count_down, 0, 0, 0
                        )
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_selling_price)?.text =
                            bidBean?.sellingPrice
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.text =
                            bidBean?.retailPrice
                        // ORs the strike-through flag into the existing flags, so other paint
                        // flags are kept. The !! requires the retail price view to exist;
                        // otherwise a NullPointerException ends onChanged here.
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.setPaintFlags(
                            activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                        )
                        // Replaces the label text set above with the bean's bidType as received,
                        // keeping the background and icon.
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.text =
                            bidBean?.bidType

                        // isRegistered 0 offers registration: the button shows the seats left
                        // (remainingSeats 5 gives "Register ( 5 place left )") and a click goes to
                        // AcquisitionClickListener. Any other value, null included, shows
                        // "Registered" with no listener set here.
                        when (bidBean?.isRegistered) {
                            0 -> {
                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.text =
                                    "Register ( ${bidBean?.remainingSeats} place left )"
                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.setOnClickListener(AcquisitionClickListener(this, bidBean))

                            }
                            else -> {
                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.text =
                                    "Registered"
                            }
                        }

                        // durationOf parses remainingTime. If it throws, the stack trace is
                        // printed and countDown keeps the value it already held, which may come
                        // from an earlier bean.
                        try {
                            activity?.viewModel?.countDown?.value = durationOf(bidBean.remainingTime)
                        }
                        catch (ex:Exception){
                            ex.printStackTrace()
                        }
                        // countDown is set before this observer is added, so LiveData hands the
                        // parsed value to it as soon as the activity is started.
                        activity?.viewModel?.countDown?.observe(activity, ScheduledCountdownObserver(this))


                    }
                    // In the Active status the layout depends on registration: unregistered users
                    // get the promoter details and prices, while registered ones get a countdown
                    // layout.
                    BidStatuses.Active.int -> {

                        when (bidBean?.isRegistered) {
                            0 -> {
                                // Unregistered Active users see the same promoter mid layout as
                                // the scheduled state.
                                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)
                                GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))
                                // The Active listeners take the activity rather than this
                                // observer.
                                activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(ActiveWebsiteClickListener(activity, bidBean))
                                activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(ActiveBranchesClickListener(activity, bidBean))
                                activity?.findViewById<TextView>(R.id.deal_details_about)?.text =
                                    parseHTML(bidBean.itemDescription)
                                activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text =
                                    bidBean?.promoterInfo?.name
                                activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text =
                                    bidBean?.itemDescription
                                activity?.findViewById<TextView>(R.id.deal_details_title)?.text = bidBean.itemName

                                activity?.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_not_rigestered)

                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.text = "Countdown"
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.setBackgroundResource(R.drawable.blue_rounded_rectangle)
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price)?.text=bidBean?.sellingPrice
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_retail_price)?.text=bidBean?.retailPrice
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.count_down, 0, 0, 0)
                            }
                            else -> {

                                // Registered users get the active mid layout, whose type label
                                // here is deal_type_mid. The SuddenDeath registered branch writes
                                // to deal_type instead.
                                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_mid)
                                activity?.findViewById<TextView>(R.id.deal_type_mid)?.text = "Countdown"
                                activity?.findViewById<TextView>(R.id.deal_type_mid)?.setBackgroundResource(R.drawable.blue_rounded_rectangle)
                                activity?.findViewById<TextView>(R.id.deal_type_mid)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.count_down, 0, 0, 0)

                                // The value is set after the bottom layout is added, so
                                // ActiveCountdownObserver can look up that layout's views when
                                // LiveData delivers the value.
                                activity?.addBottomLayout(R.layout.include_deal_details_countdown_active_and_rigestered)
                                try {
                                    activity?.viewModel?.countDown?.value = durationOf(bidBean.remainingTime)

                                }
                                catch (ex:Exception){
                                    ex.printStackTrace()
                                }
                                // ActiveCountdownObserver gets the activity, while the scheduled
                                // observers get this observer.
                                activity?.viewModel?.countDown?.observe(activity, ActiveCountdownObserver(activity))

                            }
                        }


                    }
                }
            }
            // SuddenDeath follows the Countdown branch's shape, with red styling and its own
            // listener classes in some states.
            bidBean.bidType?.toLowerCase()==BidTypes.SuddenDeath.name.toLowerCase()->{

                when(bidBean.bidStatus){

                    // This uses the same status grouping as Countdown, with Scheduled and
                    // Registered sharing the scheduled layout.
                    BidStatuses.Scheduled.int,BidStatuses.Registered.int->{

                        activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)

                        GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                        // The SuddenDeath scheduled listeners take the activity, unlike the
                        // Countdown scheduled ones, which take this observer.
                        activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(ScheduledWebsiteClickListener(activity, bidBean))

                        activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(ScheduledBranchesClickListener(activity, bidBean))
                        activity?.findViewById<TextView>(R.id.deal_details_about)?.text = parseHTML(bidBean.itemDescription)
                        activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text = bidBean?.promoterInfo?.name
                        activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text = bidBean?.itemDescription


                        activity?.findViewById<TextView>(R.id.deal_details_title)?.text=bidBean?.itemName

                        activity?.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_scheduled)
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.text = "SuddenDeath"
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.setBackgroundResource(R.drawable.red_rounded_rectangle)
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_selling_price)?.text= bidBean?.sellingPrice
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.text= bidBean?.retailPrice
                        // This is the same strike-through as in Countdown, and the view must exist
                        // for the !! to pass.
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.setPaintFlags(
                            activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_retail_price)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)
                        // As in Countdown, the bean's bidType replaces the "SuddenDeath" text
                        // while the red styling stays.
                        activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_scheduled_type)?.text=bidBean?.bidType

                        // Only 0 and 1 are handled here: 0 offers registration and 1 shows
                        // "Registered". Any other value, null included, leaves the button with its
                        // layout text and no listener.
                        when(bidBean?.isRegistered) {
                            0-> {
                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.text = "Register ( ${bidBean?.remainingSeats} place left )"

                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.setOnClickListener(AcquisitionClickListener(this, bidBean))
                            }
                            1 -> { activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn)?.text = "Registered" }
                        }
                        // A parse failure prints the trace and keeps the previous countDown value,
                        // as in the Countdown branch.
                        try {
                            activity?.viewModel?.countDown?.value = durationOf(bidBean.remainingTime)
                        }
                        catch (ex:Exception){
                            ex.printStackTrace()
                        }

                        // The observer is added after the value is set, so it receives that value
                        // as soon as the activity is started.
                        activity?.viewModel?.countDown?.observe(activity, ScheduledCountdownObserver(this))

                    }

                    BidStatuses.Active.int->{

                        when(bidBean?.isRegistered) {
                            0 -> {
                                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)

                                GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))

                                // These listeners take this observer and the bean.
                                activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(SuddenDeathActiveWebsiteClickListener(this, bidBean))

                                activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(SuddenDeathActiveBranchesClickListener(this, bidBean))

                                activity?.findViewById<TextView>(R.id.deal_details_about)?.text = parseHTML(bidBean.itemDescription)
                                activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text = bidBean?.promoterInfo?.name
                                activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text = bidBean?.itemDescription
                                activity?.findViewById<TextView>(R.id.deal_details_title)?.text=bidBean?.itemName

                                activity?.addBottomLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_not_rigestered)
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.text = "SuddenDeath"
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.setBackgroundResource(R.drawable.red_rounded_rectangle)
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_selling_price)?.text=bidBean?.sellingPrice
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_retail_price)?.text=bidBean?.retailPrice
                                activity?.findViewById<TextView>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_type)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)
                                activity?.findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_active_not_rigestered_btn)?.setOnClickListener(NoOpClickListener)

                            }
                            else -> {
                                // The type label here is deal_type, not deal_type_mid as in the
                                // Countdown registered branch.
                                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_active_mid)
                                activity?.findViewById<TextView>(R.id.deal_type)?.text = "SuddenDeath"
                                activity?.findViewById<TextView>(R.id.deal_type)?.setBackgroundResource(R.drawable.red_rounded_rectangle)

                                activity?.findViewById<TextView>(R.id.deal_type)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sudden_death,0,0,0)

                                activity?.addBottomLayout(R.layout.include_deal_details_countdown_active_and_rigestered)

                                try {
                                    activity?.viewModel?.countDown?.value = durationOf(bidBean.remainingTime)

                                }
                                catch (ex:Exception){
                                    ex.printStackTrace()
                                }
                                // RegisteredCountdownObserver is used here, where the Countdown
                                // registered branch uses ActiveCountdownObserver.
                                activity?.viewModel?.countDown?.observe(activity, RegisteredCountdownObserver(this))
                            }
                        }

                    }
                }
            }
            // Draw fills the shared mid layout for every status before choosing a bottom layout.
            // Only Scheduled and Active add one.
            bidBean.bidType?.toLowerCase()==BidTypes.Draw.name.toLowerCase()->{
                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)

                GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))


                activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(DrawWebsiteClickListener(this, bidBean))

                activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(DrawBranchesClickListener(this, bidBean))

                activity?.findViewById<TextView>(R.id.deal_details_about)?.text = parseHTML(bidBean.itemDescription)
                activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text = bidBean?.promoterInfo?.name
                activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text = bidBean?.itemDescription
                activity?.findViewById<TextView>(R.id.deal_details_title)?.text = bidBean.itemName
                // Logs the raw status code at info level on each Draw pass.
                Log.i("Status--","--------------${bidBean.bidStatus}--------")
                when{
                    // Scheduled shows the draw layout with no prices, listeners or countdown set
                    // here.
                    bidBean.bidStatus==BidStatuses.Scheduled.int-> {
                        activity?.addBottomLayout(R.layout.include_deal_details_draw_scheduled)
                    }
                    bidBean.bidStatus == BidStatuses.Active.int -> {
                        // A fresh AppPreferencesHelper is read once per pass. The value "ar" sends
                        // each number written below through convertNumbersToArabic, the countdown
                        // text included.
                        var appLangName = AppPreferencesHelper().appLangName

                        when (bidBean?.isRegistered) {
                            0 -> {
                                // Unregistered users reuse the scheduled draw layout, which here
                                // also gets prices and a button listener.
                                activity?.addBottomLayout(R.layout.include_deal_details_draw_scheduled)
                                if (appLangName == "ar")
                                {
                                    // Prices pass through string templates before conversion, so a
                                    // null price is handed on as the text "null".
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_selling_price)?.text =
                                        convertNumbersToArabic("${bidBean?.sellingPrice}")
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price)?.text =
                                        convertNumbersToArabic("${bidBean?.retailPrice}")

                                }
                                else{
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_selling_price)?.text = bidBean?.sellingPrice
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price)?.text = bidBean?.retailPrice
                                }
                                activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price)?.setPaintFlags(
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_retail_price)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)

                                // The button's click goes to ShowConfirmationListener. The cancel,
                                // done and dismiss buttons wired after this when block carry the
                                // rest of the flow.
                                activity?.findViewById<Button>(R.id.deal_details_draw_scheduled_btn)?.setOnClickListener(ShowConfirmationListener(this))
                            }
                            else -> {
                                // Registered users get their own layout, with prices and the item
                                // description.
                                activity?.addBottomLayout(R.layout.include_deal_details_draw_active_and_rigestered)
                                if (appLangName == "ar")
                                {
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_registered_selling_price)?.text =
                                        convertNumbersToArabic("${bidBean?.sellingPrice}")
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_registered_retail_price)?.text =
                                        convertNumbersToArabic("${bidBean?.retailPrice}")

                                }
                                else{
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_registered_selling_price)?.text = bidBean?.sellingPrice
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_registered_retail_price)?.text = bidBean?.retailPrice
                                }
                                activity?.findViewById<TextView>(R.id.deal_details_draw_registered_retail_price)?.setPaintFlags(
                                    activity?.findViewById<TextView>(R.id.deal_details_draw_registered_retail_price)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)

                                activity?.findViewById<TextView>(R.id.deal_details_draw_registered_desc)?.text =bidBean?.itemDescription
                            }
                        }

                        // The wiring from here on runs for both registration states, so its views
                        // are looked up in whichever bottom layout was added. The ?. calls skip
                        // absent views, but the submit button lookup uses !! and must succeed.
                        var longtext = bidBean.registrationPointsFee.toString()
                        // id and BidFormFields are captured now and handed to the submit listener.
                        var id = bidBean?.id.toString()
                        var BidFormFields = bidBean?.bidFormFields
                        if (appLangName == "ar")
                        {
                            activity?.findViewById<TextView>(R.id.reservation_point)?.text =
                                convertNumbersToArabic(longtext)

                        }
                        else{
                            activity?.findViewById<TextView>(R.id.reservation_point)?.text = longtext
                        }

                        // Cancel hides the confirmation card and leaves the screen open.
                        activity?.findViewById<Button>(R.id.deals_cancel)?.setOnClickListener(HideConfirmationListener(this))

                        // Done shows the registration form card; dismiss_button below hides the
                        // form and the confirmation card.
                        activity?.findViewById<Button>(R.id.deal_details_done)?.setOnClickListener(ShowFormListener(this))

                        activity?.findViewById<Button>(R.id.dismiss_button)?.setOnClickListener(HideFormAndConfirmationListener(this))

                        // age of the date of birth picked in the registration form; the submit
                        // listener reads the latest pick at click time.
                        val age = Ref.ObjectRef<String>()

                        // The picker starts on today's date. Calendar.MONTH is zero-based, which
                        // is what DatePickerDialog takes.
                        val cal = Calendar.getInstance();
                        val year = cal.get(Calendar.YEAR);
                        val month = cal.get(Calendar.MONTH);
                        val day = cal.get(Calendar.DAY_OF_MONTH);
                        // One dialog is built per pass and handed to both the click and the focus
                        // listener on the birth date field, and it writes to the same age holder.
                        val dpd = DatePickerDialog(
                            activity,
                            DatePickerDialog.THEME_HOLO_LIGHT, DobDatePickerListener(activity, age), year, month, day)
                        // The maximum date is the current time in milliseconds, so no birth date
                        // in the future can be picked.
                        dpd.datePicker.setMaxDate(Calendar.getInstance().time.time)

                        activity?.findViewById<TextInputEditText>(R.id.edt_dob)?.setOnClickListener(DatePickerShowListener(dpd))

                        activity?.findViewById<TextInputEditText>(R.id.edt_dob)?.onFocusChangeListener = DobFocusListener(this, dpd)


                        // The !! makes a missing submit button throw here. The listener gets the
                        // form fields, the age holder, the bid id as text and an empty string.
                        activity?.findViewById<Button>(R.id.register_deal_form_submit)!!.setOnClickListener(BidFormClickListener(this, BidFormFields, age, id, ""))

                        // This is the same parse step as the other timed branches, keeping the
                        // previous value on failure. Both observers below receive the value once
                        // the activity is started.
                        try {
                            activity?.viewModel?.countDown?.value = durationOf(bidBean.remainingTime)
                        }
                        catch (ex:Exception){
                            ex.printStackTrace()
                        }
                        // Both observers are attached whatever isRegistered is. If this lambda's
                        // time view is absent from the added layout, ?. makes it do nothing.
                        activity?.viewModel?.countDown?.observe(activity, Observer {
                            // Days:hours:minutes:seconds in one field, with digits
                            // converted when the app language is "ar".
                            if (appLangName == "ar")
                            {

                                activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_time)?.text = convertNumbersToArabic(countdownParts(it).joinToString(":"))}
                            else{
                                activity?.findViewById<TextView>(R.id.deal_details_draw_scheduled_time)?.text = countdownParts(it).joinToString(":")}
                        })
                        // Ticks the countdown and fills the registered layout's four fields.
                        activity?.viewModel?.countDown?.observe(activity, CountDownObserver(this, appLangName))
                    }

                }

            }
            // Sealed fills the shared mid layout for every status. Only Scheduled and Active add a
            // bottom layout.
            bidBean.bidType?.toLowerCase()==BidTypes.Sealed.name.toLowerCase()->{

                activity?.addMidLayout(R.layout.include_deal_details_countdown_or_suddendeath_mid)

                GlideApp.with(activity).load(bidBean.promoterInfo?.logo).into(activity.findViewById<ImageView>(R.id.deal_details_promoter))


                activity?.findViewById<TextView>(R.id.deal_details_website)?.setOnClickListener(WebsiteClickListener(this, bidBean))

                activity?.findViewById<TextView>(R.id.deal_details_branches)?.setOnClickListener(BranchesClickListener(this, bidBean))

                activity?.findViewById<TextView>(R.id.deal_details_about)?.text = parseHTML(bidBean.itemDescription)
                activity?.findViewById<TextView>(R.id.deal_details_promoter_name)?.text = bidBean?.promoterInfo?.name
                activity?.findViewById<TextView>(R.id.deal_promoter_desc)?.text = bidBean?.itemDescription
                activity?.findViewById<TextView>(R.id.deal_details_title)?.text = bidBean.itemName

                when{
                    bidBean.bidStatus==BidStatuses.Scheduled.int->{

                        activity?.addBottomLayout(R.layout.include_deal_details_sealed_scheduled)

                    }

                    bidBean.bidStatus==BidStatuses.Active.int->{

                        val appLangName = AppPreferencesHelper().appLangName


                        // placedPoints splits the Active state. Null shows the bidding form with
                        // prices and the refund percentage; any value shows the placed bid and the
                        // refund it would earn.
                        when(bidBean?.placedPoints) {

                            null -> {
                                activity?.addBottomLayout(R.layout.include_deal_details_sealed_scheduled)

                                if (appLangName == "ar")
                                {
                                    activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price)?.text =
                                        convertNumbersToArabic("${bidBean?.sellingPrice}")
                                    activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price)?.text =
                                        convertNumbersToArabic("${bidBean?.retailPrice}")
                                    // Arabic text with the converted refund percentage inserted.
                                    activity?.findViewById<TextView>(R.id.refund_pont_percentage_text)?.text =
                                        "سوف تحصل علي ${convertNumbersToArabic("${bidBean?.refundPointsPercentage}")} ٪ من النقاط التي نافست بها في حالة عدم فوزك"
                                }
                                else{
                                    activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_selling_price)?.text = bidBean?.sellingPrice
                                    activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price)?.text = bidBean?.retailPrice
                                    activity?.findViewById<TextView>(R.id.refund_pont_percentage_text)?.text = "You'll get ${bidBean?.refundPointsPercentage}% of the points you bid with in case you didn't win."}
                                activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price)?.setPaintFlags(
                                    activity?.findViewById<TextView>(R.id.deal_details_sealed_scheduled_retail_price)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)


                                // Bid hides the summary and shows the input frame; Cancel below
                                // sets both visibilities back.
                                activity?.findViewById<Button>(R.id.deal_details_sealed_scheduled_btn)?.setOnClickListener {
                                    activity?.findViewById<LinearLayout>(R.id.deal_details_sealed_scheduled_layout)?.visibility = View.GONE
                                    activity?.findViewById<FrameLayout>(R.id.deal_details_input_layout)?.visibility = View.VISIBLE
                                }


                                activity?.findViewById<Button>(R.id.deals_seal_cancel)?.setOnClickListener {

                                    activity?.findViewById<LinearLayout>(R.id.deal_details_sealed_scheduled_layout)?.visibility = View.VISIBLE
                                    activity?.findViewById<FrameLayout>(R.id.deal_details_input_layout)?.visibility = View.GONE

                                }

                                // Bid asks for confirmation; the card's Done sends the bid and its
                                // Cancel closes the card.
                                activity?.findViewById<Button>(R.id.deal_seal_bid)?.setOnClickListener(ShowConfirmationClickListener(this))
                                activity?.findViewById<Button>(R.id.deal_sealed_confirm)?.setOnClickListener(SealedBidClickListener(this))
                                activity?.findViewById<Button>(R.id.deal_sealed_cancel)?.setOnClickListener(HideConfirmationClickListener(this))

                            }
                            else -> {
                                activity?.addBottomLayout(R.layout.include_deal_details_sealed_active)
                                // In Arabic the number comes before the your_bid label, in English
                                // after it. Html.fromHtml interprets the h2 tags around the
                                // number.
                                if (appLangName == "ar")
                                {
                                    var longtext=
                                                "    <h2>" + convertNumbersToArabic("${bidBean?.placedPoints}") + "</h2>" + activity.getString(R.string.your_bid)
                                    activity?.findViewById<EditText>(R.id.placed_points)?.setText(Html.fromHtml(longtext))
                                }
                                else{
                                        var longtext=  activity.getString(R.string.your_bid)+ "    <h2>" + bidBean?.placedPoints + "</h2>"
                                    activity?.findViewById<EditText>(R.id.placed_points)?.setText(Html.fromHtml(longtext))
                                }
                                // The refund uses integer arithmetic with multiplication first, so
                                // it truncates: 250 points at 15% gives 3750 / 100 = 37. Both
                                // values are asserted non-null, so a null percentage throws here.
                                var refund: Int = bidBean.placedPoints!! * bidBean.refundPointsPercentage!!/100
                                // The sentence is built from string resources with the computed
                                // refund and the raw percentage. No Arabic digit conversion is
                                // applied to it.
                                var longtext=activity.getString(R.string.you_will_get)+" "+ refund.toString() + " "+activity.getString(R.string.points)+" ("+ bidBean?.refundPointsPercentage +"% "+ activity.getString(R.string.of_the_points_you_bid) + " ) "+ activity.getString(R.string.in_case_you_didnt_win)

                                activity?.findViewById<TextView>(R.id.refund_text_description)?.text = longtext
                            }
                        }
                    }
                }
            }
        }

        // Runs after every branch, including an unmatched type, and slides the frame layout to
        // translationY 0 with a 1500 ms duration.
        activity?.findViewById<FrameLayout>(R.id.deal_details_framelayout)?.animate()?.translationY(0F)?.setDuration(1500L)?.start()
        // animate() on the same view returns its animator again. This call sets a 1000 ms duration
        // and FrameLayoutRevealListener before starting.
        activity?.findViewById<FrameLayout>(R.id.deal_details_framelayout)?.animate()?.setDuration(1000)
            ?.setListener(FrameLayoutRevealListener(this))
            ?.start()


    }

}
