/*
 * Covers the two ways to reach filtered lists. From Home's category grid, a category tile and the
 * location tile each open a screen limited to what they match. The search screen is started
 * directly with a type extra, and its text and city filters list matching deals or coupons. It
 * reports when nothing matches, and it keeps the results and the query across a restart and a
 * recreation.
 */
package com.jaltaro.home

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.jaltaro.App
import com.jaltaro.Phone
import com.jaltaro.R
import com.jaltaro.beans.ManagedBidsBean
import com.jaltaro.home.HomeKit.next
import com.jaltaro.home.HomeKit.row
import com.jaltaro.home.HomeKit.until
import com.jaltaro.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {

    @Test
    fun categoryTileAndLocationTile() {
        Phone.boot()
        val home = HomeKit.home().get()
        row(home, R.id.deals_category_recyclerView, 0).performClick()
        val electronics = Phone.start(next())
        Phone.settle()
        val shown = Phone.screen(electronics)
        // The Electronics screen lists the phone and the watch but must leave out the leather
        // jacket.
        assertTrue(shown, shown.contains("Electronics") && shown.contains("Smartphone X12") && shown.contains("Smart Watch"))
        assertFalse(shown, shown.contains("Leather Jacket"))

        // The first click on tile 2 hits View all and expands the grid, which turns tile 2 into
        // the Location tile; the second click opens that tile.
        row(home, R.id.deals_category_recyclerView, 2).performClick()
        Phone.settle()
        row(home, R.id.deals_category_recyclerView, 2).performClick()
        val byCity = Phone.start(next())
        val cities = byCity.findViewById<Spinner>(R.id.edit_profile_city)
        // Four entries mean the city list has arrived, so index 3 exists to select.
        assertTrue(until { cities.adapter?.count == 4 })
        // The last city, after the placeholder: Paris.
        cities.setSelection(3)
        assertTrue(until { Phone.screen(byCity).contains("Table Lamp") })
        assertFalse(Phone.screen(byCity).contains("Smartphone X12"))
    }

    @Test
    fun searchListsResultsOrSaysNone() {
        Phone.boot()
        HomeKit.home()
        // Type "3" is the type Home's deals search sends; type "0" further down is the coupons
        // search.
        val searching = Robolectric.buildActivity(SearchActivity::class.java, Intent(App.instance, SearchActivity::class.java).putExtra("type", "3")).setup()
        val search = searching.get()
        assertTrue(until { search.findViewById<Spinner>(R.id.edit_profile_city).adapter?.count == 3 })
        val text = search.findViewById<EditText>(R.id.etxtSearch)
        text.setText("smart")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // This is checked before any settle: the bar shows as soon as the search is sent, and it
        // hides once the results arrive.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.pgrssBar).visibility)
        assertTrue(until { Phone.screen(search).contains("Smart Watch") })
        assertTrue(Phone.screen(search), Phone.screen(search).contains("Smartphone X12 | CountDown | Running in Beirut"))
        assertEquals(View.GONE, search.findViewById<View>(R.id.pgrssBar).visibility)
        row(search, R.id.recent_search_recyclerview, 0).performClick()
        assertEquals(101, next().getParcelableExtra<ManagedBidsBean>("currentDeal")!!.id)
        // Back from the deal, the results are still listed.
        searching.pause().stop().restart().resume()
        // "smart" matches two deals, Smartphone X12 and Smart Watch, hence two rows.
        assertEquals(2, search.findViewById<RecyclerView>(R.id.recent_search_recyclerview).adapter!!.itemCount)

        text.setText("nothing like this")
        search.findViewById<View>(R.id.txtSearch).performClick()
        // A query that nothing matches gives a toast instead of rows.
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "No Result Found!" })

        val couponSearch = Robolectric.buildActivity(SearchActivity::class.java, Intent(App.instance, SearchActivity::class.java).putExtra("type", "0")).setup()
        val coupons = couponSearch.get()
        assertTrue(until { coupons.findViewById<Spinner>(R.id.edit_profile_city).adapter?.count == 3 })
        coupons.findViewById<Spinner>(R.id.edit_profile_city).setSelection(2)
        Phone.settle()
        coupons.findViewById<EditText>(R.id.etxtSearch).setText("facial")
        coupons.findViewById<View>(R.id.txtSearch).performClick()
        assertTrue(until { Phone.screen(coupons).contains("Facial treatment") })
        // The manakish coupon does not match "facial", so it must stay off the list.
        assertFalse(Phone.screen(coupons).contains("manakish"))
        // Turned after a search, the screen comes back with the searched text.
        couponSearch.recreate()
        Phone.settle()
        assertEquals("facial", couponSearch.get().findViewById<EditText>(R.id.etxtSearch).text.toString())
    }
}
