/*
 * Runs a search screen that lists either coupons or deals, chosen by the "type" extra. The user
 * picks a location from a spinner filled by the country view model, types a query, and
 * performSearch sends it to SearchViewModel with the home screen's coordinates. LiveData observers
 * then copy the results into the companion-level lists that the adapters display. Those lists and
 * the dealUpdated flag and position are shared through the companion object, and onResume uses the
 * flag to refresh one row. The adapters exist only after performSearch has run, so results appear
 * only after a search.
 */
package com.jaltaro.search

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaychang.sa.Initializer
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.HomeActivity
import com.jaltaro.home.coupons.CouponsAdapter
import com.jaltaro.signInAndUp.EnterInfoViewModel
import com.jaltaro.xamarin.Location
import kotlinx.android.synthetic.main.search_fragment.*

class SearchActivity : AppCompatActivity() {
    // Taken from viewModelCountry.locationList at the spinner position, and null until the spinner
    // reports a selection.
    var selectedLocation: Location? =null

    private lateinit var viewModel: SearchViewModel
    lateinit var viewModelCountry: EnterInfoViewModel
    // Sent to both searches as the location filter. It holds the selected item's toString text,
    // and stays empty until an item is picked.
    var selectedCountry: String=""
    lateinit var searchAdapter: SearchAdapter
    // "0" selects the coupon search. Any other value, including empty, selects the bid search and
    // is passed on to getBids.
    var type: String=""
    lateinit var couponAdapter: CouponsAdapter
    val locationList = MutableLiveData<List<Location>>()

    companion object {
        private var sharedViewModel: SearchViewModel? = null
        // Handed by reference to SearchAdapter and CouponsAdapter, so they are emptied and
        // refilled in place; assigning a new list would leave the adapters holding the old one.
        var dealsList: MutableList<ManagedBidsBean> = mutableListOf()
        var couponList: MutableList<CouponsBean> = mutableListOf()
        // When true, onResume redraws the row at dealUpdatedPosition and resets the flag, so each
        // raised flag gives one refresh.
        var dealUpdated: Boolean = false
        var dealUpdatedPosition: Int = 0
        fun updateBids() {

        }
    }

    override fun onStart() {
        super.onStart()
        // The companion lists outlive this activity, so the deals left from an earlier search are
        // emptied until this screen has searched itself; its own results stay on a return.
        if (!::searchAdapter.isInitialized) SearchActivity.dealsList.removeAll(SearchActivity.dealsList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_fragment)

        val bundle: Bundle? = intent.extras
        bundle?.let {
            // When extras exist they must carry a "type" string; with no extras, type stays empty
            // and the bid search is used.
            type = bundle.getString("type")!!


        }

        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        viewModelCountry =
            ViewModelProviders.of(this@SearchActivity).get(EnterInfoViewModel::class.java)
        // The locationList observer below fills the spinner once these countries load.
        viewModelCountry.getCountries()




        viewModel.bidsList.observe(this, Observer {
            pgrssBar.visibility= GONE
            // A null or empty result only shows the toast, and the list stays as performSearch
            // left it, already emptied.
            it?.takeIf { it.isNotEmpty() }?.let { bidList ->
                SearchActivity.dealsList.removeAll(SearchActivity.dealsList)
                SearchActivity.dealsList.addAll(bidList)
                // The adapter here is the one performSearch attached before sending the request.
                recent_search_recyclerview.adapter?.notifyDataSetChanged()
            }
                ?: run {

                    Toast.makeText(this, "No Result Found!", Toast.LENGTH_LONG).show()
            }
        })

        viewModel.couponsList.observe(this, Observer {
            pgrssBar.visibility= GONE

            // Counts as a result only when result.all is non-null and non-empty, which is why the
            // !! on the addAll below cannot fail.
            it?.takeIf { it.result?.all?.isNotEmpty() == true }?.let { couponsList ->

                couponsList.result?.all?.let { all -> couponList.removeAll(all) }
                SearchActivity.couponList.addAll(couponsList.result?.all!!)

                coupon_search_recyclerview.adapter?.notifyDataSetChanged()
            }
                ?: run {

                    Toast.makeText(this, "No Result Found!", Toast.LENGTH_LONG).show()
            }
        })

        // A failure only hides the progress bar and shows no message.
        viewModel.failurResponse.observe(this, Observer {
            pgrssBar.visibility= GONE


        })
        viewModel.error.observe(this, Observer {
            // Only the exact value "error" shows a toast; any other string is ignored.
            when (it) {
                "error" -> {
                    App.instance.showToast(getString(R.string.error))

                }
            }
        })
        viewModelCountry.error.observe(this, Observer {
            when (it) {
                "error" -> {
                    App.instance.showToast(getString(R.string.error))

                }
                "updateUserDataFailed" -> {
                    val message = getString(R.string.update_user_data_failed)
                    App.instance.showToast(message)

                }

            }
        })

        etxtSearch.setOnEditorActionListener(

            object : TextView.OnEditorActionListener {
                override fun onEditorAction(text: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        performSearch(etxtSearch.text.toString())
                    }
                    // Returning false leaves the action unconsumed, so the system's default
                    // handling still runs.
                    return false
                }
            })
        txtSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                performSearch(etxtSearch.text.toString())
            }

        })
        viewModelCountry.locationList.observe(this, Observer {

            val adapter =
                ArrayAdapter(this, R.layout.location_spinner_item, it)
            edit_profile_city.adapter = adapter

        })

        edit_profile_city.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long) {
                    // The position indexes the same list given to the ArrayAdapter, so it matches
                    // the Location shown; it is null if that list has no value.
                    selectedLocation=viewModelCountry.locationList.value?.get(position)
                    Log.i("Selected-->", parent?.selectedItem.toString())
                    selectedCountry = parent?.selectedItem.toString()

                }
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        back_button_arrow.setOnClickListener{
            this@SearchActivity.finish()
        }
    }

    fun performSearch(searchString:String){

        // Fresh adapters are built on each search, and both are bound to the shared companion
        // lists.
        couponAdapter = CouponsAdapter(Initializer.getContext()!!, couponList,"coupons")
        searchAdapter = SearchAdapter(
            Initializer.getContext()!!,
            SearchActivity.dealsList

        )

        if (type.equals("0")){
            viewModel.getCoupons(
                HomeActivity.LATITUDE.toString(),
                HomeActivity.LONGITUDE.toString(),
                selectedCountry,
                searchString
            )
            coupon_search_recyclerview.adapter = couponAdapter
            coupon_search_recyclerview.isNestedScrollingEnabled = false
            // The old coupons are emptied and the empty list is redrawn; the progress bar stays
            // visible until an observer hides it.
            couponList.removeAll(couponList)
            couponAdapter.notifyDataSetChanged()
            pgrssBar.visibility= VISIBLE

        }else {

            viewModel.getBids(
                HomeActivity.LATITUDE.toString(),
                HomeActivity.LONGITUDE.toString(),
                selectedCountry,
                searchString,
                type
            )
            recent_search_recyclerview.adapter = searchAdapter
            recent_search_recyclerview.isNestedScrollingEnabled = false
            // The old deals are emptied and redrawn the same way as for coupons.
            SearchActivity.dealsList.removeAll(SearchActivity.dealsList)
            searchAdapter.notifyDataSetChanged()
            pgrssBar.visibility= VISIBLE
        }

    }

    override fun onResume() {
        if (dealUpdated) {
            // Redraws only the changed deal row instead of the whole list.
            searchAdapter.notifyItemChanged(dealUpdatedPosition)
            dealUpdated = false
        }
        super.onResume()
    }
}
