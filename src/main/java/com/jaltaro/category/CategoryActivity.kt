/*
 * Shows the coupons, deals or draws that belong to one category, or a city-driven search for them.
 * onCreate reads the intent extras. The "from" extra either filters one of the shared lists held
 * by CouponsFragment, DealsFragment or DrawsFragment into a local list, or, for "search", swaps
 * the header for a city spinner filled by the view model. Picking a city calls the view model's
 * getCoupons or getBids, chosen by "type", and LiveData observers put the results into one of two
 * RecyclerViews while hiding the other. The header also shows the stored user's picture and point
 * balance.
 */
package com.jaltaro.category

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.jaychang.sa.Initializer
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.convertNumbersToArabic
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.coupons.CouponsAdapter
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.home.deals.DealsAdapter
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.draw.DrawsAdapter
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.profile.PointsActivity
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.response.CouponsResponse
import com.jaltaro.utils.GlideApp
import com.jaltaro.utils.addFragment
import com.jaltaro.xamarin.Location

import kotlinx.android.synthetic.main.activity_category.*

class CategoryActivity : AppCompatActivity() {
    // Scoped to this activity through ViewModelProviders; every fetch and result in the search
    // flow goes through it.
    lateinit var viewModel: CategoryViewModel
    // Created when the activity is constructed, over the fragments' static lists; each iterator is
    // walked once in onCreate and is then exhausted.
    val couponsIterator = CouponsFragment.couponsList.iterator()
    // Filled in onCreate with the items whose category matches the "id" extra; only the list
    // matching "from" gets any items.
    var selectedCouponsList: MutableList<CouponsBean> = arrayListOf()
    var selectedDealsList: MutableList<ManagedBidsBean> = arrayListOf()
    var selectedDrawsList: MutableList<ManagedBidsBean> = arrayListOf()

    val dealsIterator = DealsFragment.dealsList.iterator()
    val drawsIterator = DrawsFragment.drawsList.iterator()

    // Holds the selected spinner item's toString() text and is sent as the location argument of
    // the view model fetches.
    var selectedCountry = ""
    var type: String = ""
    // Set only in onCreate, and only when the intent carries a "from" extra.
    lateinit var from: String
    // Stays null while the placeholder row is selected, because position 0 maps to index -1.
    var selectedLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        viewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        val d_points = resources.getDrawable(R.drawable.ic_wallet)
        d_points.setColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP)
        home_points.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet, 0, 0, 0)
        if (intent.hasExtra("category")) {
            category_name.text = intent.getStringExtra("category")
        }
        if (intent.hasExtra("image")) {
            Glide.with(this).load(intent.getStringExtra("image")).into(category_image)
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        // The category id arrives as a string and is parsed with toInt() in each filter below, so
        // the coupons, deals and draws branches need a numeric "id" extra.
        val id = intent.getStringExtra("id")

        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")

            if (intent.getStringExtra("from") == "coupons") {
                selected_deals_recyclerview.visibility = View.GONE
                // Keeps each coupon whose category id equals the parsed id; for example, an id of
                // "5" keeps coupons with category.id 5, and the safe calls skip null coupons or
                // categories.
                while (couponsIterator.hasNext()) {
                    val couponObj = couponsIterator.next()
                    couponObj.takeIf { it?.category?.id == id.toInt() }?.let { selectedCouponsList.add(it) }
                }
                val couponsAdapter = CouponsAdapter(Initializer.getContext()!!, selectedCouponsList, "category")
                selected_coupons_recyclerview.adapter = couponsAdapter
                selected_coupons_recyclerview.isNestedScrollingEnabled = false

                Log.i("Selected", "=========Coupons=========" + selectedCouponsList.toString())
            } else if (intent.getStringExtra("from") == "deals") {
                // Deals and draws both use selected_deals_recyclerview, so these branches hide the
                // coupons list instead.
                selected_coupons_recyclerview.visibility = View.GONE
                while (dealsIterator.hasNext()) {
                    val dealObj = dealsIterator.next()
                    dealObj.takeIf { it?.categoryId == id.toInt() }?.let { selectedDealsList.add(it) }
                }
                val dealsAdapter = DealsAdapter(Initializer.getContext()!!, selectedDealsList)
                selected_deals_recyclerview.adapter = dealsAdapter
                selected_deals_recyclerview.isNestedScrollingEnabled = false
                Log.i("Selected", "=========Deals=========" + selectedDealsList.size.toString())
            } else if (intent.getStringExtra("from") == "draws") {
                selected_coupons_recyclerview.visibility = View.GONE
                while (drawsIterator.hasNext()) {
                    val drawObj = drawsIterator.next()
                    drawObj.takeIf { it?.categoryId == id.toInt() }?.let { selectedDrawsList.add(it) }
                }
                val drawsAdapter = DrawsAdapter(Initializer.getContext()!!, selectedDrawsList)
                selected_deals_recyclerview.adapter = drawsAdapter
                selected_deals_recyclerview.isNestedScrollingEnabled = false
                Log.i("Selected", "=========Draws=========" + selectedDrawsList.size.toString())
            }else if (intent.getStringExtra("from") == "search") {
                location_layout.visibility=View.VISIBLE
                category_layout.visibility=View.GONE
                viewModel.getCountries()
            }
        }
            // These observers are registered whatever "from" is, so results from any fetch reach
            // the spinner and the error toasts.
            viewModel.locationList.observe(this, androidx.lifecycle.Observer { locationlist ->
                var spinnerList: MutableList<Location>? = locationlist?.toMutableList()
                // The placeholder is inserted at index 0, so each spinner position is one more
                // than its index in locationList, which is why the selection handler subtracts
                // one.
                if (spinnerList != null) {
                    // First entry is a placeholder prompt
                    spinnerList.add(0, Location().apply { cityName = getString(R.string.location) })
                    val citySpinnerAdapter = ArrayAdapter<Location>(this@CategoryActivity, R.layout.location_spinner_item, spinnerList)
                    edit_profile_city.adapter = citySpinnerAdapter
                }
            })
            viewModel.error.observe(this, androidx.lifecycle.Observer { errorEvent ->
                when (errorEvent) {
                    "error" -> App.instance.showToast( getString(R.string.error))
                    "updateUserDataFailed" -> App.instance.showToast(getString(R.string.update_user_data_failed))
                }
            })
        edit_profile_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (parent?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.white))
                // Undoes the placeholder offset: position 3 gives locationList index 2, and
                // position 0 gives getOrNull(-1), which is null.
                selectedLocation = viewModel.locationList.value?.getOrNull(position - 1)
                Log.i("Selected-->", parent?.selectedItem.toString())
                selectedCountry = parent?.selectedItem.toString()

                    // Position 0 is the placeholder, and an empty type means no fetch kind is
                    // known, so neither case starts a request.
                    if (position != 0 && type != "") {
                        when (type) {
                            "coupons" -> {
                                // Coordinates come from HomeActivity's static LATITUDE and
                                // LONGITUDE, and the selected city text is passed on alongside
                                // them.
                                viewModel.getCoupons(HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(), selectedCountry, "")
                            }
                            "deals" -> {
                                // Deals and draws share getBids and differ only in the last
                                // argument, "3" here and "4" for draws.
                                viewModel.getBids(HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(), selectedCountry, "","3")
                            }
                            "draws" -> {
                                viewModel.getBids(HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(), selectedCountry, "","4")
                            }
                        }
                    }


            }
        }
        viewModel.couponsList.observe(this, androidx.lifecycle.Observer<CouponsResponse> { couponsresponse ->
            selected_deals_recyclerview.visibility = View.GONE
            if (couponsresponse != null ) {
                val couponsAdapter = CouponsAdapter(Initializer.getContext()!!, couponsresponse.result?.all!!, "category")
                selected_coupons_recyclerview.adapter = couponsAdapter
                selected_coupons_recyclerview.isNestedScrollingEnabled = false
            } else {
                selected_coupons_recyclerview.adapter = null
                Toast.makeText(this@CategoryActivity, "No Result Found!", Toast.LENGTH_LONG).show()
            }
        })
        // The adapter is chosen by the "type" extra, so a result arriving while type is neither
        // "deals" nor "draws" leaves the list unchanged.
        viewModel.bidsList.observe(this, androidx.lifecycle.Observer<List<ManagedBidsBean>> { bidsresponse ->
            selected_coupons_recyclerview.visibility = View.GONE
            if (bidsresponse != null) {
                when (type) {
                    "deals" -> {
                        val dealsAdapter = DealsAdapter(Initializer.getContext()!!, bidsresponse)
                        selected_deals_recyclerview.adapter = dealsAdapter
                        selected_deals_recyclerview.isNestedScrollingEnabled = false
                    }
                    "draws" -> {
                        val drawsAdapter = DrawsAdapter(Initializer.getContext()!!, bidsresponse)
                        selected_deals_recyclerview.adapter = drawsAdapter
                        selected_deals_recyclerview.isNestedScrollingEnabled = false
                    }
                }
            } else {
                selected_deals_recyclerview.adapter = null
                selected_deals_recyclerview.adapter = null
                Toast.makeText(this@CategoryActivity, "No Result Found!", Toast.LENGTH_LONG).show()
            }
        })
        viewModel.failurResponse.observe(this, androidx.lifecycle.Observer<Boolean> { failurResponse ->

        })
        // The picture and point balance come from the locally stored user, not from a network
        // call, so they show whatever was last saved.
        val localUser = AppPreferencesHelper().localUser
        GlideApp.with(this)
                .load(localUser.profilePicture)
                .centerInside()
                .circleCrop()
                .into(points_profile)
        points_profile.setOnClickListener {
            startActivity(Intent(this@CategoryActivity, ProfileActivity::class.java))

        }
        // With Arabic as the app language, the digits are converted and a space separates them
        // from the points label; otherwise the label follows the number directly.
        if (AppPreferencesHelper().appLangName.equals("ar")) {
            home_points.text = convertNumbersToArabic(localUser.pointsBalance.toString()) +" "+ getString(R.string.pt)
        } else
            home_points.text = localUser.pointsBalance.toString() + getString(R.string.pt)
        home_points.setOnClickListener {
            startActivity(Intent(this@CategoryActivity, PointsActivity::class.java))
        }
        back_button.setOnClickListener {
            onBackPressed()
        }
        // HelpFragment is added into the main_content container on top of this screen.
        fab.setOnClickListener { addFragment(this@CategoryActivity, HelpFragment.newInstance(), R.id.main_content) }

    }

    // Tints the wallet drawable according to where the screen was opened from, checking deals
    // first, then draws, and otherwise using byzantium, before closing the activity.
    override fun onBackPressed() {
        if (from == "deals" || type == "deals") {
            resources.getDrawable(R.drawable.ic_wallet).setColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP)
        }
       else if (from == "draws" || type == "draws") {
            resources.getDrawable(R.drawable.ic_wallet).setColorFilter(resources.getColor(R.color.draw_color3), PorterDuff.Mode.SRC_ATOP)
        }else {
            resources.getDrawable(R.drawable.ic_wallet).setColorFilter(resources.getColor(R.color.byzantium), PorterDuff.Mode.SRC_ATOP)
        }
        finish()

        super.onBackPressed()
    }

}
