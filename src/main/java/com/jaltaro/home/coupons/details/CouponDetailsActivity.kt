/*
 * Shows one coupon passed in the launching intent and lets the user buy it, see its claim code,
 * open its branches and share it. onCreate puts the parcelable coupon into the view model's
 * currentCoupon LiveData. The observer on that LiveData fills every view and wires every button
 * from that coupon. A second observer, on couponPurchaseStatus, reacts to purchase results: it
 * lowers the quantity, writes the coupon back into CouponsFragment's static list and deducts
 * priceInPoints from the saved user. priceInPoints is written by the first observer and read by
 * the second, so a success only deducts the right amount after the coupon has been shown.
 */
package com.jaltaro.home.coupons.details

import android.animation.Animator
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.branches.BranchesActivity
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.formatMyDate
import com.jaltaro.home.HomeFragment
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.openWebsite
import com.jaltaro.parseHTML
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.MovableFloatingActionButton
import com.jaltaro.utils.addFragment

class CouponDetailsActivity : AppCompatActivity() {
    /**
     * Text of the coupon's price in points, or "0" when the coupon has none. It is rewritten each
     * time the coupon observer runs and parsed with toInt() on a successful purchase. For example,
     * with "150" and a balance of 400, the saved balance becomes 250.
     */
    var priceInPoints = ""
    private lateinit var viewModel: CouponDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_details)
        // Only the value "owned" changes behaviour: at the end of the entry animation it swaps the
        // buy card for the claim card.
        var from = ""
        viewModel = ViewModelProviders.of(this).get(CouponDetailsViewModel::class.java)
        // Setting the value here makes the observer registered below deliver it once the activity
        // is started; a recreated activity reloads the coupon from the intent again.
        viewModel.currentCoupon.value = intent.getParcelableExtra("currentCoupon")
        // getStringExtra returns null when the extra is absent, so the !! throws; the catch prints
        // it and from stays "".
        try {
            from = intent.getStringExtra("from")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The custom up arrow triggers android.R.id.home, which onOptionsItemSelected handles by
        // finishing the activity.
        val upArrow = resources.getDrawable(R.drawable.ic_back_button_white_32dp)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val fab = findViewById<MovableFloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            // The help screen is added as a fragment into the main_content container over this
            // layout.
            addFragment(this, HelpFragment.newInstance(),
                    R.id.main_content)
        }
        // The "other coupons" link just closes this screen, going back to whatever launched it.
        findViewById<TextView>(R.id.other_coupons).setOnClickListener { finish() }

        // Runs for every value of currentCoupon, each time resetting all texts and replacing all
        // click listeners, so each listener works with the couponBean of the latest run. A null
        // coupon leaves null texts.
        viewModel.currentCoupon.observe(this, Observer { couponBean ->
            findViewById<TextView>(R.id.coupon_details_about).text = couponBean?.descriptionAndTerms.parseHTML()
            GlideApp.with(this@CouponDetailsActivity)
                    .load(couponBean?.promoter?.logo).into(findViewById<ImageView>(R.id.coupon_details_promoter))

            findViewById<TextView>(R.id.coupon_details_website).setOnClickListener {
                openWebsite(couponBean?.promoter?.website, this@CouponDetailsActivity)
            }
            findViewById<TextView>(R.id.coupon_details_desc).text = couponBean?.promoter?.description


            // The Arabic setting passes every number through convertNumbersToArabic; the other
            // branch shows the same values as they are.
            if (AppPreferencesHelper().appLangName == "ar") {
                // A null price stores "0" so that the toInt() in the purchase observer still
                // parses. For example, priceInPoints 150 shows "150" in both price views and
                // stores "150".
                if(couponBean?.priceInPoints!=null) {
                    findViewById<TextView>(R.id.coupon_details_price).text =
                        couponBean?.priceInPoints?.toString()?.convertNumbersToArabic()
                    findViewById<TextView>(R.id.coupon_details_point).text =
                        couponBean?.priceInPoints?.toString()?.convertNumbersToArabic()
                    priceInPoints = couponBean?.priceInPoints?.toString()!!
                }else{
                    priceInPoints ="0"
                }
                findViewById<TextView>(R.id.coupon_details_before).text =
                        couponBean?.discountBeforePrice.toString().convertNumbersToArabic()
                findViewById<TextView>(R.id.coupon_details_after).text =
                        couponBean?.discountAfterPrice.toString().convertNumbersToArabic()
                // The label has the form buy_this_coupon + "(" + quantity + left + " )", with the
                // quantity's digits converted.
                findViewById<Button>(R.id.coupon_details_buy).text =
                        getString(R.string.buy_this_coupon) + "(" + couponBean?.quantity.toString().convertNumbersToArabic() + getString(
                                R.string.left) + " )"
            } else {
                if(couponBean?.priceInPoints!=null) {
                    findViewById<TextView>(R.id.coupon_details_price).text =
                        couponBean?.priceInPoints?.toString()
                    findViewById<TextView>(R.id.coupon_details_point).text =
                        couponBean?.priceInPoints?.toString()
                    priceInPoints = couponBean?.priceInPoints?.toString()!!
                }else{
                    priceInPoints ="0"
                }
                findViewById<TextView>(R.id.coupon_details_before).text =
                        couponBean?.discountBeforePrice
                findViewById<TextView>(R.id.coupon_details_after).text =
                        couponBean?.discountAfterPrice
                findViewById<Button>(R.id.coupon_details_buy).text =
                        getString(R.string.buy_this_coupon) + "(" + couponBean?.quantity + getString(
                                R.string.left) + " )"
            }
            // The same end date, formatted as dd/MM/yyyy, fills both the detail view and the claim
            // card.
            findViewById<TextView>(R.id.coupon_details_expire_date).text =
                    formatMyDate(couponBean?.endDate, "dd/MM/yyyy")

            findViewById<TextView>(R.id.coupon_details_expire_date_claim).text =
                    formatMyDate(couponBean?.endDate, "dd/MM/yyyy")

            findViewById<TextView>(R.id.coupon_details_promoter_name).text = couponBean?.promoter?.name
            findViewById<TextView>(R.id.bought_coupons).text = getString(R.string.you_already_bought_1)
            findViewById<TextView>(R.id.claim_code).text = couponBean?.claimCode

            // Reads the title from the view model, which holds the same coupon this observer
            // received.
            supportActionBar?.setTitle(viewModel.currentCoupon.value?.name)

            findViewById<TextView>(R.id.coupon_details_branches).setOnClickListener {
                val intent = Intent(this@CouponDetailsActivity, BranchesActivity::class.java)
                // The promoter's locations are copied into an ArrayList, or an empty list when
                // null, because the parcelable list extra needs an ArrayList.
                intent.putParcelableArrayListExtra("branches", ArrayList(couponBean?.promoter?.locations.orEmpty()))
                startActivity(intent)
            }
            findViewById<Button>(R.id.coupon_details_buy).setOnClickListener {
                // Type 1 opens the confirm card and type 2 opens the redeem-code card. Any other
                // value opens neither, yet the buy card below is still hidden.
                when (couponBean?.couponAcquisitionType) {
                    1 -> {
                        findViewById<CardView>(R.id.cardview_buy_coupon_confirm).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<CardView>(R.id.coupon_redeem_layout).visibility = View.VISIBLE
                    }
                }
                findViewById<CardView>(R.id.cardview_buy_coupon).visibility = View.GONE
            }

            // Cancelling the confirm card restores the buy card, undoing what the buy button did.
            findViewById<Button>(R.id.coupon_details_buy_cancel).setOnClickListener {
                findViewById<CardView>(R.id.cardview_buy_coupon_confirm).visibility = View.GONE
                findViewById<CardView>(R.id.cardview_buy_coupon).visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.coupon_details_buy_done).setOnClickListener {
                // The button stays disabled until the couponPurchaseStatus observer re-enables it,
                // which blocks repeated taps while a request is pending.
                findViewById<Button>(R.id.coupon_details_buy_done).isEnabled = false
                // The coupon id is passed as both arguments here. The redeem path below passes the
                // typed code as the second argument instead.
                viewModel.purchaseCoupon(
                        viewModel.currentCoupon.value?.id.toString(),
                        viewModel.currentCoupon.value?.id.toString()
                )
            }
            findViewById<Button>(R.id.redeem_code_cancel).setOnClickListener {
                findViewById<CardView>(R.id.coupon_redeem_layout).visibility = View.GONE
                findViewById<CardView>(R.id.cardview_buy_coupon).visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.redeem_code_buy).setOnClickListener {
                val redeemCode = findViewById<EditText>(R.id.redeem_code)
                // An empty code only shows a toast and sends no request, so the redeem button
                // stays enabled.
                if (redeemCode.text.isEmpty()) {
                    App.instance.showToast(getString(R.string.enter_redeem_code))
                } else {
                    findViewById<Button>(R.id.redeem_code_buy).isEnabled = false
                    viewModel.purchaseCoupon(
                            viewModel.currentCoupon.value?.id.toString(),
                            findViewById<EditText>(R.id.redeem_code).text.toString()
                    )
                }
            }
            // The claim buttons toggle between the claim card and the card that shows the claim
            // code.
            findViewById<Button>(R.id.claim_code_done).setOnClickListener {
                findViewById<CardView>(R.id.claim_code_layout).visibility = View.GONE
                findViewById<CardView>(R.id.cardview_claim_coupon).visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.coupon_details_claim).setOnClickListener {
                findViewById<CardView>(R.id.claim_code_layout).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cardview_claim_coupon).visibility = View.GONE
            }



            // Slides the frame layout back to translationY 0 over 2000 ms.
            findViewById<FrameLayout>(R.id.coupon_details_framelayout).animate().translationY(0f)
                    .setDuration(2000)
                    .start()

            // animate() on the same view returns its shared ViewPropertyAnimator. This chain
            // attaches the listener whose end callback reveals the layout.
            findViewById<FrameLayout>(R.id.coupon_details_framelayout).animate().setDuration(1500)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Opened from the owned list, the claim card replaces the buy card,
                            // since the coupon was already bought.
                            if (from == "owned") {
                                findViewById<CardView>(R.id.cardview_claim_coupon).visibility =
                                        View.VISIBLE
                                findViewById<CardView>(R.id.cardview_buy_coupon).visibility = View.GONE
                            }
                            findViewById<FrameLayout>(R.id.coupon_details_framelayout).visibility =
                                    View.VISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    .start()
        })

        // Every result re-enables both purchase buttons first. Unmatched strings do nothing more,
        // so the user can simply try again.
        viewModel.couponPurchaseStatus.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                findViewById<Button>(R.id.redeem_code_buy).isEnabled = true
                findViewById<Button>(R.id.coupon_details_buy_done).isEnabled = true

                // On success the open confirm or redeem card closes and the buy card returns, with
                // the quantity lowered by one.
                if (t == "success") {
                    App.instance.showToast(getString(R.string.coupon_purchased_suuccessfully))
                    findViewById<CardView>(R.id.cardview_buy_coupon_confirm).visibility = View.GONE
                    findViewById<CardView>(R.id.coupon_redeem_layout).visibility = View.GONE
                    findViewById<CardView>(R.id.cardview_buy_coupon).visibility = View.VISIBLE
                    // The quantity is changed on the object held by the LiveData without setting a
                    // new value, so no observer runs. A null quantity stays null.
                    viewModel.currentCoupon.value?.let {
                        it.quantity = viewModel.currentCoupon.value?.quantity?.minus(1)
                    }
                    // Writes the changed coupon back into its row of the Coupons tab, when the tab
                    // lists it. The flag below marks that entry as changed for CouponsFragment.
                    if (CouponsFragment.couponsList.size > CouponsFragment.couponCurrentPosition) {
                        CouponsFragment.couponsList[CouponsFragment.couponCurrentPosition] = viewModel.currentCoupon.value!!
                    }
                    CouponsFragment.couponUpdated = true

                    // The label is rebuilt by hand because the coupon observer does not run again.
                    // For example, a quantity of 5 now shows 4. The non-Arabic text adds a space
                    // before "(".
                    if (AppPreferencesHelper().appLangName == "ar") {
                            findViewById<Button>(R.id.coupon_details_buy).text =
                                    getString(R.string.buy_this_coupon) + "(" + viewModel.currentCoupon.value?.quantity.toString().convertNumbersToArabic() + getString(
                                            R.string.left) + " )"

                    } else {
                        findViewById<Button>(R.id.coupon_details_buy).text =
                                getString(R.string.buy_this_coupon) + " (" + viewModel.currentCoupon.value?.quantity + getString(
                                        R.string.left) + " )"
                    }

                    // The user is read from the view model, the balance is reduced by the stored
                    // price and the result is saved to preferences. A null balance stays null.
                    // HomeFragment.pointsUpdated then flags the change for the home screen.
                    val user = viewModel.localUserData
                    user.pointsBalance = if (user.pointsBalance != null) user.pointsBalance!! - priceInPoints.toInt() else null
                    AppPreferencesHelper().saveUser(user)
                    HomeFragment.pointsUpdated = true
                } else if (t == "InsufficientPointsBalance") {
                    // These two server strings are each mapped to their own toast.
                    App.instance.showToast(getString(R.string.insufficient_point_balance))
                } else if (t == "Invalid Redeem Code") {
                    App.instance.showToast(getString(R.string.invalid_redeem_code))
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Up navigation closes the screen and consumes the event. Share opens the chooser and then
        // still falls through to the super call.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_share->{
                shareCoupon()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Create dialog for user to share the coupon
     */
    fun shareCoupon() {
        // The Play Store link carries the user's referral code in the referrer parameter.
        val playStoreUrl =
            "https://play.google.com/store/apps/details?id=com.jaltaro&referrer=" + viewModel.localUserData.referralCode
        // The description's HTML is turned into plain text for the shared message.
        val couponDesc = viewModel.currentCoupon.value?.descriptionAndTerms.parseHTML().toString()
        val couponName = viewModel.currentCoupon.value?.name
        // This email-typed intent is the chooser's main target. The per-app intents built below
        // are added as extra entries.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            couponDesc + "\nPlease visit the app for more details \n" + playStoreUrl
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, couponName)
        intent.type = "message/rfc822"
        val pm = packageManager
        // Used only to query which activities accept ACTION_SEND of text, so that they can be
        // listed as share targets.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/*"
        val shareIntent = Intent.createChooser(intent, "Share with")
        val resInfo = pm.queryIntentActivities(sendIntent, 0)
        val intentList = ArrayList<LabeledIntent>()
        for (i in resInfo.indices) {
            val ri = resInfo[i]
            val packageName = ri.activityInfo.packageName
            // Packages are matched by substring. A package containing "android.gm" is handled here
            // first, which pins the main email intent to it.
            if (packageName.contains("android.gm")) {
                intent.setPackage(packageName)
            } else if (packageName.contains("twitter") ||
                packageName.contains("facebook") ||
                packageName.contains("mms") ||
                packageName.contains("android.gm") ||
                packageName.contains("whatsapp") ||
                packageName.contains("instagram") ||
                packageName.contains("skype")
            ) {
                // For each listed app, an explicit intent aimed at that exact activity is built,
                // with extras suited to the app. The first matching when-branch decides its
                // content.
                val intent = Intent()
                intent.component = ComponentName(packageName, ri.activityInfo.name)
                intent.action = Intent.ACTION_SEND
                when {
                    packageName.contains("twitter") -> {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "text/*"
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            couponDesc + "\nPlease visit the app for more details \n" + playStoreUrl
                        )
                    }
                    // The description goes in the subject and only the link goes in the text.
                    packageName.contains("facebook") -> {
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, couponDesc)
                        intent.putExtra(Intent.EXTRA_TEXT, playStoreUrl)
                    }
                    packageName.contains("mms") -> {
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, couponName)
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            couponDesc + "\nPlease visit the app for more details \n" + playStoreUrl
                        )
                    }
                    packageName.contains("android.gm") -> {
                        intent.type = "text/plain"
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            couponDesc + "\nPlease visit the app for more details \n" + playStoreUrl
                        )
                        intent.putExtra(Intent.EXTRA_SUBJECT, couponName)
                        intent.type = "message/rfc822"
                    }
                    // The coupon name, description and link are sent together in the text.
                    packageName.contains("whatsapp") -> {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "text/*"
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            couponName + "\n" + couponDesc + "\nPlease visit the app for more details \n" + playStoreUrl
                        )
                    }
                    packageName.contains("instagram") -> {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "text/*"
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            couponName + "\n" + couponDesc + "\n Please visit the app for more details \n" + playStoreUrl
                        )
                    }
                    // Only the app name and the link are sent.
                    packageName.contains("skype") -> {
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        intent.putExtra(Intent.EXTRA_TEXT, playStoreUrl)
                    }
                }

                // LabeledIntent shows each entry in the chooser with the app's own label and icon.
                intentList.add(
                    LabeledIntent(
                        intent,
                        packageName,
                        ri.loadLabel(pm),
                        ri.icon
                    )
                )
            }
        }
        val extraIntents = intentList.toTypedArray()

        // EXTRA_INITIAL_INTENTS places the tailored intents at the front of the chooser's list.
        shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        startActivity(shareIntent)
    }



/**
 * Inflates the menu that holds action_share. Returning true makes it visible.
 */
override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.coupons_menu, menu)
    return true
}
}
