/*
 * Shows a scrollable list of coupons near the home location, a category grid that toggles between
 * a short and a full form, and an optional sponsor banner. onViewCreated asks the view model for
 * coupons and categories, and its observers refill shared companion lists in place and refresh the
 * adapters. The lists, adapters and recycler views live in the companion, so they outlive any one
 * fragment view. viewMore needs a category result to have arrived first, because finalAdapter is
 * only assigned in that observer. couponUpdated and couponCurrentPosition let other screens ask
 * onResume to redraw one coupon row.
 */
package com.jaltaro.home.coupons

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.SponsorsResultBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.CategoryAdapter
import com.jaltaro.home.HomeActivity
import com.jaltaro.openWebsite
import com.jaltaro.response.CouponsResponse
import com.jaltaro.search.SearchActivity
import com.jaltaro.utils.GlideApp

class CouponsFragment : Fragment() {


    /**
     * Companion properties belong to the class, not the instance, so a new fragment reuses the
     * same lists and overwrites the lateinit adapters and views.
     */
    companion object {
        var couponsList = mutableListOf<CouponsBean>()
        lateinit var adapter: CategoryAdapter
        lateinit var initialAdapter: CategoryAdapter
        lateinit var finalAdapter: CategoryAdapter
        var initialList = mutableListOf<BidsCategoryResultBean>()
        var finalList: MutableList<BidsCategoryResultBean>? = null
        lateinit var categoryFinalRecyclerView: RecyclerView
        lateinit var categoryInitialRecyclerView: RecyclerView
        lateinit var nestedScrollView: NestedScrollView
        fun newInstance() = CouponsFragment()
        /**
         * Swaps the full-size grid to finalAdapter; if no category result has arrived yet, reading
         * the lateinit finalAdapter throws.
         */
        fun viewMore() {
            adapter = finalAdapter
            categoryFinalRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        /**
         * Returns the full-size grid to the collapsed adapter, whose list holds two categories
         * plus the View All entry.
         */
        fun viewLess() {
            adapter = initialAdapter
            categoryFinalRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }


        /**
         * Set outside this file and read and cleared by onResume, which then redraws only the row
         * at couponCurrentPosition.
         */
        var couponUpdated =  false
        var couponCurrentPosition = 0
    }

    private lateinit var viewModel: CouponsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coupons_fragment, container, false)
    }

    lateinit var couponsAdapter: CouponsAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so a result arriving after the view is
        // rebuilt is delivered again to the new observers.
        viewModel = ViewModelProviders.of(this).get(CouponsViewModel::class.java)
        // Coupons are requested for HomeActivity's stored coordinates, passed as strings along
        // with two empty arguments.
        viewModel.getCoupons(
            HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(), "",
            ""
        )
        viewModel.getCategoryList("0")


        categoryFinalRecyclerView =
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView)
        categoryInitialRecyclerView =
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView_small)

        nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)

        // The adapter holds the companion couponsList object itself, so the observer below must
        // change that list in place rather than assign a new one.
        couponsAdapter = CouponsAdapter(context!!, couponsList, "coupons")
        requireView().findViewById<RecyclerView>(R.id.coupons_recyclerview).adapter =
            couponsAdapter
        // With nested scrolling off, the enclosing NestedScrollView scrolls the whole page.
        requireView().findViewById<RecyclerView>(R.id.coupons_recyclerview).isNestedScrollingEnabled =
            false

        // The category grid starts collapsed and stays empty until the category observer fills
        // initialList.
        initialAdapter =
            CategoryAdapter(context!!, initialList, "coupons")
        adapter = initialAdapter
        categoryFinalRecyclerView.adapter = adapter
        categoryFinalRecyclerView.isNestedScrollingEnabled = false


        viewModel.couponsList.observe(viewLifecycleOwner, Observer<CouponsResponse> {

            // Emptying the list in place keeps it the same object couponsAdapter is drawing.
            couponsList.removeAll(couponsList)
            // A null response or null result leaves the list empty.
            couponsList.addAll(it?.result?.all.orEmpty())
            couponsAdapter.notifyDataSetChanged()

        })

        viewModel.categoryList.observe(viewLifecycleOwner, Observer<List<BidsCategoryResultBean>> {

            // toMutableList makes a new list, so adding the extra entries below leaves the
            // observed value unchanged. A missing result leaves the grids as they are.
            finalList = it?.toMutableList() ?: return@Observer
            // Cleared in place for the same reason: initialAdapter keeps a reference to this list.
            if (initialList.size > 0) {
                initialList.removeAll(initialList)
            }
            // The collapsed grid shows the first two categories plus a "View All" entry
            val firstCategory = it.getOrNull(0)
            if (firstCategory != null)
                initialList.add(firstCategory)

            val secondCategory = it.getOrNull(1)
            if (secondCategory != null)
                initialList.add(secondCategory)

            val viewAll = BidsCategoryResultBean()
            viewAll.name = "View All"
            viewAll.imageUrl = ""

            initialList.add(viewAll)

            // Location and view Less are appended only to the full list. With five categories,
            // finalList ends with seven entries and initialList with three; with one category,
            // initialList has two.
            val location = BidsCategoryResultBean()
            location.name = "Location"
            location.imageUrl = ""
            location.activeDeals = 0
            finalList?.add(location)

            val viewLess = BidsCategoryResultBean()
            viewLess.name = "view Less"
            viewLess.imageUrl = ""

            finalList?.add(viewLess)

            // A new finalAdapter is built for every result, so an already expanded grid would
            // otherwise keep pointing at the old one.
            finalAdapter = CategoryAdapter(context!!, finalList!!, "coupons")
            // Any adapter other than initialAdapter means the user expanded the grid, so it moves
            // to the new full adapter and stays expanded.
            if (adapter != initialAdapter) adapter = finalAdapter
            // Three columns let the two categories and View All fill one row.
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView_small).layoutManager =
                GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView_small).itemAnimator =
                DefaultItemAnimator()
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView_small).adapter =
                initialAdapter


            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView).layoutManager =
                GridLayoutManager(context, 3)
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView).itemAnimator =
                DefaultItemAnimator()
            // This is initialAdapter unless viewMore has swapped in the full list.
            requireView().findViewById<RecyclerView>(R.id.coupons_category_recyclerView).adapter =
                adapter

            Log.i("Final List-->",finalList.toString())

            
        })

        // Only the exact value "error" shows a toast; every other value is ignored.
        viewModel.error.observe(viewLifecycleOwner, Observer<String> {
                when (it) {
                    "error" -> {
                        App.instance.showToast(getString(R.string.error))
                    }
                }
            })


        requireView().findViewById<CardView>(R.id.coupons_search).setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("type", "0")
            startActivity(intent)
        }

        // With no stored sponsor, the banner keeps the visibility set in the layout.
        val sponsor: SponsorsResultBean? = AppPreferencesHelper().couponSponser


        if (sponsor != null) {
            requireView().findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility =
                View.VISIBLE

            GlideApp.with(this)
                .load(sponsor.detailsImageUrl)
                .into(requireView().findViewById<ImageView>(R.id.sponsor_image))


            requireView().findViewById<CardView>(R.id.sponsor_cardview).setOnClickListener {
                openWebsite(sponsor?.redirectUrl, context!!)
            }
        }

        // The close listener is attached even when there is no sponsor.
        requireView().findViewById<CardView>(R.id.sponsor_close).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility =
                View.GONE
        }

    }

    /**
     * couponsAdapter is set in onViewCreated, which runs before onResume, so the lateinit is ready
     * here.
     */
    override fun onResume() {

        if(couponUpdated) {
            // Redraws just the one changed row instead of the whole list, then clears the flag so
            // it isn't redrawn again on the next resume.
            couponsAdapter.notifyItemChanged(couponCurrentPosition)
            couponUpdated = false
        }
        super.onResume()
    }

}
