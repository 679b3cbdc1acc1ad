/*
 * Shows a list of draws and a three-column grid of draw categories, both requested for type "4"
 * through DrawsViewModel using the coordinates held in HomeActivity. The view model's bidsList and
 * categoryList LiveData are observed here, and the observers refill lists kept in the companion
 * object, then notify or rebuild the adapters over them. The larger category grid switches between
 * a short list (first two categories plus "View All") and the full list (all categories plus
 * "Location" and "view Less") through viewMore and viewLess. Companion members are assigned in
 * onViewCreated and the category observer, so calls that use them must come after those have run.
 * A stored draw sponsor, when present, is shown as a banner.
 */
package com.jaltaro.home.draw

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.CategoryAdapter
import com.jaltaro.home.HomeActivity
import com.jaltaro.openWebsite
import com.jaltaro.search.SearchActivity
import com.jaltaro.utils.GlideApp

class DrawsFragment : Fragment() {

    /**
     * State here is shared by every DrawsFragment instance and is reassigned each time a view is
     * created, so the last created view owns these references.
     */
    companion object {
        var initialList: MutableList<BidsCategoryResultBean> = mutableListOf()
        var drawsList: MutableList<ManagedBidsBean> = mutableListOf()
        var drawsUpdatedList: MutableList<ManagedBidsBean> = mutableListOf()
        var finalList: MutableList<BidsCategoryResultBean>? = null

        lateinit var adapter: CategoryAdapter
        lateinit var initialAdapter: CategoryAdapter
        lateinit var finalAdapter: CategoryAdapter
        lateinit var categoryFinalRecyclerView: RecyclerView
        lateinit var categoryInitialRecyclerView: RecyclerView
        lateinit var nestedScrollView: NestedScrollView
        private lateinit var viewModel: DrawsViewModel

        /**
         * Read by onResume: when true, only the row at drawUpdatedPosition is redrawn and the flag
         * is cleared, so each update is applied once.
         */
        var drawUpdated: Boolean = false
        var drawUpdatedPosition: Int = 0

        fun newInstance(): DrawsFragment {
            return DrawsFragment()
        }

        /**
         * Requests the draws again with the same arguments as onViewCreated; the result reaches
         * the screen through the bidsList observer. Fails with an uninitialized-property error if
         * no view has been created yet.
         */
        fun updateDraw() {
            viewModel.getBids(
                HomeActivity.LATITUDE.toString(),
                HomeActivity.LONGITUDE.toString(),
                "",
                "",
                "4"
            )
        }

        /**
         * Needs the category observer to have run at least once, because finalAdapter is only
         * assigned there.
         */
        fun viewMore() {
            adapter = finalAdapter
            categoryFinalRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        /**
         * Restores the short list; initialAdapter always exists once onViewCreated has run.
         */
        fun viewLess() {
            adapter = initialAdapter
            categoryFinalRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

    }

    lateinit var drawAdapter: DrawsAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.draws_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored in the companion so updateDraw can reach the view model of the most recently
        // created view.
        viewModel = ViewModelProviders.of(this).get(DrawsViewModel::class.java)
        viewModel.getBids(
            HomeActivity.LATITUDE.toString(),
            HomeActivity.LONGITUDE.toString(),
            "",
            "",
            "4"
        )
        viewModel.getCategoryList("4")
        categoryFinalRecyclerView = requireView().findViewById(R.id.draws_category_recyclerView)
        categoryInitialRecyclerView =
            requireView().findViewById(R.id.draws_category_recyclerView_small)
        nestedScrollView = requireView().findViewById(R.id.scrollView)

        drawAdapter = DrawsAdapter(context!!, drawsList)
        requireView().findViewById<RecyclerView>(R.id.draws_recyclerview).adapter =
            drawAdapter
        requireView().findViewById<RecyclerView>(R.id.draws_recyclerview)
            .setNestedScrollingEnabled(false)

        initialAdapter = CategoryAdapter(context!!, initialList, "draws")
        // The larger grid starts collapsed and stays so until viewMore swaps its adapter.
        adapter = initialAdapter
        requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView)
            .setNestedScrollingEnabled(false)

        viewModel.bidsList.observe(
            viewLifecycleOwner,
            Observer<List<ManagedBidsBean>> { draws: List<ManagedBidsBean>? ->
                draws?.let {
                    // Clearing and refilling keeps the same list object that drawAdapter was
                    // constructed with; assigning a new list to drawsList would leave drawAdapter
                    // holding the old one.
                    drawsList.removeAll(drawsList)
                    drawsList.addAll(it)
                    drawAdapter.notifyDataSetChanged()
                }

            }
        )


        viewModel.categoryList.observe(viewLifecycleOwner,
            Observer<List<BidsCategoryResultBean>> { categories: List<BidsCategoryResultBean>? ->

                // A missing result leaves the grids as they are.
                finalList = categories?.toMutableList() ?: return@Observer

                // Emptied in place for the same reason: initialAdapter was constructed with this
                // list object.
                if (initialList.size > 0) {
                    initialList.removeAll(initialList)
                }

                // Two categories plus "View All" fill exactly one row of the 3-column grid; with
                // fewer categories the row is shorter.
                categories.getOrNull(0)?.let { initialList.add(it) }
                categories.getOrNull(1)?.let { initialList.add(it) }

                // Extra entries acting as "view all" / "view less" toggles in the category grids
                val viewAll = BidsCategoryResultBean()

                viewAll.name = "View All"
                viewAll.imageUrl = ""

                initialList.add(viewAll)

                val location = BidsCategoryResultBean()

                location.name = "Location"
                location.imageUrl = ""
                location.activeDeals = 0

                // Example: with 5 categories, initialList holds 2 categories plus "View All" (one
                // row), while finalList holds 5 plus "Location" and "view Less", 7 items over
                // three rows.
                finalList?.add(location)

                val viewLess = BidsCategoryResultBean()

                viewLess.name = "view Less"
                viewLess.imageUrl = ""

                finalList?.add(viewLess)

                // A new finalAdapter is built on every emission because finalList is a fresh copy
                // each time.
                finalAdapter = CategoryAdapter(context!!, finalList!!, "draws")
                // If the grid is currently expanded, adapter is pointed at the new finalAdapter so
                // the full grid shows the fresh list; when collapsed it stays on initialAdapter.
                if (adapter != initialAdapter) adapter = finalAdapter

                // The small grid always shows the short list, while the larger grid below shows
                // whichever adapter is current.
                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView_small).layoutManager =
                    GridLayoutManager(context, 3)
                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView_small).itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView_small).adapter =
                    initialAdapter

                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView).layoutManager =
                    GridLayoutManager(context, 3)
                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView).itemAnimator =
                    DefaultItemAnimator()
                requireView().findViewById<RecyclerView>(R.id.draws_category_recyclerView).adapter =
                    adapter
            }
        )

        // Only the exact value "error" shows a toast; any other value is ignored.
        viewModel.error.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                "error" -> {
                    App.instance
                        .showToast(getString(R.string.error))
                }
            }
        })


        requireView().findViewById<CardView>(R.id.draws_search).setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            // Passes the same type code used for the requests here, so the search is for draws.
            intent.putExtra("type", "4")
            startActivity(intent)
        }

        // Read from preferences each time the view is created; when null the sponsor layout keeps
        // the visibility set in the layout file.
        val drawSponser = AppPreferencesHelper().drawSponser

        if (drawSponser != null) {
            requireView().findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility =
                View.VISIBLE
            GlideApp.with(this)
                .load(drawSponser.detailsImageUrl)
                .into(requireView().findViewById(R.id.sponsor_image))

            requireView().findViewById<CardView>(R.id.sponsor_cardview).setOnClickListener {
                drawSponser.redirectUrl.openWebsite(context!!)
            }
        }

        // Hiding lasts only for this view; a newly created view reads the sponsor again and shows
        // it.
        requireView().findViewById<CardView>(R.id.sponsor_close).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.sponsor_layout).visibility =
                View.GONE
        }

    }

    /**
     * drawAdapter is assigned in onViewCreated, which runs before onResume for a fragment with a
     * view.
     */
    override fun onResume() {
        if (drawUpdated) {
            drawAdapter.notifyItemChanged(drawUpdatedPosition)
            drawUpdated = false
        }

        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both lists are fetched again each time the fragment becomes visible, not only on
        // creation; before its view exists, onViewCreated fetches them.
        if (isVisibleToUser && view != null) {
            // Same arguments as onViewCreated, so the visible lists are replaced with a fresh
            // result for the current coordinates.
            viewModel.getBids(
                HomeActivity.LATITUDE.toString(),
                HomeActivity.LONGITUDE.toString(),
                "",
                "",
                "4"
            )
            viewModel.getCategoryList("4")
        }
    }

}
