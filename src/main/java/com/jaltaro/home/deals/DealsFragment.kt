/*
 * Shows the deals screen: a list of deals, a category grid that can be expanded or collapsed, and
 * a sponsor banner, all filled from DealsViewModel LiveData. onViewCreated starts the three loads,
 * binds the views, then registers observers that refill shared lists in place and notify their
 * adapters. Views, adapters, lists and the view model live in the companion object, so viewMore,
 * viewLess and updateBids work without a fragment reference but only after onViewCreated has run;
 * before that, their lateinit fields throw UninitializedPropertyAccessException. onResume
 * refreshes a single deal row when the companion flag asks for it.
 */
package com.jaltaro.home.deals

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jaltaro.App
import com.jaltaro.R
import com.jaltaro.beans.BidsCategoryResultBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.home.CategoryAdapter
import com.jaltaro.home.HomeActivity
import com.jaltaro.kivaHan.KivaHanActivity
import com.jaltaro.openWebsite
import com.jaltaro.search.SearchActivity
import com.jaltaro.utils.GlideApp

/**
 * Hosts the deals screen. Instance fields are limited to the deals adapter and the popup dialog;
 * everything else is shared through the companion.
 */
class DealsFragment : Fragment() {
    lateinit var dealsAdapter: DealsAdapter

    lateinit var dialog: AlertDialog

    companion object {
        fun newInstance() = DealsFragment()

        /**
         * Assigned in onViewCreated, so updateBids always uses the view model of the fragment
         * whose view was created most recently.
         */
        private lateinit var viewModel: DealsViewModel

        lateinit var categoryFinalRecyclerView: androidx.recyclerview.widget.RecyclerView
        lateinit var categoryInitialRecyclerView: androidx.recyclerview.widget.RecyclerView
        lateinit var nestedScrollView: androidx.core.widget.NestedScrollView

        lateinit var initialAdapter: com.jaltaro.home.CategoryAdapter
        lateinit var finalAdapter: com.jaltaro.home.CategoryAdapter

        /**
         * When set, onResume redraws the row at dealUpdatedPosition once and then clears the flag.
         */
        var dealUpdated = false

        var dealUpdatedPosition = 0

        /**
         * Re-requests deals with the same arguments onViewCreated uses; results arrive through the
         * bidsList observer.
         */
        fun updateBids(){
            viewModel.getBids(
                HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(),
                "", "","3")
        }

        var initialList: MutableList<BidsCategoryResultBean> = ArrayList()

        var finalList: MutableList<BidsCategoryResultBean>? = null

        var dealsList: MutableList<ManagedBidsBean> = ArrayList()

        var dealsUpdatedList: MutableList<ManagedBidsBean> = ArrayList()

        lateinit var adapter: com.jaltaro.home.CategoryAdapter

        /**
         * Shows the full category list in the main grid. Because it reads the companion adapters,
         * it needs both onViewCreated and at least one category result to have run, since
         * finalAdapter is created only there.
         */
        fun viewMore() {
            adapter = finalAdapter

            categoryFinalRecyclerView.adapter = adapter

            adapter.notifyDataSetChanged()
        }

        /**
         * Puts the short list back into the main grid; the short list's adapter exists as soon as
         * onViewCreated has run.
         */
        fun viewLess() {
            adapter = initialAdapter

            categoryFinalRecyclerView.adapter = adapter

            adapter.notifyDataSetChanged()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.deals_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its LiveData survives configuration
        // changes with it.
        viewModel = ViewModelProviders.of(this)[DealsViewModel::class.java]
        viewModel.getBids(
            HomeActivity.LATITUDE.toString(), HomeActivity.LONGITUDE.toString(),
            "", "","3")
        viewModel.getCategoryList("3")
        viewModel.getSponsors()

        // These views are stored in the companion so viewMore and viewLess can swap adapters
        // later.
        categoryFinalRecyclerView = requireView().findViewById(R.id.deals_category_recyclerView)
        categoryInitialRecyclerView = requireView().findViewById(R.id.deals_category_recyclerView_small)
        nestedScrollView = requireView().findViewById(R.id.scrollView)

        // The same dealsList object given to DealsAdapter is refilled in place by the bidsList
        // observer instead of being replaced.
        dealsAdapter = DealsAdapter(context!!,dealsList)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_recyclerview).adapter = dealsAdapter
        // Nested scrolling is off so this list scrolls together with the enclosing
        // NestedScrollView rather than on its own.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_recyclerview).isNestedScrollingEnabled = false

        initialAdapter = CategoryAdapter(context!!,initialList,"deals")

        // The main grid starts collapsed; the category observer checks this field to decide which
        // state to keep.
        adapter = initialAdapter

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView).adapter = adapter
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView).isNestedScrollingEnabled = false


        viewModel.bidsList.observe(viewLifecycleOwner, Observer {
            if(it != null){
                // Clears the list before copying in the new result, so a reload replaces the deals
                // rather than appending to them; a null result keeps the old deals.
                dealsList.removeAll(dealsList)
                dealsList.addAll(it)
                dealsAdapter.notifyDataSetChanged()
            }
        })

        viewModel.categoryList.observe(viewLifecycleOwner, Observer {

                // finalList is the full category list plus "Location" and "view Less" rows at the
                // end. A missing result leaves the grids as they are.
                finalList = it?.toMutableList() ?: return@Observer

                // Worked example: categories [A, B, C, D] give initialList [A, B, View All] and
                // finalList [A, B, C, D, Location, view Less]. An empty result gives [View All]
                // and [Location, view Less].
                if (initialList.size>0) {
                    initialList.removeAll(initialList)
                }
                if(it!=null) {
                   // The short list is the first two categories plus "View All". That fills one
                   // row of the 3-column grid; with fewer categories the row is shorter.
                   if(it.getOrNull(0)!=null) {
                       initialList.add(it[0])
                   }
                    if(it.getOrNull(1)!=null) {
                        initialList.add(it[1])
                    }

                    val viewAll = BidsCategoryResultBean()
                    viewAll.name = "View All"
                    viewAll.imageUrl = ""

                    initialList.add(viewAll)

                    val location = BidsCategoryResultBean()
                    location.name = "Location"
                    location.imageUrl = ""
                    location.activeDeals = 0

                    finalList?.add(location)

                    val viewLess = BidsCategoryResultBean()
                    viewLess.name = "view Less"
                    viewLess.imageUrl = ""

                    finalList?.add(viewLess)


                    // A new finalAdapter is built on every result, so any earlier one is dropped.
                    finalAdapter = CategoryAdapter(context!!,finalList!!,"deals")
                    // On the first result, adapter is still initialAdapter, so the grid stays
                    // collapsed.
                    if (adapter != initialAdapter) adapter = finalAdapter

                // Three columns, matching the three items in the short list.
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView_small).layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 3)

                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView_small).itemAnimator =
                    androidx.recyclerview.widget.DefaultItemAnimator()

                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView_small).adapter = initialAdapter


                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView).layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 3)

                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView).itemAnimator =
                        androidx.recyclerview.widget.DefaultItemAnimator()

                    // adapter is the new finalAdapter after viewMore. Reusing it keeps the
                    // expanded or collapsed state across reloads.
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.deals_category_recyclerView).adapter = adapter

                }
            })

        viewModel.sponsorList.observe(viewLifecycleOwner, Observer {

            if(it!=null) {

                // Sponsors of type 0 are not stored
                for (item in it) {
                    // A null item turns the when subject into null, which matches no branch, so it
                    // is skipped.
                    when (if(item!=null)item.type else null) {
                        2-> AppPreferencesHelper().saveCouponSponser(item)
                        1->  AppPreferencesHelper().savePointSponser(item)
                        3->  AppPreferencesHelper().saveDrawSponser(item)
                    }
                }

                // Only the first sponsor fills the banner. With an empty list, the banner keeps
                // the visibility it already had.
                if (it.size>0) {
                    requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.sponsor_layout).visibility = View.VISIBLE

                    val sponsor = it[0]

                    // Glide is bound to this fragment, so the load is tied to the fragment's
                    // lifecycle.
                    GlideApp.with(this)
                        .load(sponsor?.detailsImageUrl)
                        .into(requireView().findViewById<ImageView>(R.id.sponsor_image))

                    requireView().findViewById<androidx.cardview.widget.CardView>(R.id.sponsor_cardview).setOnClickListener {
                        // The listener captures this sponsor, so a later sponsor result replaces
                        // it only by setting a new listener.
                        openWebsite(sponsor?.redirectUrl,context!!)
                    }



                }




            }

        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            // Only the exact value "error" shows a toast; any other value is ignored.
            when (it) {

                "error" -> {
                    App.instance.showToast(getString(R.string.error))
                }


            }
        })

        // Hiding the banner lasts only until the next non-empty sponsor result shows it again.
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.sponsor_close).setOnClickListener {
            requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.sponsor_layout).visibility =
                View.GONE
        }

        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.deals_search).setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("type","3")
            startActivity(intent)
        }




    }



    /**
     * The flag is checked before super.onResume, and only the one stored position is redrawn, not
     * the whole list.
     */
    override fun onResume() {

        if(dealUpdated){
            dealsAdapter.notifyItemChanged(dealUpdatedPosition)
            dealUpdated = false
        }

        super.onResume()
    }

    /**
     * Builds a new dialog on every call and stores it in the field, so the button's listener
     * dismisses the dialog that is currently showing.
     */
    fun showKivaHanPopup(){

        val builder = AlertDialog.Builder(context)

        val inflater = layoutInflater
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        val dialogLayout = inflater.inflate(R.layout.kiva_han_alert_view, null)

        dialogLayout.findViewById<TextView>(R.id.get_your_prize).setOnClickListener {

            val intent = Intent(context, KivaHanActivity::class.java)
            // The activity is started before the dialog is dismissed; both happen in the same
            // click.
            startActivity(intent)

            dialog.dismiss()

        }

        builder.setView(dialogLayout)
        dialog = builder.create()
        // A transparent window background lets the inflated layout's own shape and edges show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touches outside the dialog do not close it; only the prize button or the back key does.
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
        dialog.setOnCancelListener { }

    }
    }
