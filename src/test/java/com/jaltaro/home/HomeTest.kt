/*
 * Checks Home after sign-in: the loading dialog, the header, the tab colours and help. It covers
 * the deals tab's cards, its category grid with the expand and collapse tiles, the sponsor banner
 * and search, and then the draws and coupons tabs. It pushes null, single and empty replies
 * straight into each page's view model to see how the grids and the coupons list handle them.
 * Finally it checks that, once location permission is granted, the tracking service's fix is sent
 * with the bids request.
 */
package com.jaltaro.home

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.backend.Backend
import com.jaltaro.beans.CouponsBean
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.HomeKit.next
import com.jaltaro.home.HomeKit.row
import com.jaltaro.home.HomeKit.tab
import com.jaltaro.home.HomeKit.texts
import com.jaltaro.home.HomeKit.until
import com.jaltaro.home.coupons.CouponsFragment
import com.jaltaro.home.coupons.CouponsViewModel
import com.jaltaro.home.coupons.details.CouponDetailsActivity
import com.jaltaro.home.deals.DealsAdapter
import com.jaltaro.home.deals.DealsFragment
import com.jaltaro.home.deals.DealsViewModel
import com.jaltaro.home.deals.details.DealDetailsActivity
import com.jaltaro.home.draw.DrawsFragment
import com.jaltaro.home.draw.DrawsViewModel
import com.jaltaro.location.LocationTrackingService
import com.jaltaro.profile.PointsActivity
import com.jaltaro.profile.ProfileActivity
import com.jaltaro.profile.help.HelpFragment
import com.jaltaro.search.SearchActivity
import com.jaltaro.utils.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeOpensWithHeaderAndTabs() {
        Phone.boot()
        val home = HomeKit.home().get()
        // single() also asserts that exactly one loading dialog was shown.
        val loader = ShadowDialog.getShownDialogs().single { it is LoadingDialog }
        assertTrue(until { !loader.isShowing })
        assertEquals("500 pt", home.findViewById<TextView>(R.id.home_points).text.toString())
        assertEquals("Beirut", home.findViewById<TextView>(R.id.city_name).text.toString())
        home.findViewById<View>(R.id.points_profile).performClick()
        assertEquals(ProfileActivity::class.java.name, next().component!!.className)
        home.findViewById<View>(R.id.home_points).performClick()
        assertEquals(PointsActivity::class.java.name, next().component!!.className)
        // Each tab recolours the app bar, and ending on tab 0 returns the bar to the deals colour.
        for ((page, colour) in listOf(1 to R.color.draw_color3, 2 to R.color.byzantium, 0 to R.color.red)) {
            tab(home, page)
            assertEquals(ContextCompat.getColor(home, colour), (home.findViewById<View>(R.id.appbar).background as ColorDrawable).color)
        }
        // Help replaces Home after the button's bounce; back brings Home with its tabs filled again.
        home.findViewById<View>(R.id.fab).performClick()
        assertTrue(until { home.supportFragmentManager.findFragmentById(R.id.main_content) is HelpFragment })
        home.findViewById<View>(R.id.back_button_arrow).performClick()
        assertTrue(until { Phone.screen(home).contains("Smartphone X12") })
    }

    @Test
    fun dealsTabShowsCardsCategoriesSponsorAndSearch() {
        Phone.boot()
        val home = HomeKit.home().get()
        val first = row(home, R.id.deals_recyclerview, 0)
        assertTrue(texts(first), texts(first).startsWith("Smartphone X12 | CountDown | Running in Beirut"))
        // The and is non-zero only when the strike-through flag is set on the old price.
        assertTrue(first.findViewById<TextView>(R.id.deal_old_price).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Row 2 is a sealed deal, shown by its type label.
        assertEquals("Sealed", row(home, R.id.deals_recyclerview, 2).findViewById<TextView>(R.id.deal_type).text)

        val grid = home.findViewById<RecyclerView>(R.id.deals_category_recyclerView)
        // Collapsed, the grid shows two categories and a View all tile; the item counts are
        // matched loosely.
        assertTrue(texts(grid), texts(grid).matches(Regex("Electronics \\| \\d+ items \\| Fashion \\| \\d+ items \\| View all")))
        row(home, R.id.deals_category_recyclerView, 2).performClick()
        Phone.settle()
        // Clicking View all at position 2 adds the Location tile and turns the last tile into View
        // less, four tiles in all.
        assertTrue(texts(grid), texts(grid).endsWith("Location | 0 items | View less"))
        // The view-less tile reused for a category shows its name, its count at the usual size.
        val tile = grid.findViewHolderForAdapterPosition(3) as CategoryAdapter.ViewHolder
        (grid.adapter as CategoryAdapter).bindViewHolder(tile, 0)
        assertTrue(texts(tile.itemView), texts(tile.itemView).startsWith("Electronics |") &&
            tile.no_of_items.textSize == (grid.findViewHolderForAdapterPosition(1) as CategoryAdapter.ViewHolder).no_of_items.textSize)
        (grid.adapter as CategoryAdapter).bindViewHolder(tile, 3)
        row(home, R.id.deals_category_recyclerView, 3).performClick()
        Phone.settle()
        // View less at position 3 collapses the grid back to three tiles.
        assertEquals(3, grid.adapter!!.itemCount)

        home.findViewById<View>(R.id.sponsor_cardview).performClick()
        assertEquals("https://cedar.example/points", next().dataString)
        // Closing the sponsor hides its whole layout, not just the card.
        home.findViewById<View>(R.id.sponsor_close).performClick()
        assertEquals(View.GONE, home.findViewById<View>(R.id.sponsor_layout).visibility)
        home.findViewById<View>(R.id.deals_search).performClick()
        // Deals search passes type "3" to the search screen.
        next().let { assertEquals(SearchActivity::class.java.name, it.component!!.className); assertEquals("3", it.getStringExtra("type")) }
        first.performClick()
        next().let {
            assertEquals(DealDetailsActivity::class.java.name, it.component!!.className)
            // The first card carries deal 101 in its intent.
            assertEquals(101, it.getParcelableExtra<ManagedBidsBean>("currentDeal")!!.id)
        }
        // The bookmark of the first two rows does not stay on a reused row.
        val holder = home.findViewById<RecyclerView>(R.id.deals_recyclerview).getChildViewHolder(first) as DealsAdapter.ViewHolder
        assertEquals(View.VISIBLE, holder.bookmark_image.visibility)
        (home.findViewById<RecyclerView>(R.id.deals_recyclerview).adapter as DealsAdapter).bindViewHolder(holder, 3)
        assertEquals(View.GONE, holder.bookmark_image.visibility)
    }

    @Test
    fun loaderGoesWhenTheRequestsFail() {
        Phone.boot()
        HomeKit.home()
        // With the backend stopped, a second Home's requests fail, and its loader must still
        // close.
        Backend.stop()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // last picks the second Home's dialog, because the first Home's dialog is still on the
        // shown list.
        val loader = ShadowDialog.getShownDialogs().last { it is LoadingDialog }
        assertTrue(until { !loader.isShowing })
    }

    @Test
    fun categoryGridsTakeOneNoneOrNoResult() {
        Phone.boot()
        val home = HomeKit.home().get()
        // The three tab pages are children of the HomeFragment that sits in main_content.
        val pages = (home.supportFragmentManager.findFragmentById(R.id.main_content) as HomeFragment).childFragmentManager
        for ((page, id) in listOf(0 to R.id.deals_category_recyclerView, 1 to R.id.draws_category_recyclerView, 2 to R.id.coupons_category_recyclerView)) {
            if (page == 2) tab(home, page)
            // Each page index picks its fragment class from this list, and its grid id from the
            // pairs above.
            val fragment = pages.fragments.single { it.javaClass == listOf(DealsFragment::class.java, DrawsFragment::class.java, CouponsFragment::class.java)[page] }
            // These are the fragments' own view models, so setting their category LiveData below
            // drives the grids directly.
            val models = ViewModelProviders.of(fragment)
            val categories = when (fragment) {
                is DealsFragment -> models[DealsViewModel::class.java].categoryList
                is DrawsFragment -> models[DrawsViewModel::class.java].categoryList
                else -> models[CouponsViewModel::class.java].categoryList
            }
            // Waits for the real reply, so that its first category can be reused.
            assertTrue(until { categories.value != null })
            val all = categories.value!!
            val grid = home.findViewById<RecyclerView>(id)
            // A reply without a result leaves the grid; one category comes with View all, which expands and collapses.
            categories.value = null
            categories.value = all.take(1)
            Phone.settle()
            assertTrue(texts(grid), texts(grid).matches(Regex("${all[0].name} \\| \\d+ items \\| View all")))
            // Position 1 is View all; clicking it adds the Location tile and View less.
            row(home, id, 1).performClick()
            Phone.settle()
            assertTrue(texts(grid), texts(grid).matches(Regex("${all[0].name} \\| \\d+ items \\| Location \\| 0 items \\| View less")))
            // Position 2 is now View less, which collapses the grid again before the empty list
            // arrives.
            row(home, id, 2).performClick()
            categories.value = emptyList()
            Phone.settle()
            // With no categories, only the View all tile is left.
            assertEquals("View all", texts(grid))
        }
        ViewModelProviders.of(pages.fragments.single { it is CouponsFragment })[CouponsViewModel::class.java].couponsList.value = null
        // A null coupons list empties the coupons adapter.
        assertEquals(0, home.findViewById<RecyclerView>(R.id.coupons_recyclerview).adapter!!.itemCount)
    }

    @Test
    fun drawsAndCouponsTabs() {
        Phone.boot()
        val home = HomeKit.home().get()
        tab(home, 1)
        val draw = row(home, R.id.draws_recyclerview, 0)
        assertTrue(texts(draw), texts(draw).startsWith("Weekend in Paris | Draw | Running in Paris"))
        // The draws grid lists Travel and Home, with one item each.
        assertEquals("Travel | 1 items | Home | 1 items | View all", texts(home.findViewById(R.id.draws_category_recyclerView)))
        draw.performClick()
        // The first draw card opens draw 105.
        assertEquals(105, next().getParcelableExtra<ManagedBidsBean>("currentDeal")!!.id)

        tab(home, 2)
        val coupon = row(home, R.id.coupons_recyclerview, 0)
        // The first coupon shows its title and its stock of 10.
        assertTrue(texts(coupon), texts(coupon).contains("40% off manakish") && texts(coupon).contains("10 left"))
        assertEquals("Restaurants | 2 items | Beauty | 1 items | View all", texts(home.findViewById(R.id.coupons_category_recyclerView)))
        home.findViewById<View>(R.id.coupons_search).performClick()
        // Coupons search passes type "0".
        assertEquals("0", next().getStringExtra("type"))
        // The coupons tab shows the coupon sponsor the deals tab stored.
        val page = (home.supportFragmentManager.findFragmentById(R.id.main_content) as HomeFragment)
            .childFragmentManager.fragments.single { it is CouponsFragment }.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.sponsor_layout).visibility)
        page.findViewById<View>(R.id.sponsor_cardview).performClick()
        assertEquals("https://zaatar.example/offers", next().dataString)
        coupon.performClick()
        next().let {
            assertEquals(CouponDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(201, it.getParcelableExtra<CouponsBean>("currentCoupon")!!.id)
            // Details opened from this tab carry coupon 201 and "coupons" as their origin.
            assertEquals("coupons", it.getStringExtra("from"))
        }
    }

    @Test
    fun locationFixGoesWithTheRequests() {
        Phone.boot()
        val home = HomeKit.home().get()
        // Without the permission Home asks for it and starts nothing yet.
        val ask = shadowOf(home).lastRequestedPermission
        assertTrue(ask.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertNull(shadowOf(App.instance).nextStartedService)
        // The grant is given to the app and then reported to Home by hand, as the permission
        // dialog would report it.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val start = shadowOf(App.instance).nextStartedService
        assertEquals(LocationTrackingService::class.java.name, start.component!!.className)
        // The service is built from the started intent and run, so it is running when the fix is
        // simulated.
        Robolectric.buildService(LocationTrackingService::class.java, start).create().startCommand(0, 1)
        // A GPS fix at latitude 33.89 and longitude 35.5, stamped with the current time.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 33.89; longitude = 35.5; time = System.currentTimeMillis() }
        shadowOf(App.instance.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Phone.settle()

        // Request lines land on standard error, so standard error is redirected into a buffer
        // while the bids refresh runs. It is restored in finally, even if the refresh throws.
        val log = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(log, true))
        try {
            DealsFragment.updateBids()
            // Waits until the bids request has been logged.
            until { log.toString().contains("GET /Bids") }
        } finally {
            System.setErr(err)
        }
        // The bids request's query carries the simulated coordinates.
        assertTrue(log.toString(), log.toString().contains("lat=33.89&lng=35.5"))
    }
}
