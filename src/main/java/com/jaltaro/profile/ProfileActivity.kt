/*
 * Shows the signed-in user's profile: avatar, points, name, city and birth date, plus a preview
 * card and a full list for both owned coupons and won deals. onCreate fills the header from the
 * view model's local user, starts the won-bids and coupons requests behind a loading dialog, and
 * observes the view model's LiveData to update the two lists and their preview cards. The two
 * companion flags let other screens ask for a refresh, which onResume applies and then clears. The
 * options menu opens related screens, adds help, FAQ and contact fragments into the main
 * container, or starts logout, whose observer wipes stored data and restarts the app at the splash
 * screen.
 */
package com.jaltaro.profile

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.messaging.FirebaseMessaging
import com.jaychang.sa.Initializer
import com.jaltaro.App
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.formatMyDate
import com.jaltaro.R
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.beans.WonBidBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.HomeFragment
import com.jaltaro.home.coupons.CouponsAdapter
import com.jaltaro.home.coupons.details.CouponDetailsActivity
import com.jaltaro.home.deals.DealsAdapter
import com.jaltaro.notification.NotificationActivity
import com.jaltaro.profile.contactus.ContactUsFragment
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.profile.question.QuestionsFragment
import com.jaltaro.profile.wondeals.WonDealAdapter
import com.jaltaro.profile.wondeals.WonDealsActivity
import com.jaltaro.response.CouponsResponse
import com.jaltaro.settings.SettingsActivity
import com.jaltaro.signInAndUp.EnterInfoActivity
import com.jaltaro.splash.SplashActivity
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.LoadingDialog
import com.jaltaro.utils.addFragment
import com.jaltaro.wonDeal.ClaimActivity
import com.pddstudio.preferences.encrypted.EncryptedPreferences
import kotlinx.android.synthetic.main.profile_activity.*

class ProfileActivity : AppCompatActivity() {
    // Static flags shared by every instance of this screen and kept across instances; onResume
    // reads each one and sets it back to false, so one true value causes exactly one refresh on
    // the next resume.
    companion object {
        var profileUpdated: Boolean = false
        var wonBidTransfered: Boolean = false
    }
    private lateinit var viewModel: ProfileViewModel
    lateinit var mContext: Context
    lateinit var loadingDialog: LoadingDialog
    // These two lists are the same instances handed to the adapters below, so the observers clear
    // and refill them in place and then notify; assigning a new list here would leave the adapters
    // showing the old one.
    var ownedCouponsList: MutableList<CouponsBean> = ArrayList()
    var wonDealsList: MutableList<WonBidBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        mContext = this
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)

        setSupportActionBar(profile_toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        var upArrow = resources.getDrawable(R.drawable.ic_back_button_white_32dp)

        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The dialog is shown before the two requests start and is dismissed by the apiCallCount
        // observer further down.
        loadingDialog = LoadingDialog(mContext, R.drawable.loading_image)
        loadingDialog.show()



        profile_points.setOnClickListener {
            startActivity(Intent(this@ProfileActivity, PointsActivity::class.java))
        }

        // Disk and memory caching are both turned off so that a changed picture at the same
        // address is fetched again instead of being served from cache.
        GlideApp.with(this@ProfileActivity)
            .load(viewModel.localUser.profilePicture)
            .placeholder(R.drawable.default_pro_pic)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .circleCrop()
            .into(profile_avatar)

        // When the stored language name is "ar" the balance string is passed through
        // convertNumbersToArabic first; for any other value, including null, the digits are shown
        // as they are.
        if (AppPreferencesHelper().appLangName == "ar") {
            profile_points_value.text = convertNumbersToArabic(viewModel.localUser.pointsBalance.toString())
        } else {
            profile_points_value.text = viewModel.localUser.pointsBalance.toString()
        }
        // Each header field is set only when its value is non-null, so a missing value leaves
        // whatever text the layout already has.
        viewModel.localUser.name?.let { profile_name.text = viewModel.localUser.name }
        viewModel.localUser.cityName?.let {  profile_city.text = viewModel.localUser.cityName}
        viewModel.localUser.birthDate?.let {  profile_birthday.text =
            "${getString(R.string.date_of_birth)} ${formatMyDate(viewModel.localUser.birthDate,"dd/MM/yyyy")}"
        }

        // The counter is reset before the two requests are started, so its value is counted from
        // zero for this pair of calls.
        viewModel.apiCallCount.value = 0
        viewModel.getWonBids()
        viewModel.getCoupons(HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(),"","")

        // When the counter reads 2, matching the two requests started above, the loading dialog is
        // dismissed and the counter goes back to 0; any other value changes nothing.
        viewModel.apiCallCount.observe(this, Observer {
            it?.let {
                if (it == 2) {
                    if (loadingDialog.isShowing && loadingDialog != null) {
                        loadingDialog.dismiss()
                    }
                    viewModel.apiCallCount.value = 0
                }
            }
        })

        // Only the exact string "error" produces a toast; other values emitted by the view model
        // are ignored.
        viewModel.error.observe(this, Observer {
            when (it) {
                "error" -> App.instance.showToast(getString(R.string.error))
            }
        })

        // The language settings are read before both preference stores are cleared and written
        // back afterwards, so the user keeps their chosen language after logging out. CLEAR_TASK
        // together with NEW_TASK removes every existing activity of the task, so Back from the
        // splash screen cannot come back here.
        viewModel.loggedOut.observe(this, Observer {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("OptioGlobal")
            var lang = AppPreferencesHelper().appLangValue
            var langName = AppPreferencesHelper().appLangName
            EncryptedPreferences.getSingletonInstance().edit().clear().apply()
            getSharedPreferences("com.jaltaro", android.content.Context.MODE_PRIVATE).edit().clear().apply()
            App.serviceGenerator.changeApiBaseUrl("https://api.example")
            AppPreferencesHelper().appLangName = langName!!
            AppPreferencesHelper().appLangValue = lang!!
            var intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        })

        // The adapter gets the application-level context from the Initializer rather than this
        // activity, and "owned" selects the owned-coupons mode.
        var ownedCouponsAdapter = CouponsAdapter(Initializer.getContext()!!, ownedCouponsList, "owned")
        purchased_coupons_recyclerview.adapter = ownedCouponsAdapter
        purchased_coupons_recyclerview.isNestedScrollingEnabled = false
        /**
         * list of user coupons
         */
        viewModel.couponsList.observe(this, object : Observer<CouponsResponse> {
            override fun onChanged(response: CouponsResponse?) {
                // Each emission replaces the owned coupons. The !! throws when the response or its
                // owned list is null.
                ownedCouponsList.clear()
                ownedCouponsList.addAll(response?.result?.owned!!)
                ownedCouponsAdapter.notifyDataSetChanged()
                // The first owned coupon feeds the preview card; the click listener captures that
                // coupon from this emission, so after a later emission the card opens the coupon
                // that was first at that point.
                val firstCoupon = response?.result?.owned?.firstOrNull()
                firstCoupon?.let {
                    profile_purchased_coupon.visibility = View.VISIBLE
                    profile_purchased_coupon.setOnClickListener {
                        val couponDetailsIntent = Intent(this@ProfileActivity, CouponDetailsActivity::class.java)
                        couponDetailsIntent.putExtra("currentCoupon", firstCoupon)
                        couponDetailsIntent.putExtra("from", "owned")
                        mContext.startActivity(couponDetailsIntent)
                    }
                    GlideApp.with(this@ProfileActivity).load(firstCoupon.imageUrl).into(coupon_bg)
                    GlideApp.with(this@ProfileActivity).load(firstCoupon.promoter?.logo).into(coupon_pic)
                    coupon_name.text = firstCoupon.name
                    // Expiry date, quantity and points are filled in and then hidden just below,
                    // so only the image, logo and name stay visible on the preview card.
                    coupon_expire_date.text = formatMyDate(firstCoupon.endDate,"dd/MM/yyyy")
                    coupons_quantity.text = "${firstCoupon.quantity.toString()} Coupons left"
                    coupons_points.text = firstCoupon.priceInPoints.toString()
                    coupon_expire_date.visibility = View.GONE
                    coupons_points.visibility = View.GONE
                    coupons_quantity.visibility = View.GONE
                    expires_in_text.visibility = View.GONE

                } ?: kotlin.run {
                    profile_purchased_coupon.visibility = View.GONE
                    purcahse_coupon_label.text = "No Purchased Coupons"
                    profile_view_all_purchased_coupons.visibility = View.GONE
                }

            }
        })

        // The full list replaces the preview card. The constraint set is cloned from the current
        // layout so every other constraint stays as it is, and only the top of the won-deals
        // heading is reconnected to the bottom of the coupons list with a zero margin, so that
        // section moves below however many rows the list holds.
        profile_view_all_purchased_coupons.setOnClickListener {
            purchased_coupons_recyclerview.visibility = View.VISIBLE
            profile_purchased_coupon.visibility = View.INVISIBLE
            profile_view_all_purchased_coupons.visibility = View.INVISIBLE
            val set = ConstraintSet()
            set.clone(profile_constraint_layout)
            set.connect(
                won_deal_text.id,
                ConstraintSet.TOP,
                purchased_coupons_recyclerview.id,
                ConstraintSet.BOTTOM,
                0
            )
            set.applyTo(profile_constraint_layout)
        }
        var wonBidsAdapter = WonDealAdapter(this, wonDealsList)
        won_deals_recyclerview.adapter = wonBidsAdapter
        won_deals_recyclerview.isNestedScrollingEnabled = false
        /**
         * get won bids
         */
        viewModel.wonBidList.observe(this, Observer<List<WonBidBean>> { list ->
            wonDealsList.clear()
            list?.let { wonDealsList.addAll(it) }
            wonBidsAdapter.notifyDataSetChanged()
            val firstBid = list?.firstOrNull()
            firstBid?.let {
                profile_won_deal.visibility = View.VISIBLE

                profile_won_deal.setOnClickListener {
                    val claimIntent = Intent(this@ProfileActivity, ClaimActivity::class.java)
                    claimIntent.putExtra("wonDeal", firstBid)
                    mContext.startActivity(claimIntent)
                }

                GlideApp.with(this@ProfileActivity).load(firstBid.mainImage).into(deal_bg)
                GlideApp.with(this@ProfileActivity).load(firstBid.promoterLogo).into(deal_pic)
                deal_name.text = firstBid.name
                deal_expire_date.text = formatMyDate(firstBid.claimableBefore, "dd/MM/yyyy")
                deal_price.text = firstBid.sellingPrice
                deal_old_price.text = firstBid.retailPrice
                // The strike-through flag is OR-ed into the existing paint flags so other flags
                // already set on the view are kept.
                deal_old_price.apply {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

            } ?: run {
                profile_won_deal.visibility = View.GONE
                won_deal_text.text = "No Won Deals"
                profile_view_all_won_deals.visibility = View.GONE
            }
        })

        // The full won-deals screen is opened only when the current list has at least one entry;
        // the list is copied into an ArrayList because the parcelable-list extra needs that type.
        profile_view_all_won_deals.setOnClickListener {
            viewModel.wonBidList.value!!.let {
                if (it.size > 0) {
                    val wonDealsIntent = Intent(this@ProfileActivity, WonDealsActivity::class.java)
                    wonDealsIntent.putParcelableArrayListExtra("wonDeals", ArrayList(it))
                    startActivity(wonDealsIntent)
                }
            }
        }
    }


    // Reloads the user from preferences on each resume instead of using the view model's copy, so
    // edits saved on other screens show up here. Each refresh runs only when its flag asks for it,
    // and the two companion flags are cleared after use.
    override fun onResume() {
        Log.i("Onresume", "====================================")
        val appLangName = AppPreferencesHelper().appLangName
        if (profileUpdated) {
            val user = AppPreferencesHelper().localUser
            GlideApp.with(this@ProfileActivity)
                .load(user.profilePicture)
                .placeholder(R.drawable.default_pro_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into(profile_avatar)

            if (appLangName == "ar") {
                profile_points_value.text = convertNumbersToArabic(user.pointsBalance.toString())
            } else {
                profile_points_value.text = user.pointsBalance.toString()
            }
            viewModel.localUser.name?.let { profile_name.text = user.name }
            viewModel.localUser.cityName?.let { profile_city.text = user.cityName }
            viewModel.localUser.birthDate?.let { profile_birthday.text =
                "${getString(R.string.date_of_birth)} ${formatMyDate(user.birthDate, "dd/MM/yyyy")}"
            }
            profileUpdated = false
        }
        // HomeFragment's flag is read here but not cleared, so while it stays true every resume
        // rewrites the points balance.
        if (HomeFragment.pointsUpdated == true) {
            val user = AppPreferencesHelper().localUser
            if (appLangName == "ar") {
                profile_points_value.text = convertNumbersToArabic(user.pointsBalance.toString())
            } else {
                profile_points_value.text = user.pointsBalance.toString()
            }
        }
        // Fetches only the won bids again; the coupons list and the loading dialog are left as
        // they are.
        if (wonBidTransfered) {
            viewModel.getWonBids()
            wonBidTransfered = false
        }
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile_menu, menu)
        return true
    }

    // Screens are opened as new activities, while help, FAQs and contact us are added as fragments
    // into the profile container. Logout only calls the view model; the loggedOut observer in
    // onCreate does the clean-up and navigation. The toolbar up arrow finishes this screen and
    // returns true right away, and every other branch falls through to the superclass result.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.profile_menu_notification) {
            startActivity(Intent(mContext, NotificationActivity::class.java))
        } else if (item?.itemId == R.id.profile_menu_edit) {
            startActivity(Intent(mContext, EnterInfoActivity::class.java))
        } else if (item?.itemId == R.id.profile_menu_settings) {
            startActivity(Intent(mContext, SettingsActivity::class.java))
        } else if (item?.itemId == R.id.profile_menu_help) {
            addFragment(this, HelpFragment.newInstance(), R.id.profile_main_container)
        } else if (item?.itemId == R.id.profile_menu_faqs) {
            addFragment(this, QuestionsFragment.newInstance(), R.id.profile_main_container)
        } else if (item?.itemId == R.id.profile_menu_contact_us) {
            addFragment(this, ContactUsFragment.newInstance(), R.id.profile_main_container)
        } else if (item?.itemId == R.id.profile_menu_logout) {
            viewModel.logout()
        } else if (item?.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Only the default back handling runs, so fragments added from the menu are handled by the
    // superclass before the activity closes.
    override fun onBackPressed() {
        super.onBackPressed()

    }
}
