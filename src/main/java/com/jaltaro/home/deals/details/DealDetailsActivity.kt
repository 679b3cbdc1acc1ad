/*
 * Shows one deal's details and handles what comes back from registering for or bidding on it.
 * onCreate picks the deal and stores it in the view model. A queued updated copy from the
 * companion lists of DrawsFragment or DealsFragment is preferred over the intent extra. The
 * current deal is observed by DealDetailsBidObserver, and three more observers react to the view
 * model's draw, sealed and plain registration status strings. On those statuses they swap the
 * bottom layout, write the deal back into the shared static lists and deduct points from the saved
 * user. validateFormFileds checks the form fields that a bit mask selects, and shareDeal builds a
 * share chooser with one tailored intent per matched app.
 */
package com.jaltaro.home.deals.details

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.enums.BidTypes
import com.jaltaro.home.HomeFragment
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.parseHTML
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.utils.MovableFloatingActionButton
import com.jaltaro.utils.addFragment
import java.util.Calendar

class DealDetailsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate through ViewModelProviders, so the same view model outlives
     * configuration changes of this screen; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : DealDetailsViewModel
    /**
     * Becomes true once onCreate takes a queued updated copy whose id matches the intent's deal,
     * and that stops the fallback to the intent extra.
     */
    var isUpdated: Boolean = false
    /**
     * Points the user bids on a sealed deal, assigned outside this class; the sealed success
     * handler parses it with toInt, so it must hold an integer by the time that status arrives.
     */
    var bidPontsToSpent : String = ""
    /**
     * Both iterators are made when the activity object is constructed, before onCreate runs; their
     * remove calls delete entries from the companion lists themselves, not from a copy.
     */
    val updatedDrawsIterator = DrawsFragment.drawsUpdatedList.iterator()
    val updatedDealsIterator = DealsFragment.dealsUpdatedList.iterator()

    /**
     * Replaces the bottom container's content with the given layout. The container is cleared,
     * then a fresh ViewStub is added so it has a parent ViewGroup, which inflate requires.
     * Inflating then puts the layout's root where the stub was, so repeated calls never stack
     * layouts.
     */
    fun addBottomLayout(@LayoutRes includedLayoutId: Int) {
        findViewById<FrameLayout>(R.id.deal_details_bottom_include).removeAllViews()
        val viewStub = ViewStub(this)
        findViewById<FrameLayout>(R.id.deal_details_bottom_include).addView(viewStub)
        viewStub.layoutResource = includedLayoutId
        viewStub.inflate()
    }

    /**
     * Same steps as addBottomLayout, applied to the middle container.
     */
    fun addMidLayout(@LayoutRes includedLayoutId: Int) {
        findViewById<FrameLayout>(R.id.deal_details_mid_include).removeAllViews()
        val viewStub = ViewStub(this)
        findViewById<FrameLayout>(R.id.deal_details_mid_include).addView(viewStub)
        viewStub.layoutResource = includedLayoutId
        viewStub.inflate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_details)
        viewModel = ViewModelProviders.of(this).get(DealDetailsViewModel::class.java)
        // Both reads take the same extra; when it is missing, dealId and dealType are null,
        // neither type branch matches, and the fallback below sets a null deal.
        val dealId = intent.getParcelableExtra<ManagedBidsBean>("currentDeal")?.id
        val dealType = intent.getParcelableExtra<ManagedBidsBean>("currentDeal")?.bidType
        // Type names are compared after lowercasing both sides, so a bidType of DRAW or draw
        // matches BidTypes.Draw.
        if (dealType?.toLowerCase() == BidTypes.Draw.name.toLowerCase()) {
            if (DrawsFragment.drawsUpdatedList.size > 0) {
                // Walks every queued draw; each one with the intent's id becomes the current deal,
                // so if the same id is queued twice the last match wins.
                while (updatedDrawsIterator.hasNext()) {
                    val dealTemp = updatedDrawsIterator.next()
                    if (dealId == dealTemp?.id) {
                        isUpdated = true
                        viewModel.currentDeal.value = dealTemp
                        // The copy is written back to drawsList and dequeued only when
                        // drawUpdatedPosition is inside the list; for example, with size 3 and
                        // position 5 it stays queued for a later screen.
                        if (DrawsFragment.drawsList.size > DrawsFragment.drawUpdatedPosition) {
                            DrawsFragment.drawsList[DrawsFragment.drawUpdatedPosition] = viewModel.currentDeal.value!!
                            updatedDrawsIterator.remove()
                        }
                    }
                }
            }
        }
        else if (dealType?.toLowerCase() == BidTypes.Sealed.name.toLowerCase()) {
            // Same matching as the draw branch, against the sealed queue, dealsList and
            // dealUpdatedPosition.
            if (DealsFragment.dealsUpdatedList.size > 0) {
                while (updatedDealsIterator.hasNext()) {
                    val dealTemp = updatedDealsIterator.next()
                    if (dealId == dealTemp?.id) {
                        isUpdated = true
                        viewModel.currentDeal.value = dealTemp
                        if (DealsFragment.dealsList.size > DealsFragment.dealUpdatedPosition) {
                            DealsFragment.dealsList[DealsFragment.dealUpdatedPosition] = viewModel.currentDeal.value!!
                            updatedDealsIterator.remove()
                        }
                    }
                }
            }
        }
        if (!isUpdated && viewModel.currentDeal.value == null)
            // The deal from the intent is used only when no queued updated copy with the same id
            // was found and the view model holds none yet; a recreated screen keeps its own.
            viewModel.currentDeal.value = intent.getParcelableExtra("currentDeal")
        Log.i("OPTIO", "Selected deal : ${viewModel.currentDeal.value}")
        findViewById<ImageView>(R.id.back_button_arrow).setOnClickListener { finish() }
        findViewById<MovableFloatingActionButton>(R.id.fab).setOnClickListener {
            addFragment(this, HelpFragment.newInstance(), R.id.main_content)
        }
            findViewById<ImageView>(R.id.share_button).setOnClickListener { shareDeal() }
            // LiveData hands its current value to a new observer once the activity starts, so the
            // deal chosen above reaches DealDetailsBidObserver without another assignment.
            viewModel.currentDeal.observe(this, DealDetailsBidObserver(this))
            // Status strings are compared exactly, case included; any other value, including the
            // null written back after success, changes nothing on screen.
            viewModel.bidDrawRegisterStatus.observe(this, Observer { bidDrawRegisterStatus ->
                var appLang = AppPreferencesHelper().appLangName
                if (bidDrawRegisterStatus == "success") {
                    findViewById<CardView>(R.id.form_details).visibility = View.GONE
                    findViewById<CardView>(R.id.deal_confirmation).visibility = View.GONE
                    //exit the deal registration layout
                    addBottomLayout(R.layout.include_deal_details_draw_active_and_rigestered)
                    if (appLang.equals("ar")) {
                        findViewById<TextView>(R.id.deal_details_draw_registered_selling_price).text =
                            convertNumbersToArabic(viewModel.currentDeal.value?.sellingPrice.toString())
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).text =
                            convertNumbersToArabic(viewModel.currentDeal.value?.retailPrice.toString())
                    }
                    else {
                        findViewById<TextView>(R.id.deal_details_draw_registered_selling_price).text =
                            viewModel.currentDeal.value?.sellingPrice
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).text =
                            viewModel.currentDeal.value?.retailPrice
                    }
                    // The flag is OR-ed into the existing paint flags, so the retail price is
                    // struck through while the other flags are kept.
                    findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).paintFlags =
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                    findViewById<TextView>(R.id.deal_details_draw_registered_desc).text =
                        viewModel.currentDeal.value?.itemDescription
                    //update dealsAdaptsr after register
                    viewModel.currentDeal.value?.isRegistered = 1
                    // When drawUpdatedPosition indexes into drawsList, the registered deal
                    // replaces that entry directly. Otherwise it is queued in drawsUpdatedList,
                    // where a later onCreate for the same id picks it up; drawUpdated marks that
                    // something changed.
                    if (DrawsFragment.drawsList.size > DrawsFragment.drawUpdatedPosition) {
                        DrawsFragment.drawsList[DrawsFragment.drawUpdatedPosition] =
                            viewModel.currentDeal.value!!
                    } else {
                        DrawsFragment.drawsUpdatedList.add(viewModel.currentDeal.value!!)
                    }
                    DrawsFragment.drawUpdated = true

                    val user = viewModel.localUserData
                    // The registration fee comes off the locally stored balance, which is then
                    // saved; for example, 500 points with a fee of 20 leaves 480, and a null
                    // balance stays null.
                    user.pointsBalance = user.pointsBalance?.minus(viewModel.currentDeal.value?.registrationPointsFee!!)
                    AppPreferencesHelper().saveUser(user)
                    HomeFragment.pointsUpdated = true
                    // Handled once: a recreated screen gets no success again to charge the fee twice.
                    viewModel.bidDrawRegisterStatus.value = null
                } else if (bidDrawRegisterStatus == "User Already Registered In Bid") {
                    // Shows the same registered layout and prices as success, but no list entry or
                    // balance is touched because nothing was charged.
                    findViewById<CardView>(R.id.form_details).visibility = View.GONE
                    findViewById<CardView>(R.id.deal_confirmation).visibility = View.GONE
                    //exit the deal registration layout
                    addBottomLayout(R.layout.include_deal_details_draw_active_and_rigestered)
                    App.instance.showToast(getString(R.string.registration_failed_user_already_registered_in_bid))

                    if (appLang.equals("ar")) {
                        findViewById<TextView>(R.id.deal_details_draw_registered_selling_price).text =
                            convertNumbersToArabic(viewModel.currentDeal.value?.sellingPrice.toString())
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).text =
                            convertNumbersToArabic(viewModel.currentDeal.value?.retailPrice.toString())
                    }
                    else {
                        findViewById<TextView>(R.id.deal_details_draw_registered_selling_price).text =
                            viewModel.currentDeal.value?.sellingPrice
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).text =
                            viewModel.currentDeal.value?.retailPrice
                    }
                    findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).paintFlags =
                        findViewById<TextView>(R.id.deal_details_draw_registered_retail_price).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                    findViewById<TextView>(R.id.deal_details_draw_registered_desc).text =
                        viewModel.currentDeal.value?.itemDescription
                } else if (bidDrawRegisterStatus == "Mobile Number Is Not Confirmed") {
                    // Only the confirmation card is hidden; the form card stays visible so the
                    // user can go on.
                    App.instance.showToast(getString(R.string.mobile_number_is_not_confirmed))
                    findViewById<CardView>(R.id.deal_confirmation).visibility = View.GONE
                }
            })

            // Handles the sealed bid outcome, where the amount the user bid is what gets deducted.
            viewModel.bidSealedRegisterStatus.observe(this, Observer { bidSealedRegisterStatus ->
            var appLang = AppPreferencesHelper().appLangName
            if (bidSealedRegisterStatus == "success") {
                findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.GONE
                //exit the deal registration layout
                addBottomLayout(R.layout.include_deal_details_sealed_active)
                if (appLang.equals("ar")) {
                    // In Arabic the number heading comes before the label, and in other languages
                    // after it; Html.fromHtml renders the h2 part as larger text inside the
                    // EditText.
                    findViewById<EditText>(R.id.placed_points).setText(Html.fromHtml("    <h2>" + convertNumbersToArabic(bidPontsToSpent) + "</h2>"+getString(R.string.your_bid)))
                }
                else
                    findViewById<EditText>(R.id.placed_points).setText(Html.fromHtml(getString(R.string.your_bid)+"    <h2>" + bidPontsToSpent + "</h2>"))
                // Integer arithmetic truncates: a 250-point bid at 15 percent gives 3750 / 100 =
                // 37 refund points.
                val refundPoints =
                    (bidPontsToSpent.toInt() * viewModel.currentDeal.value?.refundPointsPercentage!!) / 100
                val refundMessage = "${getString(R.string.you_will_get)} ${refundPoints} ${getString(R.string.points)} (${viewModel.currentDeal.value?.refundPointsPercentage}% ${getString(R.string.of_the_points_you_bid)} ) ${getString(R.string.in_case_you_didnt_win)}"
                findViewById<TextView>(R.id.refund_text_description).text = refundMessage
                //update dealsAdaptsr after register
                viewModel.currentDeal.value?.isRegistered = 1
                // Stored on the deal so that a later "already registered" status can show the
                // earlier bid without bidPontsToSpent.
                viewModel.currentDeal.value?.placedPoints = bidPontsToSpent.toInt()
                // Same write-back rule as the draw observer: replace in place when
                // dealUpdatedPosition is in range, otherwise queue in dealsUpdatedList.
                if (DealsFragment.dealsList.size > DealsFragment.dealUpdatedPosition) {
                    DealsFragment.dealsList[DealsFragment.dealUpdatedPosition] =
                        viewModel.currentDeal.value!!
                } else {
                    DealsFragment.dealsUpdatedList.add(viewModel.currentDeal.value!!)
                }
                DealsFragment.dealUpdated = true
                val user = viewModel.localUserData
                // The bid itself is deducted, not a fee: a balance of 500 with a bid of 250 leaves
                // 250.
                user.pointsBalance = user.pointsBalance?.minus(bidPontsToSpent.toInt())
                AppPreferencesHelper().saveUser(user)
                HomeFragment.pointsUpdated = true
                // Handled once: a recreated screen, with bidPontsToSpent empty again, gets no
                // success to handle.
                viewModel.bidSealedRegisterStatus.value = null
            } else if (bidSealedRegisterStatus == "User Already Registered In Bid") {
                App.instance.showToast(getString(R.string.registration_failed_user_already_registered_in_bid))
                findViewById<CardView>(R.id.deal_sealed_confirmation).visibility = View.GONE
                //exit the deal registration layout
                addBottomLayout(R.layout.include_deal_details_sealed_active)
                if (appLang.equals("ar")) {
                    // Uses the placedPoints kept on the deal, because this status means the
                    // current bid was not accepted.
                    findViewById<EditText>(R.id.placed_points).setText(Html.fromHtml("    <h2>" + convertNumbersToArabic(
                        viewModel.currentDeal.value?.placedPoints.toString()
                    ) + "</h2>"+getString(R.string.your_bid)))
                } else {
                    findViewById<EditText>(R.id.placed_points).setText(Html.fromHtml(getString(R.string.your_bid)+"    <h2>" + viewModel.currentDeal.value?.placedPoints+ "</h2>"))
                }
                // With no stored placedPoints the refund is null, and the message then shows the
                // text null in place of a number.
                val refundPoints = if (viewModel.currentDeal.value?.placedPoints != null)
                    (viewModel.currentDeal.value?.placedPoints!! * viewModel.currentDeal.value?.refundPointsPercentage!!) / 100
                else null
                val refundMessage = "${getString(R.string.you_will_get)} ${refundPoints} ${getString(R.string.points)} (${viewModel.currentDeal.value?.refundPointsPercentage}% ${getString(R.string.of_the_points_you_bid)} ) ${getString(R.string.in_case_you_didnt_win)}"
                findViewById<TextView>(R.id.refund_text_description).text = refundMessage
            } else if (bidSealedRegisterStatus == "InsufficientPointsBalance") {
                // The layout and balance stay as they are, so the user can change the bid and try
                // again.
                App.instance.showToast(getString(R.string.insufficient_point_balance))
            } else if (bidSealedRegisterStatus == "Mobile Number Is Not Confirmed") {
                App.instance.showToast(getString(R.string.mobile_number_is_not_confirmed))
            }
        })

            // Handles plain registration on sealed-type deals: mark registered, write back to the
            // deals lists, charge the fee and lock the button.
            viewModel.bidRegisterStatus.observe(this, Observer { bidRegisterStatus ->
                if (bidRegisterStatus == "success") {
                    viewModel.currentDeal.value?.isRegistered = 1
                    if (DealsFragment.dealsList.size > DealsFragment.dealUpdatedPosition) {
                        DealsFragment.dealsList[DealsFragment.dealUpdatedPosition] = viewModel.currentDeal.value!!
                    } else {
                        DealsFragment.dealsUpdatedList.add(viewModel.currentDeal.value!!)
                    }
                    DealsFragment.dealUpdated = true
                    val user = viewModel.localUserData
                    user.pointsBalance = user.pointsBalance?.minus(viewModel.currentDeal.value?.registrationPointsFee!!)
                    AppPreferencesHelper().saveUser(user)
                    HomeFragment.pointsUpdated = true
                    // The button shows a fixed Registered label, and its listener is cleared so
                    // further taps do nothing.
                    findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Registered"
                    findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).setOnClickListener(null)
                    // Reset to null after success like the other two observers, so the fee is not
                    // charged again when the observer gets the value anew.
                    viewModel.bidRegisterStatus.value = null
                } else if (bidRegisterStatus == "User Already Registered In Bid") {
                    App.instance.showToast(getString(R.string.registration_failed_user_already_registered_in_bid))
                    // Shows the same locked button as success, without a write-back or deduction.
                    findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).text = "Registered"
                    findViewById<Button>(R.id.deal_details_countdown_or_suddendeath_scheduled_btn).setOnClickListener(null)
                } else if (bidRegisterStatus == "InsufficientPointsBalance") {
                    App.instance.showToast(getString(R.string.insufficient_point_balance))
                }
            })
    }

    /**
     * Returns true when a selected field fails and false when all selected fields pass. For
     * example, requiredField 5 (binary 101) checks name, then email, and 0 checks nothing and
     * returns false. Bits above the fifth loop through but match no field.
     */
    internal fun validateFormFileds(requiredField: Int): Boolean {
        val name = findViewById<TextInputEditText>(R.id.edt_name).text.toString().trim()
        val email = findViewById<TextInputEditText>(R.id.edt_email).text.toString().trim()
        val city = findViewById<TextInputEditText>(R.id.edt_city).text.toString().trim()
        val phoneNumber = findViewById<TextInputEditText>(R.id.edt_phone_number).text.toString().trim()
        val dob = findViewById<TextInputEditText>(R.id.edt_dob).text.toString().trim()
        val gender = findViewById<Spinner>(R.id.spn_gender).selectedItemPosition

        var formError = false
        var x = requiredField
        var i = 0
        // each bit of requiredField, lowest first, marks a field to check: name, phone, email, city, dob
        while (x > 0) {
            // x % 2 reads the lowest remaining bit, and x /= 2 shifts the next bit down while i
            // counts which field it stands for.
            if (x % 2 == 1) {
                when (i) {
                    0 -> {
                        if (name.isEmpty()) {
                            formError = true
                            findViewById<TextInputEditText>(R.id.edt_name).error = getString(R.string.required)
                        } }
                    1 -> {
                        if (phoneNumber.isEmpty()) {
                            formError = true
                            findViewById<TextInputEditText>(R.id.edt_phone_number).error = getString(R.string.required)
                        } }
                    2 -> {
                        if (!email.isValidEmail()) {
                            formError = true
                            findViewById<TextInputEditText>(R.id.edt_email).error = getString(R.string.invalid_email)
                        } }
                    3 -> {
                        if (city.isEmpty()) {
                            formError = true
                            findViewById<TextInputEditText>(R.id.edt_city).error = getString(R.string.required)
                        }
                    }
                    4 -> {
                        if (dob.isEmpty()) {
                            formError = true
                            findViewById<TextInputEditText>(R.id.edt_dob).error = getString(R.string.required)
                        } }
                }
            }
            // Stops at the first failing field, so only that field gets an error and the fields
            // after it are not checked.
            if (formError) break
            i++
            x /= 2
        }
        return formError
    }
    /**
     * An extension declared inside the activity, so it can only be used here; an empty string
     * fails before the pattern is tried.
     */
    fun String.isValidEmail(): Boolean {
        return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * month is Calendar's zero-based month, because it goes straight into Calendar.set; the time
     * of day is left as it was, since only date fields are compared.
     */
    fun getAge(year: Int, month: Int, day: Int): String {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        dob.set(year, month, day)
        var age: Int = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        // The age drops by one when today's month and day come before the birth month and day.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)){
            age--
        }
        return age.toString()
    }
    /**
     * Builds a chooser around a mail-type intent and adds, as initial entries, an explicit intent
     * for each installed text-sharing app whose package name contains one of the checked
     * substrings.
     */
    fun shareDeal( ) {
        // The user's referral code goes into the referrer query parameter; a null code is joined
        // in as the text null.
        var refferalLink =
            "https://play.google.com/store/apps/details?id=com.jaltaro&referrer=" + viewModel.localUserData.referralCode
        // The description is run through parseHTML and turned into a String before it goes into
        // the shared text.
        val itemDescription = parseHTML(viewModel.currentDeal.value?.itemDescription).toString()
        val itemName = viewModel.currentDeal.value?.itemName

        val i = Intent()
        i.action = Intent.ACTION_SEND
        i.putExtra(Intent.EXTRA_TEXT, itemDescription+"\nPlease visit the app for more details \n"+refferalLink)
        i.putExtra(Intent.EXTRA_SUBJECT, itemName)
        // message/rfc822 makes the base intent target mail handlers.
        i.type = "message/rfc822"
        val pm = packageManager
        val textIntent = Intent(Intent.ACTION_SEND)
        textIntent.type = "text/*"
        val chooser = Intent.createChooser(i, "Share with")
        val launchables = pm.queryIntentActivities(textIntent, 0)
        val intentList = ArrayList<LabeledIntent>()
        for (res in launchables) {
            val packageName = res.activityInfo.packageName
            // A mail package matching this first test only pins the base intent to that package
            // and gets no labeled entry of its own.
            if (packageName.contains("android.gm")) {
                i.setPackage(packageName)
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains(
                    "mms"
                ) || packageName.contains(
                    "android.gm"
                ) || packageName.contains("whatsapp") || packageName.contains("instagram") || packageName.contains(
                    "skype"
                )
            ) {
                val intent = Intent()
                // An explicit component aims the intent at that exact activity, so the chooser
                // shows it as a separate entry.
                intent.component = ComponentName(packageName, res.activityInfo.name)
                intent.action = Intent.ACTION_SEND

                if (packageName.contains("twitter")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    intent.putExtra(Intent.EXTRA_TEXT, itemDescription+"\nPlease visit the app for more details \n"+refferalLink)
                } else if (packageName.contains("facebook")) {
                    // This target gets the description as subject and only the link as text.
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, itemDescription)
                    intent.putExtra(Intent.EXTRA_TEXT, refferalLink)

                } else if (packageName.contains("mms")) {
                    // The subject carries the item name, and the body carries the description, the
                    // invitation line and the link.
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, itemName)
                    intent.putExtra(Intent.EXTRA_TEXT, itemDescription+"\nPlease visit the app for more details \n"+refferalLink)
                } else if (packageName.contains("android.gm")) {
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_TEXT, itemDescription+"\nPlease visit the app for more details \n"+refferalLink)
                    intent.putExtra(Intent.EXTRA_SUBJECT, itemName)
                    intent.type = "message/rfc822"

                } else if (packageName.contains("whatsapp")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    // The item name goes on the first line of the text, because this target gets
                    // no separate subject.
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        itemName+ "\n" + itemDescription + "\nPlease visit the app for more details \n" + refferalLink
                    )
                } else if (packageName.contains("instagram")) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "text/*"
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        itemName +  "\n" + itemDescription  + "\n Please visit the app for more details \n" + refferalLink
                    )

                } else if (packageName.contains("skype")) {
                    // This target gets the app name as subject and only the link as text.
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    intent.putExtra(Intent.EXTRA_TEXT, refferalLink)
                }
                // The package name is given as the source package, and the app's label and icon
                // are loaded so the entry looks like that app.
                intentList.add(LabeledIntent(intent, packageName, res.loadLabel(pm), res.icon))
            }
        }

        // EXTRA_INITIAL_INTENTS expects a Parcelable array, so the list is converted before it is
        // put on the chooser.
        val extraIntents = intentList.toTypedArray<Parcelable>()
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        startActivity(chooser)
    }
}
